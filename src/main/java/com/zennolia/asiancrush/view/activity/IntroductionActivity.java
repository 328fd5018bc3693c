/*
 * Builds an introduction screen entirely in code and routes the user from it to sign-in or
 * sign-up. The screen is a black RelativeLayout holding a header with a Cancel action, a logo, a
 * sub-heading, a sign-up button, an intro line, and a sign-in text pinned to the bottom with a
 * divider above it. Cancel, sign-in and sign-up all set the controller's navigation-through-app
 * flag to true before finishing or starting another screen. onStop clears that flag once the app
 * is backgrounded, and onRestart sends init and launch analytics events only while it is false.
 * onResume shows an offline alert whose positive answer opens the wireless settings.
 */
package com.zennolia.asiancrush.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import kotlin.Unit;

import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomButton;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomHeaderTextView;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView;
import com.zennolia.asiancrush.component.ImageViewComponent;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public final class IntroductionActivity extends AppCompatActivity {
   /**
    * Root container for every view below. It is null until onCreate creates it, so initLayout may
    * only run after that assignment.
    */
   private RelativeLayout parentLayout;
    /**
     * Created with the activity but configured in onCreate only when user data exists. onRestart
     * and onStop send events through it either way.
     */
    private JTVRegistrationAnalytics jtvRegistrationAnalytics;

   public IntroductionActivity()
   {
       jtvRegistrationAnalytics = new JTVRegistrationAnalytics();
   }

   // Invoked by the sign-in click listener to open the login screen.
   public static void openLogin(IntroductionActivity activity, IntroductionActivity source, View view) {
      // From initLayout, the same activity instance is passed as both activity and source.
      navigateToLogin(activity, source, view);
   }

   /**
    * Builds and adds every child view in a fixed order. Later views reference earlier views' ids
    * in their layout rules and then wire the click handlers.
    */
   private void initLayout() {
      IntroductionActivity activity = this;
      // The tablet check and the orientation select sizes and margins throughout this method.
      boolean checkTablet = AppUtilsKt.checkTablet(activity);
      int orientation = this.getResources().getConfiguration().orientation;
      ViewGroup.MarginLayoutParams headerParams = AppUtilsKt.relativeLayoutWrapWrap();
      // Keeps the header 15 dp from the top and right edges.
      headerParams.setMargins(0, AppUtilsKt.dpToPx(this, 15), AppUtilsKt.dpToPx(this, 15), 0);

      HeaderLayout header = new HeaderLayout(this);
      // Only the right-hand text, "Cancel", is set here. Its click handler is attached near the
      // end of this method.
      header.setResource("", "Cancel", "", false);
      header.setLayoutParams(headerParams);
      this.parentLayout.addView(header);

      // The logo is 350 by 150 dp on a tablet and 137 by 45 dp on a phone.
      LayoutParams logoParams = new LayoutParams(AppUtilsKt.dpToPx(this, 
              checkTablet ? 350:137), AppUtilsKt.dpToPx(this, checkTablet ? 150 : 45));
      // Orientation 1 is portrait. A portrait tablet centres the logo in the parent;
      // otherwise the logo is pushed down by a top margin.
      if(orientation == 1) {
         if(checkTablet) {
            logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
         } else {
            logoParams.setMargins(AppUtilsKt.dpToPx(this, 100), AppUtilsKt.dpToPx(this, 270),
                    AppUtilsKt.dpToPx(this, 100), 0);
         }
      } else {
         logoParams.setMargins(AppUtilsKt.dpToPx(this, 100), AppUtilsKt.dpToPx(this, 90),
                 AppUtilsKt.dpToPx(this, 100), 0);
      }

      // The logo is centred horizontally in every layout case.
      logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

      ImageViewComponent logo = new ImageViewComponent(this, null, 0, 6, null);
      logo.setDrawable(ContextCompat.getDrawable(activity, R.drawable.cineverse));
      logo.setLayoutParams(logoParams);
      this.parentLayout.addView(logo);

      LayoutParams subHeadingParams = AppUtilsKt.relativeLayoutMatchWrap();
      // This view goes below the logo. Each following block chains in the same way, so
      // views must be added in this order.
      subHeadingParams.addRule(RelativeLayout.BELOW, logo.getId());
      // Phones get a 10 dp top and 30 dp bottom margin, while tablets get no vertical margin here.
      subHeadingParams.setMargins(AppUtilsKt.dpToPx(this, 0),
              checkTablet ? AppUtilsKt.dpToPx(this, 0) : AppUtilsKt.dpToPx(this, 10),
              AppUtilsKt.dpToPx(this, 0),
              checkTablet ? AppUtilsKt.dpToPx(this, 0) : AppUtilsKt.dpToPx(this, 30));

      CustomHeaderTextView subTextView = new CustomHeaderTextView(this);
      // The generated id lets the sign-up button be placed BELOW this view.
      subTextView.setId(View.generateViewId());
      subTextView.setText(subTextView.getResources().getString(R.string.app_sub_heading));
      subTextView.setTypeface(ResourcesCompat.getFont(subTextView.getContext(), R.font.open_sans_bold));
      subTextView.setGravity(Gravity.CENTER);
      subTextView.setLayoutParams(subHeadingParams);
      this.parentLayout.addView(subTextView);

      LayoutParams buttonParams = AppUtilsKt.relativeLayoutMatchWrap();
      // A portrait phone uses 50 dp sides, 90 dp top and 10 dp bottom. A portrait tablet uses 50,
      // 20, 50, 20. Landscape uses 80 dp sides, no top and 20 dp bottom.
      if(orientation == 1) {
         if(!checkTablet) {
            buttonParams.setMargins(AppUtilsKt.dpToPx(this, 50), AppUtilsKt.dpToPx(this, 90),
                    AppUtilsKt.dpToPx(this, 50), AppUtilsKt.dpToPx(this, 10));
         } else {
            buttonParams.setMargins(AppUtilsKt.dpToPx(this, 50), AppUtilsKt.dpToPx(this, 20),
                    AppUtilsKt.dpToPx(this, 50), AppUtilsKt.dpToPx(this, 20));
         }
      } else {
         buttonParams.setMargins(AppUtilsKt.dpToPx(this, 80), 0, AppUtilsKt.dpToPx(this, 80), AppUtilsKt.dpToPx(this, 20));
      }

      buttonParams.addRule(RelativeLayout.BELOW, subTextView.getId());

      CustomButton signUpBtn = new CustomButton(this);
      // This id anchors the intro text's BELOW rule.
      signUpBtn.setId(View.generateViewId());
      signUpBtn.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
      String signUpText = signUpBtn.getResources().getString(R.string.SIGN_UP_NOW);
      signUpBtn.setText(signUpText);
      signUpBtn.setTextFont(this, R.font.open_sans_bold);
      signUpBtn.setLayoutParams(buttonParams);
      this.parentLayout.addView(signUpBtn);

      LayoutParams introParams = AppUtilsKt.relativeLayoutMatchWrap();
      introParams.addRule(RelativeLayout.BELOW, signUpBtn.getId());
      // The bottom margin is 200 dp on a portrait tablet, 60 dp on a portrait phone and 40 dp in
      // landscape.
      introParams.setMargins(AppUtilsKt.dpToPx(this, 0), AppUtilsKt.dpToPx(this, 0), AppUtilsKt.dpToPx(this, 0),
              orientation == 1 ? (checkTablet ? AppUtilsKt.dpToPx(this, 200) : AppUtilsKt.dpToPx(this, 60)) : AppUtilsKt.dpToPx(this, 40));

      CustomXSmallTextView introText = new CustomXSmallTextView(this);
      introText.setId(View.generateViewId());
      introText.setText(introText.getResources().getString(R.string.introductory_subheading));
      introText.setTextColor(ContextCompat.getColor(introText.getContext(), R.color.light_gray));
      introText.setGravity(Gravity.CENTER);
      introText.setLayoutParams(introParams);
      this.parentLayout.addView(introText);

      LayoutParams signInParams = AppUtilsKt.relativeLayoutMatchWrap();
      // The sign-in text is pinned to the bottom of the parent, independent of the chain above.
      signInParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

      CustomMidTextView signInText = new CustomMidTextView(this);
      // This id anchors the divider's ABOVE rule, so it must be set before the divider's params
      // are used.
      signInText.setId(View.generateViewId());
      signInText.setText(signInText.getResources().getString(R.string.SIGN_IN_TEXT));
      signInText.setTypeface(ResourcesCompat.getFont(signInText.getContext(), R.font.open_sans_semibold));
      signInText.setGravity(Gravity.CENTER);
      // The 15 dp padding on every side enlarges the tappable area around the sign-in text.
      signInText.setPadding(AppUtilsKt.dpToPx(this, 15), AppUtilsKt.dpToPx(this, 15),
              AppUtilsKt.dpToPx(this, 15), AppUtilsKt.dpToPx(this, 15));
      signInText.setLayoutParams(signInParams);
      this.parentLayout.addView(signInText);

      // A full-width (-1) divider 1 raw pixel high, not 1 dp, placed directly above the sign-in
      // text.
      LayoutParams lineParams = new LayoutParams(-1, 1);
      lineParams.addRule(RelativeLayout.ABOVE, signInText.getId());
      View view = AppUtilsKt.createVerticalLine(this, ContextCompat.getColor(this, R.color.lightgrey));
      view.setLayoutParams(lineParams);
      this.parentLayout.addView(view);

      // Cancel marks the navigation as in-app before finishing this activity.
      header.rightTextClick(new Function0() {
         @Override
         public Object invoke() {
             // Here this is the anonymous Function0, so the call reaches the onCancel declared
             // just below. The Unit return satisfies the Kotlin function type.
             this.onCancel();
             return Unit.INSTANCE;
      }

         public final void onCancel() {
             Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
             IntroductionActivity.this.finish();
         }
      });

      // Delegates to the static helper through openLogin, with this activity as both the starter
      // and the intent source.
      signInText.setOnClickListener(v -> openLogin(this, this, v));

      signUpBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
         navigateToRegistration(IntroductionActivity.this, IntroductionActivity.this, it);
      }
   });
   }

   /**
    * Fails with an exception if the controller instance is null. The flag is set before the launch
    * so that returning here counts as in-app navigation in onRestart.
    */
   private static final void navigateToLogin(IntroductionActivity activity, IntroductionActivity source, View it)  {
      AppController instance = AppController.Companion.getInstance();
      Intrinsics.checkNotNull(instance);
      instance.setNavigationThroughApp(true);
      activity.startActivity(new Intent(source, LoginActivity.class));
   }

   /**
    * Mirrors navigateToLogin but opens RegistrationActivity. The same null check and flag order
    * apply.
    */
   private static final void navigateToRegistration(IntroductionActivity activity, IntroductionActivity source, View it) {
      AppController instance = AppController.Companion.getInstance();
      Intrinsics.checkNotNull(instance);
      instance.setNavigationThroughApp(true);
      activity.startActivity(new Intent(source, RegistrationActivity.class));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Skips analytics configuration when the controller or its user data is missing. The layout
      // is still built either way.
      AppController controller = AppController.Companion.getInstance();
      if(controller != null && controller.getUserData() != null) {
         JTVRegistrationAnalytics analytics = this.jtvRegistrationAnalytics;
         AppController regController = AppController.Companion.getInstance();
         Intrinsics.checkNotNull(regController);
         // Only userData is asserted non-null. regData is passed on as returned.
         JSONObject regData = regController.getRegData();
         AppController userController = AppController.Companion.getInstance();
         Intrinsics.checkNotNull(userController);
         JSONObject userData = userController.getUserData();
         Intrinsics.checkNotNull(userData);
         analytics.configJTVRegistrationAnalytics(regData, userData);
      }

      // The root must exist before initLayout adds children to it. setContentView runs last, so
      // the full tree is attached at once.
      this.parentLayout = new RelativeLayout(this);
      this.parentLayout.setLayoutParams(AppUtilsKt.relativeLayoutMatchMatch());
      this.parentLayout.setBackgroundColor(Color.BLACK);
      this.initLayout();
      this.setContentView(this.parentLayout);
   }

   @Override
   public void onRestart() {
      super.onRestart();
      AppController controller = AppController.Companion.getInstance();
      Intrinsics.checkNotNull(controller);
      // A false flag means the activity is returning without in-app navigation, for example after
      // onStop cleared it in the background. In that case, init and launch are re-sent to both
      // analytics paths.
      if(!controller.getNavigationThroughApp()) {
         JTVAnalytics.INSTANCE.sendInitEvent();
         JTVAnalytics.INSTANCE.sendLaunchEvent();
         this.jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit);
         this.jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // The check runs on every resume, so the alert can reappear each time the screen returns
      // while offline.
      if(!AppUtilsKt.haveNetworkConnection(this)) {
         String titleMsg = this.getResources().getString(R.string.offline_status_title);
         String alertMsg = this.getResources().getString(R.string.offline_status_message);
         // The alert has an "Ok" button and an empty second label. The callback receives a string
         // naming the chosen action.
         AppUtilsKt.customAlertCallingWithCallback(this, titleMsg, alertMsg, "Ok", "", new Function1() {

            @Override
            public Object invoke(Object o) {
               // The generic bridge method casts the argument to String and forwards it to the
               // typed overload below.
               invoke((String) o);
               return Unit.INSTANCE;
            }

            public final void invoke(String it) {
               // Only "positive" opens settings. Any other value just lets the alert close.
               if(Intrinsics.areEqual(it, "positive")) {
                  // This action string is the same value as Settings.ACTION_WIRELESS_SETTINGS.
                  Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                  IntroductionActivity.this.startActivity(intent);
               }

            }
         });
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      // The exit events fire only when the whole app goes to the background, not on every stop.
      // Clearing the flag here makes the next onRestart send init and launch again.
      if(AppUtilsKt.isAppInBackground(this)) {
         JTVAnalytics.INSTANCE.sendExitEvent();
         this.jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit);
         Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(false);
      }

   }


}
