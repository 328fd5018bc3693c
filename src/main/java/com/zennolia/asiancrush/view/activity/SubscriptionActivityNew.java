/*
 * Shows a full-screen premium offer built in code, lets the user pick one of two plans, and starts
 * a Play Billing subscription for the chosen plan. onCreate builds the plan list and then
 * initLayout stacks the logo, texts, plan list, buttons and a terms line inside a scroll view
 * under a Cancel header. Tapping a plan stores its id in planId, and the subscribe button sends a
 * signed-in user to initSubscription, which creates the billing client and asks it to restore
 * purchases. The billing callback isRestoreReceipt then starts the purchase for planId when
 * nothing was restored. The lifecycle methods share an app-wide navigation flag with AppController
 * to tell in-app moves from leaving and returning to the app.
 */
package com.zennolia.asiancrush.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.android.billingclient.api.Purchase;
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics;
import com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics.AnalyticsFirebase;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.adapter.SubsAdapter;
import com.zennolia.asiancrush.component.CustomButton;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomHeaderTextView;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView;
import com.zennolia.asiancrush.component.ImageViewComponent;
import com.zennolia.asiancrush.iap.BillingClientConfig;
import com.zennolia.asiancrush.iap.BillingInterface;
import com.zennolia.asiancrush.model.SubscriptionDataModel;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout;
import com.zennolia.asiancrush.view.LayoutClasses.SubscriptionListLayout;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Acts as both the plan-selection listener for the list adapter and the billing callback receiver,
 * so this one instance is passed to the list layout and to BillingClientConfig.
 */
public final class SubscriptionActivityNew extends AppCompatActivity implements SubsAdapter.OnClickSubscriptionItem, BillingInterface {

   /**
    * Plans shown in the list, in display order; onCreate fills it before the layout reads it.
    */
   private ArrayList<SubscriptionDataModel> subscriptionArr = new ArrayList<>();
    /**
     * Email of the signed-in user; null or empty is treated as signed out and sends the subscribe
     * button to login.
     */
    private String userID;
    private RelativeLayout parentLayout;
    /**
     * Product id of the last plan the user tapped; it stays null until onClickItem runs, and while
     * null the subscribe button does nothing for a signed-in user.
     */
    private String planId;
    /**
     * Created anew on each subscribe attempt in initSubscription; isRestoreReceipt relies on it
     * having been set there first.
     */
    private BillingClientConfig billingConfig;
    /**
     * Receives registration events on exit and on return; it is configured in onCreate only when
     * user data is available.
     */
    private JTVRegistrationAnalytics jtvRegistrationAnalytics = new JTVRegistrationAnalytics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configure registration analytics only when the app controller and its user data both
        // exist, so no events are built from missing user data.
        AppController.Companion companion = AppController.Companion;
        if(companion.getInstance() != null && companion.getInstance().getUserData() != null)
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(companion.getInstance().getRegData(), companion.getInstance().getUserData());

        // Read once per creation; a sign-in that finishes while this screen stays alive is not
        // seen until the screen is recreated.
        userID = AppUtilsKt.getUserEmail();

        // First entry is the annual plan with a 7-day trial, marked popular and carrying the
        // savings label; its plan id is what billing later receives.
        SubscriptionDataModel monthlySubscription = new SubscriptionDataModel();
        monthlySubscription.setPopular(true);
        monthlySubscription.setSubscriptionPlanId("com.zennolia.asiancrush.premium365.trial30");
        monthlySubscription.setSubscriptionTitle("Annual Premium");
        monthlySubscription.setSubscriptionPrice("$49.99/year");
        monthlySubscription.setFreeDays("Get 7-days Free, Then");
        monthlySubscription.setSave("(Save 17%)");
        monthlySubscription.setSubscriptionDesc("Upgrade to our Annual Premium Plan to Unlock\n Ad-Free Viewing\n Exclusive Movies and Shoows");

        // Order of adds is the display order in the list, annual first and monthly second.
        subscriptionArr.add(monthlySubscription);

        SubscriptionDataModel premiumSubscription = new SubscriptionDataModel();
        premiumSubscription.setPopular(false);
        premiumSubscription.setSubscriptionPlanId("com.zennolia.asiancrush.premium30");
        premiumSubscription.setSubscriptionTitle("Monthly Premium");
        premiumSubscription.setSubscriptionPrice("$4.99/month");
        premiumSubscription.setFreeDays("Get 7-days Free, Then");
        premiumSubscription.setSubscriptionDesc("Upgrade to our Annual Premium Plan to Unlock\n Ad-Free Viewing\n Exclusive Movies and Shoows");


        subscriptionArr.add(premiumSubscription);

        // The root view must exist before initLayout, which adds the header and scroll view into
        // it.
        parentLayout = new RelativeLayout(this);
        parentLayout.setLayoutParams(AppUtilsKt.relativeLayoutMatchMatch());
        parentLayout.setBackgroundColor(Color.BLACK);

        // Runs after both plans are in subscriptionArr, because the list layout is given the array
        // while being built.
        initLayout();

        // Set only once the whole view tree is assembled.
        setContentView(parentLayout);
    }

    /**
     * Builds each child of a RelativeLayout and chains it under the previous one with a BELOW
     * rule, so each view gets a generated id before the next view points at it. Margins depend on
     * device size and orientation: phones in portrait use about 20dp side margins, tablets in
     * portrait 30dp, and any landscape screen 100dp.
     */
    private void initLayout(){

        // Both values are read once here, so a rotation only changes margins if the activity is
        // rebuilt.
        boolean isTablet = AppUtilsKt.checkTablet(this);
        final int orientation = getResources().getConfiguration().orientation;

        // Header margins are 15dp on every side except the right, which is 15dp on a tablet and
        // 0dp on a phone.
        RelativeLayout.LayoutParams headerLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        headerLayoutParams.setMargins(AppUtilsKt.dpToPx(this,15), AppUtilsKt.dpToPx(this,15),
                (isTablet ? AppUtilsKt.dpToPx(this, 15) : AppUtilsKt.dpToPx(this,0)),
                AppUtilsKt.dpToPx(this,15));

        HeaderLayout headerLayout = new HeaderLayout(this);
        // Only the right-hand text is set, so the header shows just the Cancel action.
        headerLayout.setResource("","Cancel","",false);
        headerLayout.setId(View.generateViewId());
        headerLayout.setLayoutParams(headerLayoutParams);
        // Cancel marks the exit as in-app navigation before finishing, so onStop and onRestart
        // logic elsewhere does not treat it as leaving the app.
        headerLayout.rightTextClick(new Function0<Unit>() {
            public void finishWithNavigation() {
                AppController.Companion.getInstance().setNavigationThroughApp(true);
                SubscriptionActivityNew.this.finish();
            }

            @Override
            public Unit invoke() {
                finishWithNavigation();
                return Unit.INSTANCE;
            }
        });

        parentLayout.addView(headerLayout);

        // The scroll view holds one RelativeLayout child, which receives every content view below
        // the header.
        androidx.core.widget.NestedScrollView scrollView = new androidx.core.widget.NestedScrollView(this, null);
        RelativeLayout.LayoutParams scrollViewParams = AppUtilsKt.relativeLayoutMatchMatch();
        RelativeLayout scrollChildView = new RelativeLayout(this);
        // Places the scrolling area directly under the header, which is why the header needed its
        // generated id first.
        scrollViewParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        scrollView.setLayoutParams(scrollViewParams);


        // Logo size is 350 by 150dp on a tablet and 137 by 45dp on a phone.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppUtilsKt.dpToPx(this,isTablet ? 350 : 137),
                AppUtilsKt.dpToPx(this,isTablet ? 150 : 45)
        );
        layoutParams.setMargins(AppUtilsKt.dpToPx(this,100),AppUtilsKt.dpToPx(this,20),AppUtilsKt.dpToPx(this,100),
                0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        ImageViewComponent imageViewComponent = new ImageViewComponent(this, null, 0, 6, null);
        imageViewComponent.setDrawable(ContextCompat.getDrawable(this, R.drawable.cineverse));
        imageViewComponent.setLayoutParams(layoutParams);

        scrollChildView.addView(imageViewComponent);


        // Heading sits 10dp below the logo on a phone and 0dp on a tablet.
        RelativeLayout.LayoutParams headingLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        headingLayoutParams.setMargins(AppUtilsKt.dpToPx(this,0), (isTablet ? AppUtilsKt.dpToPx(this,0) : AppUtilsKt.dpToPx(this,10)),
                AppUtilsKt.dpToPx(this,0),AppUtilsKt.dpToPx(this,0));
                headingLayoutParams.addRule(RelativeLayout.BELOW, imageViewComponent.getId());

        CustomHeaderTextView txtHeader = new CustomHeaderTextView(this);
        txtHeader.setId(View.generateViewId());
        txtHeader.setText("Get premium and go ad-free.");
        txtHeader.setTypeface(ResourcesCompat.getFont(txtHeader.getContext(), R.font.open_sans_bold));
        txtHeader.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        txtHeader.setLayoutParams(headingLayoutParams);
        scrollChildView.addView(txtHeader);

        RelativeLayout.LayoutParams subHeadingLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        subHeadingLayoutParams.setMargins((isTablet ? AppUtilsKt.dpToPx(this,0) : AppUtilsKt.dpToPx(this,0)),
                AppUtilsKt.dpToPx(this,15),AppUtilsKt.dpToPx(this,0),
                AppUtilsKt.dpToPx(this,0));
        subHeadingLayoutParams.addRule(RelativeLayout.BELOW, txtHeader.getId());
        CustomXSmallTextView txtSubHeader = new CustomXSmallTextView(this);
        txtSubHeader.setId(View.generateViewId());
        txtSubHeader.setText("Select from one of the following premium plans:");

        txtSubHeader.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        txtSubHeader.setTypeface(ResourcesCompat.getFont(txtSubHeader.getContext(), R.font.open_sans_regular));
        txtSubHeader.setLayoutParams(subHeadingLayoutParams);
        scrollChildView.addView(txtSubHeader);


        // Plan list margins: phone portrait 20dp on left, top and right, tablet portrait 30dp
        // sides with 20dp top, landscape 100dp sides with 20dp top.
        RelativeLayout.LayoutParams subListLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            subListLayoutParams.setMargins( (isTablet ? AppUtilsKt.dpToPx(this,30) : AppUtilsKt.dpToPx(this,20)),
                    (isTablet ? AppUtilsKt.dpToPx(this,20) : AppUtilsKt.dpToPx(this,20)),
                    (isTablet ? AppUtilsKt.dpToPx(this,30) : AppUtilsKt.dpToPx(this,20)),
                    AppUtilsKt.dpToPx(this,0));
        }
        else{
            subListLayoutParams.setMargins(AppUtilsKt.dpToPx(this,100),AppUtilsKt.dpToPx(this,20),AppUtilsKt.dpToPx(this,100),
                    AppUtilsKt.dpToPx(this,0));
        }
        subListLayoutParams.addRule(RelativeLayout.BELOW, txtSubHeader.getId());

        // Passing this activity as listener routes plan taps into onClickItem, which fills planId.
        SubscriptionListLayout subscriptionListLayout = new SubscriptionListLayout(this,this.subscriptionArr, SubscriptionActivityNew.this);
        subscriptionListLayout.setLayoutParams(subListLayoutParams);
        subscriptionListLayout.setId(View.generateViewId());
        scrollChildView.addView(subscriptionListLayout);

        // Subscribe button uses the same side margins as the list; its top margin is 20dp in
        // portrait and 30dp in landscape.
        RelativeLayout.LayoutParams btnSubscribeLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();

        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            if(isTablet){
                btnSubscribeLayoutParams.setMargins(
                        AppUtilsKt.dpToPx(this,30),AppUtilsKt.dpToPx(this,20),
                        AppUtilsKt.dpToPx(this,30), AppUtilsKt.dpToPx(this,0));
            }
            else{
                btnSubscribeLayoutParams.setMargins(
                        AppUtilsKt.dpToPx(this,20),AppUtilsKt.dpToPx(this,20),
                        AppUtilsKt.dpToPx(this,20), AppUtilsKt.dpToPx(this,0));
            }
        }
        else{
            btnSubscribeLayoutParams.setMargins(AppUtilsKt.dpToPx(this,100),AppUtilsKt.dpToPx(this,30),AppUtilsKt.dpToPx(this,100),
                    AppUtilsKt.dpToPx(this,0));
        }
        btnSubscribeLayoutParams.addRule(RelativeLayout.BELOW, subscriptionListLayout.getId());

        // Despite its variable name this is the subscribe button; its click goes to
        // onSubscribeClicked.
        CustomButton btnSkip = new CustomButton(this);
        btnSkip.setId(View.generateViewId());
        btnSkip.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
        btnSkip.setText(btnSkip.getResources().getString(R.string.UPDATE_SUBSCRIBER_TEXT));
        btnSkip.setTextFont(this, R.font.open_sans_bold);
        btnSkip.setLayoutParams(btnSubscribeLayoutParams);
        scrollChildView.addView(btnSkip);

        RelativeLayout.LayoutParams btnNoThanksLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            if(isTablet){
                btnNoThanksLayoutParams.setMargins(
                        AppUtilsKt.dpToPx(this,30),AppUtilsKt.dpToPx(this,20),
                        AppUtilsKt.dpToPx(this,30), AppUtilsKt.dpToPx(this,0));
            }
            else{
                btnNoThanksLayoutParams.setMargins(
                        AppUtilsKt.dpToPx(this,20),AppUtilsKt.dpToPx(this,20),
                        AppUtilsKt.dpToPx(this,20), AppUtilsKt.dpToPx(this,0));
            }
        }
        else{
            btnNoThanksLayoutParams.setMargins(AppUtilsKt.dpToPx(this,100),AppUtilsKt.dpToPx(this,30),AppUtilsKt.dpToPx(this,100),
                    AppUtilsKt.dpToPx(this,0));
        }
        btnNoThanksLayoutParams.addRule(RelativeLayout.BELOW, btnSkip.getId());

        // Bordered secondary button that leaves the screen through onNoThanksClicked.
        CustomButton btnNoThanks = new CustomButton(this);
        btnNoThanks.setId(View.generateViewId());
        btnNoThanks.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.button_with_border));
        btnNoThanks.setTextColor(ContextCompat.getColor(btnNoThanks.getContext(), R.color.white));
        btnNoThanks.setText(btnNoThanks.getResources().getString(R.string.No_Thanks_Text));
        btnNoThanks.setTextFont(this, R.font.open_sans_bold);
        btnNoThanks.setLayoutParams(btnNoThanksLayoutParams);
        scrollChildView.addView(btnNoThanks);

        // First info line sits 10dp under the buttons on a phone in portrait and 20dp otherwise.
        RelativeLayout.LayoutParams noAdsLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            if(isTablet){
                noAdsLayoutParams.setMargins(AppUtilsKt.dpToPx(this,30),AppUtilsKt.dpToPx(this,20),AppUtilsKt.dpToPx(this,30),
                        AppUtilsKt.dpToPx(this,0));
            }
            else{
                noAdsLayoutParams.setMargins(AppUtilsKt.dpToPx(this,20),AppUtilsKt.dpToPx(this,10),AppUtilsKt.dpToPx(this,20),
                        AppUtilsKt.dpToPx(this,0));
            }
        }
        else{
            noAdsLayoutParams.setMargins(AppUtilsKt.dpToPx(this,100),AppUtilsKt.dpToPx(this,20),
                    AppUtilsKt.dpToPx(this,100),AppUtilsKt.dpToPx(this,0));
        }
        noAdsLayoutParams.addRule(RelativeLayout.BELOW, btnNoThanks.getId());
        CustomXSmallTextView txtNoAds = new CustomXSmallTextView(this);

        txtNoAds.setId(View.generateViewId());

        txtNoAds.setText(txtNoAds.getResources().getString(R.string.SUBSCRIPTION_ONE_TEXT));

        txtNoAds.setTypeface(ResourcesCompat.getFont(txtNoAds.getContext(), R.font.open_sans_regular));
        txtNoAds.setLayoutParams(noAdsLayoutParams);
        scrollChildView.addView(txtNoAds);


        RelativeLayout.LayoutParams trialLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            if(isTablet){
                trialLayoutParams.setMargins(AppUtilsKt.dpToPx(this,30),AppUtilsKt.dpToPx(this,20),
                        AppUtilsKt.dpToPx(this,30),AppUtilsKt.dpToPx(this,0));
            }
            else{
                trialLayoutParams.setMargins(AppUtilsKt.dpToPx(this,20),AppUtilsKt.dpToPx(this,10),
                        AppUtilsKt.dpToPx(this,20),AppUtilsKt.dpToPx(this,0));
            }
        }
        else{
            trialLayoutParams.setMargins(AppUtilsKt.dpToPx(this,100),AppUtilsKt.dpToPx(this,20),AppUtilsKt.dpToPx(this,100),
                    AppUtilsKt.dpToPx(this,0));
        }
        trialLayoutParams.addRule(RelativeLayout.BELOW, txtNoAds.getId());
        CustomXSmallTextView txtTrial = new CustomXSmallTextView(this);

        txtTrial.setId(View.generateViewId());
        txtTrial.setText(txtTrial.getResources().getString(R.string.SUBSCRIPTION_TWO_TEXT));

        txtTrial.setTypeface(ResourcesCompat.getFont(txtTrial.getContext(), R.font.open_sans_regular));
        txtTrial.setLayoutParams(trialLayoutParams);
        scrollChildView.addView(txtTrial);

        // Terms line keeps a bottom margin so it is not flush with the end of the scroll area:
        // 30dp on a tablet in portrait and in landscape, 20dp on a phone in portrait.
        RelativeLayout.LayoutParams termsLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        termsLayoutParams.addRule(RelativeLayout.BELOW, txtTrial.getId());
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            if(isTablet){
                termsLayoutParams.setMargins(
                        AppUtilsKt.dpToPx(this,30), (isTablet ? AppUtilsKt.dpToPx(this,20) : AppUtilsKt.dpToPx(this,10)),
                        (isTablet ? AppUtilsKt.dpToPx(this,30) : AppUtilsKt.dpToPx(this,20)), AppUtilsKt.dpToPx(this,30));
            }
            else{
                termsLayoutParams.setMargins(
                        AppUtilsKt.dpToPx(this,20), (isTablet ? AppUtilsKt.dpToPx(this,20) : AppUtilsKt.dpToPx(this,10)),
                        (isTablet ? AppUtilsKt.dpToPx(this,30) : AppUtilsKt.dpToPx(this,20)), AppUtilsKt.dpToPx(this,20));
            }
        }
        else{
            termsLayoutParams.setMargins(
                    AppUtilsKt.dpToPx(this,100),AppUtilsKt.dpToPx(this,20),
                    AppUtilsKt.dpToPx(this,100), AppUtilsKt.dpToPx(this,30));
        }

        // Body text is light gray while the two link ranges are drawn in white by their spans.
        final CustomXSmallTextView txtTermsPlicy = new CustomXSmallTextView(this);
        txtTermsPlicy.setId(View.generateViewId());
        txtTermsPlicy.setTextColor(ContextCompat.getColor(txtTermsPlicy.getContext(), R.color.light_gray));
        txtTermsPlicy.setLayoutParams(termsLayoutParams);

        SpannableString string = new SpannableString("By subscription, you agree to our Terms of Service and Privacy Policy.");

        // Draws the Terms range in white without the span's own underline; the separate
        // UnderlineSpan added below supplies the underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(SubscriptionActivityNew.this, R.color.white));
            }
        };

        // Same white styling for the Privacy Policy range.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(SubscriptionActivityNew.this, R.color.white));
            }
        };

        // Ranges cover "Terms of Service" and "Privacy Policy" in the text above
        string.setSpan(clickableSpan, 34,50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(clickableSpan2, 55,69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End indexes are exclusive, so 34 to 50 covers exactly the 16 characters of the first
        // phrase and 55 to 69 the 14 of the second.
        UnderlineSpan firstUnderlineSpan = new UnderlineSpan();
        string.setSpan(firstUnderlineSpan,34, 50, 0);

        UnderlineSpan secondUnderlineSpan = new UnderlineSpan();
        string.setSpan(secondUnderlineSpan, 55, 69, 0);

        // The link movement method is what lets a TextView pass taps to clickable spans at all.
        txtTermsPlicy.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsPlicy.setText(string);
        // Transparent highlight stops a colored box from flashing over a tapped link.
        txtTermsPlicy.setHighlightColor(Color.TRANSPARENT);
        scrollChildView.addView(txtTermsPlicy);

        // Listeners are attached after every view exists; the method references receive this
        // activity because the handlers are static.
        btnNoThanks.setOnClickListener(view -> onNoThanksClicked(this, view));
        // Registers the same finish-with-navigation behaviour on the header as the earlier
        // registration.
        headerLayout.rightTextClick(new Function0<Unit>() {
            public void finishWithNavigation() {
                AppController.Companion.getInstance().setNavigationThroughApp(true);
                SubscriptionActivityNew.this.finish();
            }

            @Override
            public Unit invoke() {
                finishWithNavigation();
                return Unit.INSTANCE;
            }
        });
        // Subscribe checks sign-in and plan choice before any billing work starts.
        btnSkip.setOnClickListener(view -> onSubscribeClicked(this, view));
        // The content child goes into the scroll view, and the scroll view into the root, only
        // after all content is assembled.
        scrollView.addView(scrollChildView);

        parentLayout.addView(scrollView);

    }

    /**
     * Sets the navigation flag before finishing so the move away counts as navigation inside the
     * app.
     */
    private static void onNoThanksClicked(SubscriptionActivityNew activity, View view) {
        AppController instance = AppController.Companion.getInstance();
        instance.setNavigationThroughApp(true);
        activity.finish();
    }

    /**
     * Called by the plan list when a plan is tapped; a later tap replaces the earlier choice.
     */
    @Override
    public void onClickItem(String planId) {
        this.planId = planId;
    }

    @Override
    public void userCancel(int errorCode) {
    }

    @Override
    public void subscriptionSuccess(Purchase purchaseJson) {
    }

    @Override
    public void hideLoader() {
    }

    /**
     * Billing reports whether a restore found a purchase; only when none was found and a plan was
     * chosen does it buy planId, so the subscription starts after the restore step.
     */
    @Override
    public void isRestoreReceipt(boolean isRestore) {
        if(!isRestore){
            if(planId != null) {
                billingConfig.subscribeProduct(planId);
            }
        }
    }

    @Override
    public void error(int errorCode) {
    }

    @Override
    public void billingUnavailable(int errorCode) {
    }

    @Override
    public void networkError(int errorCode) {
    }

    @Override
    public void showLoader() {

    }

    @Override
    public void consumeProductTokenObject(Purchase purchaseJson) {

    }

    @Override
    public void showMessage(boolean isLoading) {

    }

    /**
     * Gives callers access to the plan list that onCreate filled.
     */
    public final ArrayList<SubscriptionDataModel> getSubscriptionArr() {
        return subscriptionArr;
    }

    /**
     * Replaces the stored plan list reference.
     */
    public final void setSubscriptionArr(ArrayList<SubscriptionDataModel> arrayList) {
        subscriptionArr = arrayList;
    }
    /**
     * Sends exit events only when the whole app is going to the background, not when another
     * screen of the app covers this one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (AppUtilsKt.isAppInBackground(this)){
            JTVAnalytics.INSTANCE.sendExitEvent();
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit);
            // Clearing the flag lets onRestart count the next return as a fresh entry.
            AppController.Companion.getInstance().setNavigationThroughApp(false);
        }

    }
    /**
     * A false flag means the user came back from outside the app, so init and launch events go out
     * again; in-app returns leave the flag true and skip them.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!AppController.Companion.getInstance().getNavigationThroughApp()) {
            JTVAnalytics.INSTANCE.sendInitEvent();
            JTVAnalytics.INSTANCE.sendLaunchEvent();
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit);
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch);
        }
    }
    /**
     * Checks connectivity on each resume and shows an offline dialog when there is no network.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!AppUtilsKt.haveNetworkConnection(this)) {
            final String title = getResources().getString(R.string.offline_status_title);
            final String message = getResources().getString(R.string.offline_status_message);

            AppUtilsKt.customAlertCallingWithCallback(this, title,
                    message, "Ok", "", new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String it) {
                            // Only the positive choice opens wireless settings; clearing the flag
                            // first means coming back from settings counts as a return to the app
                            // in onRestart and resends init and launch events.
                            if ("positive".equals(it)) {
                                AppController.Companion.getInstance().setNavigationThroughApp(false);
                                final Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                SubscriptionActivityNew.this.startActivity(intent);
                            }
                            return Unit.INSTANCE;
                        }
                    });
        }


    }

    /**
     * Decides the next step for a subscribe tap: signed-out users go to login, signed-in users
     * with a chosen plan start billing, and signed-in users without a plan get no action.
     */
    public static void onSubscribeClicked(SubscriptionActivityNew activity, View view)
    {
        // Both null and empty userID count as signed out and open LoginActivity.
        if(activity.userID != null && !activity.userID.equals(""))
        {
            if(activity.planId != null)
            {
                activity.initSubscription(activity.planId);
                return;
            }
        }
        else activity.startActivity(new Intent(activity, LoginActivity.class));

    }

    /**
     * Logs purchase initiation, builds a fresh billing client with this activity as every
     * callback, and starts the restore step that leads to the purchase.
     */
    private final void initSubscription(String planId)
    {
        AnalyticsFirebase.INSTANCE.logPurchaseInitiationEvent(planId);

        // The same activity serves as context, activity and callback receiver, so all billing
        // results return to the methods above.
        billingConfig = new BillingClientConfig(this, this, this);
        billingConfig.initBillingConfig();

        // Reads the subscription receipt saved in shared preferences for this device.
        String receiptId = new SharedPreferencesUtil().getSubscriptionData(this);

        // Without a stored receipt, restore first; isRestoreReceipt then starts the purchase
        if ("".equals(receiptId)) {
            billingConfig.restorePurchase();
        }
    }

}
