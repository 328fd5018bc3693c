/*
 * Shows a scrollable text page whose heading and HTML content depend on the "name" intent extra:
 * the privacy policy, the terms of service, or otherwise the about-us text held by the
 * AppController instance. onCreate reads the extra and creates a black root layout, then
 * initLayout adds a header and a scroll view holding the text before the root becomes the content
 * view. The lifecycle methods share AppController's navigationThroughApp flag: leaving through the
 * back button sets it true, while going to the background or opening wireless settings from the
 * offline dialog sets it false. onRestart sends init and launch analytics only when the flag is
 * false.
 */
package com.zennolia.asiancrush.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import kotlin.Unit;

import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PrivacyPolicyActivity extends AppCompatActivity {

    /**
     * Stays empty when the intent has no extras, so the header shows an empty title and the
     * about-us text is loaded.
     */
    private String name = "";
    private JTVRegistrationAnalytics jtvRegistrationAnalytics = new JTVRegistrationAnalytics();
    /**
     * Assigned in onCreate before initLayout runs, because initLayout adds its views to this
     * layout.
     */
    private RelativeLayout parentLayout;

    private void initLayout() {

        AppUtilsKt.checkTablet(this);

        int orientation = this.getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams relativeLayoutParam = AppUtilsKt.relativeLayoutMatchWrap();
        // Gives the header 15dp margins on the left, top and bottom, with none on the right.
        relativeLayoutParam.setMargins(AppUtilsKt.dpToPx(this, 15),
                AppUtilsKt.dpToPx(this, 15), 0, AppUtilsKt.dpToPx(this, 15));

        HeaderLayout navigationbar = new HeaderLayout(this);
        navigationbar.setResource(name, "", "", true);
        // A generated id is needed so that the scroll view's BELOW rule can refer to the header.
        navigationbar.setId(View.generateViewId());
        navigationbar.setLayoutParams(relativeLayoutParam);
        parentLayout.addView(navigationbar);


        NestedScrollView nestedScrollView = new NestedScrollView(this, null);
        RelativeLayout.LayoutParams nestedScrollViewParams = AppUtilsKt.relativeLayoutMatchMatch();
        RelativeLayout subLayout = new RelativeLayout(this);
        nestedScrollViewParams.addRule(RelativeLayout.BELOW, navigationbar.getId());
        nestedScrollView.setLayoutParams(nestedScrollViewParams);

        RelativeLayout.LayoutParams TvParams = AppUtilsKt.relativeLayoutMatchWrap();
        TvParams.setMargins(AppUtilsKt.dpToPx(this, 15),
                AppUtilsKt.dpToPx(this, 20),
                AppUtilsKt.dpToPx(this, 15), AppUtilsKt.dpToPx(this, 20));
        CustomSmallTextView descriptionTV = new CustomSmallTextView(this);
        String setTextDataView = null;
        // The title must match exactly. For example, "Terms of Service" loads the terms text,
        // while any other value, including "null", loads the about-us text.
        if (name.equals("Privacy Policy")) {
            AppController instance = AppController.Companion.getInstance();
            if (instance != null) {
                setTextDataView = instance.getPrivacyPolicy();
            }
        } else if (name.equals("Terms of Service")) {
            AppController instance = AppController.Companion.getInstance();
            if (instance != null) {
                setTextDataView = instance.getTermsCondition();
            }
        } else {
            AppController instance = AppController.Companion.getInstance();
            if (instance != null) {
                setTextDataView = instance.getAboutUs();
            }
        }

        // The text stays null when no AppController instance exists.
        descriptionTV.htmlFormatText(setTextDataView);
        descriptionTV.setLinkTextColor(Color.parseColor("#ff0000"));
        descriptionTV.setLayoutParams(TvParams);
        subLayout.addView(descriptionTV);

        nestedScrollView.addView(subLayout);
        parentLayout.addView(nestedScrollView);

        navigationbar.backBtnClick(new Function0() {
            @Override
            public Object invoke() {
                navigateBack();
                return Unit.INSTANCE;
            }

            public final void navigateBack() {
                // Marking the exit as in-app navigation means a later restart is not reported as a
                // fresh launch. The requireNonNull call throws if the controller instance is
                // missing.
                Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
                finish();
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();

        AppController instance = AppController.Companion.getInstance();
        Objects.requireNonNull(instance);

        // A false flag means the app was left by going to the background or by opening settings,
        // so the return counts as a new launch for both analytics systems.
        if (!instance.getNavigationThroughApp()) {
            JTVAnalytics.INSTANCE.sendInitEvent();
            JTVAnalytics.INSTANCE.sendLaunchEvent();
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit);
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Exit events are sent only when the whole app goes to the background, not when it merely
        // moves to another of its own screens.
        if (AppUtilsKt.isAppInBackground(this)) {

            JTVAnalytics.INSTANCE.sendExitEvent();
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit);
            // Clearing the flag makes onRestart treat the next return as a relaunch.
            Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(false);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppController instance = AppController.Companion.getInstance();

        // Registration analytics are configured only when user data exists. Otherwise, events are
        // sent through an unconfigured instance.
        if (instance != null && instance.getUserData() != null) {
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(AppController.Companion.getInstance().getRegData(), AppController.Companion.getInstance().getUserData());
        }

        if (getIntent().getExtras() != null) {
            // String.valueOf turns a missing "name" value into the text "null" rather than leaving
            // a null reference.
            name = String.valueOf(getIntent().getStringExtra("name"));
        }

        this.parentLayout = new RelativeLayout(this);
        this.parentLayout.setLayoutParams(AppUtilsKt.relativeLayoutMatchMatch());
        this.parentLayout.setBackgroundColor(Color.BLACK);

            /* 1. parentLayout
             * 1.a) nestedScrollView
             * 1.a.1) textView
             */
        this.initLayout();
        // The views are built before the root is attached, so the page appears fully populated.
        setContentView(this.parentLayout);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check repeats on every resume, so the offline alert can reappear each time the user
        // comes back while still offline.
        if (!AppUtilsKt.haveNetworkConnection(this)) {
            String title = this.getResources().getString(R.string.offline_status_title);
            String message = this.getResources().getString(
                    R.string.offline_status_message
            );

            AppUtilsKt.customAlertCallingWithCallback(this,
                    title, message, "Ok", "", new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            invoke((String) o);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(String it) {
                            // Only the "positive" result opens settings. Any other result just
                            // closes the alert.
                            if ("positive".equals(it)) {
                                AppController instance = AppController.Companion.getInstance();
                                Objects.requireNonNull(instance);
                                // Leaving for system settings is recorded as non-app navigation,
                                // so returning from settings fires the launch events in onRestart.
                                instance.setNavigationThroughApp(false);
                                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    });
        }

    }
}
