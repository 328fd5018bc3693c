/*
 * Builds a password-reset screen entirely in code and sends the entered email to
 * ForgotPasswordParser. initLayout stacks a header, logo, label, email field, error label and
 * reset button in one RelativeLayout, linked by BELOW rules. The reset click validates the email
 * and hands it to getEmailAddress, which shows the result in an alert and opens LoginActivity on
 * success. The lifecycle callbacks send analytics events and read or write AppController's
 * navigationThroughApp flag. That flag is set true before moving to another screen of the app and
 * false when the app goes to the background or opens system settings.
 */
package com.zennolia.asiancrush.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics
import com.zennolia.asiancrush.component.CustomButton
import com.zennolia.asiancrush.component.CustomEditTextComponent.CustomEditText
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomErrorTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.ImageViewComponent
import com.zennolia.asiancrush.parser.ForgotPasswordParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.customAlertCalling
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.utils.isValidEmail
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout

class ForgotPasswordActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initLayout runs, because initLayout adds every view to it.
     */
    private lateinit var parentLayout : RelativeLayout
    /**
     * One helper per activity instance, shared by onRestart and onStop for registration events.
     */
    private val jtvRegistrationAnalytics = JTVRegistrationAnalytics()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        parentLayout = RelativeLayout(this)
        parentLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        parentLayout.setBackgroundColor(Color.BLACK)

        // initLayout must come after parentLayout is assigned, or the lateinit access throws. The
        // layout is complete before setContentView shows it.
        initLayout()
        setContentView(parentLayout)
    }
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the offline alert shows again each time the screen returns
        // while there is still no connection.
        if (!haveNetworkConnection(this)) {
            val alertTitle = resources.getString(R.string.offline_status_title)
            val alertMessage = resources.getString(R.string.offline_status_message)
            customAlertCallingWithCallback(this, alertTitle, alertMessage, "Ok", "") {
                if (it == "positive") {
                    val appController = AppController.getInstance()
                    // Clearing the flag before opening Settings makes onRestart treat the return
                    // to this screen as an outside launch and send the init and launch events.
                    appController!!.navigationThroughApp = false
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        val appController = AppController.getInstance()
        // The events are sent only when the flag is false, that is, when the restart did not come
        // from navigation inside the app.
        if (appController!!.navigationThroughApp == false) {
            JTVAnalytics.INSTANCE.sendInitEvent()
            JTVAnalytics.INSTANCE.sendLaunchEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)
        }
    }
    override fun onStop() {
        super.onStop()
        // The exit events and the flag reset happen only when isAppInBackground reports true, not
        // when another activity of the app covers this one.
        if (isAppInBackground(this)) {
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            AppController.instance!!.navigationThroughApp = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any touch while a view has focus hides the soft keyboard. The event is still passed to
        // super afterwards, so taps on the button and field work as usual.
        currentFocus?.also { focus ->
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(focus.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Sends a reset request for the email, with signInBtn disabled on entry. The result map is
     * read for "code" and "message". On a null result the button is re-enabled.
     */
    private fun getEmailAddress(email: String, signInBtn: CustomButton) {
        ForgotPasswordParser().forgotUserEmail(email) {
            if (it == null) signInBtn.setEnabled(true)
            it?.let { forgotPasswordMap: Map<String, Any?> ->
                val message = forgotPasswordMap["message"].toString()
                // This is Any? equality with the Int 0, so only an Int 0 counts as success. A
                // missing key, or any other value or type, goes to the else branch.
                if (forgotPasswordMap.containsKey("code") && forgotPasswordMap["code"] == 0) {
                    // Success: status code is 0
                    signInBtn.setEnabled(false)
                    // On success the button stays disabled, so the same email cannot be sent
                    // twice. This activity is not finished when LoginActivity starts.
                    customAlertCallingWithCallback(this, "", message, "Ok", "") { res ->
                        if (res == "positive") {
                            val appController = AppController.getInstance()
                            // The flag is set true before starting LoginActivity, so the next
                            // restart is seen as navigation inside the app.
                            appController!!.navigationThroughApp = true
                            val intent = Intent(this, LoginActivity::class.java)
                            startActivity(intent)
                        }
                    }
                } else {
                    signInBtn.setEnabled(true)
                    customAlertCalling(this, message)
                }
            }
        }
    }

    /**
     * Each section gets a fresh LayoutParams in the reused params variable. Views are placed in a
     * vertical chain, each BELOW the id of the one before it.
     */
    private fun initLayout() {
        val isTablet : Boolean = checkTablet(this)
        // The orientation is read once while the layout is built, so margins follow the
        // orientation at creation time.
        val orientation : Int  = this.resources.configuration.orientation

        /*** LEFT AND TOP MARGIN ***/
        var params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(dpToPx(this, 15), dpToPx(this, 15), 0, 0)

        /*** HEADER SECTION ***/
        val headerLayoutClass = HeaderLayout(this)
        headerLayoutClass.setResource("", "", "", true)
        // A generated id is needed so that the logo's BELOW rule can refer to the header.
        headerLayoutClass.id = View.generateViewId()
        headerLayoutClass.layoutParams = params
        parentLayout.addView(headerLayoutClass)

        /*** LOGO ***/
        params = RelativeLayout.LayoutParams(
                if (isTablet) dpToPx(this, 350) else dpToPx(this, 137),
                if (isTablet) dpToPx(this, 150) else dpToPx(this, 45))
        params.setMargins(0, dpToPx(this, 20), 0, 0)
        params.addRule(RelativeLayout.BELOW, headerLayoutClass.id)
        // CENTER_IN_PARENT is set together with BELOW, and it centres the logo horizontally.
        params.addRule(RelativeLayout.CENTER_IN_PARENT)

        val cineImageView = ImageViewComponent(this)
        cineImageView.setDrawable( ContextCompat.getDrawable(this, R.drawable.cineverse))
        cineImageView.layoutParams = params
        parentLayout.addView(cineImageView)

        /*** SECTION HEADER LABEL ***/
        params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, cineImageView.id)
        // The side margins follow one pattern for each section: 20 dp on a phone in portrait, 30
        // dp on a tablet in portrait, 60 dp in landscape. For example, a tablet in landscape gets
        // 60 dp on both sides.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!isTablet)
                params.setMargins(dpToPx(this, 20), dpToPx(this, 40), dpToPx(this, 20), dpToPx(this, 0))
            else
                params.setMargins(dpToPx(this, 30), dpToPx(this, 40), dpToPx(this, 30), dpToPx(this, 0))
        } else {
            params.setMargins(dpToPx(this, 60), dpToPx(this, 40), dpToPx(this, 60), dpToPx(this, 0))
        }
        val loginLabelTextView = CustomMidTextView(this)
        loginLabelTextView.id = View.generateViewId()
        loginLabelTextView.text = loginLabelTextView.resources.getString(R.string.SIGN_IN_WITH_TEXT)
        loginLabelTextView.typeface = ResourcesCompat.getFont(loginLabelTextView.context, R.font.open_sans_semibold)
        loginLabelTextView.layoutParams = params
        parentLayout.addView(loginLabelTextView)

        /*** EMAIL INPUT SECTION ***/
        params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                if (isTablet) dpToPx(this, 70) else RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, loginLabelTextView.id)
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet)
                params.setMargins(
                        dpToPx(this, 30), dpToPx(this, 15),
                        dpToPx(this, 30), dpToPx(this, 0))
            else
                params.setMargins(
                        dpToPx(this, 20), dpToPx(this, 15),
                        dpToPx(this, 20), dpToPx(this, 0))
        } else {
            params.setMargins(
                    dpToPx(this, 60), dpToPx(this, 15),
                    dpToPx(this, 60), dpToPx(this, 0))
        }
        val emailTextBox = CustomEditText(this)
        val emailBackground = ContextCompat.getDrawable(emailTextBox.context, R.drawable.input_background)
        emailTextBox.setButtonBackground(emailBackground)
        emailTextBox.setHint(emailTextBox.resources.getString(R.string.EMAIL_TEXT))
        emailTextBox.setHintColor(ContextCompat.getColor(emailTextBox.context, R.color.white_60))
        emailTextBox.setTextColor(ContextCompat.getColor(emailTextBox.context, R.color.white_60))
        // The keyword "email_address" is passed as text to CustomEditText, which chooses the input
        // type from it.
        emailTextBox.setInputType("email_address")
        emailTextBox.setPaddingLayout(
                dpToPx(this, 15), dpToPx(this, 15), dpToPx(this, 15), dpToPx(this, 15))
        emailTextBox.setTextFont(this, R.font.open_sans_medium)
        emailTextBox.layoutParams = params
        parentLayout.addView(emailTextBox)

        /*** ERROR LABEL ***/
        params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, emailTextBox.id)
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet)
                params.setMargins(dpToPx(this, 30), dpToPx(this, 5), dpToPx(this, 30), dpToPx(this, 0))
            else
                params.setMargins(dpToPx(this, 20), dpToPx(this, 5), dpToPx(this, 0), dpToPx(this, 0))
        } else {
            params.setMargins(dpToPx(this, 60), dpToPx(this, 5), dpToPx(this, 60), dpToPx(this, 0))
        }
        val emailErrorTextView = CustomErrorTextView(this)
        emailErrorTextView.id = View.generateViewId()
        emailErrorTextView.text = "Email Error Massage"
        // GONE means the label takes no space, so the button sits right under the email field
        // until a validation error appears.
        emailErrorTextView.visibility = View.GONE
        emailErrorTextView!!.layoutParams = params
        parentLayout.addView(emailErrorTextView)

        /*** RESET PASSWORD BUTTON ***/
        params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!isTablet)
                params.setMargins(dpToPx(this, 20), dpToPx(this, 20), dpToPx(this, 20), dpToPx(this, 0))
            else
                params.setMargins(dpToPx(this, 30), dpToPx(this, 20), dpToPx(this, 30), dpToPx(this, 0))
        } else {
            params.setMargins(dpToPx(this, 60), dpToPx(this, 20), dpToPx(this, 60), dpToPx(this, 0))
        }
        // The button is placed below the error label, so it moves down when the label becomes
        // visible.
        params.addRule(RelativeLayout.BELOW, emailErrorTextView.id)

        val resetBtn = CustomButton(this)
        resetBtn.id = View.generateViewId()
        resetBtn.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.button_background))
        resetBtn.setText(resetBtn.resources.getString(R.string.RESET_PASSWORD))
        resetBtn.setTextFont(this, R.font.open_sans_bold)
        resetBtn.layoutParams = params
        parentLayout.addView(resetBtn)

        resetBtn?.setOnClickListener {
            var errorMessage = ""
            val email = emailTextBox.text
            // Disabling the button first stops repeated taps while the input is checked.
            resetBtn.setEnabled(false)
            // An empty field shows the fill-in error, and text that fails isValidEmail shows the
            // valid-email error. Both cases fall through to the lines after the if chain, which
            // set the message and enable the button again.
            if (email == "") {
                emailErrorTextView.visibility = View.VISIBLE
                errorMessage = resources.getString(R.string.fill_email_error_text)
            } else if (!isValidEmail(email)) {
                emailErrorTextView.visibility = View.VISIBLE
                errorMessage = resources.getString(R.string.valid_email_error_text)
            } else {
                resetBtn.isEnabled = false
                emailErrorTextView.visibility = View.GONE
                getEmailAddress(email, resetBtn)
                // Returning here skips the re-enable below, so the button stays disabled while the
                // request runs. getEmailAddress re-enables it on a non-zero code or a null result.
                return@setOnClickListener
            }
            // errorMessage is only set in the two error branches, because the success branch has
            // already returned.
            emailErrorTextView.text = errorMessage
            resetBtn.isEnabled = true
        }
        headerLayoutClass.backBtnClick {
            // The flag is set true before finish, so the screen that comes back does not send the
            // launch events again in its onRestart.
            AppController.instance!!.navigationThroughApp = true
            finish()
        }
    }
}
