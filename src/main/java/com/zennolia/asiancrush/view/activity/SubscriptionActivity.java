/*
 * Shows two plans defined in code in a list, records the one the user taps, and drives a Play
 * Billing subscription through BillingClientConfig, sending analytics at each step. A plan tap
 * stores its id, price and period through onClickItem. A Subscribe tap asks billing to restore
 * purchases, and isRestoreReceipt then either subscribes the stored plan or only stops the
 * progress indicator. The other billing callbacks report success, errors and cancellation to
 * analytics. The view binding is created lazily on first use, and the billing connection set up in
 * onCreate is ended in onDestroy.
 */
package com.zennolia.asiancrush.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics;
import com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics.AnalyticsFirebase;
import com.zennolia.asiancrush.adapter.SubscriptionAdapter;
import com.zennolia.asiancrush.component.CustomAlertDialog;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView;
import com.zennolia.asiancrush.databinding.ActivitySubscriptionBinding;
import com.zennolia.asiancrush.iap.BillingClientConfig;
import com.zennolia.asiancrush.iap.BillingInterface;
import com.zennolia.asiancrush.model.SubscriptionDataModel;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtils;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SubscriptionActivity extends AppCompatActivity implements View.OnClickListener,
        SubscriptionAdapter.OnClickSubscriptionItem, BillingInterface {
    /**
     * Inflates the binding through BindingProvider on the first getBinding call; that first call
     * happens in onCreate, after super.onCreate.
     */
    private final Lazy bindingDelegate;
    /**
     * Assigned in onCreate; getSubscriptionAdapter throws an uninitialized-property exception if
     * it is read before then.
     */
    public SubscriptionAdapter subscriptionAdapter;
    private ArrayList<SubscriptionDataModel> subscriptionArr;
    private BillingClientConfig billingConfig;
    /**
     * Set by onClickItem; it starts empty, and this is the value initSubscription,
     * subscribeProduct and the purchase events receive.
     */
    private String subscriptionPlanId;
    /**
     * Stored in dollars and converted with convertToCents for each purchase event.
     */
    private double subscriptionPrice;
    /**
     * Passed to Integer.parseInt in isRestoreReceipt and subscriptionSuccess, so it must hold a
     * whole number such as "12"; the starting empty string would make that parse throw.
     */
    private String subscriptionPeriod;
    /**
     * Debounce flag for the Subscribe button: false for 2000 ms after a tap, then reset by
     * setButtonClickable.
     */
    private boolean isButtonClickable;
    private final String product_Currency;
    /**
     * Read in onCreate; a null or empty value sends Subscribe taps to RegistrationActivity instead
     * of billing.
     */
    private String userID;
    private JTVRegistrationAnalytics jtvRegistrationAnalytics;

    public SubscriptionActivity() {
        // The lambda only runs on the first getBinding call, so no inflation happens during
        // construction.
        bindingDelegate = LazyKt.lazy(new SubscriptionActivity.BindingProvider());
        subscriptionArr = new ArrayList<>();
        subscriptionPlanId = "";
        subscriptionPeriod = "";
        isButtonClickable = true;
        product_Currency = "USD";
        jtvRegistrationAnalytics = new JTVRegistrationAnalytics();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configuration is skipped when there is no AppController instance or no user data; onStop
        // and onRestart still send registration events through this object either way.
        if (AppController.Companion.getInstance() != null && AppController.Companion.getInstance().getUserData() != null) {
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(AppController.Companion.getInstance().getRegData(), AppController.Companion.getInstance().getUserData());

        }
        View rootView = this.getBinding().getRoot();
        this.setContentView(rootView);
        this.userID = AppUtilsKt.getUserEmail();

        // Both plans are built here in code: annual first and marked popular, then monthly. Their
        // price strings parse as doubles and their periods as ints, which matches the parsing done
        // later in this class.
        SubscriptionDataModel premiumAnnually = new SubscriptionDataModel();
        premiumAnnually.setPopular(true);
        premiumAnnually.setSubscriptionPlanId("com.zennolia.asiancrush.premium365.trial30");
        premiumAnnually.setSubscriptionTitle("Annual Premium");
        premiumAnnually.setSubscriptionPriceDesc("$49.99/year");
        premiumAnnually.setSubscriptionPrice("49.99");
        premiumAnnually.setSubscriptionPeriod("12");
        premiumAnnually.setFreeDays("Get 7-days Free, Then");
        premiumAnnually.setSave("(Save 17%)");
        premiumAnnually.setSubscriptionDesc("Upgrade to our Annual Premium Plan to Unlock" + " \n Ad-Free Viewing" + " \n Exclusive Movies and Shows");
        this.subscriptionArr.add(premiumAnnually);

        SubscriptionDataModel premiumMonthly = new SubscriptionDataModel();
        premiumMonthly.setPopular(false);
        premiumMonthly.setSubscriptionPlanId("com.zennolia.asiancrush.premium30");
        premiumMonthly.setSubscriptionTitle("Monthly Premium");
        premiumMonthly.setSubscriptionPriceDesc("$4.99/month");
        premiumMonthly.setSubscriptionPrice("4.99");
        premiumMonthly.setSubscriptionPeriod("1");
        premiumMonthly.setFreeDays("Get 7-days Free, Then");
        premiumMonthly.setSubscriptionDesc("Upgrade to our Monthly Premium Plan to Unlock" + " \n Ad-Free Viewing" + " \n Exclusive Movies and Shows");
        this.subscriptionArr.add(premiumMonthly);

        // The activity is passed as the adapter's click listener, so plan taps arrive in
        // onClickItem.
        this.setSubscriptionAdapter(new SubscriptionAdapter(this, this.subscriptionArr, this));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.getBinding().recSubscription.setLayoutManager(layoutManager);
        this.getBinding().recSubscription.setAdapter(this.getSubscriptionAdapter());


        // Builds the consent line in code and appends it to llView after its existing children;
        // generateViewId gives an id that does not clash with ids from the layout.
        RelativeLayout.LayoutParams populateAlpha = AppUtilsKt.relativeLayoutMatchWrap();
        populateAlpha.topMargin = AppUtilsKt.dpToPx(this, 10);
        CustomXSmallTextView textView = new CustomXSmallTextView(this);
        textView.setId(View.generateViewId());
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.light_gray));
        textView.setLayoutParams(populateAlpha);

        String link = "By subscription, you agree to our Terms of Service and Privacy Policy";
        SpannableString spannableString = new SpannableString(link);

        // Opens PrivacyPolicyActivity, with the "name" extra choosing the document. Marking
        // navigation as in-app stops onRestart from sending init and launch events when the user
        // comes back.
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SubscriptionActivity.this, PrivacyPolicyActivity.class);
                intent.putExtra("name", "Terms of Service");
                Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
                startActivity(intent);
            }

            // Removes the default underline and paints the link white, unlike the light-gray
            // sentence around it.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(SubscriptionActivity.this, R.color.white));
            }
        };

        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.e("privacyClickableSpan__", "privacyClickableSpan");
                Intent intent = new Intent(SubscriptionActivity.this, PrivacyPolicyActivity.class);
                intent.putExtra("name", "Privacy Policy");
                Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(SubscriptionActivity.this, R.color.white));
            }
        };

        // Character ranges of "Terms of Service" and "Privacy Policy" in the text above
        spannableString.setSpan(termsClickableSpan, 34, 50, 33);
        // Span end offsets are exclusive: 34 plus the 16 characters of "Terms of Service" gives
        // 50, and 55 plus the 14 characters of "Privacy Policy" gives 69. Any change to the
        // sentence needs these numbers worked out again.
        spannableString.setSpan(privacyClickableSpan, 55, 69, 33);
        textView.setText(spannableString);
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        this.getBinding().llView.addView(textView);

        // This activity is passed for all three constructor arguments, so billing results come
        // back through the BillingInterface methods below. The button listeners are attached only
        // after initBillingConfig has been called.
        this.billingConfig = new BillingClientConfig(this, this, this);
        this.billingConfig.initBillingConfig();
        this.getBinding().txtCancel.setOnClickListener(this);
        this.getBinding().btnSubscribe.setOnClickListener(this);
        this.getBinding().btnNoThanks.setOnClickListener(this);

    }

    /**
     * Logs the start of a purchase and then asks billing to restore purchases rather than buy; the
     * purchase itself starts in isRestoreReceipt. productID is used only for the log event.
     */
    private final void initSubscription(final String productID) {
        AnalyticsFirebase.INSTANCE.logPurchaseInitiationEvent(productID);
        this.billingConfig.restorePurchase();
    }

    private final ActivitySubscriptionBinding getBinding() {
        return (ActivitySubscriptionBinding) this.bindingDelegate.getValue();
    }

    /**
     * Static so the delayed lambda in onClick can re-enable the button on the given instance.
     */
    private static final void setButtonClickable(com.zennolia.asiancrush.view.activity.SubscriptionActivity activity) {
        activity.isButtonClickable = true;
    }

    /**
     * Cancel and No Thanks both just finish. Subscribe calls showProgress before the debounce
     * check, so a second tap within 2 seconds still shows progress but starts nothing.
     */
    @Override
    public void onClick(@Nullable View v) {
        Integer viewId = null;
        if (v != null) {
            viewId = v.getId();
        }

        if (viewId != null && viewId == R.id.txtCancel) {
            this.finish();
        } else if (viewId != null && viewId == R.id.btnSubscribe) {
            AppUtilsKt.showProgress(this);
            if (this.isButtonClickable) {
                if (this.userID != null && !Intrinsics.areEqual(this.userID, "")) {
                    this.initSubscription(this.subscriptionPlanId);
                } else {
                    this.startActivity(new Intent(this, RegistrationActivity.class));
                }
                // Ignore repeated taps until the button is re-enabled after a short delay
                this.isButtonClickable = false;
                (new Handler(Looper.getMainLooper())).postDelayed(() -> setButtonClickable(this), 2000L);
            }
        } else if (viewId != null && viewId == R.id.btnNoThanks) {
            this.finish();
        }

    }

    /**
     * Each argument replaces its field only when non-null, so a null keeps the earlier choice. A
     * non-null price must be a decimal string, e.g. "4.99" becomes 4.99, or parseDouble throws.
     */
    @Override
    public void onClickItem(@Nullable String subscriptionPlanId, @Nullable String price, @Nullable String subscriptionPeriod) {

        if (subscriptionPlanId != null) {
            this.subscriptionPlanId = subscriptionPlanId;
        }

        if (price != null) {
            this.subscriptionPrice = Double.parseDouble(price);
        }
        if (subscriptionPeriod != null) {
            this.subscriptionPeriod = subscriptionPeriod;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume____", "onResume");
    }

    @Override
    public void showLoader() {
        Log.e("showLoader__", "showLoader");
    }

    @Override
    public void hideLoader() {
        Log.e("hideLoader__", "hideLoader");
        AppUtilsKt.hideProgress();
    }

    /**
     * false sets consume mode off, subscribes the stored plan, and sends purchase-start events
     * with an empty token because no purchase exists yet; true only hides the progress indicator.
     * The period string is parsed here, e.g. "12" becomes 12.
     */
    @Override
    public void isRestoreReceipt(boolean isRestore) {
        Log.e("isRestoreReceipt___", " " + isRestore);
        if (!isRestore) {
            AppUtils.INSTANCE.setConsumeProduct(false);
            this.billingConfig.subscribeProduct(this.subscriptionPlanId);
            com.zennolia.asiancrush.Analytics.CineAnalytics.Purchase.INSTANCE.config(this.subscriptionPlanId, "subs", AppUtilsKt.convertToCents(this.subscriptionPrice), this.product_Currency, "", Integer.parseInt(this.subscriptionPeriod));
            JTVAnalytics.INSTANCE.sendSubscriptionPurchaseInitEvent();
        } else {
            AppUtilsKt.hideProgress();
        }

    }

    /**
     * Builds an alert for either outcome. Ok leads to MainActivity for a paid member and only
     * closes the dialog otherwise.
     */
    @Override
    public void showMessage(boolean hasSubscription) {
        CustomAlertDialog customAlertDialog;
        if (hasSubscription) {
            customAlertDialog = new CustomAlertDialog(this, "Alert", "You are a Paid Member", "", "Ok");
            customAlertDialog.positiveClick(new OpenMainAction(customAlertDialog, this));
        } else {
            customAlertDialog = new CustomAlertDialog(this, "Alert", "Transaction unsuccessful",
                    "", "Ok");
            customAlertDialog.positiveClick(new DismissAction(customAlertDialog));
        }

    }

    /**
     * Only checks that the argument is not null; nothing is consumed in this activity.
     */
    @Override
    public void consumeProductTokenObject(@NotNull Purchase purchaseJson) {
        Intrinsics.checkNotNullParameter(purchaseJson, "purchaseJson");
    }

    /**
     * Sends the same Purchase configuration as isRestoreReceipt, now with the real purchase token,
     * then reports success with the price in cents. Both read the plan fields as they are when
     * this callback runs.
     */
    @Override
    public void subscriptionSuccess(@NotNull Purchase purchaseJson) {
        Intrinsics.checkNotNullParameter(purchaseJson, "purchaseJson");
        com.zennolia.asiancrush.Analytics.CineAnalytics.Purchase.INSTANCE.config(this.subscriptionPlanId, "subs", AppUtilsKt.convertToCents(this.subscriptionPrice), this.product_Currency, purchaseJson.getPurchaseToken(), Integer.parseInt(this.subscriptionPeriod));
        JTVAnalytics.INSTANCE.sendSubscriptionPurchaseSuccessEvent(AppUtilsKt.convertToCents(this.subscriptionPrice));
    }

    /**
     * Each failure callback sends its numeric code as a string with a fixed category label. These
     * callbacks only send analytics and change no state in this activity.
     */
    @Override
    public void networkError(int code) {
        JTVAnalytics.INSTANCE.sendSubscriptionErrorEvent(String.valueOf(code), "NETWORK_ERROR");
    }

    @Override
    public void billingUnavailable(int code) {
        JTVAnalytics.INSTANCE.sendSubscriptionErrorEvent(String.valueOf(code), "BILLING_UNAVAILABLE");
    }

    @Override
    public void error(int code) {
        JTVAnalytics.INSTANCE.sendSubscriptionErrorEvent(String.valueOf(code), "ERROR");
    }

    @Override
    public void userCancel(int code) {
        JTVAnalytics.INSTANCE.sendSubscriptionErrorEvent(String.valueOf(code), "USER_CANCEL");
    }

    /**
     * Throws instead of returning null when onCreate has not yet assigned the adapter.
     */
    public final SubscriptionAdapter getSubscriptionAdapter() {
        SubscriptionAdapter adapter = this.subscriptionAdapter;
        if (adapter != null) {
            return adapter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("subscriptionAdapter");
            return null;
        }
    }

    public final void setSubscriptionAdapter(@NotNull SubscriptionAdapter subscriptionAdapter) {
        Intrinsics.checkNotNullParameter(subscriptionAdapter, "<set-?>");
        this.subscriptionAdapter = subscriptionAdapter;
    }

    public final ArrayList<SubscriptionDataModel> getSubscriptionArr() {
        return this.subscriptionArr;
    }

    public final void setSubscriptionArr(@NotNull ArrayList<SubscriptionDataModel> subscriptionArr) {
        Intrinsics.checkNotNullParameter(subscriptionArr, "<set-?>");
        this.subscriptionArr = subscriptionArr;
    }

    /**
     * Ends the billing connection set up in onCreate, which assigns billingConfig before this can
     * run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.billingConfig.endConnection();
    }

    /**
     * Hides progress on every stop. Only when the whole app has gone to the background does it
     * send exit events and clear the in-app flag, so the next onRestart counts as a fresh launch.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e("onStop____", "onStop");
        AppUtilsKt.hideProgress();
        if (AppUtilsKt.isAppInBackground(this)) {
            JTVAnalytics.INSTANCE.sendExitEvent();
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit);
            Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(false);
        }

    }

    /**
     * Sends init and launch events only when the return did not come from an in-app screen. The
     * policy links set the flag to true, and onStop clears it when the app goes to the background.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("onRestart____", "onRestart");
        if (!AppController.Companion.getInstance().getNavigationThroughApp()) {
            JTVAnalytics.INSTANCE.sendInitEvent();
            JTVAnalytics.INSTANCE.sendLaunchEvent();
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit);
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch);
        }
    }


    /**
     * Supplies the value for the lazy binding delegate; it uses the activity's LayoutInflater, so
     * it runs on first access and not during construction.
     */
    final class BindingProvider extends Lambda<ActivitySubscriptionBinding> implements Function0<ActivitySubscriptionBinding> {
        BindingProvider() {
            super(0);
        }

        @Override
        public final ActivitySubscriptionBinding invoke() {
            ActivitySubscriptionBinding binding = ActivitySubscriptionBinding.inflate(SubscriptionActivity.this.getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
            return binding;
        }
    }
}
