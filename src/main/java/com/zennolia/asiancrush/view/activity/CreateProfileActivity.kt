/*
 * Builds a profile-creation screen entirely in code and sends the entered name and kids flag to
 * AddSubProfileParser. onCreate configures registration analytics when user data exists, then
 * creates every view, builds the header and a centered vertical column, and only then sets the
 * root as content. Submitting shows the server message in a dialog whose Ok closes the screen, or
 * an error alert otherwise. Lifecycle hooks share AppController's navigationThroughApp flag:
 * onStop clears it when the app goes to the background, and onRestart then sends init and launch
 * analytics.
 */
package com.zennolia.asiancrush.view.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics
import com.zennolia.asiancrush.component.CustomAlertDialog
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithSolidBG
import com.zennolia.asiancrush.component.CustomEditTextComponent.CustomEditText
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomToggleSwitch
import com.zennolia.asiancrush.model.ProfileRatingModel
import com.zennolia.asiancrush.parser.AddSubProfileParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.customAlertCalling
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.relativeLayoutCenterInParentAlign
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout

class CreateProfileActivity : AppCompatActivity() {

    var ratingList = ArrayList<ProfileRatingModel>()
    private lateinit var mainLayout: RelativeLayout
    private lateinit var headerLayout: HeaderLayout
    private lateinit var childRelativeLayout: RelativeLayout
    private lateinit var subChildLinearLayout: LinearLayout
    private lateinit var profileLabelText: CustomMidTextView
    private lateinit var profileNameInput: CustomEditText

    private lateinit var kidsToggleLayout: LinearLayout
    private lateinit var kidsLabelText: CustomMidTextView
    private lateinit var customToggleSwitch: CustomToggleSwitch
    private lateinit var createProfileButton: CustomButtonWithSolidBG

    private lateinit var layoutParams: RelativeLayout.LayoutParams

    private lateinit var customAlertDialog: CustomAlertDialog

    /**
     * Configured only in onCreate, and only when user data is present; the later send calls in
     * onRestart and onStop use it either way.
     */
    private val jtvRegistrationAnalytics = JTVRegistrationAnalytics()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this guard the `!!` on userData below would throw for a signed-out state.
        if (AppController.getInstance()?.userData != null) {
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(
                AppController.getInstance()!!.regData,
                AppController.getInstance()!!.userData!!
            )
        }
        // initLayout must run before the create methods because they all touch lateinit views, and
        // touching one earlier throws UninitializedPropertyAccessException. setContentView comes
        // last so the tree is complete when attached.
        initLayout()
        createMainLayout()
        createHeaderLayout()
        createChildLayout()
        setContentView(mainLayout)
    }

    private fun initLayout() {
        mainLayout = RelativeLayout(this)
        headerLayout = HeaderLayout(this)
        childRelativeLayout = RelativeLayout(this)
        subChildLinearLayout = LinearLayout(this)
        profileLabelText = CustomMidTextView(this)
        profileNameInput = CustomEditText(this)
        kidsToggleLayout = LinearLayout(this)
        kidsLabelText = CustomMidTextView(this)
        customToggleSwitch = CustomToggleSwitch(this)
        createProfileButton = CustomButtonWithSolidBG(this)
    }

    private fun createMainLayout() {
        layoutParams =
            RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        mainLayout.layoutParams = layoutParams
        mainLayout.setBackgroundResource(R.drawable.mobile_background_gradient)

    }

    /**
     * The header's back button closes this activity, returning to whatever started it.
     */
    private fun createHeaderLayout() {
        headerLayout.id = View.generateViewId()
        headerLayout.setResource("Create Your Profile", "", "", true)
        headerLayout.id = View.generateViewId()
        mainLayout.addView(headerLayout)
        headerLayout.backBtnClick {
            finish()
        }
    }

    /**
     * The -2 arguments are WRAP_CONTENT and -1 is MATCH_PARENT. The vertical column stacks
     * children in add order: label, name input, optional kids row, then the button.
     */
    private fun createChildLayout() {

        mainLayout.addView(
            relativeLayoutCenterInParentAlign(this, childRelativeLayout, -2, -2)
        )

        subChildLinearLayout.orientation = LinearLayout.VERTICAL

        childRelativeLayout.addView(
            linearLayoutNoAlign(this, subChildLinearLayout, 300, -2)
        )
        createProfileLabel()
        createProfileInputText()
        // When kids profiles are not allowed, the switch is never attached. createNewProfile still
        // sends its isChecked value.
        if (AppController.getInstance()!!.canAddKidsProfile()) {
            createKidsToggleLayout()
        }
        createSubmitButtonLayout()
    }


    private fun createKidsToggleLayout() {
        kidsToggleLayout.orientation = LinearLayout.HORIZONTAL

        // -1 makes the row span the column's width.
        subChildLinearLayout.addView(
            linearLayoutNoAlign(this, kidsToggleLayout, -1, -2, 0, 0, 0, 0, 0, 0, 20, 0)
        )
        kidsLabelText.setResource("Kids", R.color.white, R.font.open_sans_regular)
        kidsToggleLayout.addView(
            linearLayoutNoAlign(this, kidsLabelText, -2, -2)
        )

        kidsToggleLayout.addView(
            linearLayoutNoAlign(this, customToggleSwitch, -2, -2, 0, 0, 0, 0, 200, 0, 0, 0)
        )

        // Writes the switch's current checked state back to itself through setToggleValue.
        customToggleSwitch.setOnClickListener {
            setToggleValue(customToggleSwitch.isChecked)
        }
    }

    /**
     * Public, so other code can set the kids flag directly.
     */
    fun setToggleValue(newValue: Boolean) {
        customToggleSwitch.isChecked = newValue
    }

    private fun getToggleValue(): Boolean {
        return customToggleSwitch.isChecked
    }

    private fun createProfileLabel() {
        profileLabelText.setResource(
            "Profile Name",
            R.color.white,
            R.font.open_sans_regular
        )
        subChildLinearLayout.addView(
            linearLayoutNoAlign(this, profileLabelText, -1, -2, 0, 0, 0, 0, 0, 0, 0, 0)
        )
    }

    private fun createProfileInputText() {
        profileNameInput.setButtonBackground(
            ContextCompat.getDrawable(
                profileNameInput.context,
                R.drawable.input_background
            )
        )
        // The hint text comes from a string resource, while the other labels on this screen are
        // literal strings.
        val profileNameHint = profileNameInput.resources.getString(R.string.NAME_TEXT)
        profileNameInput.setHint(profileNameHint)
        profileNameInput.setHintColor(
            ContextCompat.getColor(
                profileNameInput.context, R.color.white_60
            )
        )
        profileNameInput.setTextColor(
            ContextCompat.getColor(
                profileNameInput.context, R.color.white_60
            )
        )
        profileNameInput.setInputType("textPersonName")
        profileNameInput.setTextFont(this, R.font.open_sans_medium)
        // Full width and a fixed height of 70, in whatever unit linearLayoutNoAlign applies.
        subChildLinearLayout.addView(
            linearLayoutNoAlign(this, profileNameInput, -1, 70, 15, 15, 15, 15, 0, 0, 20, 0)
        )
    }

    private fun createSubmitButtonLayout() {
        createProfileButton.setResource("Create Profile", 18f)
        subChildLinearLayout.addView(
            linearLayoutNoAlign(this, createProfileButton, -1, 56, 0, 0, 0, 0, 0, 0, 20, 0)
        )
        // Each tap starts a new request; nothing here blocks repeated taps while one is pending.
        createProfileButton.onClickListener {
            createNewProfile()
        }
    }

    /**
     * Runs when returning from a stopped state. A false navigationThroughApp means the user left
     * the app, either through onStop in the background case or through the offline prompt, so this
     * counts as a fresh launch.
     */
    override fun onRestart() {
        super.onRestart()
        if (!AppController.getInstance()!!.navigationThroughApp) {
            JTVAnalytics.INSTANCE.sendInitEvent()
            JTVAnalytics.INSTANCE.sendLaunchEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)
        }
    }

    /**
     * Only a stop caused by the whole app going to the background sends exit events. Moving to
     * another screen of this app does not.
     */
    override fun onStop() {
        super.onStop()
        if (isAppInBackground(this)) {
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            AppController.getInstance()!!.navigationThroughApp = false
        }
    }

    /**
     * Does nothing when userData is null. A response counts as success when the map is non-null
     * and either has no "result" key or a result other than "failure". For example,
     * {"message":"Created"} counts as success, while {"result":"failure","message":"Taken"} shows
     * an alert reading "Taken".
     */
    private fun createNewProfile() {
        // Call to  add profile api
        if (AppController.getInstance()!!.userData != null) {
            AddSubProfileParser().addUserProfile(
                AppController.getInstance()!!.userData!!,
                profileNameInput.getText(),
                customToggleSwitch.isChecked
            ) { responseHashMap ->
                if ((responseHashMap != null) && (!responseHashMap.containsKey("result") || responseHashMap["result"] != "failure")) {
                    // Logs the whole response map under a fixed tag.
                    Log.d(
                        "**************",
                        "createNewProfile: $responseHashMap"
                    )
                    // If a success response has no "message", no dialog is built and the screen
                    // stays open with no feedback.
                    if (responseHashMap.containsKey("message")) {
                        // Only the "Ok" button is labelled. Its positive click closes the screen
                        // after the profile is created.
                        customAlertDialog = CustomAlertDialog(
                            this,
                            "",
                            responseHashMap["message"].toString(),
                            "",
                            "Ok"
                        )
                        customAlertDialog.positiveClick {
                            finish()
                        }
                    }
                } else {
                    // A null map or a missing message falls back to the fixed retry text.
                    customAlertCalling(this, responseHashMap?.get("message")?.toString()
                        ?: "Profile could not be created. Please try again.")
                }
            }
        }
    }

    /**
     * Checks connectivity on every resume, so the offline prompt reappears each time the screen
     * returns while there is still no network.
     */
    override fun onResume() {
        super.onResume()
        if (!haveNetworkConnection(this)) {
            val mainMsg = this.resources.getString(R.string.offline_status_title)
            val bodyMsg = this.resources.getString(R.string.offline_status_message)
            customAlertCallingWithCallback(
                this,
                mainMsg,
                bodyMsg,
                "Ok", ""
            ) {
                // Clearing navigationThroughApp before opening wireless settings makes onRestart
                // treat the return as a new launch and resend init and launch events.
                if (it == "positive") {
                    AppController.getInstance()!!.navigationThroughApp = false
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    startActivity(intent)
                }
            }
        }
    }
}
