/*
 * Builds the whole screen in code: a fixed header with a back button, then a scroll view holding
 * an avatar, a name, a wallet card, a menu list, a sign-up or sign-out button and footer images.
 * onCreateView first copies the user's email, status, stored user JSON and remote config values
 * into fields, then calls initLayout, which reads those fields to decide what the wallet card and
 * the menu show. onResume fills in the name and avatar each time the screen returns, and each
 * lifecycle hook requests portrait orientation again. Menu rows are handled in getSelectedItem,
 * views with resource ids in onClick, and the built button in onSignUpButtonClick. Each either
 * starts another activity or, on sign-out, blanks stored tokens and runs logoutUser, whose
 * successful reply clears user data and opens the splash screen.
 */
package com.zennolia.asiancrush.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics;
import com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics.AnalyticsFirebase;
import com.zennolia.asiancrush.adapter.OnItemSelected;
import com.zennolia.asiancrush.adapter.ProfileIconAdapter;
import com.zennolia.asiancrush.component.CustomButton;
import com.zennolia.asiancrush.component.CustomImageViewComponent;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView;
import com.zennolia.asiancrush.databinding.FragmentProfileBinding;
import com.zennolia.asiancrush.navigation.NavigationSingleton;
import com.zennolia.asiancrush.parser.LogoutParser;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtils;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.LayoutClasses.HeaderGridLayout;
import com.zennolia.asiancrush.view.activity.AccountActivity;
import com.zennolia.asiancrush.view.activity.ManageProfileActivity;
import com.zennolia.asiancrush.view.activity.NotificationActivity;
import com.zennolia.asiancrush.view.activity.PrivacyPolicyActivity;
import com.zennolia.asiancrush.view.activity.RegistrationActivity;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import com.zennolia.asiancrush.view.activity.SubscriptionActivity;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import kotlin.LazyKt;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Serves as the click listener for views with resource ids and as the menu adapter's selection
 * callback. Its state lives in fields filled in onCreateView and in views created by initLayout.
 */
public final class ProfileFragment extends Fragment implements View.OnClickListener, OnItemSelected {
    /**
     * Inflated only on the first getBinding call, through the fragment's layout inflater, and kept
     * after that. onCreateView returns a tree built by hand, so the binding is read only for its
     * commonButton label in onClick and to hide rlUserEmail during sign-out.
     */
    private final Lazy binding = LazyKt.lazy(() -> {
        FragmentProfileBinding inflate = FragmentProfileBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    });
    /**
     * Root of the hand-built screen. onCreateView assigns it before calling initLayout, which adds
     * the header and the scroll view to it.
     */
    private RelativeLayout parentLayout;
    /**
     * Avatar view created in initLayout. onResume later replaces its placeholder with the profile
     * image or the default profile icon, so it has to exist before the first resume.
     */
    private ShapeableImageView imgSrc;
    /**
     * Name label created in initLayout with no text. onResume sets it from the user's first name,
     * and both sign-out paths hide it.
     */
    private CustomMidTextView userNameTxt;
    /**
     * Cancel-subscription URL template read from remote config in onCreateView. Opening it writes
     * the result of the three replace helpers back into this field.
     */
    private String subCancelAndroid = "";
    private String deviceCode = "";
    private String deviceNum = "";
    /**
     * Comes from getUserEmail. A non-null, non-empty value other than the text "null" is what the
     * menu, the name label and the avatar treat as signed in.
     */
    private String userName = "";
    /**
     * Compared with "active" to choose between the Subscription and Cancel Subscription entries,
     * and with the empty string to decide whether the signed-in line gets text.
     */
    private String userStatus = "";
    private String subscriptionAPI = "";
    private String subscriptionCancelAPI = "";
    private String ltrBoxToken = "";
    /**
     * User data from AppController, read in onCreateView. initLayout looks only at its wallet_info
     * object, to fill the wallet card.
     */
    private JSONObject authUserJson;

    /**
     * Builds the whole view tree under parentLayout from fields set in onCreateView, so it must
     * run after those fields are assigned. Each view gets its generated id before a later view's
     * BELOW rule reads it, because addRule copies the id value at the moment it is called.
     */
    private void initLayout() {

        Context context = requireContext();
        // Tablet mode selects larger sizes for the avatar, logo and spacing throughout this
        // method.
        boolean isTablet = AppUtilsKt.checkTablet(context);

        Context context1 = requireContext();
        RelativeLayout.LayoutParams matchWrap = AppUtilsKt.relativeLayoutMatchWrap();
        Context context2 = requireContext();
        // Gives the header 15dp left and top margins; dpToPx converts the value to pixels for this
        // device.
        int dpToPx = AppUtilsKt.dpToPx(context2, 15);
        Context context3 = requireContext();
        matchWrap.setMargins(dpToPx, AppUtilsKt.dpToPx(context3, 15), 0, 0);
        HeaderGridLayout grid = new HeaderGridLayout(context1);
        grid.setResource("", "", "", true);
        grid.setId(View.generateViewId());
        grid.setLayoutParams(matchWrap);
        // The header's back button goes to goToBack. The lambda returns Unit because the callback
        // is a Kotlin function type.
        grid.backBtnClick(() -> {
            goToBack();
            return Unit.INSTANCE;
        });
        // onCreateView sets parentLayout right before this method runs, so this check throws only
        // if initLayout is reached some other way first.
        RelativeLayout relativeLayout = parentLayout;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
            throw null;
        }
        relativeLayout.addView(grid);

        // The scroll view sits below the header, so the header stays in place while everything
        // else scrolls.
        RelativeLayout.LayoutParams match = AppUtilsKt.relativeLayoutMatchWrap();
        match.addRule(RelativeLayout.BELOW, grid.getId());
        NestedScrollView scroll = new NestedScrollView(context1, null);
        scroll.setLayoutParams(match);

        RelativeLayout.LayoutParams match1 = AppUtilsKt.relativeLayoutMatchWrap();
        match1.addRule(RelativeLayout.BELOW, grid.getId());
        // A scroll view takes a single direct child, so every content view goes into this one
        // RelativeLayout.
        RelativeLayout constraintLayout = new RelativeLayout(context1);
        constraintLayout.setLayoutParams(match1);


        RelativeLayout.LayoutParams layoutParams1 = AppUtilsKt.relativeLayoutMatchWrap();

        layoutParams1.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_30dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10dp), 0);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The avatar is square: 110dp on tablets and 90dp on phones.
        layoutParams1.height = isTablet ? getResources().getDimensionPixelSize(R.dimen.dimen_110dp) : getResources().getDimensionPixelSize(R.dimen.dimen_90dp);
        layoutParams1.width = isTablet ? getResources().getDimensionPixelSize(R.dimen.dimen_110dp) : getResources().getDimensionPixelSize(R.dimen.dimen_90dp);
        // Corner size is passed as raw pixels, not converted from dp, so the rounding seen on
        // screen depends on the device density.
        float radius = isTablet ? (float) 80.0 : (float) 130.0;
        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel();

        imgSrc = new ShapeableImageView(context1, null, 0);
        // Copies the empty default model and gives all four corners the same size.
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(shapeAppearanceModel);
        builder.setAllCornerSizes(radius);
        ShapeAppearanceModel shapAppearance = builder.build();

        imgSrc.setShapeAppearanceModel(shapAppearance);
        imgSrc.setId(View.generateViewId());
        // Placeholder shown until onResume loads the profile image or sets the default profile
        // icon.
        imgSrc.setImageResource(R.drawable.user_account_icon);
        imgSrc.setScaleType(ImageView.ScaleType.FIT_XY);
        imgSrc.setLayoutParams(layoutParams1);
        constraintLayout.addView(imgSrc);

        RelativeLayout.LayoutParams layoutParams3 = AppUtilsKt.relativeLayoutWrapWrap();
        layoutParams3.addRule(RelativeLayout.BELOW, imgSrc.getId());
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_BASELINE);
        layoutParams3.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_25dp);


        // No text is set here. onResume fills it in, or hides the label when nobody is signed in.
        userNameTxt = new CustomMidTextView(context1, null, 0);
        userNameTxt.setId(View.generateViewId());
        userNameTxt.setTypeface(ResourcesCompat.getFont(context1, R.font.open_sans_semibold));
        userNameTxt.setLayoutParams(layoutParams3);
        constraintLayout.addView(userNameTxt);

        // Wallet
        RelativeLayout.LayoutParams layoutParamsC3Rl = AppUtilsKt.relativeLayoutMatchWrap();
        // Places the wallet card under the name label, with 15dp on every side.
        layoutParamsC3Rl.addRule(RelativeLayout.BELOW, userNameTxt.getId());
        layoutParamsC3Rl.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen_15dp), getResources().getDimensionPixelSize(R.dimen.dimen_15dp), getResources().getDimensionPixelSize(R.dimen.dimen_15dp), getResources().getDimensionPixelSize(R.dimen.dimen_15dp));
        RelativeLayout walletBackLayout = new RelativeLayout(context1);
        walletBackLayout.setId(View.generateViewId());
        walletBackLayout.setBackground(ContextCompat.getDrawable(context1, R.drawable.wallet_background));
        walletBackLayout.setLayoutParams(layoutParamsC3Rl);
        RelativeLayout.LayoutParams relativeLayoutRl1 = AppUtilsKt.relativeLayoutWrapWrap();
        relativeLayoutRl1.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        relativeLayoutRl1.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        constraintLayout.addView(walletBackLayout);

        CustomMidTextView walletHead = new CustomMidTextView(context1, null, 0);
        walletHead.setId(View.generateViewId());
        walletHead.setTextSize(18);
        // Heading sits at the card's top-left, inset 10dp by relativeLayoutRl1.
        walletHead.setResource("My Wallet", R.color.white, R.font.open_sans_bold);
        walletHead.setLayoutParams(relativeLayoutRl1);
        walletBackLayout.addView(walletHead);

        int desiredWidth = getResources().getDimensionPixelSize(R.dimen.dimen_25dp);
        int desiredHeight = getResources().getDimensionPixelSize(R.dimen.dimen_25dp);
        RelativeLayout.LayoutParams rlParamsCv = new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        // The wallet icon is 25dp square and sits to the right of the heading, 10dp from it.
        rlParamsCv.addRule(RelativeLayout.RIGHT_OF, walletHead.getId());
        rlParamsCv.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        rlParamsCv.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        ImageView cvImg = new ImageView(context1);
        cvImg.setImageResource(R.drawable.wallet);
        cvImg.setLayoutParams(rlParamsCv);
        walletBackLayout.addView(cvImg);

        LinearLayout cvLinearLayout = new LinearLayout(walletHead.getContext());

        RelativeLayout.LayoutParams layoutParamsCvLin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The value row sits under the heading and spans the card's width.
        layoutParamsCvLin.addRule(RelativeLayout.BELOW, walletHead.getId());
        layoutParamsCvLin.setMargins(cvLinearLayout.getResources().getDimensionPixelSize(R.dimen.dimen_15dp), cvLinearLayout.getResources().getDimensionPixelSize(R.dimen.dimen_8dp),
                cvLinearLayout.getResources().getDimensionPixelSize(R.dimen.dimen_15dp), cvLinearLayout.getResources().getDimensionPixelSize(R.dimen.dimen_15dp));
        cvLinearLayout.setLayoutParams(layoutParamsCvLin);
        // Horizontal row holding the rewards column, a divider and the cash column, in that order.
        cvLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Rewards
        LinearLayout rwLayout = new LinearLayout(cvLinearLayout.getContext());
        rwLayout.setId(View.generateViewId());
        // Width 0 with weight 1, the same as the cash column, splits the row's free width evenly
        // between the two columns on either side of the 1dp divider.
        rwLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        rwLayout.setOrientation(LinearLayout.VERTICAL);
        CustomMidTextView totalRwTxtView = new CustomMidTextView(rwLayout.getContext(), null, 0);
        totalRwTxtView.setId(View.generateViewId());
        totalRwTxtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        totalRwTxtView.setText("0");
        totalRwTxtView.setResource("0", R.color.white, R.font.open_sans_medium);
        // getDimension returns pixels and setTextSize expects sp, so the value is divided by
        // density. At density 2.0 and font scale 1, 22sp is 44px, and 44 / 2.0 gives 22.
        totalRwTxtView.setTextSize(totalRwTxtView.getResources().getDimension(R.dimen.dimen_22sp) / totalRwTxtView.getResources().getDisplayMetrics().density);
        CustomMidTextView rwTxtView = new CustomMidTextView(rwLayout.getContext(), null, 0);
        rwTxtView.setId(View.generateViewId());
        rwTxtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rwTxtView.setText("Reward Point");
        rwTxtView.setTextSize(rwTxtView.getResources().getDimension(R.dimen.dimen_16sp) / rwTxtView.getResources().getDisplayMetrics().density);
        rwTxtView.setTextColor(ContextCompat.getColor(rwTxtView.getContext(), R.color.white));
        rwTxtView.setTypeface(ResourcesCompat.getFont(rwTxtView.getContext(), R.font.open_sans_medium));

        rwLayout.addView(totalRwTxtView);
        rwLayout.addView(rwTxtView);

        //View
        View view = new View(cvLinearLayout.getContext());
        view.setId(View.generateViewId());
        int desiredWidth2 = view.getResources().getDimensionPixelSize(R.dimen.dimen_1dp);
        // The divider is 1dp wide and 50dp tall, and is hidden when only one of the two wallet
        // values exists.
        int desiredHeight2 = view.getResources().getDimensionPixelSize(R.dimen.dimen_50dp);
        LinearLayout.LayoutParams viewParams2 = new LinearLayout.LayoutParams(desiredWidth2, desiredHeight2);
        view.setLayoutParams(viewParams2);
        view.setBackgroundColor(Color.parseColor("#727778"));

        // Cash
        LinearLayout lnrCash = new LinearLayout(cvLinearLayout.getContext());
        lnrCash.setId(View.generateViewId());
        lnrCash.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        lnrCash.setOrientation(LinearLayout.VERTICAL);
        CustomMidTextView totalCashTxtView = new CustomMidTextView(lnrCash.getContext(), null, 0);
        totalCashTxtView.setId(View.generateViewId());
        LinearLayout.LayoutParams cashTotParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // END gravity pushes the cash amount and its caption to the right edge of their column.
        cashTotParam.gravity = Gravity.END;
        totalCashTxtView.setLayoutParams(cashTotParam);
        totalCashTxtView.setText("0");
        totalCashTxtView.setTextSize(totalCashTxtView.getResources().getDimension(R.dimen.dimen_22sp) / totalCashTxtView.getResources().getDisplayMetrics().density);
        totalCashTxtView.setTextColor(ContextCompat.getColor(totalCashTxtView.getContext(), R.color.white));
        totalCashTxtView.setTypeface(ResourcesCompat.getFont(totalCashTxtView.getContext(), R.font.open_sans_medium));

        CustomMidTextView cashTxtView = new CustomMidTextView(lnrCash.getContext(), null, 0);
        cashTxtView.setId(View.generateViewId());
        LinearLayout.LayoutParams cashTxtViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cashTxtViewParam.gravity = Gravity.END;
        cashTxtView.setLayoutParams(cashTxtViewParam);
        cashTxtView.setText("Wallet Balance");
        cashTxtView.setTextSize(cashTxtView.getResources().getDimension(R.dimen.dimen_16sp) / cashTxtView.getResources().getDisplayMetrics().density);
        cashTxtView.setTextColor(ContextCompat.getColor(cashTxtView.getContext(), R.color.white));
        cashTxtView.setTypeface(ResourcesCompat.getFont(cashTxtView.getContext(), R.font.open_sans_medium));

        lnrCash.addView(totalCashTxtView);
        lnrCash.addView(cashTxtView);

        cvLinearLayout.addView(rwLayout);
        cvLinearLayout.addView(view);
        cvLinearLayout.addView(lnrCash);
        walletBackLayout.addView(cvLinearLayout);

        // Shows only the wallet values present in the user data
        try {
            // With no user data none of these branches run, so the card stays visible with its
            // default "0" values.
            if (authUserJson != null) {
                // The card is hidden when wallet_info is missing, or when it is present but has
                // neither balance nor points.
                if (authUserJson.has("wallet_info")) {
                    walletBackLayout.setVisibility(View.VISIBLE);
                    JSONObject valOb = null;
                    if (authUserJson != null) {
                        valOb = authUserJson.getJSONObject("wallet_info");
                    }
                    Intrinsics.checkNotNull(valOb);
                    // There are three cases. Balance only shows the cash column, points only shows
                    // the rewards column, and both show both with the divider. For example,
                    // {"balance":"5.00"} hides the divider and rewards and shows "$5.00";
                    // {"points":"120"} hides the divider and cash and shows "120".
                    if ((valOb.has("balance") || valOb.has("points"))) {
                        if (valOb.has("balance") && !valOb.has("points")) {
                            view.setVisibility(View.GONE);
                            rwLayout.setVisibility(View.GONE);
                            totalCashTxtView.setText("$" + valOb.getString("balance"));
                        } else {
                            // The points-only case and the both-values case both go on to set the
                            // points text; only the both-values case also sets the cash text.
                            if (valOb.has("points") && !valOb.has("balance")) {
                                view.setVisibility(View.GONE);
                                lnrCash.setVisibility(View.GONE);
                            } else {
                                totalCashTxtView.setText("$" + valOb.getString("balance"));
                            }
                            totalRwTxtView.setText(valOb.getString("points"));
                        }
                    } else {
                        walletBackLayout.setVisibility(View.GONE);
                    }
                } else {
                    walletBackLayout.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            // getJSONObject and getString throw the checked JSONException. rethrow lets it leave
            // this method unchanged without a throws clause.
            throw rethrow(e);
        }

        /*User Options list*/

        RelativeLayout.LayoutParams matchWrap2 = AppUtilsKt.relativeLayoutMatchWrap();
        matchWrap2.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_30dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10dp), AppUtilsKt.dpToPx(context1, 0));
        // Places the menu list under the wallet card. RelativeLayout resolves BELOW rules by
        // dependency, not by child order, so the list still lands here even though it is added
        // near the end.
        matchWrap2.addRule(RelativeLayout.BELOW, walletBackLayout.getId());

        RecyclerView recyclerView = new RecyclerView(context1);
        recyclerView.setLayoutParams(matchWrap2);

        // Menu labels. getSelectedItem matches these exact strings, so changing a label here means
        // changing it there too.
        ArrayList<String> arrayList = new ArrayList<>();

        // Signed-in users who are not external get Account plus one subscription entry. Manage
        // Profile is added only when the multi-profile feature is on and the user is not external.
        // Signed-out users get only Subscription. For example, an active, non-external user with
        // multi-profile on gets Account, Cancel Subscription, Manage Profile and the five fixed
        // entries, eight rows in all; a signed-out user gets six.
        if (userName != null && !userName.equals("") && !userName.equals("null")) {
            AppController controller = AppController.Companion.getInstance();
            Intrinsics.checkNotNull(controller);
            if (!controller.getExternalUserStatus()) {
                arrayList.add("Account");
                if (!Intrinsics.areEqual(userStatus, "active")) {
                    arrayList.add("Subscription");
                } else {
                    arrayList.add("Cancel Subscription");
                }
            }
            AppController controller1 = AppController.Companion.getInstance();
            Intrinsics.checkNotNull(controller1);
            if (controller1.getMultiProfileFeature()) {
                AppController controller2 = AppController.Companion.getInstance();
                Intrinsics.checkNotNull(controller2);
                if (!controller2.getExternalUserStatus()) {
                    arrayList.add("Manage Profile");
                }
            }
        } else {
            arrayList.add("Subscription");
        }
        // These five entries are added for every user, after the conditional ones.
        arrayList.add("Notification");
        arrayList.add("Support & FAQ");
        arrayList.add("Privacy Policy");
        arrayList.add("Terms of Service");
        arrayList.add("About Us");

        // This fragment is the adapter's OnItemSelected, so row selections are handled by
        // getSelectedItem below.
        ProfileIconAdapter profileIconAdapter = new ProfileIconAdapter(requireContext(), this, false, false);
        profileIconAdapter.updateList(arrayList);

        getContext();
        // 1 is the vertical orientation constant, and false keeps the items in top-to-bottom
        // order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recyclerView.setAdapter(profileIconAdapter);
        recyclerView.setId(View.generateViewId());

        RelativeLayout.LayoutParams signedLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        // The signed-in line goes under the menu list, centred, with a smaller 5dp bottom margin
        // before the button.
        signedLayoutParams.addRule(RelativeLayout.BELOW, recyclerView.getId());
        signedLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        signedLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        signedLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen_10dp), getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10dp), getResources().getDimensionPixelSize(R.dimen.dimen_5dp));

        CustomSmallTextView signedInText = new CustomSmallTextView(context1, null, 0);
        signedInText.setId(View.generateViewId());
        signedInText.setTypeface(ResourcesCompat.getFont(context1, R.font.open_sans_regular));
        signedInText.setTextColor(requireContext().getColor(R.color.white));
        signedInText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        signedInText.setLayoutParams(signedLayoutParams);

        AppController controller = AppController.Companion.getInstance();
        Intrinsics.checkNotNull(controller);
        // External users never see this line. For anyone else it gets text only when userStatus is
        // non-empty, in the form "Signed in as " followed by userName. With an empty status it
        // keeps its default visibility and no text.
        if (controller.getExternalUserStatus()) {
            signedInText.setVisibility(View.INVISIBLE);
        } else if (!Intrinsics.areEqual(userStatus, "")) {
            signedInText.setVisibility(View.VISIBLE);
            signedInText.setText("Signed in as " + userName);
        }
        constraintLayout.addView(signedInText);

        RelativeLayout.LayoutParams btnLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        // The sign button sits under the signed-in line; tablets get a 20dp top margin and phones
        // 10dp.
        btnLayoutParams.addRule(RelativeLayout.BELOW, signedInText.getId());
        btnLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen_20dp),
                isTablet ? getResources().getDimensionPixelSize(R.dimen.dimen_20dp) : getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_20dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10dp));

        CustomButton signUpBtn = new CustomButton(context1, null, 0);
        signUpBtn.setId(View.generateViewId());
        signUpBtn.setButtonDrawable(ContextCompat.getDrawable(context1, R.drawable.button_with_border));
        // This second id replaces the one set two lines above. The logo's BELOW rule reads it
        // afterwards, so this is the id that matters.
        signUpBtn.setId(View.generateViewId());
        signUpBtn.setTextFont(context1, R.font.open_sans_bold);
        signUpBtn.setLayoutParams(btnLayoutParams);
        signUpBtn.setButtonTextColor(requireContext().getColor(R.color.white));
        // Only an empty userName gives the sign-up label. Any other value, including the text
        // "null", gives "Sign Out", which onSignUpButtonClick checks for by exact text.
        String txt = "";
        if (!Intrinsics.areEqual(userName, "")) {
            txt = "Sign Out";
        } else {
            txt = getResources().getString(R.string.SIGN_UP_TEXT_SMALL);
            Intrinsics.checkNotNullExpressionValue(txt, "resources.getString(R.string.SIGN_UP_TEXT_SMALL)");
        }
        signUpBtn.setText(txt);
        constraintLayout.addView(signUpBtn);
        // The static helper receives the button and the fragment explicitly and branches on the
        // button's current label.
        signUpBtn.setOnClickListener(view1 -> onSignUpButtonClick(signUpBtn, ProfileFragment.this, view1));

        /*Logo*/
        RelativeLayout.LayoutParams layoutParams4 = AppUtilsKt.relativeLayoutMatchWrap();
        // The logo is 150dp wide on tablets and 90dp on phones, centred below the sign button.
        layoutParams4.width = getResources().getDimensionPixelSize(isTablet ? R.dimen.dimen_150dp : R.dimen.dimen_90dp);
        layoutParams4.addRule(RelativeLayout.BELOW, signUpBtn.getId());
        layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams4.topMargin = isTablet
                ? getResources().getDimensionPixelSize(R.dimen.dimen_0dp)
                : getResources().getDimensionPixelSize(R.dimen.dimen_20dp);

        CustomImageViewComponent img = new CustomImageViewComponent(requireContext(), null, 0);
        // Tablets and phones use different logo drawables.
        img.setDrawable(isTablet ? R.drawable.cineverse_tab_icon : R.drawable.cineverse_gray);
        img.setLayoutParams(layoutParams4);
        img.setId(View.generateViewId());
        constraintLayout.addView(img);

        /*Version*/
        RelativeLayout.LayoutParams layoutParams5 = AppUtilsKt.relativeLayoutMatchWrap();
        // The version line goes directly under the logo, with a 2dp gap only on phones.
        layoutParams5.addRule(RelativeLayout.BELOW, img.getId());
        layoutParams5.topMargin = isTablet ? getResources().getDimensionPixelSize(R.dimen.dimen_0dp) : getResources().getDimensionPixelSize(R.dimen.dimen_2dp);

        CustomSmallTextView demoBox = new CustomSmallTextView(context1, null, 0);
        demoBox.setId(View.generateViewId());
        // The label text is a literal in the code.
        demoBox.setText("V - 16.0.2.20240826");
        demoBox.setTextColor(requireContext().getColor(R.color.white));
        demoBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        demoBox.setLayoutParams(layoutParams5);
        constraintLayout.addView(demoBox);

        RelativeLayout.LayoutParams justAddedLayoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        // The footer image is 200 by 20dp, with its extra top and bottom margins only on phones.
        justAddedLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_20dp);
        justAddedLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.dimen_200dp);
        justAddedLayoutParams.addRule(RelativeLayout.BELOW, demoBox.getId());
        justAddedLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        justAddedLayoutParams.topMargin = isTablet
                ? getResources().getDimensionPixelSize(R.dimen.dimen_0dp)
                : getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
        justAddedLayoutParams.bottomMargin = isTablet
                ? getResources().getDimensionPixelSize(R.dimen.dimen_0dp)
                : getResources().getDimensionPixelSize(R.dimen.dimen_30dp);
        CustomImageViewComponent img2 = new CustomImageViewComponent(requireContext(), null, 0);
        img2.setDrawable(R.drawable.powerdby);
        img2.setLayoutParams(justAddedLayoutParams);
        img2.setId(View.generateViewId());

        constraintLayout.addView(img2);

        constraintLayout.addView(recyclerView);

        // The content goes inside the scroll view, and the scroll view joins the header in
        // parentLayout.
        scroll.addView(constraintLayout);
        parentLayout.addView(scroll);
    }


    /**
     * Maps a tapped view's resource id to a destination. The checks run in this order: account,
     * notification, subscription, manage profile, privacy policy, terms, about, back, then
     * commonButton. A null view or any other id returns without starting anything, and each
     * activity started here is preceded by setting the in-app navigation flag.
     */
    @Override
    public void onClick(@Nullable View view) {

        // Boxed so that a null view can be told apart from a real id in the chain below.
        Integer id = view != null ? view.getId() : null;
        Intent intent = null;
        if (id == null || id != R.id.accountLL) {
            if (id == null || id != R.id.notificationLL) {
                if (id != null && id == R.id.subscriptionLL) {
                    Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
                    // Users whose status is not "active" go to the subscription screen. Active
                    // users get the cancel URL, after the three replacements, opened with
                    // ACTION_VIEW.
                    if (!Intrinsics.areEqual(userStatus, "active")) {
                        intent = new Intent(requireActivity(), SubscriptionActivity.class);
                    } else {
                        // Applies the three replace helpers in turn and stores each result back in
                        // the field.
                        subCancelAndroid = AppUtilsKt.replaceSubscriberID(subCancelAndroid);
                        subCancelAndroid = AppUtilsKt.replaceSubDevice(subCancelAndroid);
                        subCancelAndroid = AppUtilsKt.replaceSubProfileMacro(subCancelAndroid);
                        Log.e("subscriptionCancel", subCancelAndroid);
                        // ACTION_VIEW with the parsed URL lets the system choose the activity that
                        // opens it.
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(subCancelAndroid));
                    }
                } else if (id != null && id == R.id.manageprofileLL) {
                    AppController controller_1 = AppController.Companion.getInstance();
                    Intrinsics.checkNotNull(controller_1);
                    controller_1.setNavigationThroughApp(true);
                    intent = new Intent(requireActivity(), ManageProfileActivity.class);
                } else if (id == null || id != R.id.privacy_policy) {
                    if (id == null || id != R.id.terms_service) {
                        if (id == null || id != R.id.about_us) {
                            if (id != null && id == R.id.back) {
                                goToBack();
                                return;
                            } else if (id == null || id != R.id.commonButton) {
                                return;
                            } else {
                                // The label is read from the binding's commonButton, not from the
                                // button built in initLayout. "Sign Out" calls logoutUser and
                                // shows progress, and what happens next depends on logoutUser's
                                // reply.
                                if (Intrinsics.areEqual(getBinding().commonButton.getText(), "Sign Out")) {
                                    logoutUser();
                                    Context context = requireContext();
                                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                    AppUtilsKt.showProgress(context);
                                    return;
                                }
                                AppController controller = AppController.Companion.getInstance();
                                Intrinsics.checkNotNull(controller);
                                controller.setNavigationThroughApp(true);
                                // Any other label sends the user to registration.
                                intent = new Intent(requireActivity(), RegistrationActivity.class);
                            }
                        } else {
                            AppController controller = AppController.Companion.getInstance();
                            Intrinsics.checkNotNull(controller);
                            controller.setNavigationThroughApp(true);
                            intent = new Intent(requireActivity(), PrivacyPolicyActivity.class);
                            intent.putExtra("name", "About Us");
                        }
                    } else {
                        AppController controller = AppController.Companion.getInstance();
                        Intrinsics.checkNotNull(controller);
                        controller.setNavigationThroughApp(true);
                        intent = new Intent(requireActivity(), PrivacyPolicyActivity.class);
                        intent.putExtra("name", "Terms of Service");
                    }
                } else {
                    AppController controller = AppController.Companion.getInstance();
                    Intrinsics.checkNotNull(controller);
                    controller.setNavigationThroughApp(true);
                    intent = new Intent(requireActivity(), PrivacyPolicyActivity.class);
                    intent.putExtra("name", "Privacy Policy");
                }
            } else {
                AppController controller = AppController.Companion.getInstance();
                Intrinsics.checkNotNull(controller);
                controller.setNavigationThroughApp(true);
                intent = new Intent(requireActivity(), NotificationActivity.class);
                intent.putExtra("name", "Notification");
            }
        } else {
            AppController controller = AppController.Companion.getInstance();
            Intrinsics.checkNotNull(controller);
            controller.setNavigationThroughApp(true);
            intent = new Intent(requireActivity(), AccountActivity.class);
            intent.putExtra("name", "Account");
        }
        // Only branches that built an intent reach this line; back and unmatched ids returned
        // earlier.
        startActivity(intent);
    }

    /**
     * "Sign Out" first blanks seven stored tokens and ids through SharedPreferencesUtil.
     * Non-external users then go through logoutUser with a progress indicator shown. External
     * users have their data cleared locally, the name hidden and a logout event logged, and go
     * straight to the splash screen. Any other label opens registration.
     */
    private static void onSignUpButtonClick(CustomButton signUpBtn, ProfileFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(signUpBtn, "$signUpBtn");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intent intent;
        if (Intrinsics.areEqual(signUpBtn.getText(), "Sign Out")) {
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil();
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // Each stored value is overwritten with an empty string. requireActivity is called
            // again for each one and throws if the fragment is no longer attached.
            sharedPreferencesUtil.setLBoxdToken(requireActivity, "");
            SharedPreferencesUtil sharedPreferencesUtil2 = new SharedPreferencesUtil();
            FragmentActivity requireActivity2 = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
            sharedPreferencesUtil2.setAccessToken(requireActivity2, "");
            SharedPreferencesUtil sharedPreferencesUtil3 = new SharedPreferencesUtil();
            FragmentActivity requireActivity3 = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
            sharedPreferencesUtil3.setRefreshToken(requireActivity3, "");
            SharedPreferencesUtil sharedPreferencesUtil4 = new SharedPreferencesUtil();
            FragmentActivity requireActivity4 = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
            sharedPreferencesUtil4.setLetterBoxUserId(requireActivity4, "");
            SharedPreferencesUtil sharedPreferencesUtil5 = new SharedPreferencesUtil();
            FragmentActivity requireActivity5 = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
            sharedPreferencesUtil5.setLiverampId(requireActivity5, "");
            SharedPreferencesUtil sharedPreferencesUtil6 = new SharedPreferencesUtil();
            FragmentActivity requireActivity6 = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity6, "requireActivity()");
            sharedPreferencesUtil6.setAccessTokenYounify(requireActivity6, "");
            SharedPreferencesUtil sharedPreferencesUtil7 = new SharedPreferencesUtil();
            FragmentActivity requireActivity7 = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity7, "requireActivity()");
            sharedPreferencesUtil7.setRefreshTokenYounify(requireActivity7, "");
            AppController.Companion companion = AppController.Companion;
            AppController controller7 = companion.getInstance();
            Intrinsics.checkNotNull(controller7);
            // The non-external path returns here; logoutUser opens the splash screen later, and
            // only after the server reports success.
            if (!controller7.getExternalUserStatus()) {
                fragment.logoutUser();
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                AppUtilsKt.showProgress(requireContext);
                return;
            }
            Context requireContext2 = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            // External users skip the server call; their data is cleared here on the device.
            AppUtilsKt.clearAllExternalUserData(requireContext2);
            View childAt = fragment.userNameTxt;
            if (childAt == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userNameTxt");
                throw null;
            }
            childAt.setVisibility(View.INVISIBLE);
            fragment.getBinding().rlUserEmail.setVisibility(View.GONE);
            AnalyticsFirebase.INSTANCE.logLogoutEvent();
            fragment.getBinding().rlUserEmail.setVisibility(View.GONE);
            intent = new Intent(fragment.requireContext(), SplashActivity.class);
        } else {
            AppController.Companion companion2 = AppController.Companion;
            AppController controller2 = companion2.getInstance();
            Intrinsics.checkNotNull(controller2);
            controller2.setNavigationThroughApp(true);
            intent = new Intent(fragment.requireActivity(), RegistrationActivity.class);
        }
        // Starts either the splash screen, after an external sign-out, or registration.
        fragment.startActivity(intent);
    }

    /**
     * Forces the lazy inflation on first use and casts the result, because the Kotlin Lazy is
     * untyped here.
     */
    private final FragmentProfileBinding getBinding() {
        return (FragmentProfileBinding) binding.getValue();
    }

    /**
     * Leaves this screen by marking the home item as selected in the shared bottom navigation
     * view.
     */
    private final void goToBack() {
        NavigationSingleton navigationSingleton = NavigationSingleton.INSTANCE;
        navigationSingleton.getNavView().setSelectedItemId(R.id.navigation_home);
    }

    /**
     * Sends the logout request through LogoutParser. Its callback receives the result, which is
     * cast to Boolean as a success flag.
     */
    private final void logoutUser() {
        // Taken now: the reply may arrive after the user has left this screen.
        Context context = requireContext();
        new LogoutParser().callLogoutParser((Object obj) -> {
            // A false reply does nothing, so clearAllUserData runs only on success.
            if (((Boolean) obj).booleanValue()) {
                // The user is signed out even when the reply comes after they left this screen;
                // the screen changes and the app starts again only while it is still shown.
                AppUtilsKt.clearAllUserData(context);
                JTVAnalytics.INSTANCE.sendLogoutEvent();
                AnalyticsFirebase.INSTANCE.logLogoutEvent();
                // Once the fragment is detached, views may be gone and startActivity on it would
                // throw, so the callback stops after clearing data and sending analytics.
                if (!isAdded()) {
                    return Unit.INSTANCE;
                }
                View childAt = userNameTxt;
                if (childAt == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userNameTxt");
                    throw null;
                }
                childAt.setVisibility(View.INVISIBLE);
                getBinding().rlUserEmail.setVisibility(View.GONE);
                // Uses the context captured before the request, not one looked up after the reply.
                Intent intent = new Intent(context, SplashActivity.class);
                startActivity(intent);
                return Unit.INSTANCE;
            } else {
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Handles a menu row's label. Switching on hashCode and then calling equals is the usual form
     * of a string switch: the hash narrows the case and equals confirms it, so an unknown label
     * returns without doing anything. Six of the nine entries set the in-app navigation flag and
     * start an activity; Support & FAQ opens its URL on its own.
     */
    @Override
    public void getSelectedItem(String item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intent intent;
        switch (item.hashCode()) {
            case -2145572443:
                if (!item.equals("Terms of Service")) {
                    return;
                }
                AppController controller21 = AppController.Companion.getInstance();
                Intrinsics.checkNotNull(controller21);
                controller21.setNavigationThroughApp(true);
                intent = new Intent(requireActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("name", "Terms of Service");
                break;
            case -1713208245:
                if (item.equals("Support & FAQ")) {
                    // The support URL comes from remote config with the profile macro replaced; a
                    // missing value becomes the text "null". Failures, such as no app being able
                    // to handle the URL, are printed and ignored, and the case returns before the
                    // shared startActivity below.
                    try {
                        String supportURL;
                        AppController controller8 = AppController.Companion.getInstance();
                        supportURL = AppUtilsKt.replaceSubProfileMacro(String.valueOf(controller8 != null ? controller8.getDmsConfigData("supportURL") : null));

                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(supportURL));
                        startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                return;
            case -1069410038:
                if (!item.equals("Privacy Policy")) {
                    return;
                }
                AppController controller3 = AppController.Companion.getInstance();
                Intrinsics.checkNotNull(controller3);
                controller3.setNavigationThroughApp(true);
                intent = new Intent(requireActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("name", "Privacy Policy");
                break;
            case -555160317:
                if (item.equals("Cancel Subscription")) {
                    // Same three replacements as in onClick, each stored back into the field
                    // before the URL is opened with ACTION_VIEW.
                    subCancelAndroid = AppUtilsKt.replaceSubscriberID(subCancelAndroid);
                    subCancelAndroid = AppUtilsKt.replaceSubDevice(subCancelAndroid);
                    subCancelAndroid = AppUtilsKt.replaceSubProfileMacro(subCancelAndroid);
                    Log.e("subscriptionCancel", subCancelAndroid);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(subCancelAndroid));
                    break;
                } else {
                    return;
                }
            case 487334413:
                if (!item.equals("Account")) {
                    return;
                }
                AppController controller = AppController.Companion.getInstance();
                Intrinsics.checkNotNull(controller);
                controller.setNavigationThroughApp(true);
                intent = new Intent(requireActivity(), AccountActivity.class);
                intent.putExtra("name", "Account");
                break;
            case 500232686:
                if (!item.equals("Manage Profile")) {
                    return;
                }
                AppController controller2 = AppController.Companion.getInstance();
                Intrinsics.checkNotNull(controller2);
                controller2.setNavigationThroughApp(true);
                intent = new Intent(requireActivity(), ManageProfileActivity.class);
                break;
            case 505523517:
                if (!item.equals("Subscription")) {
                    return;
                }
                intent = new Intent(requireActivity(), SubscriptionActivity.class);
                break;
            case 759553291:
                if (!item.equals("Notification")) {
                    return;
                }
                AppController controller7 = AppController.Companion.getInstance();
                Intrinsics.checkNotNull(controller7);
               controller7.setNavigationThroughApp(true);
                intent = new Intent(requireActivity(), NotificationActivity.class);
                intent.putExtra("name", "Notification");
                break;
            case 1683946577:
                if (!item.equals("About Us")) {
                    return;
                }
                AppController controller4 = AppController.Companion.getInstance();
                Intrinsics.checkNotNull(controller4);
                controller4.setNavigationThroughApp(true);
                intent = new Intent(requireActivity(), PrivacyPolicyActivity.class);
                intent.putExtra("name", "About Us");
                break;
            default:
                return;
        }
        // Only cases that built an intent reach this line; every mismatch returned earlier.
        startActivity(intent);
    }

    /**
     * Order matters here. The fields initLayout reads (userName, userStatus, authUserJson) are
     * loaded before it runs, and parentLayout is created before initLayout adds children to it.
     * The returned root is a vertical LinearLayout that wraps parentLayout.
     */
    @SuppressLint("ResourceType")
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Portrait is requested here and again in onStart, onResume and onHiddenChanged.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        NavigationSingleton navigationSingleton = NavigationSingleton.INSTANCE;
        // Locks the shared navigation drawer closed so it cannot be swiped open.
        navigationSingleton.getDrawer_layout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        deviceCode = AppUtilsKt.getDeviceCode();
        deviceNum = AppUtilsKt.getDeviceNumber();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil();
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ltrBoxToken = String.valueOf(sharedPreferencesUtil.getLBoxdToken(requireActivity));

        AppController controller10 = AppController.Companion.getInstance();
        // String.valueOf turns a missing controller or config value into the text "null" rather
        // than null.
        subCancelAndroid = String.valueOf(controller10 != null ? controller10.getDmsConfigData("subCancelAndroid") : null);

        AppController controller11 = AppController.Companion.getInstance();
        subscriptionAPI = String.valueOf(controller11 != null ? controller11.getDmsConfigData("subscriptionAPI") : null);

        AppController controller9 = AppController.Companion.getInstance();
        subscriptionCancelAPI = String.valueOf(controller9 != null ? controller9.getDmsConfigData("subscriptionCancelAPI") : null);

        userName = AppUtilsKt.getUserEmail();
        userStatus = AppUtilsKt.getUserStatus();

        AppController controller = AppController.Companion.getInstance();
        // Null when AppController has no instance; initLayout then leaves the wallet card with its
        // defaults.
        authUserJson = controller != null ? controller.getUserData() : null;


        @SuppressLint("ResourceType") LinearLayout layout = new LinearLayout(
                requireContext());
        layout.setLayoutParams(AppUtilsKt.linearLayoutMatchMatch());
        layout.setOrientation(LinearLayout.VERTICAL);

        // Full-size container with the gradient background; initLayout attaches the header and the
        // scroll view to it.
        parentLayout = new RelativeLayout(requireContext());
        parentLayout.setLayoutParams(AppUtilsKt.relativeLayoutMatchMatch());

        parentLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mobile_background_gradient));

        // call this method to initiate layout
        initLayout();


        layout.addView(parentLayout);
        return layout;
    }

    /**
     * Called when show or hide transactions change this fragment's hidden state. Portrait is
     * requested both when it is shown and when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("onCreateView", "onHiddenChanged called in profile");
        FragmentActivity mActivity = getActivity();
        if (mActivity != null)
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Refreshes the name and avatar on every resume, using userName as read in onCreateView. On
     * phones it also makes the bottom navigation visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        int orientation = getResources().getConfiguration().orientation;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!AppUtilsKt.checkTablet(requireContext())) {
            NavigationSingleton.INSTANCE.getNavView().setVisibility(View.VISIBLE);
        }

        // Same signed-in test as the menu: non-null, non-empty and not the text "null".
        if (userName != null && userName.length() > 0 && !userName.equals("null") && !userName.equals("")) {
            TextView textView = userNameTxt;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userNameTxt");
                throw null;
            }
            AppController controller2 = AppController.Companion.getInstance();
            HashMap<String, String> userHashMap2 = controller2 != null ? controller2.getUserHashMap() : null;
            // Throws if AppController or its user map is missing. The name shown is the map's
            // fname entry.
            Intrinsics.checkNotNull(userHashMap2);
            textView.setText(userHashMap2.get("fname"));

            View userNameTxt2 = userNameTxt;
            if (userNameTxt2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userNameTxt");
                throw null;
            }
            userNameTxt2.setVisibility(View.VISIBLE);

            // The avatar comes from the stored profile response. An empty prof_img gives the
            // default profile icon, and any other value is loaded by Glide as a URI. With no
            // prof_img key, the placeholder set in initLayout stays.
            JSONObject jsonObject = AppUtils.INSTANCE.getUserProfileResponse();
            if (jsonObject != null) {
                try {
                    if (jsonObject.has("prof_img")) {
                        String prof_img = jsonObject.getString(("prof_img"));
                        if (prof_img.equals("")) {
                            ShapeableImageView profileImage = imgSrc;
                            if (profileImage == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("imgSrc");
                                throw null;
                            }
                            profileImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.user_profile_icon));
                        } else {
                            RequestBuilder<Drawable> load = Glide.with(requireContext()).load(Uri.parse(prof_img));
                            ShapeableImageView profileImage2 = imgSrc;
                            if (profileImage2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("imgSrc");
                                throw null;
                            }
                            load.into(profileImage2);
                        }
                    }
                } catch (Throwable e) {
                    // A JSONException from getString is rethrown unchecked.
                    throw rethrow(e);
                }
            }

        } else {
            TextView userNameTxt3 = userNameTxt;
            if (userNameTxt3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userNameTxt");
                throw null;
            }
            // Signed-out users have the name label hidden entirely.
            userNameTxt3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Requests portrait again each time the fragment becomes visible.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at runtime, so the original throwable is thrown
        // unchanged. Callers write "throw rethrow(e)" so the compiler sees that branch end.
        throw (T) thrown;
    }
}
