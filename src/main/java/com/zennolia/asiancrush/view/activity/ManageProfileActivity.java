/*
 * Builds a profile-picker screen in code and fills it with the account's profiles. onCreate
 * creates the views, lays them out and installs them. getProfileList fills the list on each online
 * onResume and also on onRestart. The fetched account model lives in userAccountDetailsModel; the
 * header's edit toggle and each profile tap re-render the list from it using the shared isEditMode
 * flag. Before each in-app navigation the AppController navigationThroughApp flag is set to true.
 * onStop clears the flag only when the app goes to background, and onRestart sends launch
 * analytics only when the flag is false.
 */
package com.zennolia.asiancrush.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics;
import com.zennolia.asiancrush.Analytics.CineAnalytics.User;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.adapter.ProfileListAdapter;
import com.zennolia.asiancrush.component.AddProfileComponent;
import com.zennolia.asiancrush.component.ProfileComponent;
import com.zennolia.asiancrush.model.ProfileModel;
import com.zennolia.asiancrush.model.ProfileRatingModel;
import com.zennolia.asiancrush.model.UserAccountDetailsModel;
import com.zennolia.asiancrush.parser.ProfileDetailsParser;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout;
import com.zennolia.asiancrush.view.LayoutClasses.ProfilesListLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import kotlin.Unit;

/**
 * Passed as the click callback to ProfilesListLayout, so taps on a profile arrive in
 * onClickProfile.
 */
public final class ManageProfileActivity extends AppCompatActivity implements ProfileListAdapter.ProfileClick {
    /**
     * Replaced as a whole on each successful fetch. The edit toggle and profile taps read whatever
     * model is current.
     */
    private UserAccountDetailsModel userAccountDetailsModel = new UserAccountDetailsModel();
    private boolean isEditMode;
    /**
     * Scratch field that createMainLayout and createMiddleLayout each overwrite with a new
     * instance, so no two views share one params object.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout mainLayout;
    private RelativeLayout middleLayout;
    private HeaderLayout headerLayout;
    private ScrollView scrollView;
    private ProfilesListLayout profileListLayout;
    private ProfileComponent profileComponent;
    private AddProfileComponent addProfileComponent;
    /**
     * Follows isEditMode: "Edit" while it is false and "Cancel" while it is true.
     */
    private String rightText = "";
    private JTVRegistrationAnalytics jtvRegistrationAnalytics = new JTVRegistrationAnalytics();

    @Override
    public void onStop() {
        super.onStop();
        // Runs only when the whole app is in the background, not when moving to another screen of
        // the app. Resetting the flag here makes a later onRestart count as a fresh launch.
        if (AppUtilsKt.isAppInBackground(this)) {
            JTVAnalytics.INSTANCE.sendExitEvent();
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit);
            Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(false);
        }
    }

    private void createHeaderLayout() {
        headerLayout.setId(View.generateViewId());
        // The header starts with "Edit", which matches the initial isEditMode of false.
        headerLayout.setResource("Who's watching?", "Edit", "", true);
        mainLayout.addView(headerLayout);
        // Back leaves edit mode and marks the exit as in-app, so onStop and onRestart on the
        // screen below treat it as navigation rather than backgrounding.
        headerLayout.backBtnClick(() -> {
            isEditMode = false;
            Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
            finish();
            return Unit.INSTANCE;
        });

        headerLayout.rightTextClick(() -> {
            // Each tap flips the mode. For example, from false the first tap gives true, "Cancel"
            // and a hidden add button; a second tap returns to "Edit" and shows the button again.
            isEditMode = !isEditMode;
            if (!isEditMode) {
                rightText = "Edit";
            } else {
                rightText = "Cancel";
            }

            if (isEditMode) {
                addProfileComponent.setVisibility(View.GONE);
            } else {
                if (!isEditMode) {
                    addProfileComponent.setVisibility(View.VISIBLE);
                }
            }

            headerLayout.changeRightText(rightText);

            // Skipped if the model has no profiles, for example when the list has not been fetched
            // yet.
            if (userAccountDetailsModel.getProfiles() != null) {
                profileListLayout.setData(Objects.requireNonNull(userAccountDetailsModel.getProfiles()), isEditMode);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * mainLayout must already exist, so initLayout has to run first.
     */
    private void createMainLayout() {
        layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        );
        mainLayout.setLayoutParams(layoutParams);
        mainLayout.setBackgroundResource(R.drawable.mobile_background_gradient);
    }

    /**
     * profileListLayout gets its id here because the add button is anchored below it.
     * headerLayout.getId() is read at the end, so createHeaderLayout must run before this method.
     */
    private void createMiddleLayout() {
        layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        middleLayout.setLayoutParams(layoutParams);
        profileListLayout.setId(View.generateViewId());

        // Places the profile list centred horizontally at the top of middleLayout.
        middleLayout.addView(AppUtilsKt.relativeLayoutCenterHorizontalAlign(
            this,
            profileListLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT,
            0, 0, 0, 0, 0, 0, 0, 0));

        addProfileComponent.setId(View.generateViewId());
        addProfileComponent.setOnClickListener(view -> onAddProfileClick(view));

        // Anchors the add-profile button below the list by the list's generated id.
        middleLayout.addView(AppUtilsKt.relativeLayoutBelowHorizontalCenterAlign(
            this,
            profileListLayout.getId(),
            addProfileComponent, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,
            0, 0, 0, 0, 0, 0, 10, 10));

        // A ScrollView takes a single direct child, so the list and the button are grouped in
        // middleLayout.
        scrollView.addView(middleLayout);

        // Puts the scrolling area below the header, using the id set in createHeaderLayout.
        mainLayout.addView(
            AppUtilsKt.relativeLayoutBelowHorizontalCenterAlign(
                this, headerLayout.getId(),
                scrollView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,
                0, 0, 0, 0, 20, 20, 20, 20));
    }

    /**
     * The result arrives in a callback. When data is null nothing changes, so the previous model
     * and the rendered list stay as they were.
     */
    private void getProfileList() {
        new ProfileDetailsParser().getProfileDetails(data -> {
            if (data != null) {
                Gson gson = new Gson();

                // The map is turned into a JSON string and Gson parses that string into the model.
                UserAccountDetailsModel mUserAccountDetailsModel =
                    gson.fromJson(AppUtilsKt.convertMapToJSON(data).toString(), UserAccountDetailsModel.class);
                // Throws NullPointerException if parsing produced null.
                userAccountDetailsModel = Objects.requireNonNull(mUserAccountDetailsModel);

                AppController controller = AppController.Companion.getInstance();
                if (controller != null) {
                    controller.setMaxKidAge(userAccountDetailsModel.getMaxKidAge());
                }

                // Clearing before setting replaces the rating list instead of adding to it.
                // getProfileRatings must be non-null or this throws.
                Objects.requireNonNull(AppController.Companion.getInstance()).clearProfileRatingList();
                Objects.requireNonNull(AppController.Companion.getInstance()).setProfileRatingList(
                    Objects.requireNonNull(userAccountDetailsModel.getProfileRatings()));

                // The max kid age from the account is stored as the minimum age rating used by the
                // filter below.
                Objects.requireNonNull(AppController.Companion.getInstance()).setMinimumAgeRating(userAccountDetailsModel.getMaxKidAge());

                // check rating list with min rating
                if (Objects.requireNonNull(AppController.Companion.getInstance()).getProfileRatingList().size() > 0) {
                    // Collects ratings whose actualRating is at or below the minimum. For example,
                    // with a minimum of 12 and ratings 7, 13 and 18, only 7 is kept, so
                    // canAddProfile becomes true. This code never sets the flag back to false, and
                    // a rating with a null actualRating throws.
                    ArrayList<ProfileRatingModel> Res = new ArrayList<>();
                    for (ProfileRatingModel pro : Objects.requireNonNull(AppController.Companion.getInstance()).getProfileRatingList()) {
                        int minimumAgeRating = Objects.requireNonNull(AppController.Companion.getInstance()).getMinimumAgeRating();
                        if (minimumAgeRating >= Objects.requireNonNull(pro.getActualRating())) {
                            Res.add(pro);
                        }
                    }
                    if (Res.size() > 0) {
                        Objects.requireNonNull(AppController.Companion.getInstance()).setCanAddProfile(true);
                    }
                }

                // Rendering with the current isEditMode keeps the edit view if a refresh arrives
                // while editing.
                if (userAccountDetailsModel.getProfiles() != null) {
                    profileListLayout.setData(Objects.requireNonNull(userAccountDetailsModel.getProfiles()), isEditMode);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Flags the move as in-app so the return through onRestart does not send launch analytics.
     */
    private void onAddProfileClick(View view) {
        Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
        startActivity(new Intent(this, CreateProfileActivity.class));
    }

    /**
     * Must run before the other layout builders, because they all use the views created here.
     */
    private void initLayout() {
        mainLayout = new RelativeLayout(this);
        middleLayout = new RelativeLayout(this);
        profileListLayout = new ProfilesListLayout(this, this);
        headerLayout = new HeaderLayout(this);
        profileComponent = new ProfileComponent(this, null, 0);
        scrollView = new ScrollView(this);
        addProfileComponent = new AddProfileComponent(this, null, 0);
    }

    @Override
    public void onClickProfile(ProfileModel profile) {
        // Read before branching. It is only used in the normal-mode path for unsecured profiles.
        String selected_profile = new SharedPreferencesUtil().getSelectedProfileID(this);

        if (isEditMode) {
            // In edit mode a secured profile goes to PIN entry with otherPage set but without
            // mainPage. Any other profile opens EditProfileActivity directly.
            if (Objects.requireNonNull(profile.getSecure())) {
                Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
                Intent intent = new Intent(this, InputPinActivity.class);
                intent.putExtra("otherPage", true);
                intent.putExtra("header", "Enter your pin");
                intent.putExtra("profile", profile);
                startActivity(intent);
            } else {
                Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
                Intent intent = new Intent(this, EditProfileActivity.class);
                intent.putExtra("profile", profile);
                startActivity(intent);
            }
        } else {
            // Normal mode: an unsecured profile is selected at once, while a secured one needs the
            // PIN first.
            if (!Objects.requireNonNull(profile.getSecure())) {
                Objects.requireNonNull(selected_profile);
                // Tapping the profile already stored as selected does nothing. For example, if the
                // stored id and the tapped id are both the same, the method returns without saving
                // or navigating. An empty stored id never matches.
                if (!selected_profile.isEmpty() && Objects.equals(selected_profile, profile.getId())) {
                    // Profile is already selected
                    return;
                }
                // Both stored values are reset before the new id and age rating are written.
                new SharedPreferencesUtil().setSelectedProfileID(this, "");
                new SharedPreferencesUtil().setSelectedProfileAgeRating(this, 0);

                new SharedPreferencesUtil().setSelectedProfileID(this, Objects.requireNonNull(profile.getId()));

                // Update Rating
                new SharedPreferencesUtil().setSelectedProfileAgeRating(this, Objects.requireNonNull(profile.getAgeRating()));

                // Assign id into App Controller
                Objects.requireNonNull(AppController.Companion.getInstance()).setProfileId(Objects.requireNonNull(profile.getId()));

                // Assign profile rating into App controller
                Objects.requireNonNull(AppController.Companion.getInstance()).setProfileRating(Objects.requireNonNull(profile.getAgeRating()));
                // From here on, the selected profile is also kept in AppController for the rest of
                // the app.
                Objects.requireNonNull(AppController.Companion.getInstance()).setSelectedProfile(profile);

                // user analytics
                User.INSTANCE.config();
                JTVAnalytics.INSTANCE.sendProfileSwitchEvent();

                // Unlike the other re-renders, this call has no null guard: it throws if the model
                // has no profiles.
                profileListLayout.setData(Objects.requireNonNull(userAccountDetailsModel.getProfiles()), isEditMode);
                Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
                Intent intent = new Intent(this, MainActivity.class);
                // Together these flags clear the existing task, so MainActivity starts as the only
                // activity and this screen is removed from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // Secured profile asks for the pin
                Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
                // Same PIN screen as in edit mode, but mainPage is also set, which marks this as
                // the select path rather than the edit path.
                Intent intent = new Intent(this, InputPinActivity.class);
                intent.putExtra("otherPage", true);
                intent.putExtra("mainPage", true);
                intent.putExtra("header", "Enter your pin");
                intent.putExtra("profile", profile);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppController controller = AppController.Companion.getInstance();
        // Registration analytics are configured only when AppController exists and holds user
        // data. regData itself must be non-null.
        if ((controller != null ? controller.getUserData() : null) != null) {
            // JTV Registration Analytics
            JSONObject regData = Objects.requireNonNull(AppController.Companion.getInstance()).getRegData();
            JSONObject userData = Objects.requireNonNull(Objects.requireNonNull(AppController.Companion.getInstance()).getUserData());
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(regData, userData);
        }
        // Order matters: the views are created first, the header id is set before the middle
        // layout anchors to it, and only then is the content set.
        initLayout();
        createMainLayout();
        createHeaderLayout();
        createMiddleLayout();
        setContentView(mainLayout);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onResume also runs after onRestart, so when online the list is fetched twice on a
        // restart.
        getProfileList();

        // A false flag means the app came back from the background or from system settings, so
        // this return is reported as an init and launch.
        if (!Objects.requireNonNull(AppController.Companion.getInstance()).getNavigationThroughApp()) {

            // JTV Analytics
            JTVAnalytics.INSTANCE.sendInitEvent();
            JTVAnalytics.INSTANCE.sendLaunchEvent();

            // JTV Registration Analytics
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit);
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When offline no fetch happens and the list keeps its last data. Choosing "Ok" opens the
        // wireless settings with the flag set to false, so the later onRestart counts as a launch.
        if (!AppUtilsKt.haveNetworkConnection(this)) {
            String networkAlertTitle = getResources().getString(R.string.offline_status_title);
            String networkAlertMessage = getResources().getString(R.string.offline_status_message);
            AppUtilsKt.customAlertCallingWithCallback(this, networkAlertTitle, networkAlertMessage, "Ok", "", type -> {
                if (Objects.equals(type, "positive")) {
                    Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(false);
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
                return Unit.INSTANCE;
            });
        } else {
            // Fetch user profile list
            getProfileList();
        }
    }
}
