/*
 * Builds, in code, a screen where the user picks one maturity rating from the shared rating list
 * held by AppController and hands the chosen value back to the caller. onCreate reads the incoming
 * "profileAgeRatingStr" extra, marks the matching list entries selected, stores the value on
 * AppController, then builds the views in a fixed order: initLayout, createMainLayout,
 * createHeaderLayout, createMiddleLayout. Row taps come back through onClickRating, which moves
 * the selection and redraws the list. The save button returns the string with result code 102.
 * Lifecycle hooks send analytics events when the app leaves or returns from the background, and
 * onResume warns when offline.
 */
package com.zennolia.asiancrush.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.MaturityRatingAdapter
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithSolidBG
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomExLargeTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.model.ProfileRatingModel
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.getScreenResolution
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.utils.relativeLayoutAboveHorizontalCenterAlign
import com.zennolia.asiancrush.utils.relativeLayoutBelowHorizontalCenterAlign
import com.zennolia.asiancrush.utils.relativeLayoutCenterHorizontalAlignParentBottom
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout
import com.zennolia.asiancrush.view.LayoutClasses.MaturityRatingListLayout
import java.util.ArrayList

class MaturityRatingActivity : AppCompatActivity(),
    MaturityRatingAdapter.ProfileRatingClick {
    /**
     * Current selection sent back on save; it stays empty until onCreate copies the intent extra
     * into it, and onClickRating updates it.
     */
    private var profileAgeRatingStr = ""
    override fun onClickRating(rating: ProfileRatingModel) {
        Log.e("************", "onClickRating: " + rating.actualRating)
        // Only a tap on a rating that differs from the stored value changes the flags, but the
        // list is redrawn either way. A null rating.value keeps the old stored value, which is why
        // profileAgeRatingStr is re-read from AppController rather than taken from the tapped row.
        if (AppController.getInstance()!!.profileRatingStringValue != rating.value) {
            val value = rating.value
            if (value != null)
                AppController.getInstance()!!.profileRatingStringValue = value
            profileAgeRatingStr = AppController.getInstance()!!.profileRatingStringValue
            // Every row whose value equals the string is selected and all others are cleared, so
            // duplicate values would select several rows.
            for (profileRatingModel1 in ratingList) {
                if (profileAgeRatingStr == profileRatingModel1.value)
                    profileRatingModel1.setSelected()
                else profileRatingModel1.setUnselected()
            }
        }
        maturityRatingListLayout.setData(ratingList)
    }

    private lateinit var middleLayout: RelativeLayout
    /**
     * onCreate replaces this with AppController's own list object, so the selection flags set here
     * stay on those shared models after the screen closes.
     */
    private var ratingList = ArrayList<ProfileRatingModel>()
    private lateinit var mainLayout: RelativeLayout
    private lateinit var customExLargeTextView: CustomExLargeTextView
    private lateinit var customButtonWithSolidBG: CustomButtonWithSolidBG
    private lateinit var customSmallTextView: CustomSmallTextView
    private lateinit var headerLayout: HeaderLayout
    private lateinit var maturityRatingListLayout: MaturityRatingListLayout
    private lateinit var layoutParams: RelativeLayout.LayoutParams

    /**
     * Must run before the create methods, which use these lateinit views; calling them first would
     * throw UninitializedPropertyAccessException.
     */
    private fun initLayout() {
        mainLayout = RelativeLayout(this)
        middleLayout = RelativeLayout(this)
        headerLayout = HeaderLayout(this)
        customSmallTextView = CustomSmallTextView(this)
        customExLargeTextView = CustomExLargeTextView(this)
        maturityRatingListLayout =
            MaturityRatingListLayout(this, this)
        customButtonWithSolidBG = CustomButtonWithSolidBG(this)
    }

    private fun createMainLayout() {
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        mainLayout.layoutParams = layoutParams
        mainLayout.setBackgroundColor(Color.BLACK)
    }

    //Create Header layout
    private fun createHeaderLayout() {
        headerLayout.setResource(
            "Maturity Rating",
            "", "", true
        )
        // The id is set before the middle layout adds its BELOW rule against it; without an id the
        // rule would have nothing to anchor to.
        headerLayout.id = View.generateViewId()
        mainLayout.addView(headerLayout)
        headerLayout.backBtnClick {
            // Back clears the stored rating to "" and finishes without setResult, so the caller
            // gets the default result. The flag marks in-app navigation, which onRestart reads to
            // skip the init and launch events.
            AppController.getInstance()!!.navigationThroughApp = true
            AppController.getInstance()!!.setProfileRatingStringValue("")
            finish()
        }
    }

    //create middle Layout
    private fun createMiddleLayout() {
        val middleLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The field now points at the same object as middleLayoutParams, so the BELOW rule added
        // next still reaches middleLayout.
        layoutParams = middleLayoutParams
        middleLayoutParams.addRule(RelativeLayout.BELOW, headerLayout.id)
        middleLayout.layoutParams = layoutParams

        customExLargeTextView.setLayoutDesign(-1, -2, 0, 0, 0, 0, 0, 0, 30, 0, 4)
        customExLargeTextView.setResource(R.string.i_am, R.color.appColor)
        customExLargeTextView.id = View.generateViewId()
        middleLayout.addView(customExLargeTextView)


        maturityRatingListLayout.setData(ratingList)
        maturityRatingListLayout.id = View.generateViewId()
        middleLayout.addView(
            relativeLayoutBelowHorizontalCenterAlign(
                this, customExLargeTextView.id,
                maturityRatingListLayout, MATCH_PARENT, 350, 0, 0, 0, 0, 0, 0, 20, 0
            )
        )


        val horizontalPadding = 40
        // With a 1080-pixel-wide screen the button is 1080 - 2 * 40 = 1000 pixels wide. This
        // throws if the map has no "width" entry.
        val layoutWidth = getScreenResolution(this)["width"]!! - 2 * horizontalPadding
        customButtonWithSolidBG.text = resources.getString(R.string.save_continue)
        customButtonWithSolidBG.id = View.generateViewId()
        middleLayout.addView(
            relativeLayoutCenterHorizontalAlignParentBottom(
                this, customButtonWithSolidBG, layoutWidth, 56, 0, 0, 0, 0, 15, 15, 5, 25
            )
        )
        customButtonWithSolidBG.onClickListener {
            val intent = Intent()
            // If no row was tapped, this is still the value that came in with the intent.
            intent.putExtra("profileAgeRatingStr", profileAgeRatingStr)
            setResult(102, intent)
            finish()
        }

        customSmallTextView.id = View.generateViewId()
        customSmallTextView.setResource(
            resources.getString(R.string.pick_age_range),
            R.color.appColor
        )
        // The hint is placed above the button by its id, so the button id must be assigned before
        // this call, as it is.
        middleLayout.addView(
            relativeLayoutAboveHorizontalCenterAlign(
                this, customButtonWithSolidBG.id,
                customSmallTextView, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 0, 0, 0, 20, 0
            )
        )
        mainLayout.addView(middleLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            val bundle = intent.extras
            // bundle!! throws when the activity is started without extras. A missing key gives the
            // string "null" through toString(), which selects no row unless a rating's value is
            // that string.
            profileAgeRatingStr = bundle!!.getString("profileAgeRatingStr").toString()
        }
        ratingList = AppController.getInstance()!!.profileRatingList
        for (model in ratingList) {
            if (profileAgeRatingStr == model.value) {
                model.setSelected()
            } else {
                model.setUnselected()
            }
        }
        // Seeds AppController with the incoming value so onClickRating's comparison starts from
        // the caller's rating.
        AppController.getInstance()!!.setProfileRatingStringValue(profileAgeRatingStr)

        initLayout()
        createMainLayout()
        createHeaderLayout()
        createMiddleLayout()
        setContentView(mainLayout)
    }

    override fun onStop() {
        super.onStop()
        // Runs only when the whole app has gone to the background, not on a move to another
        // screen. Clearing navigationThroughApp makes the next onRestart send init and launch
        // events.
        if (isAppInBackground(MaturityRatingActivity@ this)) {
            //during app background
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            AppController.getInstance()!!.navigationThroughApp = false
        }
    }

    private val jtvRegistrationAnalytics = JTVRegistrationAnalytics()

    override fun onRestart() {
        super.onRestart()

        // A false flag means the return came from outside the app, so the session analytics are
        // restarted.
        if (!AppController.getInstance()!!.navigationThroughApp) {
            JTVAnalytics.INSTANCE.sendInitEvent()
            JTVAnalytics.INSTANCE.sendLaunchEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)

        }

    }

    override fun onResume() {
        super.onResume()

        // The check repeats on every resume. A "positive" answer opens the wireless settings and
        // clears navigationThroughApp, so coming back triggers the init and launch events in
        // onRestart.
        if (!haveNetworkConnection(this)) {
            val strTitle = resources.getString(R.string.offline_status_title)
            val strMessage = resources.getString(R.string.offline_status_message)
            customAlertCallingWithCallback(MaturityRatingActivity@ this, strTitle, strMessage, "Ok", "") {
                if (it == "positive") {
                    AppController.getInstance()!!.navigationThroughApp = false
                    val callGPSSettingIntent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    startActivity(callGPSSettingIntent)
                }
            }
        }
    }

}
