/*
 * Builds a sign-in screen entirely in code, checks the typed email and password, and sends them
 * through LoginParser. On success it fetches plan details through SubscriptionParser, then opens
 * either the profile chooser or the main screen. onCreate reads the registration report URL,
 * creates the black root RelativeLayout and calls initLayout before setContentView, because
 * initLayout adds its scroll view to parentLayout. initLayout stacks views top to bottom with
 * BELOW rules, picks margins by orientation and the tablet check, and wires the sign-up,
 * forgot-password, back and sign-in handlers. AppController's navigationThroughApp flag is set
 * before every in-app navigation, so onRestart can skip its init and launch analytics events;
 * onStop clears the flag when the app goes to the background.
 */
package com.zennolia.asiancrush.view.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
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
import com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics.AnalyticsFirebase
import com.zennolia.asiancrush.component.CustomButton
import com.zennolia.asiancrush.component.CustomEditTextComponent.CustomEditText
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomErrorTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomHeaderTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView
import com.zennolia.asiancrush.component.ImageViewComponent
import com.zennolia.asiancrush.model.UserAccountDetailsModel
import com.zennolia.asiancrush.parser.LoginParser
import com.zennolia.asiancrush.parser.SubscriptionParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.convertToGsonJsonObject
import com.zennolia.asiancrush.utils.customAlertCalling
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.generateMD5token
import com.zennolia.asiancrush.utils.getDeviceName
import com.zennolia.asiancrush.utils.getDeviceNumber
import com.zennolia.asiancrush.utils.getSessionId
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.utils.isValidEmail
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.utils.relativeLayoutWrapWrap
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Calendar

import org.json.JSONObject

/**
 * Apart from parentLayout, every view is a local of initLayout that its click listeners capture,
 * so the fields here hold only the state shared with loginCurrentUser and the lifecycle callbacks.
 */
class LoginActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initLayout runs; initLayout adds its scroll view here, so
     * calling initLayout first would throw UninitializedPropertyAccessException.
     */
    private lateinit var parentLayout: RelativeLayout
    /**
     * Filled by Gson from the response map in loginCurrentUser's success branch; stays null when
     * the login fails or the map is null.
     */
    private var userDetailsModel: UserAccountDetailsModel? = null

    /**
     * Overwritten on each sign-in tap that passes validation, with the result of generateMD5token,
     * and also handed to loginCurrentUser as an argument.
     */
    var signature = ""
    /**
     * True means the password is shown as plain text. It starts true only so the setup branch in
     * initLayout applies masking once and sets it to false; after that each eye-icon tap flips it.
     */
    var showPwd = true
    /**
     * Configured with regData and the response JSON after a successful login; onRestart and onStop
     * use the same instance to send init, launch and exit registration events.
     */
    private var jtvRegistrationAnalytics = JTVRegistrationAnalytics()
    /**
     * One object reused across logins: each success puts sessionId, regReportURL and an empty
     * secondaryRegReportUrl, and JSONObject.put replaces existing keys rather than adding
     * duplicates.
     */
    private var regData = JSONObject()
    /**
     * Read in onCreate from AppController's getDmsConfigData and copied into regData on each
     * successful login.
     */
    private var regReportURL = ""

    /**
     * Creates the whole view tree inside a NestedScrollView so the form can scroll on short or
     * landscape screens, then attaches the click listeners. Placement depends on BELOW rules that
     * point at the previous view's id, so header_text, signIn_text, the error texts and the button
     * get generated ids before later params refer to them.
     */
    private fun initLayout() {
        val orientation = resources.configuration.orientation
        // orientation and isTablet together select every side margin below: 20 dp on a portrait
        // phone, 30 dp on a portrait tablet, and 60 dp in landscape whatever the device.
        val isTablet = checkTablet(this@LoginActivity)

        val signIn_ScrollView = NestedScrollView(this@LoginActivity, null)
        val rl_signIn = RelativeLayout(this@LoginActivity)
        val signIn_params =
            relativeLayoutMatchMatch()
        rl_signIn.layoutParams = signIn_params

        val headerLayout_params = relativeLayoutMatchWrap()
        headerLayout_params.setMargins(dpToPx(this@LoginActivity, 15), dpToPx(this@LoginActivity, 15), 0, 0)
        val headerLayout = HeaderLayout(this@LoginActivity)
        // HeaderLayout gets three empty strings and true; its back action is wired near the end of
        // this method through backBtnClick.
        headerLayout.setResource("",
            "",
            "",
            true)
        headerLayout.id =
            View.generateViewId()
        headerLayout.layoutParams = headerLayout_params
        rl_signIn.addView(headerLayout)


        // The logo box is 350 by 150 dp on tablets and 137 by 45 dp otherwise, passed through
        // dpToPx before use.
        val logoView_params = RelativeLayout.LayoutParams(
            dpToPx(this@LoginActivity,
                if (isTablet) 350 else 137),
            dpToPx(this@LoginActivity,
                if (isTablet) 150 else 45))
        logoView_params.setMargins(0, dpToPx(this@LoginActivity, 20), 0, 0)
        // The logo's top is tied to the header through the header's generated id.
        logoView_params.addRule(RelativeLayout.BELOW, headerLayout.getId()
        )
        logoView_params.addRule(RelativeLayout.CENTER_IN_PARENT)


        val logoView: ImageViewComponent = ImageViewComponent(this@LoginActivity)
        logoView.setDrawable(
            ContextCompat.getDrawable(this@LoginActivity, R.drawable.cineverse)
        )
        logoView.setLayoutParams(logoView_params)
        rl_signIn.addView(logoView)


        val tv_param = relativeLayoutMatchWrap()
        tv_param.addRule(RelativeLayout.BELOW, logoView.id)
        // Top margin is 10 dp on phones and 0 on tablets; the other three sides are 0.
        tv_param.setMargins(
            dpToPx(this@LoginActivity, 0),
            if (isTablet) dpToPx(this@LoginActivity, 0) else dpToPx(this@LoginActivity, 10),
            dpToPx(this@LoginActivity, 0),
            dpToPx(this@LoginActivity, 0))

        val header_text: CustomHeaderTextView = CustomHeaderTextView(this@LoginActivity)
        header_text.id = View.generateViewId()
        header_text.text = "A universe of stories awaits..."
        header_text.typeface = ResourcesCompat.getFont(header_text.context, R.font.open_sans_bold)
        header_text.gravity = Gravity.CENTER
        header_text.layoutParams = tv_param
        rl_signIn.addView(header_text)



        val signIn_text_params = relativeLayoutWrapWrap()
        signIn_text_params.addRule(RelativeLayout.BELOW,
            header_text.id)
        val top_margin: Int
        val start_end_margin: Int
        // top_margin and start_end_margin are vals assigned once in whichever branch runs. For
        // example, a portrait phone gets 20 dp sides and a 40 dp top, a portrait tablet 30 and 60,
        // and landscape 60 and 25.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) {
                start_end_margin = dpToPx(this@LoginActivity, 30)
                top_margin = dpToPx(this@LoginActivity, 60)
            } else {
                start_end_margin = dpToPx(this@LoginActivity, 20)
                top_margin = dpToPx(this@LoginActivity, 40)
            }
        } else {
            start_end_margin = dpToPx(this@LoginActivity, 60)
            top_margin = dpToPx(this@LoginActivity, 25)
        }
        signIn_text_params.setMargins(start_end_margin,
            top_margin,
            start_end_margin,
            dpToPx(this@LoginActivity, 0))


        val signIn_text: CustomMidTextView = CustomMidTextView(this@LoginActivity)
        signIn_text.id = View.generateViewId()
        val signIn_text_small = signIn_text.resources.getString(R.string.SIGN_IN_TEXT_SMALL)
        signIn_text.text = signIn_text_small
        signIn_text.typeface = ResourcesCompat.getFont(signIn_text.context, R.font.open_sans_semibold)
        signIn_text.layoutParams = signIn_text_params
        rl_signIn.addView(signIn_text)




//        <-------------------------------------EmailTextField----------------------------------------->
        val emailField_param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            if (isTablet) dpToPx(this@LoginActivity, 70) else RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // On tablets the field has a fixed 70 dp height; phones wrap the content. The side margins
        // below follow the same 20/30/60 dp pattern as the sign-in text.
        emailField_param.addRule(RelativeLayout.BELOW, signIn_text.id)

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) {
                emailField_param.setMargins(dpToPx(this@LoginActivity, 30),
                    dpToPx(this@LoginActivity, 15),
                    dpToPx(this@LoginActivity, 30),
                    dpToPx(this@LoginActivity, 0))
            } else {
                emailField_param.setMargins(dpToPx(this@LoginActivity, 20),
                    dpToPx(this@LoginActivity, 15),
                    dpToPx(this@LoginActivity, 20),
                    dpToPx(this@LoginActivity, 0))
            }
        } else {
            emailField_param.setMargins(dpToPx(this@LoginActivity, 60),
                dpToPx(this@LoginActivity, 15),
                dpToPx(this@LoginActivity, 60),
                dpToPx(this@LoginActivity, 0))
        }

        val email_field: CustomEditText = CustomEditText(this@LoginActivity)
        val inputBackground = ContextCompat.getDrawable(email_field.context,  R.drawable.input_background)
        email_field.setButtonBackground(inputBackground)
        email_field.setHint(email_field.resources.getString(R.string.EMAIL_TEXT))
        email_field.setHintColor(ContextCompat.getColor(email_field.context, R.color.white_60))
        email_field.setTextColor(ContextCompat.getColor(email_field.context, R.color.white_60))
        email_field.setInputType("email_address")
        // Inner padding is 15 dp on all four sides, matching the password field.
        email_field.setPaddingLayout(dpToPx(this@LoginActivity, 15), dpToPx(this@LoginActivity, 15), dpToPx(this@LoginActivity, 15), dpToPx(this@LoginActivity, 15))
        email_field.setTextFont(this@LoginActivity, R.font.open_sans_medium)
        email_field.layoutParams = emailField_param
        rl_signIn.addView(email_field)

//------------------------------Email Error Text-------------------------------------------------

        val emailError_param = relativeLayoutWrapWrap()
        emailError_param.addRule(RelativeLayout.BELOW, email_field.id)

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) {
                emailError_param.setMargins(
                    dpToPx(this@LoginActivity, 30), dpToPx(this@LoginActivity, 5), dpToPx(this@LoginActivity, 0), dpToPx(this@LoginActivity, 0)
                )
            } else {
                emailError_param.setMargins(dpToPx(this@LoginActivity, 20), dpToPx(this@LoginActivity, 5), dpToPx(this@LoginActivity, 0), dpToPx(this@LoginActivity, 0))
            }
        } else {
            // In portrait the right margin is 0, but landscape sets 60 dp on both sides.
            emailError_param.setMargins(dpToPx(this@LoginActivity, 60), dpToPx(this@LoginActivity, 5), dpToPx(this@LoginActivity, 60), dpToPx(this@LoginActivity, 0))
        }

        val emailError_text = CustomErrorTextView(this@LoginActivity)
        emailError_text.id = View.generateViewId()
        emailError_text.text = "Email Error Message"
        // Starts GONE, so it takes no space until the sign-in handler shows it.
        emailError_text.visibility = View.GONE
        emailError_text.layoutParams = emailError_param
        rl_signIn.addView(emailError_text)



//        <-----------------------------------PassWordTextField------------------------------------------->

        val passwordField_param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            if (isTablet) dpToPx(this@LoginActivity, 70)
            else RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Anchored to the email error text rather than the field itself, so a visible email
        // message pushes the password field down.
        passwordField_param.addRule(RelativeLayout.BELOW, emailError_text.id)

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) {
                passwordField_param.setMargins(dpToPx(this@LoginActivity, 30),
                    dpToPx(this@LoginActivity, 15),
                    dpToPx(this@LoginActivity, 30),
                    dpToPx(this@LoginActivity, 0))
            } else {
                passwordField_param.setMargins(dpToPx(this@LoginActivity, 20),
                    dpToPx(this@LoginActivity, 15),
                    dpToPx(this@LoginActivity, 20),
                    dpToPx(this@LoginActivity, 0))
            }
        } else {
            passwordField_param.setMargins(dpToPx(this@LoginActivity, 60),
                dpToPx(this@LoginActivity, 15),
                dpToPx(this@LoginActivity, 60),
                dpToPx(this@LoginActivity, 0))
        }


        val password_field = CustomEditText(this@LoginActivity)
        val inputBackgroundPass = ContextCompat.getDrawable(password_field.context,  R.drawable.input_background)
        password_field.setButtonBackground(inputBackgroundPass)
        password_field.setHint(password_field.resources.getString(R.string.PASSWORD_TEXT))
        password_field.setHintColor(ContextCompat.getColor(password_field.context, R.color.white_60))
        password_field.setTextColor(ContextCompat.getColor(password_field.context, R.color.white_60))
        password_field.setInputType("password")
        password_field.setPaddingLayout(dpToPx(this@LoginActivity, 15), dpToPx(this@LoginActivity, 15), dpToPx(this@LoginActivity, 15), dpToPx(this@LoginActivity, 15))
        password_field.setTextFont(this@LoginActivity, R.font.open_sans_medium)
        // The eye_hide icon goes with the masked state that the block below sets on first build.
        password_field.setImageResource(R.drawable.eye_hide)
        password_field.setLayoutParams(passwordField_param)
        rl_signIn.addView(password_field)

        // showPwd is true only on this first pass, so the field is masked once and showPwd is left
        // false, meaning hidden.
        if (showPwd) {
            password_field.transformationMethod = PasswordTransformationMethod.getInstance() as PasswordTransformationMethod?
            showPwd = false
        }
        // Each eye-icon tap switches between plain text (HideReturnsTransformationMethod) and
        // masked text and puts the cursor back at the end. Example: with showPwd false, a tap sets
        // the eye_visible icon, shows the text and sets showPwd true; the next tap reverses all
        // three.
        password_field.getImageView().setOnClickListener {
            if (!showPwd) {
                password_field.setImageResource(R.drawable.eye_visible)
                // show password
                password_field.transformationMethod = HideReturnsTransformationMethod.getInstance()
                password_field.setSelection(password_field.getText()?.length!!)
                showPwd = true
            } else {
                password_field.setImageResource(R.drawable.eye_hide)
                // hide password
                password_field.transformationMethod = PasswordTransformationMethod.getInstance()
                password_field.setSelection(password_field.getText()?.length!!);
                showPwd = false
            }
        }

        //------------------------------Password Error Text-------------------------------------------------

        val passwordError_param = relativeLayoutWrapWrap()
        passwordError_param.addRule(RelativeLayout.BELOW, password_field.id)

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) {
                passwordError_param.setMargins(
                    dpToPx(this@LoginActivity, 30), dpToPx(this@LoginActivity, 5), dpToPx(this@LoginActivity, 0),dpToPx(this@LoginActivity,0))
            } else {
                passwordError_param.setMargins(dpToPx(this@LoginActivity, 20),
                    dpToPx(this@LoginActivity, 5), dpToPx(this@LoginActivity, 0), dpToPx(this@LoginActivity, 0))
            }
        } else {
            passwordError_param.setMargins(dpToPx(this@LoginActivity, 60), dpToPx(this@LoginActivity, 5), dpToPx(this@LoginActivity, 60), dpToPx(this@LoginActivity, 0))
        }

        val passwordError_text = CustomErrorTextView(this@LoginActivity)
        passwordError_text.id = View.generateViewId()
        passwordError_text.text ="Password Error Message"
        // Hidden like the email error; the sign-in button is anchored below it, so showing a
        // password message moves the button down.
        passwordError_text.visibility = View.GONE
        passwordError_text.layoutParams = passwordError_param
        rl_signIn.addView(passwordError_text)

//        <--------------------------Button-------------------------------------------------------->

        val signInButton_param = relativeLayoutMatchWrap()
        // The button keeps the same 20/30/60 dp side margins as the fields, with a 20 dp gap
        // above.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) {
                signInButton_param.setMargins(
                    dpToPx(this@LoginActivity, 30),
                    dpToPx(this@LoginActivity, 20),
                    dpToPx(this@LoginActivity, 30),
                    dpToPx(this@LoginActivity, 0))
            } else {
                signInButton_param.setMargins(
                    dpToPx(this@LoginActivity, 20),
                    dpToPx(this@LoginActivity, 20),
                    dpToPx(this@LoginActivity, 20),
                    dpToPx(this@LoginActivity, 0))
            }
        } else {
            signInButton_param.setMargins(
                dpToPx(this@LoginActivity, 60),
                dpToPx(this@LoginActivity, 20),
                dpToPx(this@LoginActivity, 60),
                dpToPx(this@LoginActivity, 0))
        }

        signInButton_param.addRule(RelativeLayout.BELOW, passwordError_text.id)

        val signInBtn: CustomButton = CustomButton(this@LoginActivity)
        signInBtn.id = View.generateViewId()
        signInBtn.setButtonDrawable(ContextCompat.getDrawable(this@LoginActivity, R.drawable.button_background)) // Set the background resource
        val signIn_text_small_button = signInBtn.resources.getString(R.string.SIGN_IN_TEXT_SMALL)
        signInBtn.text = signIn_text_small_button
        signInBtn.id = View.generateViewId()
        signInBtn.setTextFont(this@LoginActivity, R.font.open_sans_bold)
        signInBtn.layoutParams = signInButton_param
        rl_signIn.addView(signInBtn)

//   < -------------------------- ACCOUNT SIGN UP-----------------------------------------------//
        val dontHaveAccountParam = relativeLayoutWrapWrap()
        // This prompt, the sign-up link and forgot password share one row: all three sit BELOW the
        // button with a 10 dp top margin. The prompt takes the left side margin, sign-up follows
        // it through RIGHT_OF, and forgot password is pinned to the right edge.
        dontHaveAccountParam.addRule(RelativeLayout.BELOW, signInBtn.id)
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) {
                dontHaveAccountParam.setMargins(
                    dpToPx(this@LoginActivity, 30),
                    dpToPx(this@LoginActivity, 10),
                    dpToPx(this@LoginActivity, 0),
                    dpToPx(this@LoginActivity, 0))
            } else {
                dontHaveAccountParam.setMargins(
                    dpToPx(this@LoginActivity, 20),
                    dpToPx(this@LoginActivity, 10),
                    dpToPx(this@LoginActivity, 0),
                    dpToPx(this@LoginActivity, 0))
            }
        } else {
            dontHaveAccountParam.setMargins(
                dpToPx(this@LoginActivity, 60),
                dpToPx(this@LoginActivity, 10),
                dpToPx(this@LoginActivity, 0),
                dpToPx(this@LoginActivity, 0))
        }

        lateinit var dontHaveAccount: CustomXSmallTextView
        dontHaveAccount = CustomXSmallTextView(this@LoginActivity)
        dontHaveAccount.id = View.generateViewId()
        dontHaveAccount.text = dontHaveAccount.resources.getString(R.string.dont_have_acnt_text)
        dontHaveAccount.setTextColor(ContextCompat.getColor(dontHaveAccount.context, R.color.white_60))
        dontHaveAccount.layoutParams = dontHaveAccountParam
        rl_signIn.addView(dontHaveAccount)


        val signUpParams = relativeLayoutWrapWrap()
        signUpParams.addRule(RelativeLayout.BELOW, signInBtn.id)
        // No left margin, so the sign-up text sits directly after the prompt text.
        signUpParams.addRule(RelativeLayout.RIGHT_OF, dontHaveAccount.id)
        signUpParams.setMargins(
            dpToPx(this@LoginActivity, 0),
            dpToPx(this@LoginActivity, 10),
            dpToPx(this@LoginActivity, 0),
            dpToPx(this@LoginActivity, 0))

        val acntSignUp: CustomXSmallTextView = CustomXSmallTextView(this@LoginActivity)
        acntSignUp.id = View.generateViewId()
        acntSignUp.text = acntSignUp.resources.getString(R.string.SIGN_UP_TEXT_SMALL)
        acntSignUp.setTextColor(ContextCompat.getColor(acntSignUp.context, R.color.appColor))
        acntSignUp.layoutParams = signUpParams
        rl_signIn.addView(acntSignUp)


        val forgotPasswordParams = relativeLayoutWrapWrap()
        forgotPasswordParams.addRule(RelativeLayout.BELOW, signInBtn.id)
        // The right margin mirrors the side margins of the fields: 20 dp on phones, 30 dp on
        // tablets, 60 dp in landscape.
        forgotPasswordParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet) {
                forgotPasswordParams.setMargins(dpToPx(this@LoginActivity, 0), dpToPx(this@LoginActivity, 10), dpToPx(this@LoginActivity, 30), dpToPx(this@LoginActivity, 0))
            } else {
                forgotPasswordParams.setMargins(dpToPx(this@LoginActivity, 0), dpToPx(this@LoginActivity, 10), dpToPx(this@LoginActivity, 20), dpToPx(this@LoginActivity, 0))
            }
        } else {
            forgotPasswordParams.setMargins(dpToPx(this@LoginActivity, 0), dpToPx(this@LoginActivity, 10), dpToPx(this@LoginActivity, 60), dpToPx(this@LoginActivity, 0))
        }


        val forgotPassword = CustomXSmallTextView(this@LoginActivity)
        forgotPassword.text= "Forgot Password?"
        forgotPassword.setTextColor(ContextCompat.getColor(forgotPassword.context, R.color.white_60))
        forgotPassword.layoutParams = forgotPasswordParams
        rl_signIn.addView(forgotPassword)


        // Everything is added to rl_signIn first, because NestedScrollView accepts only one direct
        // child and throws if given a second.
        signIn_ScrollView.addView(rl_signIn)
        parentLayout.addView(signIn_ScrollView)



        // Sign-up and forgot password both set navigationThroughApp before starting the next
        // activity and finishing this one. That way the later lifecycle analytics treat the move
        // as in-app navigation, not a return from the background.
        acntSignUp.setOnClickListener {
            AppController.getInstance()!!.navigationThroughApp = true
            val intent = Intent(this@LoginActivity, RegistrationActivity::class.java)
            startActivity(intent)
            finish()
        }
        forgotPassword.setOnClickListener {
            AppController.getInstance()!!.navigationThroughApp = true
            val intent = Intent(this@LoginActivity, ForgotPasswordActivity::class.java)
            startActivity(intent)
            finish()
        }

        // Back also sets the flag before finishing, for the same lifecycle analytics reason.
        headerLayout.backBtnClick {
            AppController.getInstance()!!.navigationThroughApp = true
            finish()
        }

        // The button is disabled first so a second tap cannot start another login. Every path that
        // does not call loginCurrentUser falls through to the re-enable at the bottom. The login
        // path returns early and leaves re-enabling to the failure branch of the callback.
        signInBtn.setOnClickListener {
            signInBtn.isEnabled = false

            // Both inputs are trimmed, so a password made only of spaces counts as empty.
            val emailEdtTxt = email_field.text.trim().toString()
            val passEdtTxt = password_field.text.trim().toString()
            emailError_text.visibility = View.GONE
            passwordError_text.visibility = View.GONE

            // Checks run in this order: empty email, email format, empty password, then length.
            // Only the first failing check shows a message. For example, a well-formed email with
            // password "abc" reaches the length check and shows check_password_validation_text,
            // because 3 < 8.
            if (emailEdtTxt == "") {
                emailError_text.visibility = View.VISIBLE
                emailError_text.text= resources.getString(R.string.fill_email_error_text)
            } else if (isValidEmail(emailEdtTxt)) {//isValidMail
                if (passEdtTxt == "") {
                    passwordError_text.visibility = View.VISIBLE
                    passwordError_text.text = resources.getString(R.string.fill_pass_error_text)
                } else {
                    // At least 8 characters after trimming: "password" (8) passes, "passwrd" (7)
                    // fails.
                    if (passEdtTxt.length >= 8) {
                        // One time string, from Date.toString, feeds both generateMD5token and the
                        // loginCurrentUser call, so the token and the request carry the same
                        // value.
                        val currentTime = Calendar.getInstance().time.toString()
                        signature = generateMD5token("login", emailEdtTxt, currentTime)
                        val deviceName: String = getDeviceName()
                        val deviceNumber: String = getDeviceNumber()
                        // The progress indicator is shown here and dismissed first thing in the
                        // login callback, on both success and failure.
                        showProgress(this@LoginActivity)
                        loginCurrentUser(emailEdtTxt,
                            passEdtTxt,
                            "1",
                            currentTime,
                            signature,
                            deviceNumber,
                            deviceName, signInBtn)
                        // the button is re-enabled by the login callback
                        return@setOnClickListener
                    } else {
                        passwordError_text.visibility = View.VISIBLE
                        passwordError_text.text = resources.getString(R.string.check_password_validation_text)
                    }
                }
            } else {
                emailError_text.visibility = View.VISIBLE
                emailError_text.text = resources.getString(R.string.valid_email_error_text)
            }
            signInBtn.isEnabled = true
        }
    }

    /**
     * Sends the credentials through LoginParser.loginUser; the callback receives a success flag,
     * an error message and a response map. On success it maps the response into userDetailsModel,
     * records registration and login analytics, then asks SubscriptionParser for plan details and
     * navigates only when that reports true. On failure it reports err_code and message to
     * JTVAnalytics, re-enables the button and shows errorMessage when present.
     */
    private fun loginCurrentUser(email: String, password: String, type: String, currentTime: String, signature: String, deviceNumber: String, deviceName: String, signInBtn: CustomButton) {
        val parser = LoginParser()
        parser.loginUser(email, password, type, currentTime, signature, deviceNumber, deviceName) { success, errorMessage, map ->
            hideProgress()
            if (success) {
                if (map != null) {
                    // The map goes through convertMapToJSON, then to a Gson JsonObject, then into
                    // UserAccountDetailsModel. The intermediate json is also handed to the
                    // registration analytics below.
                    val gson: Gson = GsonBuilder().create()
                    val json = convertMapToJSON(map)
                    val gsonJsonObject = convertToGsonJsonObject(json)
                    userDetailsModel = gson.fromJson(gsonJsonObject, UserAccountDetailsModel::class.java)

                    // sessionId comes from the getSessionId extension, and regReportURL is the
                    // value read in onCreate.
                    regData.put("sessionId",this@LoginActivity.getSessionId())
                    regData.put("regReportURL",regReportURL)
                    regData.put("secondaryRegReportUrl","")
                    jtvRegistrationAnalytics.configJTVRegistrationAnalytics(regData, json)
                    AnalyticsFirebase.logLoginEvent()



                    Log.e("USER_PREF", " " + AppController.getInstance()?.userHashMap)
                }
                // multiProfileFeature picks where to go next: ChooseProfileActivity when it is on,
                // MainActivity otherwise. Both routes wait for getUserPlanDetails, and a false
                // flag leaves this activity open.
                if (AppController.getInstance()!!.multiProfileFeature) {
                    val formatDataParser = SubscriptionParser()
                    formatDataParser.getUserPlanDetails(this@LoginActivity) { flag: Boolean ->
                        if (flag) {
                            AppController.getInstance()!!.navigationThroughApp = true
                            val intent = Intent(this@LoginActivity, ChooseProfileActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                } else {
                    val formatDataParser = SubscriptionParser()
                    formatDataParser.getUserPlanDetails(this@LoginActivity) { flag: Boolean ->
                        if (flag) {
                            AppController.getInstance()!!.navigationThroughApp = true
                            val intent = Intent(this@LoginActivity, MainActivity::class.java)
                            // NEW_TASK with CLEAR_TOP clears activities above an existing
                            // MainActivity in its task, and finish closes this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            } else {
                // Defaults of 0 and "" are sent when the map is null or lacks the keys. err_code
                // is cast with as Int, so that entry must hold an Int.
                var errorCode = 0
                var serverMessage = ""
                if (map != null) {
                    if (map.containsKey("err_code")) {
                        errorCode = map["err_code"] as Int
                    }
                    if (map.containsKey("message")) {
                        serverMessage = map["message"].toString()
                    }
                }
                JTVAnalytics.INSTANCE.sendLoginFailEvent(email, errorCode, serverMessage)
                signInBtn.isEnabled = true
                // A null errorMessage shows no dialog, but the analytics event and re-enabling
                // above still happen.
                if (errorMessage != null) {
                    customAlertCalling(this@LoginActivity, errorMessage)
                }
            }
        }
    }

    /**
     * Any touch anywhere hides the soft keyboard when some view has focus. The event is still
     * passed to super, so taps on fields and buttons work as usual.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (currentFocus != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * The order matters: regReportURL is read first, then parentLayout is created, then initLayout
     * fills parentLayout, and only then does setContentView show it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        regReportURL = AppController.getInstance()?.getDmsConfigData("regReportURL").toString()
        parentLayout = RelativeLayout(this@LoginActivity)
        parentLayout.layoutParams = relativeLayoutMatchMatch()
        parentLayout.setBackgroundColor(Color.BLACK)

        initLayout()

        setContentView(parentLayout)
    }

    /**
     * Runs when the activity comes back after being stopped. If that stop was not caused by in-app
     * navigation, it sends init and launch events to JTVAnalytics and to the registration
     * analytics. The flag is false in that case because onStop cleared it when the app went to the
     * background.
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
     * isAppInBackground decides whether this stop means leaving the app. Only then are exit events
     * sent and the flag cleared, so the next onRestart counts as a fresh launch.
     */
    override fun onStop() {
        super.onStop()

        if(isAppInBackground(this@LoginActivity)){
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            AppController.getInstance()!!.navigationThroughApp = false
        }
    }

    /**
     * Checks connectivity each time the screen becomes visible. When offline it shows the offline
     * alert with "Ok" and an empty second label, and a "positive" status from the callback opens
     * the system wireless settings.
     */
    public override fun onResume() {
        super.onResume()

        if (!haveNetworkConnection(this@LoginActivity)) {
                val title = resources.getString(R.string.offline_status_title)
                val message = resources.getString(R.string.offline_status_message)
                customAlertCallingWithCallback(this@LoginActivity, title, message, "Ok",  "") { status ->
                    if (status=="positive") {
                        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                        startActivity(intent)
                    }
                }

        }
    }



}
