/*
 * Builds a profile-editing screen in code and lets the user rename the profile, change its image,
 * kids status or maturity rating, set or remove its PIN, or delete it. onCreate copies the
 * ProfileModel from the launching intent into local fields, then builds the views from those
 * fields. Menu callbacks either start child activities for results (request codes 100–102) or show
 * confirm dialogs that call the delete parsers. Results update the local fields, and saving packs
 * them into an UpdateSubProfileModel for EditSubProfileParser. AppController's
 * navigationThroughApp flag is set before in-app moves, so onRestart sends launch analytics only
 * when the flag is false.
 */
package com.zennolia.asiancrush.view.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.EditProfileMenuAdapter
import com.zennolia.asiancrush.component.CustomAlertDialog
import com.zennolia.asiancrush.component.CustomEditTextComponent.CustomEditTextWithBG
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.component.EditImageComponent
import com.zennolia.asiancrush.model.ProfileModel
import com.zennolia.asiancrush.model.ProfilesLanguageModel
import com.zennolia.asiancrush.model.UpdateSubProfileModel
import com.zennolia.asiancrush.parser.DeletePinParser
import com.zennolia.asiancrush.parser.DeleteProfileParser
import com.zennolia.asiancrush.parser.EditSubProfileParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.utils.relativeLayoutBelowHorizontalCenterAlign
import com.zennolia.asiancrush.view.LayoutClasses.EditProfileMenuView
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout

/**
 * Receives menu clicks and toggles from EditProfileMenuView through EditProfileMenuInterface,
 * since it passes itself as the listener when building that view.
 */
class EditProfileActivity : AppCompatActivity(), EditProfileMenuAdapter.EditProfileMenuInterface {
    private lateinit var mainLayout: RelativeLayout
    private lateinit var headerLayout: HeaderLayout
    private lateinit var middleLayout: RelativeLayout
    private lateinit var editImageComponent: EditImageComponent
    private lateinit var profileNameText: CustomSmallTextView
    private lateinit var customEditTextWithBG: CustomEditTextWithBG
    internal lateinit var editProfileMenuView: EditProfileMenuView
    private lateinit var deleteProfileAlert: CustomAlertDialog
    private lateinit var editSubProfileModel: UpdateSubProfileModel
    private lateinit var layoutParams: RelativeLayout.LayoutParams
    /**
     * Set from the "otherPage" extra; when true, back and save open ManageProfileActivity instead
     * of just finishing.
     */
    internal var fromOtherPage : Boolean = false
    internal var profile: ProfileModel = ProfileModel()
    private var profilesLanguageModel : ProfilesLanguageModel = ProfilesLanguageModel()
    private var profileName = ""
    private var profileImgUrl = ""
    private var profileAgeRating = 0
    private var profileAgeRatingStr = ""
    private var profileType: String = ""
    private var isChildProfile: Boolean = false
    private var isAutoPlay = false
    private var isSecured = false
    /**
     * Holds the last menu key clicked, so createResponseAlert can tell a delete-profile reply from
     * a delete-PIN reply.
     */
    internal var menuOnClick = ""
    private var isChangePin = false
    /**
     * Filled from profile.id in initializeData and compared with the app's current profile id
     * after a delete succeeds.
     */
    internal var deletedProfileId:String =""

    //Jtv Analytics Event
    private var jtvRegistrationAnalytics: JTVRegistrationAnalytics =
        JTVRegistrationAnalytics()

    /**
     * Exit events go out only when the whole app has gone to the background; clearing the flag
     * lets onRestart send init and launch events when the user returns.
     */
    override fun onStop() {
        super.onStop()
        if(isAppInBackground(this)) {
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            AppController.instance!!.navigationThroughApp = false
        }
    }
    private fun createHeaderLayout() {
        // The "Done" right text saves the edits through updateSubProfile; unsaved edits are
        // dropped by the back button.
        headerLayout.setResource("Edit Profile", "Done", "", true)
        headerLayout.backBtnClick {
            // When the screen was not opened from the other page, finishing alone returns to the
            // previous activity; otherwise ManageProfileActivity is started with CLEAR_TOP before
            // finishing.
            if(!fromOtherPage) {
                AppController.instance!!.navigationThroughApp = true
            }else{
                AppController.getInstance()!!.navigationThroughApp = true
                val intent = Intent(this, ManageProfileActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
            finish()
        }

        headerLayout.rightTextClick {
            updateSubProfile()
        }

        // The id must exist before the header is added, because later views are positioned below
        // it by id.
        headerLayout.id = View.generateViewId()
        mainLayout.addView(headerLayout)
    }

    private fun createMainLayout() {
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        mainLayout.layoutParams = layoutParams
        mainLayout.id = View.generateViewId()
        mainLayout.setBackgroundResource(R.drawable.mobile_background_gradient)
    }

    private fun createMiddleLayout() {
        editImageComponent.id = View.generateViewId()
        editImageComponent.setProfileImage(profileImgUrl)
        mainLayout.addView(relativeLayoutBelowHorizontalCenterAlign(this,headerLayout.id,editImageComponent, 120, 120,0,0,0,0,0,0,60,0))
        // Request code 100 is matched in onActivityResult, which reads the chosen image URL back.
        editImageComponent.editOnClickListener {
            val intent = Intent(this, ChooseProfileImageActivity::class.java)
            AppController.instance!!.navigationThroughApp = true
            startActivityForResult(intent, 100)
        }

        profileNameText.id = View.generateViewId()
        profileNameText.setResource(resources.getString(R.string.profile_name_text), R.color.light_gray)
        mainLayout.addView(relativeLayoutBelowHorizontalCenterAlign(this,editImageComponent.id,profileNameText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,0,0,0,0,15,0,15,10))

        customEditTextWithBG.id = View.generateViewId()
        customEditTextWithBG.setResource("textPersonName", profileName, R.font.open_sans_medium)
        mainLayout.addView(relativeLayoutBelowHorizontalCenterAlign(this,profileNameText.id,customEditTextWithBG, RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,15,15,12,12,15,15, 0,0))

        // The menu view has to be inside middleLayout before middleLayout is placed below the name
        // field.
        editProfileMenuDesign()
        mainLayout.addView(relativeLayoutBelowHorizontalCenterAlign(this,customEditTextWithBG.id,middleLayout,RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,0,0,0,0,0,0,10,0))

    }

    /**
     * Shared by the delete-PIN and delete-profile flows; a "code" of 0 counts as success, and the
     * dialog's OK button then decides where to go.
     */
    internal fun createResponseAlert(response: Map<String, Any?>) {
        val updateSuccessAlert = CustomAlertDialog(this, "", response["message"].toString(), "", "Ok")
        updateSuccessAlert.positiveClick {
            if(response["code"] == 0) {
                if(menuOnClick.isNotEmpty() && menuOnClick == "delete_profile") {
                    Log.d("************","deletedProfileId: $deletedProfileId")
                    Log.d("************","getProfileId: ${AppController.getInstance()!!.profileId}")
                    // If the deleted profile is the one currently selected, the stored selection
                    // and age rating are cleared and ChooseProfileActivity starts with CLEAR_TASK,
                    // so the back stack holds no screen tied to the deleted profile.
                    if(AppController.getInstance()!!.profileId ==  deletedProfileId) {
                        SharedPreferencesUtil().setSelectedProfileID(this@EditProfileActivity, "")
                        SharedPreferencesUtil().setSelectedProfileAgeRating(this@EditProfileActivity, 0)
                        AppController.getInstance()!!.navigationThroughApp = true
                        val intent = Intent(this, ChooseProfileActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    }else {
                        AppController.instance!!.navigationThroughApp = true
                    }
                    finish()
                }else {
                    // Any other successful reply here comes from delete_pin, so the profile is
                    // marked unsecured and the menu redrawn to offer setting a PIN.
                    profile.secure = false
                    editProfileMenuView.updateMenuList(profile)
                }
            }else {
                // On a nonzero code OK just dismisses the dialog and the screen stays as it was.
                updateSuccessAlert.cancel()
            }
        }
    }

    private fun editProfileMenuDesign() {
        editProfileMenuView = EditProfileMenuView(this,profile,this);
        middleLayout.addView(editProfileMenuView)
    }

    private fun initLayout() {
        mainLayout = RelativeLayout(this)
        headerLayout = HeaderLayout(this)
        middleLayout = RelativeLayout(this)
        editImageComponent = EditImageComponent(this)
        profileNameText = CustomSmallTextView(this)
        customEditTextWithBG = CustomEditTextWithBG(this)
    }

    /**
     * Must run before the layout is built, since the create methods read profileName,
     * profileImgUrl and profile. Each copied value is forced with !!, so a profile missing any of
     * them throws here. A rating at or below the minimum marks a child profile: with a minimum of
     * 7, a rating of 3 gives true and 13 gives false.
     */
    private fun initializeData() {
        if (intent != null) {
            // A missing "profile" extra makes this cast throw rather than fall back to the default
            // ProfileModel.
            profile = intent.getParcelableExtra<ProfileModel>("profile") as ProfileModel
            if(intent.hasExtra("otherPage")) {
                fromOtherPage = intent.getBooleanExtra("otherPage", false)
            }
            if(profile.language != null) {
                profilesLanguageModel = profile.language as ProfilesLanguageModel
            }
            if(profile.ageRating!! <=  AppController.getInstance()!!.minimumAgeRating) {
                isChildProfile = true
            }
            profile.childProfile = isChildProfile
            profileName = profile.profileName!!
            profileImgUrl = profile.imgUrl!!
            profileAgeRating = profile.ageRating!!
            profileAgeRatingStr = profile.ageRatingStr!!
            deletedProfileId = profile.id!!
            profileType = profile.type!!
            isSecured = profile.secure!!
        }
    }

    /**
     * Takes the current text of the name field plus the locally held image, kids flag and rating;
     * isAutoPlay is never changed in this class, so it is sent as false.
     */
    private fun updateSubProfile() {
        val profileNameTxt = customEditTextWithBG.text;
        editSubProfileModel = UpdateSubProfileModel(profileNameTxt,isAutoPlay,profileImgUrl,isChildProfile,profileAgeRating)
        updateUserSubProfile()
    }

    private fun updateUserSubProfile() {
        // Whatever the reply, its message is shown, and OK leaves the screen the same way the back
        // button does.
        EditSubProfileParser().updateSubProfileData(profile, editSubProfileModel) { response ->
            val updateSuccessAlert = CustomAlertDialog(this, "", response?.get("message").toString(), "", "Ok")
            updateSuccessAlert.positiveClick {
                if(!fromOtherPage) {
                    AppController.instance!!.navigationThroughApp = true
                    finish()
                }else{
                    AppController.getInstance()!!.navigationThroughApp = true
                    val intent = Intent(this, ManageProfileActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    finish()
                }

            }
        }
    }

    /**
     * Stored first so the delete flows can read it later in createResponseAlert.
     */
    override fun menuOnClick(uname: String) {
        menuOnClick = uname
        when(uname) {
            "set_pin","change_pin" -> {
                val intent: Intent
                // Both branches open InputPinActivity with the same extras; the result comes back
                // under request code 101.
                if(uname == "set_pin") {
                    AppController.getInstance()!!.navigationThroughApp = true
                    intent = Intent(this, InputPinActivity::class.java)
                }else {
                    AppController.getInstance()!!.navigationThroughApp = true
                    intent = Intent(this, InputPinActivity::class.java)
                }
                intent.putExtra("header", "Enter your new pin")
                intent.putExtra("profile", profile)
                startActivityForResult(intent, 101)
                return
            }
            "delete_pin" -> {
                val msg = resources.getString(R.string.delete_pin_msg)
                deleteProfileAlert = CustomAlertDialog(this, "", msg, "Cancel", "Ok")
                deleteProfileAlert.negativeClick {
                    deleteProfileAlert.cancel()
                }

                deleteProfileAlert.positiveClick {
                    DeletePinParser().callDeletePin(profile) { response ->
                        response?.let { createResponseAlert(it) }
                    }
                }
                return
            }
            "delete_profile"-> {
                val msg = resources.getString(R.string.delete_profile_msg)
                deleteProfileAlert = CustomAlertDialog(this, "", msg, "Cancel", "Ok")
                deleteProfileAlert.negativeClick {
                    deleteProfileAlert.cancel()
                }

                deleteProfileAlert.positiveClick {
                    DeleteProfileParser().callDeleteProfile(profile) { response ->
                        response?.let { createResponseAlert(it) }
                    }
                }
                return
            }
        }

        // Handled outside the when; request code 102 returns the chosen rating string, and the
        // current one is passed so it can be shown as selected.
        if(uname == "maturity") {
            val intent = Intent(this, MaturityRatingActivity::class.java)
            AppController.getInstance()!!.navigationThroughApp = true
            intent.putExtra("header", "Maturity Rating")
            intent.putExtra("profileAgeRatingStr", profileAgeRatingStr);
            startActivityForResult(intent, 102)
        }
    }

    /**
     * Only the "kids" toggle is handled: on gives rating 3, off gives 20. Neither is sent until
     * Done is pressed.
     */
    override fun menuOnToggle(uname: String, selection: Boolean) {
        if(uname == "kids") {
            isChildProfile = selection
            profileAgeRating = if(isChildProfile) "3".toInt()  else "20".toInt()
        }
    }

    /**
     * Each request code acts only when the child activity set the same number as its result code;
     * any other result, such as a cancel, leaves the state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> if (resultCode == 100) {
                // The new URL is only shown here; it reaches the server with the next save.
                profileImgUrl = data!!.getStringExtra("profileImageUrl") as String
                editImageComponent.setProfileImage(profileImgUrl)
                return
            }

            101 -> if (resultCode == 101) {
                // The PIN screen reports whether the profile is now secured, and the menu is
                // redrawn to match.
                profile.secure = data!!.getBooleanExtra("isProfileSecure", false)
                editProfileMenuView.updateMenuList(profile)
                return
            }

            102 -> if (resultCode == 102) {
                val selectedRating = data!!.getStringExtra("profileAgeRatingStr")
                if(selectedRating != null) {
                    profileAgeRatingStr = selectedRating
                    // Looks up the rating entry whose value equals the chosen string and uses the
                    // first match's actualRating; no match makes get(0) throw. With an
                    // actualRating of 13 and a minimum of 7, isChildProfile becomes false.
                    val selectedProfileRating = AppController.getInstance()!!.profileRatingList.filter { it.value == profileAgeRatingStr }
                    profileAgeRating = selectedProfileRating.get(0).actualRating!!
                    isChildProfile = if(profileAgeRating <= AppController.getInstance()!!.minimumAgeRating) true else false
                    // Unlike the other edits, a maturity change is saved at once, which also sends
                    // the current name text and image.
                    updateSubProfile()
                }
                return
            }
            else -> return
        }
    }

    /**
     * Registration analytics are configured only when user data is present. The data must be read
     * before the views are built, and the main layout must be complete before it becomes the
     * content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(AppController.getInstance()?.userData != null) {
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(AppController.getInstance()!!.regData, AppController.getInstance()!!.userData!!)
        }
        initializeData()
        initLayout()
        createMainLayout()
        createHeaderLayout()
        createMiddleLayout()
        setContentView(mainLayout)
    }

    override fun onRestart() {
        super.onRestart()
        // A false flag means the user came back from outside the app rather than from one of its
        // screens, so init and launch events are sent again.
        if(!AppController.getInstance()!!.navigationThroughApp){
            JTVAnalytics.INSTANCE.sendInitEvent()
            JTVAnalytics.INSTANCE.sendLaunchEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)
        }
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, so the offline alert comes back each time the user
        // returns without a connection.
        if(!haveNetworkConnection(this)) {
            val offlineTitle = resources.getString(R.string.offline_status_title)
            val offlineMsg = resources.getString(R.string.offline_status_message)
            customAlertCallingWithCallback(this, offlineTitle, offlineMsg, "Ok", "") {
                if(it == "positive") {
                    // Leaving for system settings is not in-app navigation, so the flag is cleared
                    // and the return counts as a relaunch in onRestart.
                    AppController.getInstance()!!.navigationThroughApp = false
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    startActivity(intent)
                }
            }
        }
    }
}
