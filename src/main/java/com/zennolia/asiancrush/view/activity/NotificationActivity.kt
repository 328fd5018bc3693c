/*
 * Builds a notification settings screen entirely in code, with no XML layout: a header,
 * enableNotificationToggleSwitch, pushToggleSwitch and, for signed-in users only, an email
 * preference switch, each stacked below the previous one with RelativeLayout BELOW rules inside a
 * black root layout. The push and enable switches mirror the POST_NOTIFICATIONS permission, which
 * is read again on every resume, and tapping either one opens the system app details page instead
 * of changing anything here. The email switch is filled from the profile details request, and each
 * change to it goes out through the user preference request, whose success reloads the profile.
 * The lifecycle callbacks share AppController's navigationThroughApp flag to decide when the exit,
 * init and launch analytics events are sent.
 */
package com.zennolia.asiancrush.view.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.component.CustomToggleSwitch
import com.zennolia.asiancrush.model.UserAccountDetailsModel
import com.zennolia.asiancrush.parser.ProfileDetailsParser
import com.zennolia.asiancrush.parser.UpdateUserPrefParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.createVerticalLine
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.getUserUid
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.utils.relativeLayoutWrapWrap
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout
import com.google.gson.Gson

/**
 * Activity for notification screen
 *
 */
class NotificationActivity : AppCompatActivity() {

    // Relative Layout
    private lateinit var parentLayout: RelativeLayout

    // Toggle Switch
    private lateinit var pushToggleSwitch: CustomToggleSwitch
    /**
     * Assigned in initLayout, so it must not be touched before initLayout runs from onCreate.
     */
    private lateinit var emailToggleSwitch: CustomToggleSwitch
    /**
     * Checked only when the permission is granted; the profile callback can also clear it when
     * email is off.
     */
    private lateinit var enableNotificationToggleSwitch: CustomToggleSwitch

    // Default push notification
    private var pushNotificationEnabled = false

    /**
     * Filled from the "name" intent extra; a missing extra becomes the text "null" because of
     * toString.
     */
    private var name = ""
    /**
     * Read by initLayout to decide whether the email row is shown and the profile is requested.
     */
    private var user_UId: String? = ""
    private var user_username = ""
    /**
     * Holds the literal text "null" rather than null when AppController or the config value is
     * missing, because toString is called on the nullable result.
     */
    private var profileDetailsURL: String? = ""
    private var userAccountDetailsModel = UserAccountDetailsModel()
    private var jtvRegistrationAnalytics = JTVRegistrationAnalytics()

    /**
     * Starts the system app details screen for this package, where the user can grant or revoke
     * the notification permission; onResume reads the permission again when the user comes back.
     */
    fun showSettingDialog() {
        val myAppSettings = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:$packageName")
        )
        startActivity(myAppSettings)
    }

    override fun onStop() {
        super.onStop()
        // Runs only when isAppInBackground reports that the whole app has left the foreground, not
        // on every screen change.
        if (isAppInBackground(this@NotificationActivity)) {
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            // Clearing the flag makes onRestart send the init and launch events once the user
            // returns.
            AppController.instance!!.navigationThroughApp = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // configJTVRegistrationAnalytics takes a non-null userData, so the setup is skipped for
        // users without it and registration events are sent unconfigured.
        if (AppController.instance?.userData != null) {
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(
                AppController.instance!!.regData, AppController.instance!!.userData!!
            )
        }

        if (intent.extras != null)
            name = intent.getStringExtra("name").toString()

        // These must be set before initLayout, which reads user_UId and rewrites
        // profileDetailsURL.
        user_UId = getUserUid()
        user_username = getUserEmail()
        profileDetailsURL = AppController.instance?.getDmsConfigData("profileDetailsURL").toString()

        // The root view is built in code and filled by initLayout before setContentView attaches
        // it.
        parentLayout = RelativeLayout(this)
        parentLayout.layoutParams = relativeLayoutMatchMatch()
        parentLayout.setBackgroundColor(Color.BLACK)

        initLayout()

        // Set layout to view
        setContentView(parentLayout)
    }

    private fun callUserDetailsAPI() {
        // Turns the response map into JSON and then into UserAccountDetailsModel through Gson; a
        // null map leaves the model and both switches unchanged.
        ProfileDetailsParser().getProfileDetails { map ->
            if (map != null) {
                // Parsing JSON and storing it in model
                userAccountDetailsModel = Gson().fromJson(
                    convertMapToJSON(map).toString(), UserAccountDetailsModel::class.java
                )
                if (userAccountDetailsModel.preference != null) {
                    val preference = userAccountDetailsModel.preference!!
                    // The !! means a preference object without notificationEmail throws inside
                    // this callback. Because the email switch's listener is already attached,
                    // setting a new value here also sends a preference update.
                    emailToggleSwitch.isChecked = preference.notificationEmail!!
                    // Only ever keeps or clears this switch and never turns it on: it stays
                    // checked only if it already was, email is on and the notification permission
                    // is still granted.
                    enableNotificationToggleSwitch.isChecked =
                        enableNotificationToggleSwitch.isChecked && emailToggleSwitch.isChecked && checkPermission()
                }
            }
        }
    }


    override fun onRestart() {
        super.onRestart()

        // The flag is false after onStop saw the app go to the background or after the offline
        // dialog sent the user to the wireless settings, so only those returns count as a fresh
        // launch.
        if (!AppController.instance!!.navigationThroughApp) {
            JTVAnalytics.INSTANCE.sendInitEvent()
            JTVAnalytics.INSTANCE.sendLaunchEvent()

            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!haveNetworkConnection(this@NotificationActivity)) {
            val errTitle = resources.getString(R.string.offline_status_title)
            val errMessage = resources.getString(R.string.offline_status_message)
            // Only the "positive" answer leaves the app. Any other answer keeps the screen as it
            // is, without reading the permission.
            customAlertCallingWithCallback(this@NotificationActivity, errTitle, errMessage, "Ok","") { data ->
                if (data == "positive") {
                    // Cleared before leaving so that onRestart treats the return from the system
                    // settings as a new launch.
                    AppController.instance!!.navigationThroughApp = false
                    val wifiSettings = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    startActivity(wifiSettings)
                }
            }
        } else {
            // onResume runs after onCreate and on every return, so it overrides the value
            // initLayout gave enableNotificationToggleSwitch: with the permission granted, it
            // becomes checked even when email is off, until the profile callback next runs.
            pushToggleSwitch.isChecked = checkPermission()
            enableNotificationToggleSwitch.isChecked = checkPermission()
        }
    }

    /**
     * API call
     */
    private fun callUserPrefAPI(activated: Boolean) {
        // A true result reloads the profile so the switches reflect the stored preference. A false
        // result does nothing, and the email switch keeps whatever the user set locally.
        UpdateUserPrefParser().updateUserPref(activated) { data ->
            if (data) callUserDetailsAPI()
        }
    }

    /**
     * APP Permission
     */
    private fun checkPermission(): Boolean {
        val permission = Manifest.permission.POST_NOTIFICATIONS
        // Only PERMISSION_GRANTED counts as on; any other result leaves the push and enable
        // switches unchecked.
        val result = ContextCompat.checkSelfPermission(this, permission)
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Method to init layout
     */
    private fun initLayout() {

        checkTablet(this)

        // BACK BUTTON
        val backLayoutMargin = relativeLayoutMatchWrap()
        // 15dp from the left and top edges; the right margin stays 0 because the layout already
        // fills the width.
        backLayoutMargin.setMargins(dpToPx(this, 15), dpToPx(this, 15), 0, 0)

        // Layout
        val backLayout = HeaderLayout(this)
        backLayout.setResource("Notification", "", "", true)
        // IDs are generated for every view that another view is placed BELOW, because
        // RelativeLayout rules refer to views by id.
        backLayout.id = View.generateViewId()
        backLayout.layoutParams = backLayoutMargin
        parentLayout.addView(backLayout)

        val orientation = resources.configuration.orientation

        // NOTIFICATION HEADER
        val notificationHeaderParams = relativeLayoutMatchWrap()
        notificationHeaderParams.setMargins(
            dpToPx(this@NotificationActivity, 15), dpToPx(this@NotificationActivity, 25),
            dpToPx(this@NotificationActivity, 15), dpToPx(this@NotificationActivity, 0)
        )
        // Each section is chained BELOW the previous one: back header, notification header, push
        // row, permission row, email row.
        notificationHeaderParams.addRule(RelativeLayout.BELOW, backLayout.id)

        /// Text View
        val notificationHeader = CustomSmallTextView(this)
        notificationHeader.id = View.generateViewId()
        notificationHeader.setResource(
            notificationHeader.resources.getString(R.string.notification_header),
            R.color.white_60, R.font.open_sans_regular
        )
        notificationHeader.layoutParams = notificationHeaderParams
        parentLayout.addView(notificationHeader)

        // ENABLE PUSH NOTIFICATION
        val pushNotificationLayout = RelativeLayout(this)
        pushNotificationLayout.id = View.generateViewId()
        val relativePushNotification = relativeLayoutMatchWrap()
        // Row containers fill the width so that ALIGN_PARENT_RIGHT on their switches reaches the
        // screen edge.
        relativePushNotification.addRule(RelativeLayout.BELOW, notificationHeader.id)
        pushNotificationLayout.layoutParams = relativePushNotification

        val enableNotificationHeaderParams = relativeLayoutWrapWrap()
        enableNotificationHeaderParams.setMargins(
            dpToPx(this, 15), dpToPx(this, 40),
            dpToPx(this, 0), dpToPx(this, 0)
        )

        /// Text View
        val enableNotificationHeaderTextView = CustomMidTextView(this)
        enableNotificationHeaderTextView.id = View.generateViewId()
        val enableNotificationHeaderText =
            enableNotificationHeaderTextView.resources.getString(R.string.enable_notification_header)
        enableNotificationHeaderTextView.setResource(
            enableNotificationHeaderText,
            R.color.white, R.font.open_sans_semibold
        )
        enableNotificationHeaderTextView.layoutParams = enableNotificationHeaderParams
        pushNotificationLayout.addView(enableNotificationHeaderTextView)

        /////// Toggle Switch Params
        val toggleSwitchLayoutParams = relativeLayoutWrapWrap()
        // Uses the same 40dp top margin as the row title so that the switch and the title line up
        // on one row.
        toggleSwitchLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        toggleSwitchLayoutParams.setMargins(
            dpToPx(this, 0), dpToPx(this, 40),
            dpToPx(this, 15), dpToPx(this, 0)
        )

        /////// Toggle Switch
        enableNotificationToggleSwitch = CustomToggleSwitch(this)
        enableNotificationToggleSwitch.id = View.generateViewId()
        enableNotificationToggleSwitch.layoutParams = toggleSwitchLayoutParams
        // The click does not change the switch directly; the system settings page does, and
        // onResume reads the result.
        enableNotificationToggleSwitch.setOnClickListener {
            showSettingDialog()
        }
        pushNotificationLayout.addView(enableNotificationToggleSwitch)

        /////// Line Params
        val lineParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 1
        )
        // The divider is 1 raw pixel tall, not converted by dpToPx, and sits 25dp below the row
        // title with 15dp side insets.
        lineParams.addRule(RelativeLayout.BELOW, enableNotificationHeaderTextView.id)
        lineParams.setMargins(
            dpToPx(this, 15), dpToPx(this, 25),
            dpToPx(this, 15), dpToPx(this, 0)
        )

        /////// Line
        val horizontalLine = createVerticalLine(
            this,
            ContextCompat.getColor(
                this,
                R.color.white_60
            )
        )
        horizontalLine.layoutParams = lineParams
        pushNotificationLayout.addView(horizontalLine)
        parentLayout.addView(pushNotificationLayout)

        // PUSH NOTIFICATION LAYOUT
        val layout_temp = RelativeLayout(this)
        layout_temp.id = View.generateViewId()
        val relativeLayoutMatchMarginParams = relativeLayoutMatchWrap()
        // Puts the permission row under the enable row, so the order of the rows on screen follows
        // these BELOW rules.
        relativeLayoutMatchMarginParams.addRule(RelativeLayout.BELOW, pushNotificationLayout.id)
        layout_temp.layoutParams = relativeLayoutMatchMarginParams

        val allowPushNotificationHeaderParams = relativeLayoutWrapWrap()
        allowPushNotificationHeaderParams.setMargins(
            dpToPx(this, 15), dpToPx(this, 40),
            dpToPx(this, 0), dpToPx(this, 0)
        )

        ///// Text View
        val allowPushNotificationHeader = CustomMidTextView(this)
        allowPushNotificationHeader.id = View.generateViewId()
        val allowPushNotificationHeaderText =
            allowPushNotificationHeader.resources.getString(R.string.push_notification_header)
        allowPushNotificationHeader.setResource(
            allowPushNotificationHeaderText,
            R.color.white, R.font.open_sans_semibold
        )
        allowPushNotificationHeader.layoutParams = allowPushNotificationHeaderParams
        layout_temp.addView(allowPushNotificationHeader)

        val allowPushNotificationTextParams = relativeLayoutWrapWrap()
        allowPushNotificationTextParams.setMargins(
            dpToPx(this, 15), dpToPx(this, 5),
            dpToPx(this, 0), dpToPx(this, 0)
        )
        // The description sits 5dp under its title, so the title and its text read as one block
        // beside the switch.
        allowPushNotificationTextParams.addRule(
            RelativeLayout.BELOW,
            allowPushNotificationHeader.id
        )

        // Text
        val allowPushNotificationText = CustomSmallTextView(this)
        allowPushNotificationText.id = View.generateViewId()
        val allowPushNotificationTextString =
            allowPushNotificationText.resources.getString(R.string.push_notification_text)
        allowPushNotificationText.setResource(
            allowPushNotificationTextString,
            R.color.white_60, R.font.open_sans_regular
        )
        allowPushNotificationText.layoutParams = allowPushNotificationTextParams
        layout_temp.addView(allowPushNotificationText)

        // Toggle Layout
        val toggle2SwitchLayoutParams = relativeLayoutWrapWrap()
        toggle2SwitchLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        toggle2SwitchLayoutParams.setMargins(
            dpToPx(this, 0), dpToPx(this, 40),
            dpToPx(this, 15), dpToPx(this, 0)
        )

        /// TOggle
        pushToggleSwitch = CustomToggleSwitch(this)
        pushToggleSwitch.id = View.generateViewId()
        pushToggleSwitch.layoutParams = toggle2SwitchLayoutParams
        // Opens the system app details screen like the enable switch; its checked state is set
        // only from checkPermission.
        pushToggleSwitch.setOnClickListener {

            showSettingDialog()
        }
        layout_temp.addView(pushToggleSwitch)

        // Line
        val line2Params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 1
        )
        // The divider goes under the description text, which is the lowest view in this row.
        line2Params.addRule(RelativeLayout.BELOW, allowPushNotificationText.id)
        line2Params.setMargins(
            dpToPx(this, 15), dpToPx(this, 25),
            dpToPx(this, 15), dpToPx(this, 0)
        )

        val horizontalLine2 = createVerticalLine(
            this,
            ContextCompat.getColor(
                this,
                R.color.white_60
            )
        )
        horizontalLine2.layoutParams = line2Params
        layout_temp.addView(horizontalLine2)
        parentLayout.addView(layout_temp)


        // EMAIL NOTIFICATION LAYOUT
        val layout2 = RelativeLayout(this)
        // layout2 gets no generated id because no view is placed below it.
        val relativeLayoutMatchMarginParams2 = relativeLayoutMatchWrap()
        relativeLayoutMatchMarginParams2.addRule(RelativeLayout.BELOW, layout_temp.id)
        layout2.layoutParams = relativeLayoutMatchMarginParams2

        val allowEmailNotificationHeaderParams = relativeLayoutWrapWrap()
        allowEmailNotificationHeaderParams.setMargins(
            dpToPx(this, 15), dpToPx(this, 40),
            dpToPx(this, 0), dpToPx(this, 0)
        )

        /// Text View
        val allowEmailNotificationHeader = CustomMidTextView(this)
        allowEmailNotificationHeader.id = View.generateViewId()
        val allowEmailNotificationHeaderText =
            allowEmailNotificationHeader.resources.getString(R.string.email_notification_header)
        allowEmailNotificationHeader.setResource(
            allowEmailNotificationHeaderText,
            R.color.white, R.font.open_sans_semibold
        )
        allowEmailNotificationHeader.layoutParams = allowPushNotificationHeaderParams
        layout2.addView(allowEmailNotificationHeader)

        val allowEmailNotificationTextParams = relativeLayoutWrapWrap()
        allowEmailNotificationTextParams.setMargins(
            dpToPx(this, 15), dpToPx(this, 5),
            dpToPx(this, 0), dpToPx(this, 0)
        )
        allowEmailNotificationTextParams.addRule(
            RelativeLayout.BELOW,
            allowEmailNotificationHeader.id
        )

        // Text
        val allowEmailNotificationText = CustomSmallTextView(this)
        allowEmailNotificationText.id = View.generateViewId()
        val allowEmailNotificationTextString =
            allowEmailNotificationText.resources.getString(R.string.email_notification_text)
        allowEmailNotificationText.setResource(
            allowEmailNotificationTextString,
            R.color.white_60, R.font.open_sans_regular
        )
        allowEmailNotificationText.layoutParams = allowEmailNotificationTextParams
        layout2.addView(allowEmailNotificationText)

        // Toggle
        val toggle3SwitchLayoutParams = relativeLayoutWrapWrap()
        toggle3SwitchLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        toggle3SwitchLayoutParams.setMargins(
            dpToPx(this, 0), dpToPx(this, 40),
            dpToPx(this, 15), dpToPx(this, 0)
        )
        emailToggleSwitch = CustomToggleSwitch(this)
        emailToggleSwitch.id = View.generateViewId()
        // The email switch uses the same right alignment and 40dp top margin as the other two
        // switches.
        emailToggleSwitch.layoutParams = toggle3SwitchLayoutParams
        // Fires on programmatic changes too (from callUserDetailsAPI), not just taps,
        // so each change sends an update request.
        emailToggleSwitch.setOnCheckedChangeListener { _, isChecked -> callUserPrefAPI(isChecked) }
        layout2.addView(emailToggleSwitch)

        // Line
        val line3Params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 1
        )
        line3Params.addRule(RelativeLayout.BELOW, allowEmailNotificationText.id)
        line3Params.setMargins(
            dpToPx(this, 15), dpToPx(this, 25),
            dpToPx(this, 15), dpToPx(this, 0)
        )

        val horizontalLine3 = createVerticalLine(
            this,
            ContextCompat.getColor(
                this,
                R.color.white_60
            )
        )
        horizontalLine3.layoutParams = line3Params
        layout2.addView(horizontalLine3)
        parentLayout.addView(layout2)

        // The email row and the profile request apply only to users with an id; a blank uid, or
        // the text "null" produced by toString, hides the row and skips the request.
        layout2.visibility = if (user_UId == null || user_UId == "" || user_UId == "null") {
            View.GONE

        } else {
            // The !! cannot throw because the URL was stored through toString in onCreate.
            profileDetailsURL = replaceSubscriberID(profileDetailsURL!!)
            profileDetailsURL = replaceSubProfileMacro(profileDetailsURL!!)
            // Called after the email switch's listener is attached, so a loaded value that changes
            // the switch also sends a preference update.
            callUserDetailsAPI()

            View.VISIBLE
        }

        pushNotificationEnabled = checkPermission()
        // Starting state only; onResume sets both switches again right after onCreate.
        pushToggleSwitch.isChecked = checkPermission()

        // The enable switch starts checked only when push is allowed and the email switch is
        // already checked. The email switch holds the profile value only if the details callback
        // has already run; otherwise this condition is false.
        if (pushToggleSwitch.isChecked && emailToggleSwitch.isChecked)
            enableNotificationToggleSwitch.isChecked = true

        // BACK BUTTON CLICK
        backLayout.backBtnClick {
            // Marks the exit as in-app navigation, so the flag no longer reads as a background
            // return before finish closes the screen.
            AppController.instance!!.navigationThroughApp = true
            finish()
        }
    }
}
