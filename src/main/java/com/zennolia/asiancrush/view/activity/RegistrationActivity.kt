/*
 * Builds a sign-up form in code, validates it and registers the user. onCreate creates
 * parentLayout, and initLayout fills it with a scrolling form whose views are stacked by
 * RelativeLayout.BELOW rules on generated ids; then parentLayout goes into binding.main. A tap on
 * sign up checks the e-mail and then the password, shows progress and calls registerUser, which
 * hands all fields and the notification choice to RegistrationParser. The lifecycle methods share
 * AppController's navigationThroughApp flag. Moves inside the app set it to true, onStop clears it
 * when the app goes to the background, and onRestart sends launch analytics only while it is
 * false.
 */
package com.zennolia.asiancrush.view.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics
import com.zennolia.asiancrush.component.CustomButton
import com.zennolia.asiancrush.component.CustomCheckBoxComponent
import com.zennolia.asiancrush.component.CustomEditTextComponent.CustomEditText
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomErrorTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomHeaderTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView
import com.zennolia.asiancrush.component.ImageViewComponent
import com.zennolia.asiancrush.databinding.ActivityRegistrationBinding
import com.zennolia.asiancrush.parser.RegistrationParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.customAlertCalling
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.utils.isValidEmail
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.utils.relativeLayoutWrapWrap
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout

/**
 * Sign-up screen. The form is built in code inside the activity_registration root and sends
 * RegistrationParser's signup request; after a successful sign-up the user goes on to LoginActivity.
 */
class RegistrationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRegistrationBinding
    private lateinit var parentLayout: RelativeLayout

    /**
     * Starts true so that initLayout masks the password at first and flips this to false. After
     * that, true means the password is shown in plain text.
     */
    var showPwd = true
    /**
     * Sent to the server as the text form of the Boolean, that is "true" or "false".
     */
    private var notificationEmail = false
    private var jtvRegistrationAnalytics = JTVRegistrationAnalytics()

    /**
     * Side margins follow LoginActivity: 30dp on a portrait tablet, 20dp on a portrait phone and
     * 60dp in landscape.
     */
    private fun sideMargin(orientation: Int, isTablet: Boolean): Int {
        // For example, a phone held in portrait gets 20dp on each side. A tablet held in landscape
        // gets 60dp, because in landscape only the orientation counts.
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) dpToPx(this@RegistrationActivity, 30) else dpToPx(this@RegistrationActivity, 20)
        } else {
            dpToPx(this@RegistrationActivity, 60)
        }
    }

    /**
     * Returns a full-width edit text placed below belowId, with the shared side margins and a 15dp
     * top margin. Tablets get a fixed 70dp height, while phones wrap to the content. The inputType
     * string is passed unchanged to CustomEditText.setInputType.
     */
    private fun createField(hint: String, inputType: String, belowId: Int, orientation: Int, isTablet: Boolean): CustomEditText {
        val fieldParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            if (isTablet) dpToPx(this@RegistrationActivity, 70) else RelativeLayout.LayoutParams.WRAP_CONTENT)
        fieldParams.addRule(RelativeLayout.BELOW, belowId)
        val margin = sideMargin(orientation, isTablet)
        fieldParams.setMargins(margin, dpToPx(this@RegistrationActivity, 15), margin, 0)

        val field = CustomEditText(this@RegistrationActivity)
        // The next view's BELOW rule points at this generated id, so every field needs its own id
        // before any later view is added.
        field.id = View.generateViewId()
        field.setButtonBackground(ContextCompat.getDrawable(field.context, R.drawable.input_background))
        field.setHint(hint)
        field.setHintColor(ContextCompat.getColor(field.context, R.color.white_60))
        field.setTextColor(ContextCompat.getColor(field.context, R.color.white_60))
        field.setInputType(inputType)
        field.setPaddingLayout(dpToPx(this@RegistrationActivity, 15), dpToPx(this@RegistrationActivity, 15), dpToPx(this@RegistrationActivity, 15), dpToPx(this@RegistrationActivity, 15))
        field.setTextFont(this@RegistrationActivity, R.font.open_sans_medium)
        field.layoutParams = fieldParams
        return field
    }

    /**
     * The error text starts GONE and is indented only on the left. The sign-up click handler shows
     * it and sets its text when a check fails.
     */
    private fun createErrorText(belowId: Int, orientation: Int, isTablet: Boolean): CustomErrorTextView {
        val errorParams = relativeLayoutWrapWrap()
        errorParams.addRule(RelativeLayout.BELOW, belowId)
        errorParams.setMargins(sideMargin(orientation, isTablet), dpToPx(this@RegistrationActivity, 5), 0, 0)
        val errorText = CustomErrorTextView(this@RegistrationActivity)
        errorText.id = View.generateViewId()
        errorText.visibility = View.GONE
        errorText.layoutParams = errorParams
        return errorText
    }

    private fun initLayout() {
        // Orientation and device type are read once here. Every margin and size below derives from
        // them.
        val orientation = resources.configuration.orientation
        val isTablet = checkTablet(this@RegistrationActivity)
        val margin = sideMargin(orientation, isTablet)

        // The whole form sits in one NestedScrollView, so it can scroll when it is taller than the
        // screen.
        val signUp_ScrollView = NestedScrollView(this@RegistrationActivity, null)
        val rl_signUp = RelativeLayout(this@RegistrationActivity)
        rl_signUp.layoutParams = relativeLayoutMatchMatch()

        val headerLayout_params = relativeLayoutMatchWrap()
        headerLayout_params.setMargins(dpToPx(this@RegistrationActivity, 15), dpToPx(this@RegistrationActivity, 15), 0, 0)
        val headerLayout = HeaderLayout(this@RegistrationActivity)
        headerLayout.setResource("", "", "", true)
        headerLayout.id = View.generateViewId()
        headerLayout.layoutParams = headerLayout_params
        rl_signUp.addView(headerLayout)

        // The logo is 350x150dp on tablets and 137x45dp on phones, centred horizontally under the
        // header.
        val logoView_params = RelativeLayout.LayoutParams(
            dpToPx(this@RegistrationActivity, if (isTablet) 350 else 137),
            dpToPx(this@RegistrationActivity, if (isTablet) 150 else 45))
        logoView_params.setMargins(0, dpToPx(this@RegistrationActivity, 20), 0, 0)
        logoView_params.addRule(RelativeLayout.BELOW, headerLayout.id)
        logoView_params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        val logoView = ImageViewComponent(this@RegistrationActivity)
        logoView.id = View.generateViewId()
        logoView.setDrawable(ContextCompat.getDrawable(this@RegistrationActivity, R.drawable.cineverse))
        logoView.layoutParams = logoView_params
        rl_signUp.addView(logoView)

        val tv_param = relativeLayoutMatchWrap()
        tv_param.addRule(RelativeLayout.BELOW, logoView.id)
        // There is no gap under the logo on tablets and a 10dp gap on phones.
        tv_param.setMargins(0, if (isTablet) 0 else dpToPx(this@RegistrationActivity, 10), 0, 0)
        val header_text = CustomHeaderTextView(this@RegistrationActivity)
        header_text.id = View.generateViewId()
        header_text.text = "A universe of stories awaits..."
        header_text.typeface = ResourcesCompat.getFont(header_text.context, R.font.open_sans_bold)
        header_text.gravity = Gravity.CENTER
        header_text.layoutParams = tv_param
        rl_signUp.addView(header_text)

        val signUp_text_params = relativeLayoutWrapWrap()
        signUp_text_params.addRule(RelativeLayout.BELOW, header_text.id)
        signUp_text_params.setMargins(margin, dpToPx(this@RegistrationActivity, if (isTablet) 60 else 40), margin, 0)
        val signUp_text = CustomMidTextView(this@RegistrationActivity)
        signUp_text.id = View.generateViewId()
        signUp_text.text = signUp_text.resources.getString(R.string.SIGN_UP_TEXT)
        signUp_text.typeface = ResourcesCompat.getFont(signUp_text.context, R.font.open_sans_semibold)
        signUp_text.layoutParams = signUp_text_params
        rl_signUp.addView(signUp_text)

        // The views are chained top to bottom as follows: sign-up title, first name, last name,
        // e-mail, e-mail error, password, password error, check box, button, and finally the "have
        // an account" row.
        val firstName_field = createField(resources.getString(R.string.FIRST_NAME_TEXT), "textPersonName", signUp_text.id, orientation, isTablet)
        rl_signUp.addView(firstName_field)
        val lastName_field = createField(resources.getString(R.string.LAST_NAME_TEXT), "textPersonName", firstName_field.id, orientation, isTablet)
        rl_signUp.addView(lastName_field)

        val email_field = createField(resources.getString(R.string.EMAIL_TEXT), "email_address", lastName_field.id, orientation, isTablet)
        rl_signUp.addView(email_field)
        val emailError_text = createErrorText(email_field.id, orientation, isTablet)
        rl_signUp.addView(emailError_text)

        val password_field = createField(resources.getString(R.string.PASSWORD_TEXT), "password", emailError_text.id, orientation, isTablet)
        password_field.setImageResource(R.drawable.eye_hide)
        rl_signUp.addView(password_field)
        // On the first build showPwd is true, so the password starts masked and the flag becomes
        // false. From then on, the eye icon toggles between the two states.
        if (showPwd) {
            password_field.setTransformationMethod(PasswordTransformationMethod.getInstance())
            showPwd = false
        }
        // Each tap swaps the icon and the transformation method and flips showPwd. The cursor is
        // moved to the end of the text so that typing continues after the existing characters.
        password_field.getImageView().setOnClickListener {
            if (!showPwd) {
                password_field.setImageResource(R.drawable.eye_visible)
                password_field.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                password_field.setSelection(password_field.getText().length)
                showPwd = true
            } else {
                password_field.setImageResource(R.drawable.eye_hide)
                password_field.setTransformationMethod(PasswordTransformationMethod.getInstance())
                password_field.setSelection(password_field.getText().length)
                showPwd = false
            }
        }
        val passwordError_text = createErrorText(password_field.id, orientation, isTablet)
        rl_signUp.addView(passwordError_text)

        // The e-mail notification choice is sent with the sign-up as notification_email.
        val checkBox_params = relativeLayoutWrapWrap()
        checkBox_params.addRule(RelativeLayout.BELOW, passwordError_text.id)
        checkBox_params.setMargins(margin, dpToPx(this@RegistrationActivity, 15), 0, 0)
        val notificationCheckBox = CustomCheckBoxComponent(this@RegistrationActivity)
        notificationCheckBox.id = View.generateViewId()
        notificationCheckBox.layoutParams = checkBox_params
        rl_signUp.addView(notificationCheckBox)
        // The callback's checked value picks whether unCheckedBox or checkedBox is called.
        // Whatever that call returns is stored as notificationEmail.
        notificationCheckBox.onCheckBoxClick { checked ->
            notificationEmail = if (checked) notificationCheckBox.unCheckedBox() else notificationCheckBox.checkedBox()
        }

        val notificationText_params = relativeLayoutWrapWrap()
        // The notification text lines up with the top of the check box and sits to its right, with
        // the side margin on its right so that long text wraps inside the form.
        notificationText_params.addRule(RelativeLayout.ALIGN_TOP, notificationCheckBox.id)
        notificationText_params.addRule(RelativeLayout.RIGHT_OF, notificationCheckBox.id)
        notificationText_params.setMargins(dpToPx(this@RegistrationActivity, 10), 0, margin, 0)
        val notificationText = CustomXSmallTextView(this@RegistrationActivity)
        notificationText.id = View.generateViewId()
        notificationText.text = notificationText.resources.getString(R.string.email_notification_text)
        notificationText.setTextColor(ContextCompat.getColor(notificationText.context, R.color.white_60))
        notificationText.layoutParams = notificationText_params
        rl_signUp.addView(notificationText)

        val signUpButton_param = relativeLayoutMatchWrap()
        signUpButton_param.setMargins(margin, dpToPx(this@RegistrationActivity, 20), margin, 0)
        signUpButton_param.addRule(RelativeLayout.BELOW, notificationCheckBox.id)
        val signUpBtn = CustomButton(this@RegistrationActivity)
        signUpBtn.id = View.generateViewId()
        signUpBtn.setButtonDrawable(ContextCompat.getDrawable(this@RegistrationActivity, R.drawable.button_background))
        signUpBtn.text = signUpBtn.resources.getString(R.string.SIGN_UP_TEXT)
        signUpBtn.setTextFont(this@RegistrationActivity, R.font.open_sans_bold)
        signUpBtn.layoutParams = signUpButton_param
        rl_signUp.addView(signUpBtn)

        val haveAccountParam = relativeLayoutWrapWrap()
        haveAccountParam.addRule(RelativeLayout.BELOW, signUpBtn.id)
        // The 30dp bottom margin leaves space under the last row when the form is scrolled to the
        // end.
        haveAccountParam.setMargins(margin, dpToPx(this@RegistrationActivity, 10), 0, dpToPx(this@RegistrationActivity, 30))
        val haveAccount = CustomXSmallTextView(this@RegistrationActivity)
        haveAccount.id = View.generateViewId()
        haveAccount.text = haveAccount.resources.getString(R.string.ALREADY_HAVE_AN_ACCOUNT)
        haveAccount.setTextColor(ContextCompat.getColor(haveAccount.context, R.color.white_60))
        haveAccount.layoutParams = haveAccountParam
        rl_signUp.addView(haveAccount)

        val signInParams = relativeLayoutWrapWrap()
        // The sign-in link shares the row of the "have an account" text, with a 5dp gap between
        // them.
        signInParams.addRule(RelativeLayout.BELOW, signUpBtn.id)
        signInParams.addRule(RelativeLayout.RIGHT_OF, haveAccount.id)
        signInParams.setMargins(dpToPx(this@RegistrationActivity, 5), dpToPx(this@RegistrationActivity, 10), 0, 0)
        val acntSignIn = CustomXSmallTextView(this@RegistrationActivity)
        acntSignIn.id = View.generateViewId()
        acntSignIn.text = acntSignIn.resources.getString(R.string.SIGN_IN_TEXT_SMALL)
        acntSignIn.setTextColor(ContextCompat.getColor(acntSignIn.context, R.color.appColor))
        acntSignIn.layoutParams = signInParams
        rl_signUp.addView(acntSignIn)

        signUp_ScrollView.addView(rl_signUp)
        // The scroll view is attached to parentLayout here. onCreate then adds parentLayout to the
        // bound root.
        parentLayout.addView(signUp_ScrollView)

        acntSignIn.setOnClickListener {
            // Setting the flag first marks this move as inside the app, so the lifecycle analytics
            // do not count it as leaving the app.
            AppController.getInstance()!!.navigationThroughApp = true
            startActivity(Intent(this@RegistrationActivity, LoginActivity::class.java))
            finish()
        }

        headerLayout.backBtnClick {
            AppController.getInstance()!!.navigationThroughApp = true
            finish()
        }

        // The same checks as the sign-in form, in the same order; at most one error text shows.
        signUpBtn.setOnClickListener {
            // The button is disabled at once to block repeated taps. Every failed check re-enables
            // it at the end of the handler. A valid form returns early with the button still
            // disabled, and only registerUser's failure branch turns it back on.
            signUpBtn.isEnabled = false
            // Both values are trimmed. Only the e-mail and password are checked; the first and
            // last names are sent trimmed, even when empty.
            val emailEdtTxt = email_field.text.trim().toString()
            val passEdtTxt = password_field.text.trim().toString()
            emailError_text.visibility = View.GONE
            passwordError_text.visibility = View.GONE

            if (emailEdtTxt == "") {
                emailError_text.visibility = View.VISIBLE
                emailError_text.text = resources.getString(R.string.fill_email_error_text)
            } else if (isValidEmail(emailEdtTxt)) {
                // For a valid e-mail with password "1234567", which has 7 characters, the
                // check_password_validation_text error shows. With "12345678", the request is
                // sent.
                if (passEdtTxt == "") {
                    passwordError_text.visibility = View.VISIBLE
                    passwordError_text.text = resources.getString(R.string.fill_pass_error_text)
                } else if (passEdtTxt.length >= 8) {
                    showProgress(this@RegistrationActivity)
                    registerUser(emailEdtTxt, firstName_field.text.trim().toString(),
                        lastName_field.text.trim().toString(), passEdtTxt, signUpBtn)
                    return@setOnClickListener
                } else {
                    passwordError_text.visibility = View.VISIBLE
                    passwordError_text.text = resources.getString(R.string.check_password_validation_text)
                }
            } else {
                emailError_text.visibility = View.VISIBLE
                emailError_text.text = resources.getString(R.string.valid_email_error_text)
            }
            signUpBtn.isEnabled = true
        }
    }

    /**
     * The callback's third argument is ignored. Progress is always hidden first. On success, an Ok
     * dialog shows the message, and its "positive" result opens LoginActivity and closes this
     * screen. On failure, the button is re-enabled, and an alert appears only when a message was
     * returned.
     */
    private fun registerUser(email: String, firstName: String, lastName: String, password: String, signUpBtn: CustomButton) {
        RegistrationParser().registerUser(email, firstName, lastName, password, notificationEmail.toString()) { success, message, _ ->
            hideProgress()
            if (success) {
                customAlertCallingWithCallback(this@RegistrationActivity, "", message.toString(), "Ok", "") { status ->
                    if (status == "positive") {
                        AppController.getInstance()!!.navigationThroughApp = true
                        startActivity(Intent(this@RegistrationActivity, LoginActivity::class.java))
                        finish()
                    }
                }
            } else {
                signUpBtn.isEnabled = true
                if (message != null) {
                    customAlertCalling(this@RegistrationActivity, message)
                }
            }
        }
    }

    /**
     * When a view has focus, any touch anywhere hides the keyboard first. The event is still
     * dispatched as usual, so the touched view gets it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (currentFocus != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration analytics are configured only when AppController has user data. regData is
        // passed along as it is.
        if (AppController.getInstance()?.userData != null) {
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(
                AppController.getInstance()!!.regData, AppController.getInstance()!!.userData!!)
        }
        binding = ActivityRegistrationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // parentLayout has to exist before initLayout runs, because initLayout adds the scroll
        // view to it.
        parentLayout = RelativeLayout(this@RegistrationActivity)
        parentLayout.layoutParams = relativeLayoutMatchMatch()
        parentLayout.setBackgroundColor(Color.BLACK)

        initLayout()

        binding.main.addView(parentLayout)
    }

    /**
     * Returning to the screen counts as a new launch only when the flag is false, for example
     * after onStop found the app in the background.
     */
    public override fun onRestart() {
        super.onRestart()
        if (!AppController.getInstance()!!.navigationThroughApp) {
            JTVAnalytics.INSTANCE.sendInitEvent()
            JTVAnalytics.INSTANCE.sendLaunchEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)
        }
    }

    /**
     * This only acts when the whole app has gone to the background. Then the exit events are sent
     * and the flag is reset, so the next onRestart sends init and launch events.
     */
    override fun onStop() {
        super.onStop()
        if (isAppInBackground(this@RegistrationActivity)) {
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            AppController.getInstance()!!.navigationThroughApp = false
        }
    }

    /**
     * Every resume without a network shows the offline dialog. Choosing Ok clears the flag and
     * opens the wireless settings, so coming back counts as a relaunch in onRestart.
     */
    public override fun onResume() {
        super.onResume()
        if (!haveNetworkConnection(this@RegistrationActivity)) {
            val title = resources.getString(R.string.offline_status_title)
            val message = resources.getString(R.string.offline_status_message)
            customAlertCallingWithCallback(this@RegistrationActivity, title, message, "Ok", "") { status ->
                if (status == "positive") {
                    AppController.getInstance()!!.navigationThroughApp = false
                    startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                }
            }
        }
    }
}
