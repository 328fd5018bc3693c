/*
 * Lets the user set a PIN for a profile, confirm a changed one, or verify one to open a profile,
 * on a screen built entirely in code. onCreate reads the intent extras first, then creates the
 * views and stacks each one below the previous by its generated id. The save button collects the
 * entered digits into newPin or cnfPin, checkErrorMessage validates them into errorMsg, and
 * savePin acts only when that text is empty. savePin then moves to a confirm step, sends an update
 * through UpdateProfilePinParser, or checks the PIN with VerifyProfilePinParser when the screen
 * was opened with "otherPage". The lifecycle methods use AppController's navigationThroughApp flag
 * to decide which analytics events to send.
 */
package com.zennolia.asiancrush.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.CineAnalytics.User
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomAlertDialog
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithSolidBG
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomErrorTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomLargeTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.component.PINInputComponent.PinInputLayout
import com.zennolia.asiancrush.model.ProfileModel
import com.zennolia.asiancrush.model.ProfilesLanguageModel
import com.zennolia.asiancrush.model.UpdateSubProfileModel
import com.zennolia.asiancrush.parser.UpdateProfilePinParser
import com.zennolia.asiancrush.parser.VerifyProfilePinParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.getScreenResolution
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.utils.relativeLayoutBelowHorizontalCenterAlign
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout

import org.json.JSONObject

import com.zennolia.asiancrush.component.CircularImageView

class InputPinActivity : AppCompatActivity() {

    /**
     * Set from the "otherPage" extra; when true, the button verifies the entered PIN instead of
     * saving a new one.
     */
    private var fromOtherPage = false
    /**
     * Set from the "mainPage" extra; changes the button label and, after a successful
     * verification, sends the user to MainActivity instead of EditProfileActivity.
     */
    private var fromMainPage = false
    private var headerText = ""
    /**
     * Copied from profile.secure. When true, saving takes two steps: enter the PIN, then confirm
     * it.
     */
    private var isPinChanging = false
    /**
     * Becomes true after the first step of a two-step save. From then on the button fills cnfPin,
     * and checkErrorMessage compares the two values.
     */
    private var isSwitchToCnfPinPage = false
    /**
     * Kept across the confirm step. The click handler only reads the PIN layout into it while it
     * is empty.
     */
    private var newPin = ""
    private var cnfPin = ""
    private var saveBtnText = "Save Pin"
    private var profile = ProfileModel()
    private var profilesLanguageModel = ProfilesLanguageModel()
    private lateinit var mainLayout: RelativeLayout
    private lateinit var headerLayout: HeaderLayout
    private lateinit var lockImage: CircularImageView
    private lateinit var headerTextView: CustomLargeTextView
    private lateinit var subHeaderTextView: CustomSmallTextView
    private lateinit var pinlayout: PinInputLayout
    private lateinit var errorMsg: CustomErrorTextView
    private lateinit var updateSubProfileModel: UpdateSubProfileModel
    private var jtvRegistrationAnalytics = JTVRegistrationAnalytics()

    override fun onStop() {
        super.onStop()
        if (isAppInBackground(this)) {
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            AppController.instance!!.navigationThroughApp = false
        }
    }

    private lateinit var layoutParams: RelativeLayout.LayoutParams
    private lateinit var saveBtn: CustomButtonWithSolidBG

    /**
     * Writes a message to errorMsg, or an empty string when the input passes. Callers treat empty
     * text as "valid". With a first-step value of "123", the length check gives pin_size_msg. In
     * the confirm step, "1234" followed by "1243" passes both length checks and gives
     * pin_not_sm_msg.
     */
    private fun checkErrorMessage() {
        val msgValue = if (fromOtherPage) {
            Log.d("**************","checkErrorMessage")
            if (newPin.isEmpty()) {
                resources.getString(R.string.no_pin_msg)
            } else if (newPin.length < 4) {
                resources.getString(R.string.pin_size_msg)
            } else {
                ""
            }
        } else if (isSwitchToCnfPinPage) {
            if (newPin.isEmpty()) {
                resources.getString(R.string.no_pin_msg)
            } else if (newPin.length < 4 || cnfPin.length < 4) {
                resources.getString(R.string.pin_size_msg)
            } else if (newPin == cnfPin) {
                ""
            } else {
                resources.getString(R.string.pin_not_sm_msg)
            }
        } else if (isSwitchToCnfPinPage) {
            ""
        } else {
            if (newPin.isEmpty()) {
                resources.getString(R.string.no_pin_msg)
            } else if (newPin.length < 4) {
                resources.getString(R.string.pin_size_msg)
            } else {
                ""
            }
        }

        errorMsg.text = msgValue
    }

    /**
     * Must run before anything else in onCreate, since every lateinit view used later is created
     * here.
     */
    private fun initLayout() {
        this.mainLayout = RelativeLayout(this)
        this.headerLayout = HeaderLayout(this)
        this.lockImage = CircularImageView(this, null)
        this.headerTextView = CustomLargeTextView(this)
        this.subHeaderTextView = CustomSmallTextView(this)
        this.pinlayout = PinInputLayout(this)
        this.saveBtn = CustomButtonWithSolidBG(this)
        this.errorMsg = CustomErrorTextView(this)
    }

    private fun createHeaderLayout() {
        // The header's back action resets the PIN state. It marks the navigation as in-app before
        // finishing, so onStop/onRestart elsewhere do not treat it as leaving the app.
        headerLayout.setResource("", "", "", true)
        headerLayout.backBtnClick {
            isSwitchToCnfPinPage = false
            cnfPin = ""
            newPin = ""
            pinlayout.clearPin()
            AppController.instance!!.navigationThroughApp = true

            finish()
        }
        headerLayout.id = View.generateViewId()
        this.mainLayout.addView(headerLayout)
    }

    //create main layout
    private fun createMainLayout() {
        this.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        this.mainLayout.layoutParams = layoutParams
        this.mainLayout.setBackgroundColor(Color.BLACK)
    }

    /**
     * Each view is placed below the one before it by id, so every id is generated before that view
     * is added. The sizes -2 and -1 match Android's WRAP_CONTENT and MATCH_PARENT values.
     */
    private fun createMiddleLayout() {
        this.lockImage.id = View.generateViewId()
        this.lockImage.setImageResource(R.drawable.lock)
        this.mainLayout.addView(relativeLayoutBelowHorizontalCenterAlign(this, this.headerLayout.id, this.lockImage,
            120, 120, 0, 0, 0, 0, 0, 0, 0, 0))

        this.headerTextView.id = View.generateViewId()
        this.headerTextView.setResource(headerText, R.color.white, R.font.open_sans_bold)
        this.mainLayout.addView(relativeLayoutBelowHorizontalCenterAlign(this, this.lockImage.id, this.headerTextView,
            -2, -2, 0, 0, 0, 0, 0, 0, 20, 0))

        this.subHeaderTextView.id = View.generateViewId()
        this.subHeaderTextView.setResource(resources.getString(R.string.pin_sub_heading), R.color.white, R.font.open_sans_bold)
        this.mainLayout.addView(relativeLayoutBelowHorizontalCenterAlign(this, this.headerTextView.id, this.subHeaderTextView,
            -2, -2, 0, 0, 0, 0, 0, 0, 20, 0))

        this.pinlayout.id = View.generateViewId()
        this.mainLayout.addView(relativeLayoutBelowHorizontalCenterAlign(this, this.subHeaderTextView.id, this.pinlayout,
            -1, -2, 0, 0, 0, 0, 0, 0, 15, 15))

        this.errorMsg.id = View.generateViewId()
        this.errorMsg.textAlignment = View.TEXT_ALIGNMENT_CENTER
        this.mainLayout.addView(relativeLayoutBelowHorizontalCenterAlign(this, this.pinlayout.id, this.errorMsg,
            -1, -2, 0, 0, 0, 0, 0, 0, 0, 0))

        // The button is 70 pixels narrower than the screen; on a screen 1080 pixels wide it is
        // 1010.
        val buttonWidth = (getScreenResolution(this)["width"] as Int) - 70
        // fromMainPage must already be read from the intent, which is why initializeData runs
        // before this method.
        saveBtn.setResource(if (fromMainPage) "Enter Pin" else saveBtnText, 18f)
        saveBtn.id = View.generateViewId()
        this.mainLayout.addView(relativeLayoutBelowHorizontalCenterAlign(this, this.errorMsg.id, this.saveBtn,
            buttonWidth, 56, 0, 0, 0, 0, 25, 25, 20, 0))
        this.saveBtn.setOnClickListener {
            // In save mode, a value of the wrong length resets newPin in the first step. In the
            // confirm step it keeps newPin and clears only the typed digits, so the user re-enters
            // just the confirmation.
            if (!fromOtherPage) {
                newPin =
                    if (newPin.isEmpty()) pinlayout.getPinValue() else newPin
                cnfPin =
                    if (isSwitchToCnfPinPage) pinlayout.getPinValue() else ""

                checkErrorMessage()
                if (errorMsg.text.isEmpty()) {
                    savePin()
                } else {
                    newPin =
                        if (isSwitchToCnfPinPage) newPin else ""
                    pinlayout.clearPin()
                }
            } else {
                // In verify mode every click reads a fresh value. The progress indicator shown
                // here is hidden in savePin's verify callback.
                newPin = pinlayout.getPinValue()
                checkErrorMessage()
                if (errorMsg.text.isEmpty()) {
                    showProgress(this)
                    savePin()
                } else {
                    newPin =
                        if (isSwitchToCnfPinPage) newPin else ""
                    pinlayout.clearPin()
                }

            }
        }

    }

    /**
     * Shows the server's "message" to the user. Only a "code" of 0 sets result 101 with
     * isProfileSecure = true for the caller. The activity finishes on "Ok" whether or not the
     * update succeeded.
     */
    private fun createResponseAlert(json: JSONObject) {
        val customAlertDialog =
            CustomAlertDialog(this, "", "${json["message"]}", "", "Ok")
        customAlertDialog.positiveClick {
            if (json["code"] == 0) {
                AppController.instance!!.setNavigationThroughApp(true)
                val intent = Intent().apply {
                    putExtra("isProfileSecure", true)
                }
                setResult(101, intent)
            }
            AppController.instance!!.navigationThroughApp = true
            finish()
        }
    }

    /**
     * The "header" and "profile" extras and profile.secure are dereferenced with !!, so the screen
     * fails to open if any of them is missing.
     */
    private fun initializeData() {
        if (intent != null) {
            if (intent.hasExtra("otherPage")) {
                fromOtherPage = intent.getBooleanExtra("otherPage", false)
            }
            if (intent.hasExtra("mainPage")) {
                fromMainPage = intent.getBooleanExtra("mainPage", false)
            }
            headerText = intent.getStringExtra("header")!!
            profile = intent.getParcelableExtra<ProfileModel>("profile")!!
            isPinChanging = profile.secure!!
        }
    }

    /**
     * Called only after checkErrorMessage has passed. In a secure profile's first step, it
     * switches the screen to the confirm step without any network call. Otherwise it sends newPin
     * (for a profile that is not secure) or cnfPin (after confirmation) as the new PIN. A null
     * response from the parser shows nothing.
     */
    private fun savePin() {
        if (!fromOtherPage) {
            if (isPinChanging && !isSwitchToCnfPinPage) {
                isSwitchToCnfPinPage = isPinChanging
                pinlayout.clearPin()
                headerTextView.text = "Confirm your pin"
                saveBtnText = "Confirm Pin"
                saveBtn.setResource(saveBtnText, 18f)
            } else {
                if (!isPinChanging) {
                    updateSubProfileModel = UpdateSubProfileModel("", false, "",false,0,newPin)
                    val parser = UpdateProfilePinParser()
                    parser.updateProfilePin(profile, updateSubProfileModel) {
                        if (it != null) {
                            createResponseAlert(it.convertMapToJSON())
                        }
                    }

                } else {
                    updateSubProfileModel =
                        UpdateSubProfileModel("", false, "",false,0,cnfPin)
                    val parser = UpdateProfilePinParser()
                    parser.updateProfilePin(profile, updateSubProfileModel) {
                        if (it != null) {
                            createResponseAlert(it.convertMapToJSON())
                        }
                    }

                }
            }
        } else {
            // Verify mode succeeds only when "code" is 0 and "status" is "success". The selected
            // profile id and age rating are then stored in SharedPreferencesUtil and AppController
            // before the next activity opens.
            VerifyProfilePinParser().verifyPin(profile, newPin) {
                if (it != null) {
                    if (it["code"] == 0 && it["status"].toString() == "success") {

                        SharedPreferencesUtil().setSelectedProfileID(this, "")
                        SharedPreferencesUtil().setSelectedProfileAgeRating(this, 0)

                        SharedPreferencesUtil().setSelectedProfileID(this, profile.id!!)
                        SharedPreferencesUtil().setSelectedProfileAgeRating(this, profile.ageRating!!)
                        AppController.instance!!.setSelectedProfile(profile)
                        hideProgress()
                        // fromOtherPage is always true in this branch, so only fromMainPage
                        // decides between a full profile switch and opening the profile editor.
                        if (fromOtherPage && fromMainPage) {
                            SharedPreferencesUtil().setSelectedProfileID(this, "")
                            SharedPreferencesUtil().setSelectedProfileAgeRating(this, 0)

                            SharedPreferencesUtil().setSelectedProfileID(this, profile.id!!)
                            SharedPreferencesUtil().setSelectedProfileAgeRating(this,
                                profile.ageRating!!)
                            AppController.instance!!.setSelectedProfile(profile)

                            AppController.instance!!.setNavigationThroughApp(true)
                            AppController.instance!!.setProfileId(profile.id!!)
                            AppController.instance!!.setProfileRating(
                                profile.ageRating!!)

                            //For profile switch
                            User.INSTANCE.config()
                            JTVAnalytics.INSTANCE.sendProfileSwitchEvent()


                            // The new and clear-task flags restart MainActivity as the only task,
                            // so the back stack from before the profile switch is dropped.
                            Intent(this, MainActivity::class.java).let {
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(it)
                            }
                        } else {
                            AppController.instance!!.setNavigationThroughApp(true)
                            // Passes the verified profile on with otherPage set, for
                            // EditProfileActivity to read. This activity stays on the back stack.
                            Intent(this, EditProfileActivity::class.java).let {
                                it.putExtra("profile", profile as Parcelable?)
                                it.putExtra("otherPage", true)
                                startActivity(it)
                            }
                        }
                    } else {
                        // On a rejected PIN the server's message replaces the local validation
                        // text and the digits are cleared. A null response only hides the progress
                        // indicator.
                        hideProgress()
                        errorMsg.text = it["message"].toString()
                        pinlayout.clearPin()
                    }
                } else {
                    hideProgress()
                }

            }
        }
    }

    /**
     * The order matters: views must exist before the data and layout steps touch them, and the
     * content view is set only once the tree is complete.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout()
        initializeData()
        createMainLayout()
        createHeaderLayout()
        createMiddleLayout()
        setContentView(this.mainLayout)
    }

    /**
     * Sends init and launch events only when navigationThroughApp is false. onStop clears it when
     * the app goes to the background, and the offline alert clears it before opening Settings. So
     * returning from either counts as a new launch, while in-app returns do not.
     */
    override fun onRestart() {
        super.onRestart()
        if (!AppController.instance!!.getNavigationThroughApp()) {
            JTVAnalytics.INSTANCE.sendInitEvent()
            JTVAnalytics.INSTANCE.sendLaunchEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the offline alert appears again each time the user comes back
        // without a connection. Choosing "Ok" clears the navigation flag and opens the wireless
        // settings screen.
        if (!haveNetworkConnection(this)) {
            val title = resources.getString(R.string.offline_status_title)
            val message = resources.getString(R.string.offline_status_message)
            customAlertCallingWithCallback(this, title, message, "Ok", "") { str ->
                if (str == "positive") {
                    AppController.instance!!.setNavigationThroughApp(false)
                    startActivity(Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS))
                }
            }
        }
    }
}
