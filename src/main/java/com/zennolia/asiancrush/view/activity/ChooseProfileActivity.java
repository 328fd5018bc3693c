/*
 * Shows the profile picker for a signed-in account. It builds a header and a profile list in code.
 * On each resume, if the device is online and an email is stored, it re-authenticates and then
 * fetches account details to fill the list; failed authentication clears user data and restarts at
 * MainActivity. Tapping a profile either opens the pin screen for secured profiles or stores the
 * profile id and age rating in preferences and the AppController singleton before restarting
 * MainActivity. The shared navigationThroughApp flag decides whether onRestart re-sends init and
 * launch analytics, and onStop clears it when the app goes to the background.
 */
package com.zennolia.asiancrush.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Unit;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics;
import com.zennolia.asiancrush.Analytics.CineAnalytics.User;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics;
import com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics.AnalyticsFirebase;
import com.zennolia.asiancrush.adapter.ProfileListAdapter;
import com.zennolia.asiancrush.model.ProfileModel;
import com.zennolia.asiancrush.model.UserAccountDetailsModel;
import com.zennolia.asiancrush.parser.AuthenticationParser;
import com.zennolia.asiancrush.parser.ProfileDetailsParser;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout;
import com.zennolia.asiancrush.view.LayoutClasses.ProfilesListLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

/**
 * Implements ProfileClick so the list layout can report taps through onClickProfile; initLayout
 * passes this activity to the list layout as that listener.
 */
public final class ChooseProfileActivity extends AppCompatActivity implements ProfileListAdapter.ProfileClick {
    private boolean isEditMode;
    /**
     * Both views are created in initLayout. Every later read checks for null and throws an
     * uninitialized-property exception, so initLayout must run before setUpView and
     * setContentView.
     */
    private RelativeLayout mainLayout;
    private ProfilesListLayout profileListLayout;
    /**
     * Starts as an empty model and is replaced as a whole by each successful profile fetch, not
     * merged.
     */
    private UserAccountDetailsModel userAccountDetailsModel = new UserAccountDetailsModel();
    /**
     * Configured in onCreate only when AppController already holds user data; later exit, init and
     * launch events go through this same instance.
     */
    private JTVRegistrationAnalytics jtvRegistrationAnalytics = new JTVRegistrationAnalytics();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppController.Companion companion = AppController.Companion;
        AppController companion2 = companion.getInstance();
        Intrinsics.checkNotNull(companion2);
        // checkNotNull throws if the singleton is absent. Registration analytics is set up only
        // when user data exists, and regData itself is passed on without a null check.
        if (companion2.getUserData() != null) {
            JTVRegistrationAnalytics jTVRegistrationAnalytics = this.jtvRegistrationAnalytics;
            AppController companion3 = companion.getInstance();
            Intrinsics.checkNotNull(companion3);
            JSONObject regData = companion3.getRegData();
            AppController companion4 = companion.getInstance();
            Intrinsics.checkNotNull(companion4);
            JSONObject userData = companion4.getUserData();
            Intrinsics.checkNotNull(userData);
            jTVRegistrationAnalytics.configJTVRegistrationAnalytics(regData, userData);
        }
        // The order matters: initLayout creates the views, setUpView styles and nests them, and
        // only then is the root handed to setContentView.
        initLayout();
        setUpView(this);
        RelativeLayout relativeLayout = this.mainLayout;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainLayout");
            throw null;
        }
        setContentView(relativeLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The early return below skips authentication and the profile fetch while offline, so the
        // list keeps whatever it last showed.
        if (!AppUtilsKt.haveNetworkConnection(this)) {
            String string = getResources().getString(R.string.offline_status_title);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.offline_status_title)");
            String string2 = getResources().getString(R.string.offline_status_message);
            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(\n   …message\n                )");
            // "positive" opens the wireless settings so the user can reconnect
            AppUtilsKt.customAlertCallingWithCallback(this, string, string2, "Ok", "", str -> {
                Intrinsics.checkNotNullParameter(str, "it");
                // Only "positive" acts; any other result just closes the dialog. The flag is
                // cleared first, so coming back from settings makes onRestart send init and launch
                // events.
                if (Intrinsics.areEqual(str, "positive")) {
                    AppController companion = AppController.Companion.getInstance();
                    Intrinsics.checkNotNull(companion);
                    companion.setNavigationThroughApp(false);
                    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                    ChooseProfileActivity.this.startActivity(intent);
                }
                return Unit.INSTANCE;
            });
            return;
        }
        Log.e("getUserEmail___", "" + AppUtilsKt.getUserEmail());
        // Both checks require a non-empty email. Because this runs on every resume, the profile
        // list is refreshed each time the activity returns to the foreground.
        if (AppUtilsKt.getUserEmail().length() > 0) {
            if (!Intrinsics.areEqual(AppUtilsKt.getUserEmail(), "")) {
                authenticateUser();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Exit events go out only when the whole app is leaving the foreground, not on moves
        // between its own screens. Clearing the flag makes the next onRestart count as a fresh
        // launch.
        if (AppUtilsKt.isAppInBackground(this)) {
            JTVAnalytics.INSTANCE.sendExitEvent();
            this.jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit);
            AppController.Companion companion = AppController.Companion;
            AppController companion2 = companion.getInstance();
            Intrinsics.checkNotNull(companion2);
            companion2.setNavigationThroughApp(false);
        }
    }

    private final void authenticateUser() {
        // The callback gets a success flag and a response map. User data is stored before the
        // branch, so a response with a null map sets it to null whether or not authentication
        // succeeded.
        new AuthenticationParser().authenticateUser((z, map) -> {
            AppController companion = AppController.Companion.getInstance();
            if (companion != null) {
                companion.setUserData(map != null ? AppUtilsKt.convertMapToJSON(map) : null);
            }
            if (z) {
                // Profiles are loaded only after authentication succeeds, so the list always
                // reflects the freshly stored user data.
                ChooseProfileActivity.this.getProfileList();
                return Unit.INSTANCE;
            }
            // authentication failed: log out and restart from the main screen
            AppUtilsKt.clearAllUserData(ChooseProfileActivity.this);
            AnalyticsFirebase.INSTANCE.logLogoutEvent();
            Intent intent = new Intent(ChooseProfileActivity.this, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(335544320);
            ChooseProfileActivity.this.startActivity(intent);
            return Unit.INSTANCE;
        });
    }

    private final void getProfileList() {
        new ProfileDetailsParser().getProfileDetails(map -> {
            // A null map leaves both the current model and the displayed list unchanged.
            if (map != null) {
                ChooseProfileActivity chooseProfileActivity = ChooseProfileActivity.this;
                // The map is turned into a JSONObject, then into a string, and then parsed by Gson
                // into the model, replacing the previous instance.
                Object fromJson = new Gson().fromJson(AppUtilsKt.convertMapToJSON(map).toString(), UserAccountDetailsModel.class);
                Intrinsics.checkNotNullExpressionValue(fromJson, "gson.fromJson(\n         …ss.java\n                )");
                chooseProfileActivity.userAccountDetailsModel = (UserAccountDetailsModel) fromJson;
                AppController companion = AppController.Companion.getInstance();
                if (companion != null) {
                    // The max kid age reaches the singleton even when the response has no profiles
                    // list.
                    companion.setMaxKidAge(ChooseProfileActivity.this.userAccountDetailsModel.getMaxKidAge());
                }
                // A null profiles list skips the layout update, so the previous entries stay on
                // screen.
                if (ChooseProfileActivity.this.userAccountDetailsModel.getProfiles() != null) {
                    ProfilesListLayout profilesListLayout = ChooseProfileActivity.this.profileListLayout;
                    if (profilesListLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profileListLayout");
                        throw null;
                    }
                    ArrayList<ProfileModel> profiles = ChooseProfileActivity.this.userAccountDetailsModel.getProfiles();
                    Intrinsics.checkNotNull(profiles);
                    profilesListLayout.setData(profiles, ChooseProfileActivity.this.isEditMode);
                }
            }
            return Unit.INSTANCE;
        });
    }

    private final void initLayout() {
        this.mainLayout = new RelativeLayout(this);
        // The second argument registers this activity as the ProfileClick listener for taps on
        // list entries.
        this.profileListLayout = new ProfilesListLayout(this, this);
    }

    private final void setUpView(ChooseProfileActivity activity) {
        RelativeLayout.LayoutParams relativeLayoutMatchMatch = AppUtilsKt.relativeLayoutMatchMatch();
        RelativeLayout relativeLayout = this.mainLayout;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainLayout");
            throw null;
        }
        relativeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.mobile_background_gradient));
        RelativeLayout relativeLayout2 = this.mainLayout;
        if (relativeLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainLayout");
            throw null;
        }
        relativeLayout2.setLayoutParams(relativeLayoutMatchMatch);
        HeaderLayout headerLayout = new HeaderLayout(activity);
        // A generated id is required because the list is placed below the header by that id when
        // it is added further down.
        headerLayout.setId(View.generateViewId());
        headerLayout.setResource("Choose Profile", "", "", false);
        RelativeLayout relativeLayout3 = this.mainLayout;
        if (relativeLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainLayout");
            throw null;
        }
        relativeLayout3.addView(AppUtilsKt.relativeLayoutNoAlign(this, headerLayout, -2, -2, 0, 0, 0, 0, 15, 15, 10, 0));
        RelativeLayout relativeLayout4 = this.mainLayout;
        if (relativeLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainLayout");
            throw null;
        }
        int id = headerLayout.getId();
        ProfilesListLayout profilesListLayout = this.profileListLayout;
        if (profilesListLayout != null) {
            relativeLayout4.addView(AppUtilsKt.relativeLayoutBelowHorizontalCenterAlign(this, id, profilesListLayout, -2, -2, 0, 0, 0, 0, 15, 15, 15, 0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("profileListLayout");
            throw null;
        }
    }

    @Override
    public void onClickProfile(ProfileModel profileModel) {
        // Throws if the profile is null. A null secure flag also throws on the next check, so
        // every profile model must carry one.
        Intrinsics.checkNotNullParameter(profileModel, "profile");
        Boolean secure = profileModel.getSecure();
        Intrinsics.checkNotNull(secure);
        // Setting the flag to true marks the move to the pin screen as in-app navigation. This
        // activity is not finished, so it stays underneath InputPinActivity.
        if (secure.booleanValue()) {
            // secured profiles ask for the pin first
            AppController companion = AppController.Companion.getInstance();
            Intrinsics.checkNotNull(companion);
            companion.setNavigationThroughApp(true);
            Intent intent = new Intent(this, InputPinActivity.class);
            intent.putExtra("otherPage", true);
            intent.putExtra("mainPage", true);
            intent.putExtra("header", "Enter your pin");
            intent.putExtra("profile", profileModel);
            startActivity(intent);
            return;
        }
        AppController.Companion companion2 = AppController.Companion;
        AppController companion3 = companion2.getInstance();
        Intrinsics.checkNotNull(companion3);
        companion3.setNavigationThroughApp(true);
        // The preferences are reset to an empty id and rating 0 before the new values are written.
        // If the profile's id or rating is null, checkNotNull throws after this reset and leaves
        // the selection cleared.
        new SharedPreferencesUtil().setSelectedProfileID(this, "");
        new SharedPreferencesUtil().setSelectedProfileAgeRating(this, 0);
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil();
        String id2 = profileModel.getId();
        Intrinsics.checkNotNull(id2);
        sharedPreferencesUtil.setSelectedProfileID(this, id2);
        SharedPreferencesUtil sharedPreferencesUtil2 = new SharedPreferencesUtil();
        Integer ageRating = profileModel.getAgeRating();
        Intrinsics.checkNotNull(ageRating);
        sharedPreferencesUtil2.setSelectedProfileAgeRating(this, ageRating.intValue());
        AppController companion4 = companion2.getInstance();
        Intrinsics.checkNotNull(companion4);
        String id3 = profileModel.getId();
        Intrinsics.checkNotNull(id3);
        // The singleton mirrors the preference values and also keeps the whole profile model, so
        // both stores describe the same selection.
        companion4.setProfileId(id3);
        AppController companion5 = companion2.getInstance();
        Intrinsics.checkNotNull(companion5);
        Integer ageRating2 = profileModel.getAgeRating();
        Intrinsics.checkNotNull(ageRating2);
        companion5.setProfileRating(ageRating2);
        AppController companion6 = companion2.getInstance();
        Intrinsics.checkNotNull(companion6);
        companion6.setSelectedProfile(profileModel);
        // Runs only after the profile id and rating are set in both preferences and the singleton,
        // and before the switch event is sent.
        User.INSTANCE.config();
        JTVAnalytics.INSTANCE.sendProfileSwitchEvent();
        Intent intent2 = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent2.addFlags(335544320);
        startActivity(intent2);
        // Finishing this activity in addition to the task flags keeps the picker from staying
        // behind MainActivity.
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        AppController companion = AppController.Companion.getInstance();
        Intrinsics.checkNotNull(companion);
        // A true flag means the app was left through one of its own screens, such as the pin
        // screen, so no new session is reported. Otherwise, for example after onStop cleared the
        // flag in the background, init and launch are sent to both analytics trackers.
        if (companion.getNavigationThroughApp()) {
            return;
        }
        JTVAnalytics jTVAnalytics = JTVAnalytics.INSTANCE;
        jTVAnalytics.sendInitEvent();
        jTVAnalytics.sendLaunchEvent();
        this.jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit);
        this.jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch);
    }
}
