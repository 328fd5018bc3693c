/*
 * Runs the account screen, where a signed-in user edits a display name, changes a password,
 * replaces or removes a profile picture, or opens a delete-account page. onCreate first builds the
 * whole view tree in code through initLayout into parentLayout, then fills the widgets from the
 * profile JSON cached in AppUtils, and only then calls setContentView. Each save goes through an
 * AccountUpdateParser callback that hides the progress indicator and, on success, writes the
 * change back to SharedPreferencesUtil, AppController and the cached profile JSON. A picture goes
 * from the edit icon through a permission check and a bottom sheet to a gallery or camera intent;
 * onActivityResult turns the result into a file and submitImageData uploads it as multipart.
 * Lifecycle hooks send analytics events and warn when the device is offline.
 */
package com.zennolia.asiancrush.view.activity

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.widget.NestedScrollView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomButton
import com.zennolia.asiancrush.component.CustomEditTextComponent.CustomEditText
import com.zennolia.asiancrush.component.CustomTabComponent.CustomTabComponentLayout
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomErrorTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.databinding.ActivityAccountBinding
import com.zennolia.asiancrush.parser.AccountUpdateParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.ChooseImagePickerBottomSheet
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.customAlertCalling
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.getUserUid
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.utils.isPasswordValid
import com.zennolia.asiancrush.utils.isValidEmail
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.utils.relativeLayoutWrapWrap
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.view.LayoutClasses.HeaderGridLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.tabs.TabLayout

import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLConnection
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.HashSet
import java.util.regex.Pattern

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONObject

/**
 * Two roles are implemented here. As View.OnClickListener it routes clicks from the bound layout's
 * views to onClick by view id. As ChooseImagePickerBottomSheet.ImagePickerInterface it receives
 * chooseImage, takePhoto, deleteImage and exit from the picker sheet that chooseImage(Context)
 * shows.
 */
public class AccountActivity : AppCompatActivity(), View.OnClickListener,
    ChooseImagePickerBottomSheet.ImagePickerInterface {

    /**
     * Request codes for startActivityForResult. onActivityResult tells the camera result from the
     * gallery result by these two values, so they must stay distinct.
     */
    private val CAMERA_REQUEST = 1888
    private val PICK_IMAGE_REQUEST = 1
    /**
     * Flags for the last source the picker sheet chose. takePhoto and chooseImage set them, always
     * as an opposite pair.
     */
    var camera: Boolean = false
    var gallery: Boolean = false
    /**
     * Request body built in onActivityResult from the resolved file, with the multipart/form-data
     * media type.
     */
    var file_body: RequestBody? = null
    /**
     * Inflated lazily on first access, which is the first touch of binding in createTabLayout or
     * onCreate. Its views are wired to this activity as click targets in onCreate.
     */
    private val binding :ActivityAccountBinding by lazy {
        ActivityAccountBinding.inflate(layoutInflater)
    }
    /**
     * Set from the "name" intent extra. Calling toString on a missing extra gives the text "null"
     * rather than a Kotlin null.
     */
    private var name : String = ""
    /**
     * Filled from getUserEmail in onCreate. The cached profile is only read into the fields when
     * this is neither empty nor the text "null".
     */
    private var userId : String = ""
    private lateinit var userNameTxt: CustomMidTextView
    /**
     * Tab labels shared by both tab builders. Index 0 is the edit-profile panel and index 1 is the
     * change-password panel, matching the positions passed to addTab.
     */
    private var tabStrings = arrayOf("Edit Profile", "Change Password")
    /**
     * Becomes true in initLayout because tab 0 is added as the selected tab.
     */
    var isEditProfileTabSelected : Boolean = false

    /**
     * Root of the hand-built view tree. onCreate must create it before initLayout runs, because
     * initLayout ends by adding every section to it.
     */
    private lateinit var parentLayout: RelativeLayout
    private lateinit var subLayout: RelativeLayout

    /**
     * Assigned only inside initLayout. Reading them earlier throws
     * UninitializedPropertyAccessException, so onCreate fills them only after initLayout.
     */
    private lateinit var nameEditText: CustomEditText
    private lateinit var emailEditText: CustomEditText
    private lateinit var editProfileSubmitBtn: CustomButton

    /**
     * Password inputs of the hand-built change-password panel. Their click listeners in initLayout
     * switch their masking on and off.
     */
    lateinit var currentPwdEditText: CustomEditText
    lateinit var newPwdEditText: CustomEditText
    lateinit var confirmPwdEditText: CustomEditText

    private lateinit var changePwdSubmitBtn : CustomButton

    /**
     * Avatar view. onCreate loads the cached prof_img into it, and the upload and remove flows
     * replace its image.
     */
    private lateinit var imageView : ShapeableImageView
    var bitmap: Bitmap? = null

    /**
     * Form values copied from the inputs each time a submit handler runs and then passed to the
     * update calls. They are not kept in sync with what the user types.
     */
    private var userName = ""
    private var userEmail = ""
    private var user_UId = ""
    private var newPwd = ""
    private var currentPwd = ""
    private var confirmPwd = ""

    /**
     * Read from AppController config in onCreate. Calling toString on a missing entry gives the
     * text "null".
     */
    private var editProfileUrl = ""
    private var profileImageUpdateURL = ""

    /**
     * Parts of the cached profile read in onCreate. user_name joins fname and lname with one
     * space, so fname "A" with lname "" gives "A " with a trailing space.
     */
    private var fname = ""
    private var lname = ""
    private var email = ""
    private var user_name = ""

    /**
     * Configured in onCreate only when AppController holds user data. onStop and onRestart send
     * registration events through it.
     */
    private var jtvRegistrationAnalytics : JTVRegistrationAnalytics = JTVRegistrationAnalytics()

    /**
     * Created only by chooseImage(Context). removeUserImage, submitImageData and exit call dismiss
     * on it without checking, so the sheet must have been shown before they run.
     */
    private lateinit var bottomSheet: ChooseImagePickerBottomSheet

    /**
     * Fills the bound tab layout with the two labelled tabs and shows or hides the bound
     * edit-profile and change-password sections as the selection changes. Tab 0 starts selected,
     * so the edit panel starts visible and the password panel starts hidden.
     */
    private fun createTabLayout(){
        val tabLayout = binding.userProfileTab

        // Add tabs
        val firstTab = tabLayout.newTab()
        firstTab.text = tabStrings[0]
        tabLayout.addTab(firstTab, 0, true)

        val secondTab = tabLayout.newTab()
        secondTab.text = tabStrings[1]
        tabLayout.addTab(secondTab, 1, false)

        // Set before any listener is attached, because adding tab 0 as selected does not reach a
        // listener that does not exist yet.
        binding.editProfileLl.visibility = View.VISIBLE
        binding.changePasswordLl.visibility = View.GONE

        if (binding.userProfileTab.selectedTabPosition == 0){
            binding.editProfileLl.visibility = View.VISIBLE
        }
        // On selected tab
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The !! throws if the tab layout ever passes a null tab. Positions other than 0
                // and 1 match no branch and change nothing.
                when (tab!!.position) {
                    0 -> {
                        binding.editProfileLl.visibility = View.VISIBLE
                        binding.changePasswordLl.visibility = View.GONE
                    }
                    1 -> {
                        binding.editProfileLl.visibility = View.GONE
                        binding.changePasswordLl.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * Builds the visible screen in code: a header, the avatar with its edit icon and user name, a
     * two-tab strip, the edit-profile form and the change-password form inside a scroll view. Each
     * child gets a generated id so that later siblings can be placed BELOW it. Click listeners for
     * validation, password masking and image picking are set here. parentLayout must already
     * exist, because everything is added to it at the end.
     */
    private fun initLayout(){
        val isTablet = checkTablet(this)
        val orientation = resources.configuration.orientation

        // One params variable is reassigned for each child. Each view keeps the object that was
        // current when its layoutParams was set, so reusing the name does not disturb views
        // already placed.
        var params : RelativeLayout.LayoutParams = relativeLayoutMatchWrap()
        params.setMargins(dpToPx(this,15),dpToPx(this,15),0,0)

        // header
        val headerView = HeaderGridLayout(this)
        headerView.setResource("Account","","",true)
        headerView.id = View.generateViewId()
        headerView.layoutParams = params
        // The header's back button closes this activity, the same as the bound back view in
        // onClick.
        headerView.backBtnClick {
            finish()
        }

        ///////////////////////////////////////////////////////////////////////

        // user Profile Layout
        val userProfileLayout = RelativeLayout(this)
        // Wraps its content and is centred under the header. Its generated id is what the tab
        // strip anchors below.
        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.addRule(RelativeLayout.BELOW, headerView.id)
        userProfileLayout.id = View.generateViewId()
        userProfileLayout.layoutParams = params

        /////////////////////

        // Profile image & Edit Image
        params = relativeLayoutMatchWrap()
        params.setMargins(dpToPx(this,10),dpToPx(this,30),dpToPx(this,10),0)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)

        // The avatar is square: 110dp on tablets and 90dp on phones, with both sides read from the
        // same dimension resources.
        params.height = if (isTablet) {
            resources.getDimensionPixelSize(R.dimen.dimen_110dp)
        } else {
            resources.getDimensionPixelSize(R.dimen.dimen_90dp)
        }

        params.width = if (isTablet) {
            resources.getDimensionPixelSize(R.dimen.dimen_110dp)
        } else {
            resources.getDimensionPixelSize(R.dimen.dimen_90dp)
        }
        // Every corner gets the same size, 80 on tablets and 130 on phones, which rounds the
        // avatar.
        val shapeAppearanceModel = ShapeAppearanceModel()
            .toBuilder()
            .setAllCornerSizes(if (isTablet) 80.0f  else 130.0f)
            .build()
        imageView = ShapeableImageView(this)
        imageView.id = View.generateViewId()
        imageView.shapeAppearanceModel = shapeAppearanceModel
        imageView.setImageResource(R.drawable.user_account_icon)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = params

        userProfileLayout.addView(imageView)

        /////////////////////

        // edit image
        params = RelativeLayout.LayoutParams(dpToPx(this,20), dpToPx(this,20))
        // A 20dp square icon placed below the avatar. The negative top margin of -20dp on tablets
        // or -25dp on phones pulls it back up over the avatar's lower edge, and the 80dp left
        // margin shifts it to the right.
        params.setMargins(dpToPx(this,80),  dpToPx(this,if (isTablet) -20 else -25),dpToPx(this,0),  0)
        params.addRule(RelativeLayout.BELOW, imageView.id)

        val editUserProfileImage = ImageView(this)
        editUserProfileImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.edit))
        editUserProfileImage.id = View.generateViewId()
        editUserProfileImage.layoutParams = params
        // Tapping the edit icon shows the picker sheet only when both the camera and write-storage
        // permissions are already granted. Otherwise it starts the runtime request, and
        // onRequestPermissionsResult opens the sheet if the request is granted.
        editUserProfileImage.setOnClickListener {
            if (checkUpcomingPermission()) {
                chooseImage(this)
            } else {
                requestPermission()
            }
        }

        userProfileLayout.addView(editUserProfileImage)

        /////////////////////

        // Username text
        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.BELOW, editUserProfileImage.id)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        params.addRule(View.TEXT_ALIGNMENT_CENTER)
        params.topMargin = dpToPx(this,15)

        userNameTxt = CustomMidTextView(this)
        userNameTxt.id = View.generateViewId()
        userNameTxt.typeface = ResourcesCompat.getFont(this,R.font.open_sans_semibold)
        userNameTxt.layoutParams = params

        userProfileLayout.addView(userNameTxt)

        ///////////////////////////////////////////////////////////////////////

        // Tab Layout
        params = relativeLayoutMatchWrap()
        params.addRule(RelativeLayout.BELOW, userProfileLayout.id)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        params.setMargins(dpToPx(this,0),dpToPx(this,30),dpToPx(this,0),0)

        val detailsTabLayout = RelativeLayout(this)
        detailsTabLayout.id = View.generateViewId()
        detailsTabLayout.layoutParams = params

        /////////////////////

        val tabLayout = CustomTabComponentLayout(
            context = this,
            attrs = null,
            defStyleAttr = 0,
            dpToPx(this,5)
        )

        checkTablet(this)
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
        // The position and selected arguments mirror createTabLayout: tab 0 starts selected.
        // tabCount is passed as 2 to match the two labels.
        tabLayout.addTab(tabStrings[0], position =  0,  true,pageName = "Account", tabCount = 2)
        tabLayout.addTab(tabStrings[1], position =  1, false,pageName = "Account", tabCount = 2)
        tabLayout.setTabSelectedTextColor(ContextCompat.getColor(this,R.color.white),ContextCompat.getColor(this,R.color.light_gray))
        tabLayout.setTabIndicatorColor(ContextCompat.getColor(this,R.color.appColor))

        // This matches tab 0, which is added as selected.
        isEditProfileTabSelected = true

        detailsTabLayout.addView(tabLayout)

        ///////////////////////////////////////////////////////////////////////

        // Edit Profile Layout
        params = relativeLayoutMatchWrap()
        // The edit form sits directly under the tab strip. The scroll view holding the password
        // form is anchored to the same strip, so the two panels share one area and only visibility
        // decides which one shows.
        params.addRule(RelativeLayout.BELOW, detailsTabLayout.id)

        params.setMargins(dpToPx(this,15),dpToPx(this,20),dpToPx(this,15),dpToPx(this,20))
        val editProfileLayout = RelativeLayout(this)
        editProfileLayout.layoutParams = params

        /////////////////////

        params = relativeLayoutWrapWrap()
        params.setMargins(0,dpToPx(this,10),0,dpToPx(this,10))
        val nameTxt = CustomMidTextView(this)
        nameTxt.id = View.generateViewId()
        nameTxt.text = nameTxt.resources.getString(R.string.NAME_TEXT)
        nameTxt.typeface = ResourcesCompat.getFont(nameTxt.context, R.font.open_sans_semibold)
        nameTxt.layoutParams = params

        editProfileLayout.addView(nameTxt)

        // name Layout
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (if (isTablet) dpToPx(this,70) else RelativeLayout.LayoutParams.WRAP_CONTENT)
        )
        params.addRule(RelativeLayout.BELOW, nameTxt.id)
        nameEditText = CustomEditText(this)
        nameEditText.setButtonBackground(ContextCompat.getDrawable(nameEditText.context, R.drawable.input_background))
        nameEditText.hint = nameEditText.resources.getString(R.string.NAME_TEXT)
        nameEditText.setHintColor(ContextCompat.getColor(nameEditText.context, R.color.white_60))
        nameEditText.setTextColor(ContextCompat.getColor(nameEditText.context, R.color.white_60))
        nameEditText.setInputType("textPersonName")
        nameEditText.setPaddingLayout(dpToPx(this,15),dpToPx(this,15),dpToPx(this,15),dpToPx(this,15))
        nameEditText.setTextFont(this,R.font.open_sans_medium)
        // External users get every input made read-only here. Further down, the save,
        // change-password and delete controls are hidden for them.
        if (AppController.getInstance()!!.externalUserStatus)nameEditText.disableEditing(true)
        nameEditText.layoutParams = params

        editProfileLayout.addView(nameEditText)

        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.BELOW, nameEditText.id)
        params.setMargins(0,dpToPx(this,10),0,dpToPx(this,10))
        val nameErrorTxt = CustomErrorTextView(this)
        nameErrorTxt.id = View.generateViewId()
        // Placeholder text. The form is GONE until the submit handler writes the real message and
        // makes it VISIBLE.
        nameErrorTxt.text = "Name Error Massage"
        nameErrorTxt.visibility = View.GONE
        nameErrorTxt.layoutParams = params

        editProfileLayout.addView(nameErrorTxt)

        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.BELOW, nameErrorTxt.id)
        params.setMargins(0,dpToPx(this,15),0,dpToPx(this,10))

        val emailTxt = CustomMidTextView(this)
        emailTxt.id = View.generateViewId()
        emailTxt.text = emailTxt.resources.getString(R.string.EMAIL_TEXT)
        emailTxt.typeface = ResourcesCompat.getFont(emailTxt.context, R.font.open_sans_semibold)
        emailTxt.layoutParams = params

        editProfileLayout.addView(emailTxt)

        // Email Layout
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (if (isTablet) dpToPx(this,70) else RelativeLayout.LayoutParams.WRAP_CONTENT)
        )
        params.addRule(RelativeLayout.BELOW, emailTxt.id)
        emailEditText = CustomEditText(this)
        emailEditText.setButtonBackground(ContextCompat.getDrawable(emailEditText.context, R.drawable.input_background))
        emailEditText.hint = emailEditText.resources.getString(R.string.EMAIL_TEXT)
        emailEditText.setHintColor(ContextCompat.getColor(emailEditText.context, R.color.white_60))
        emailEditText.setTextColor(ContextCompat.getColor(emailEditText.context, R.color.white_60))
        // The input type is given as a string keyword that CustomEditText interprets. The name
        // field uses "textPersonName" and the password fields use "password".
        emailEditText.setInputType("email_address")
        emailEditText.setPaddingLayout(dpToPx(this,15),dpToPx(this,15),dpToPx(this,15),dpToPx(this,15))
        emailEditText.setTextFont(this,R.font.open_sans_medium)
        if (AppController.getInstance()!!.externalUserStatus)emailEditText.disableEditing(true)
        emailEditText.layoutParams = params

        editProfileLayout.addView(emailEditText)

        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.BELOW, emailEditText.id)
        params.setMargins(0,dpToPx(this,10),0,dpToPx(this,10))
        val emailErrorTxt = CustomErrorTextView(this)
        emailErrorTxt.id = View.generateViewId()
        emailErrorTxt.text = "Email Error Massage"
        emailErrorTxt.visibility = View.GONE
        emailErrorTxt.layoutParams = params

        editProfileLayout.addView(emailErrorTxt)

        // Submit Button
        params = relativeLayoutMatchWrap()
        params.addRule(RelativeLayout.BELOW, emailErrorTxt.id)
        params.setMargins(0,if (isTablet) dpToPx(this,25) else dpToPx(this,15),0,dpToPx(this,15))

        editProfileSubmitBtn = CustomButton(this)
        editProfileSubmitBtn.id = View.generateViewId()
        editProfileSubmitBtn.setButtonDrawable(ContextCompat.getDrawable(editProfileSubmitBtn.context,R.drawable.button_background))
        editProfileSubmitBtn.text = editProfileSubmitBtn.resources.getString(R.string.SAVE)
        editProfileSubmitBtn.id = View.generateViewId()
        editProfileSubmitBtn.setTextFont(this,R.font.open_sans_bold)
        editProfileSubmitBtn.layoutParams = params

        editProfileLayout.addView(editProfileSubmitBtn)

        // For external users the save button is hidden, leaving the profile fields view-only.
        if (AppController.getInstance()!!.externalUserStatus)editProfileSubmitBtn.visibility = View.GONE

        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.BELOW, editProfileSubmitBtn.id)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        params.addRule(View.TEXT_ALIGNMENT_CENTER)
        params.setMargins(dpToPx(this,0),dpToPx(this,0),dpToPx(this,0),dpToPx(this,15))

        val deleteAccountTv = CustomMidTextView(this)
        deleteAccountTv.id = View.generateViewId()
        deleteAccountTv.typeface = ResourcesCompat.getFont(this,R.font.open_sans_semibold)
        deleteAccountTv.layoutParams = params
        deleteAccountTv.setResource("Delete Account?",R.color.appColor)

        editProfileLayout.addView(deleteAccountTv)

        if (AppController.getInstance()!!.externalUserStatus)deleteAccountTv.visibility = View.GONE

        // Reads the trimmed name and email, disables the button, clears old errors and validates
        // in order: empty name, then empty email, then email format. Only the first failing check
        // shows its message and re-enables the button. For example, a name with an email of "abc"
        // fails the format check on isValidEmail.
        editProfileSubmitBtn.setOnClickListener{
            userName = nameEditText.text.toString().trim()
            userEmail = emailEditText.text.toString().trim()

            nameEditText.clearFocus()
            emailEditText.clearFocus()

            // Disabled first so a second tap cannot send a duplicate update while validation or
            // the request is running.
            editProfileSubmitBtn.isEnabled = false


            nameErrorTxt.visibility = View.GONE
            emailErrorTxt.visibility = View.GONE

            // Trimming happens before this check, so a name of only spaces counts as empty.
            if (userName == "") {
                editProfileSubmitBtn.isEnabled = true
                nameErrorTxt.text = "Please fill the Name"
                nameErrorTxt.visibility = View.VISIBLE
            } else if (userEmail == "") {
                editProfileSubmitBtn.isEnabled = true
                emailErrorTxt.text = "Please fill the Email"
                emailErrorTxt.visibility = View.VISIBLE

            } else if (!isValidEmail(userEmail)) {
                editProfileSubmitBtn.isEnabled = true
                emailErrorTxt.text = "Please enter a valid Email Address"
                emailErrorTxt.visibility = View.VISIBLE
            }else{
                // On the valid path the button also has its click disabled. updateProfileUserEmail
                // re-enables both the enabled state and the click in either outcome of its
                // callback.
                editProfileSubmitBtn.disableClick(true)
                showProgress(this)
                updateProfileUserEmail(userName,userEmail)
            }

        }

        // Opens the web delete-account page through deleteAccount. The link is hidden for external
        // users just above.
        deleteAccountTv.setOnClickListener{
            deleteAccount()
        }

        ///////////////////////////////////////////////////////////////////////

        // Change Password Layout

        // Scroll View
        val nestedScrollView = NestedScrollView(this, null)
        // The scroll view lets the taller password form scroll on small screens, while the edit
        // form is added to parentLayout directly.
        params = relativeLayoutMatchWrap()
        params.addRule(RelativeLayout.BELOW, detailsTabLayout.id)
        nestedScrollView.layoutParams = params

        params = relativeLayoutMatchWrap()
        params.setMargins(dpToPx(this,15),dpToPx(this,20),dpToPx(this,15),dpToPx(this,20))
        val changePasswordLayout = RelativeLayout(this)
        changePasswordLayout.layoutParams = params
        // Starts hidden to match tab 0 being selected. The tab callback set below switches it with
        // the edit form.
        changePasswordLayout.visibility = View.GONE

        /////////////////////

        params = relativeLayoutWrapWrap()
        params.setMargins(0,dpToPx(this,10),0,dpToPx(this,10))
        val cPwdTxt = CustomMidTextView(this)
        cPwdTxt.id = View.generateViewId()
        cPwdTxt.text = cPwdTxt.resources.getString(R.string.CURRENT_PASSWORD)
        cPwdTxt.typeface = ResourcesCompat.getFont(cPwdTxt.context, R.font.open_sans_semibold)
        cPwdTxt.layoutParams = params

        changePasswordLayout.addView(cPwdTxt)

        // Current Password Layout
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (if (isTablet) dpToPx(this,70) else RelativeLayout.LayoutParams.WRAP_CONTENT)
        )
        params.addRule(RelativeLayout.BELOW, cPwdTxt.id)
        currentPwdEditText = CustomEditText(this)
        currentPwdEditText.setButtonBackground(ContextCompat.getDrawable(currentPwdEditText.context, R.drawable.input_background))
        currentPwdEditText.hint = currentPwdEditText.resources.getString(R.string.PASSWORD_TEXT)
        currentPwdEditText.setHintColor(ContextCompat.getColor(currentPwdEditText.context, R.color.white_60))
        currentPwdEditText.setTextColor(ContextCompat.getColor(currentPwdEditText.context, R.color.white_60))
        currentPwdEditText.setInputType("password")
        currentPwdEditText.setPaddingLayout(dpToPx(this,15),dpToPx(this,15),dpToPx(this,15),dpToPx(this,15))
        currentPwdEditText.setTextFont(this,R.font.open_sans_medium)
        currentPwdEditText.setImageResource(R.drawable.eye_hide)
        if (AppController.getInstance()!!.externalUserStatus)currentPwdEditText.disableEditing(true)
        currentPwdEditText.layoutParams = params

        changePasswordLayout.addView(currentPwdEditText)
        Log.e("showCurrentPwd",showCurrentPwd.toString())
        // showCurrentPwd starts false, so the current-password field begins masked. The assignment
        // keeps the flag matching that masked state.
        if (!showCurrentPwd){
            currentPwdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            showCurrentPwd = false
        }

        // Each tap swaps between plain text and masked text and changes the eye icon to match.
        // showCurrentPwd records which state is showing, so it must change together with the
        // transformation.
        currentPwdEditText.imageView.setOnClickListener {
            if(!showCurrentPwd){
                currentPwdEditText.setImageResource(R.drawable.eye_visible)
                currentPwdEditText.transformationMethod= HideReturnsTransformationMethod.getInstance()
                // Changing the transformation method can move the cursor, so the selection is put
                // back at the end of the text.
                currentPwdEditText.setSelection(currentPwdEditText.text.length)
                showCurrentPwd=true
            }else{
                currentPwdEditText.setImageResource(R.drawable.eye_hide)
                currentPwdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                currentPwdEditText.setSelection(currentPwdEditText.text.length)
                showCurrentPwd = false

            }
        }


        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.BELOW, currentPwdEditText.id)
        params.setMargins(0,dpToPx(this,10),0,dpToPx(this,5))

        val cPwdErrorTxt = CustomErrorTextView(this)
        cPwdErrorTxt.id = View.generateViewId()
        cPwdErrorTxt.text = "Password Error Massage"
        cPwdErrorTxt.visibility = View.GONE
        cPwdErrorTxt.layoutParams = params

        changePasswordLayout.addView(cPwdErrorTxt)

        /////////////////////

        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.BELOW, cPwdErrorTxt.id)
        params.setMargins(0,dpToPx(this,15),0,dpToPx(this,10))
        val nPwdTxt = CustomMidTextView(this)
        nPwdTxt.id = View.generateViewId()
        nPwdTxt.text = nPwdTxt.resources.getString(R.string.NEW_PASSWORD)
        nPwdTxt.typeface = ResourcesCompat.getFont(nPwdTxt.context, R.font.open_sans_semibold)
        nPwdTxt.layoutParams = params

        changePasswordLayout.addView(nPwdTxt)

        // New Password Layout
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (if (isTablet) dpToPx(this,70) else RelativeLayout.LayoutParams.WRAP_CONTENT)
        )
        params.addRule(RelativeLayout.BELOW, nPwdTxt.id)
        newPwdEditText = CustomEditText(this)
        newPwdEditText.setButtonBackground(ContextCompat.getDrawable(newPwdEditText.context, R.drawable.input_background))
        newPwdEditText.hint = newPwdEditText.resources.getString(R.string.PASSWORD_TEXT)
        newPwdEditText.setHintColor(ContextCompat.getColor(newPwdEditText.context, R.color.white_60))
        newPwdEditText.setTextColor(ContextCompat.getColor(newPwdEditText.context, R.color.white_60))
        newPwdEditText.setInputType("password")
        newPwdEditText.setPaddingLayout(dpToPx(this,15),dpToPx(this,15),dpToPx(this,15),dpToPx(this,15))
        newPwdEditText.setTextFont(this,R.font.open_sans_medium)
        newPwdEditText.setImageResource(R.drawable.eye_hide)
        if (AppController.getInstance()!!.externalUserStatus)newPwdEditText.disableEditing(true)
        newPwdEditText.layoutParams = params

        changePasswordLayout.addView(newPwdEditText)
        if (showNewPwd){
            newPwdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            showNewPwd = false
        }

        // Same show/hide toggle as for the current password, driven by showNewPwd.
        newPwdEditText.imageView.setOnClickListener {
            if(!showNewPwd){
                newPwdEditText.setImageResource(R.drawable.eye_visible)
                newPwdEditText.transformationMethod= HideReturnsTransformationMethod.getInstance()
                newPwdEditText.setSelection(newPwdEditText.text.length)
                showNewPwd=true
            }else{
                newPwdEditText.setImageResource(R.drawable.eye_hide)
                newPwdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                newPwdEditText.setSelection(newPwdEditText.text.length)
                showNewPwd = false

            }
        }

        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.BELOW, newPwdEditText.id)
        params.setMargins(0,dpToPx(this,10),0,dpToPx(this,5))

        val nPwdErrorTxt = CustomErrorTextView(this)
        nPwdErrorTxt.id = View.generateViewId()
        nPwdErrorTxt.text = "Password Error Massage"
        nPwdErrorTxt.visibility = View.GONE
        nPwdErrorTxt.layoutParams = params

        changePasswordLayout.addView(nPwdErrorTxt)

        /////////////////////

        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.BELOW, nPwdErrorTxt.id)
        params.setMargins(0,dpToPx(this,15),0,dpToPx(this,10))
        val cfPwdTxt = CustomMidTextView(this)
        cfPwdTxt.id = View.generateViewId()
        cfPwdTxt.text = cfPwdTxt.resources.getString(R.string.CONFIRM_PASSWORD)
        cfPwdTxt.typeface = ResourcesCompat.getFont(cfPwdTxt.context, R.font.open_sans_semibold)
        cfPwdTxt.layoutParams = params

        changePasswordLayout.addView(cfPwdTxt)

        // Confirm Password Layout
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (if (isTablet) dpToPx(this,70) else RelativeLayout.LayoutParams.WRAP_CONTENT)
        )
        params.addRule(RelativeLayout.BELOW, cfPwdTxt.id)
        confirmPwdEditText = CustomEditText(this)
        confirmPwdEditText.setButtonBackground(ContextCompat.getDrawable(confirmPwdEditText.context, R.drawable.input_background))
        confirmPwdEditText.hint = confirmPwdEditText.resources.getString(R.string.PASSWORD_TEXT)
        confirmPwdEditText.setHintColor(ContextCompat.getColor(confirmPwdEditText.context, R.color.white_60))
        confirmPwdEditText.setTextColor(ContextCompat.getColor(confirmPwdEditText.context, R.color.white_60))
        confirmPwdEditText.setInputType("password")
        confirmPwdEditText.setPaddingLayout(dpToPx(this,15),dpToPx(this,15),dpToPx(this,15),dpToPx(this,15))
        confirmPwdEditText.setTextFont(this,R.font.open_sans_medium)
        confirmPwdEditText.setImageResource(R.drawable.eye_hide)
        if (AppController.getInstance()!!.externalUserStatus)confirmPwdEditText.disableEditing(true)
        confirmPwdEditText.layoutParams = params

        changePasswordLayout.addView(confirmPwdEditText)
        if (showConfirmPwd){
            confirmPwdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            showConfirmPwd = false
        }

        // Same show/hide toggle for the confirm field, driven by showConfirmPwd.
        confirmPwdEditText.imageView.setOnClickListener {
            if(!showConfirmPwd){
                confirmPwdEditText.setImageResource(R.drawable.eye_visible)
                confirmPwdEditText.transformationMethod= HideReturnsTransformationMethod.getInstance()
                confirmPwdEditText.setSelection(confirmPwdEditText.text.length)
                showConfirmPwd=true
            }else{
                confirmPwdEditText.setImageResource(R.drawable.eye_hide)
                confirmPwdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                confirmPwdEditText.setSelection(confirmPwdEditText.text.length)
                showConfirmPwd = false
            }
        }

        params = relativeLayoutWrapWrap()
        params.addRule(RelativeLayout.BELOW, confirmPwdEditText.id)
        params.setMargins(0,dpToPx(this,10),0,dpToPx(this,5))

        val cfPwdErrorTxt = CustomErrorTextView(this)
        cfPwdErrorTxt.id = View.generateViewId()
        cfPwdErrorTxt.text = "Password Error Massage"
        cfPwdErrorTxt.visibility = View.GONE
        cfPwdErrorTxt.layoutParams = params

        changePasswordLayout.addView(cfPwdErrorTxt)

        // Submit Button
        params = relativeLayoutMatchWrap()
        params.addRule(RelativeLayout.BELOW, cfPwdErrorTxt.id)
        params.setMargins(0,if (isTablet) dpToPx(this,25) else dpToPx(this,15),0,dpToPx(this,15))

        changePwdSubmitBtn = CustomButton(this)
        changePwdSubmitBtn.id = View.generateViewId()
        changePwdSubmitBtn.setButtonDrawable(ContextCompat.getDrawable(changePwdSubmitBtn.context,R.drawable.button_background))
        changePwdSubmitBtn.text = changePwdSubmitBtn.resources.getString(R.string.CHANGE_PASSWORD)
        changePwdSubmitBtn.id = View.generateViewId()
        changePwdSubmitBtn.setTextFont(this,R.font.open_sans_bold)
        changePwdSubmitBtn.layoutParams = params

        changePasswordLayout.addView(changePwdSubmitBtn)

        if (AppController.getInstance()!!.externalUserStatus)changePwdSubmitBtn.visibility = View.GONE

        // Name and email are read untrimmed here, unlike in the edit-profile handler, and are sent
        // along with the passwords.
        changePwdSubmitBtn.setOnClickListener {
            userName = nameEditText.text.toString()
            userEmail = emailEditText.text.toString()
            currentPwd = currentPwdEditText.text.toString()
            newPwd = newPwdEditText.text.toString()
            confirmPwd = confirmPwdEditText.text.toString()

            cPwdErrorTxt.visibility = View.GONE
            nPwdErrorTxt.visibility = View.GONE
            cfPwdErrorTxt.visibility = View.GONE

            // Disabled for the length of the handler. Every validation failure falls through to
            // the re-enable at the end, while the success path returns early and leaves it
            // disabled until the update callback runs.
            changePwdSubmitBtn.isEnabled = false


            // The checks run in a fixed order: each field must be non-empty, then the new password
            // and then the confirm password must pass isPasswordValid, and last the two must be
            // equal. Only the first failure is shown, so a mismatch message appears only when both
            // passwords already pass isPasswordValid.
            if (currentPwd == "") {
                cPwdErrorTxt.text = "Please fill the Current Password"
                cPwdErrorTxt.visibility = View.VISIBLE

            } else if (newPwd == "") {
                nPwdErrorTxt.text = "Please fill the New Password"
                nPwdErrorTxt.visibility = View.VISIBLE

            } else if (confirmPwd == "") {
                cfPwdErrorTxt.text = "Please fill the Confirm Password"
                cfPwdErrorTxt.visibility = View.VISIBLE

            } else if (!isPasswordValid(newPwd)) {
                nPwdErrorTxt.text = "New Password must contain at least 8 characters, including one uppercase, one lowercase, and one number"
                nPwdErrorTxt.visibility = View.VISIBLE
            } else if (!isPasswordValid(confirmPwd)) {
                cfPwdErrorTxt.text = "Confirm Password must contain at least 8 characters, including one uppercase, one lowercase, and one number"
                cfPwdErrorTxt.visibility = View.VISIBLE
            } else {
                // compareTo returning 0 means the two texts are exactly equal, case included. For
                // example, "Abcdefg1" and "abcdefg1" compare as non-zero and show the mismatch
                // error.
                if (newPwdEditText.text.toString().compareTo(confirmPwdEditText.text.toString()) == 0) {
                    showProgress(this)
                    updateProfileUserPassword(newPwd, userName,currentPwd,userEmail)
                    // Returns before the re-enable below, so the button stays disabled until
                    // updateProfileUserPassword's callback enables it.
                    return@setOnClickListener
                } else {
                    cfPwdErrorTxt.text = "Confirm Password and New Password doesn't match"
                    cfPwdErrorTxt.visibility = View.VISIBLE
                }
            }
            // Reached only after a validation failure, so the user can correct the input and
            // submit again.
            changePwdSubmitBtn.isEnabled = true
        }
        /////////////////////

        // Switch between the edit profile and change password sections
        tabLayout.setOnTabSelectedCallback(AccountTabSelectedCallback(editProfileLayout, changePasswordLayout, this))

        ///////////////////////////////////////////////////////////////////////

        nestedScrollView.addView(changePasswordLayout)

        // Children are added in this order, but their positions come from the BELOW rules set on
        // each view's params, not from the order of adding.
        parentLayout.addView(headerView)
        parentLayout.addView(userProfileLayout)
        parentLayout.addView(detailsTabLayout)
        parentLayout.addView(editProfileLayout)
        parentLayout.addView(nestedScrollView)

    }

    /**
     * Reads the userDeleteURL config entry and opens it in an external viewer. Because toString on
     * a missing entry gives "null", both the empty string and the text "null" are treated as
     * having no URL, and nothing happens then.
     */
    private fun deleteAccount(){
        var deleteAccountURL = AppController.getInstance()?.getDmsConfigData("userDeleteURL").toString()

        if (deleteAccountURL != "" && deleteAccountURL != "null"){
            // The subscriber placeholder and the sub-profile placeholder are filled in through the
            // shared helpers before the URL is launched.
            deleteAccountURL = replaceSubscriberID(deleteAccountURL)
            deleteAccountURL = replaceSubProfileMacro(deleteAccountURL)

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deleteAccountURL))
            startActivity(intent)
        }
    }

    /**
     * Saves the bitmap into MediaStore as an image titled "IMG_" followed by the current time, and
     * returns the content URI that insertImage reports, parsed into a Uri. The camera flow uses
     * this URI to find a real file path.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "IMG_" + Calendar.getInstance().time, null)
        return Uri.parse(path)
    }
    /**
     * Set to true by opengallery. Only then does onActivityResult try the DocumentsContract path
     * resolution.
     */
    var isKitKat: Boolean = false
    var filePath : String? = null

    /**
     * Turns a picker or camera result into a local file and uploads it. Gallery results resolve
     * filePath by provider authority or URI scheme, then decode the bitmap, build a multipart part
     * named "file" with the file name "temp_photo.jpg" and call submitImageData. Camera results
     * save the returned bitmap through getImageUri and resolve its path. Any exception in the
     * gallery upload is caught, closes the sheet and shows the not-uploaded alert.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
            && data != null && data.data != null){

                var uri : Uri = data.data!!
                // Cleared so that a path left from an earlier pick cannot be reused when the new
                // URI does not resolve.
                filePath = null

            // Document URIs are resolved by their provider authority. Other content URIs and file
            // URIs are handled by the scheme branches further down.
            if (isKitKat && DocumentsContract.isDocumentUri(this, uri)) {

                if ("com.android.externalstorage.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Document ids have the form type:relativePath. For example,
                    // "primary:DCIM/a.jpg" gives type "primary" and the path external storage
                    // directory + "/DCIM/a.jpg".
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]

                    if ("primary".equals(type, ignoreCase = true)) {
                        filePath =
                            Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    } else {

                            // For volumes other than primary, candidate storage roots are gathered
                            // from the EXTERNAL_STORAGE, SECONDARY_STORAGE and
                            // EMULATED_STORAGE_TARGET environment variables. The relative path is
                            // then tried under each root.
                            val DIR_SEPORATOR = Pattern.compile("/")

                            val volumes: MutableSet<String> = HashSet()
                            val rawExternalStorage = System.getenv("EXTERNAL_STORAGE")
                            val rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE")
                            val rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET")
                            // Without an emulated target, the root comes from EXTERNAL_STORAGE,
                            // falling back to "/storage/sdcard0" when that is empty.
                            if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
                                // Primary physical SD-CARD (not emulated)
                                if (!TextUtils.isEmpty(rawExternalStorage)) {
                                    volumes.add(rawExternalStorage)
                                } else {
                                    volumes.add("/storage/sdcard0")
                                }
                            } else {
                                // Device has emulated storage; external storage paths should have
                                // userId burned into them.
                                val path = Environment.getExternalStorageDirectory().absolutePath
                                // The last path segment is taken as a user id if it parses as an
                                // integer. For example, "/storage/emulated/0" gives "0", so the
                                // root becomes EMULATED_STORAGE_TARGET + "/0". A non-numeric last
                                // segment leaves the bare target as the root.
                                val folders =
                                    DIR_SEPORATOR.split(path)
                                val lastFolder = folders[folders.size - 1]
                                var isDigit = false
                                try {
                                    Integer.valueOf(lastFolder)
                                    isDigit = true
                                } catch (ignored: NumberFormatException) {
                                }
                                val rawUserId = if (isDigit) lastFolder else ""
                                if (TextUtils.isEmpty(rawUserId)) {
                                    volumes.add(rawEmulatedStorageTarget)
                                } else {
                                    volumes.add("$rawEmulatedStorageTarget${File.separator}$rawUserId")
                                }
                            }
                            // SECONDARY_STORAGE may list several roots joined by
                            // File.pathSeparator, ":" on Android, and each one is added to the
                            // set.
                            if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
                                // Devices with multiple docks
                                val rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator.toRegex())
                                    .toTypedArray()
                                Collections.addAll(
                                    volumes,
                                    *rawSecondaryStorages
                                )
                            }
                            val volumeList: Array<String> = volumes.toTypedArray()
                            // Every root is tried, and a later match overwrites an earlier one, so
                            // the last existing candidate wins. If none exists, filePath stays
                            // null.
                            for (i in volumeList.indices) {
                                val dir = File("${volumeList[i]}/${split[1]}")

                                if (dir.exists()) {
                                    filePath = "${volumeList[i]}/${split[1]}"
                                }
                            }
                    }
                } else if ("com.android.providers.downloads.documents" == uri.authority) {
                    // For the downloads provider, the document id is parsed as a decimal number
                    // and appended to the public downloads URI. Any other form is not queried.
                    val id = DocumentsContract.getDocumentId(uri)
                    val contentUri = id.toLongOrNull()?.let {
                        ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), it
                        )
                    }
                    var cursor: Cursor? = null
                    val column = "_data"
                    val projection = arrayOf(
                        column
                    )
                    // Only the _data column is requested, and the first row supplies filePath. The
                    // finally block closes the cursor on both success and exception.
                    try {
                        if (contentUri != null) contentResolver.query(
                            contentUri, projection, null, null,
                            null
                        ).also { cursor = it }
                        if (cursor != null && cursor!!.moveToFirst()) {
                            val column_index: Int = cursor!!.getColumnIndexOrThrow(column)
                            filePath = cursor!!.getString(column_index)
                        }
                    } finally {
                        cursor?.close()
                    }
                } else if ("com.android.providers.media.documents" == uri.authority) {
                    // For example, "image:42" picks the Images collection and queries _id = 42.
                    // Types other than image, video or audio leave contentUri null, so no query
                    // runs and filePath stays null.
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    var contentUri: Uri? = null
                    if ("image" == type) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(
                        split[1]
                    )
                    var cursor: Cursor? = null
                    val column = "_data"
                    val projection = arrayOf(
                        column
                    )
                    try {
                        if (contentUri != null) contentResolver.query(
                            contentUri, projection, selection, selectionArgs,
                            null
                        ).also { cursor = it }
                        if (cursor != null && cursor!!.moveToFirst()) {
                            val column_index: Int = cursor!!.getColumnIndexOrThrow(column)
                            filePath = cursor!!.getString(column_index)
                        }
                    } finally {
                        cursor?.close()
                    }
                } else if ("com.google.android.apps.docs.storage" == uri.authority) {
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                // A plain content URI that is not a document URI is queried directly for its _data
                // column.
                var cursor: Cursor? = null
                val column = "_data"
                val projection = arrayOf(
                    column
                )
                try {
                    contentResolver.query(uri, projection, null, null, null).also {
                            cursor = it
                        }
                    if (cursor != null && cursor!!.moveToFirst()) {
                        val column_index: Int = cursor!!.getColumnIndexOrThrow(column)
                        filePath = cursor!!.getString(column_index)
                    }
                } finally {
                    cursor?.close()
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // For file URIs the path is already on the URI.
                filePath = uri.path
            }

           try {
                println("Real Path 1"+filePath)


                // The preview bitmap is decoded from the URI itself. The upload uses the resolved
                // filePath, so the two can come from different sources.
                bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
                println("bitmap image=="+bitmap)

                // Keeps the text after the last "/". For example, "/x/DCIM/a.b.jpg" gives
                // "a.b.jpg", and splitting on "." makes the extension the last part, "jpg". If no
                // path was resolved, the !! here throws and the catch shows the failure alert.
                val tmp = "${filePath!!.substring(filePath!!.lastIndexOf("/") + 1)}"

                val ext = tmp.split("\\.".toRegex()).toTypedArray()
                println("extension" + ext[ext.size-1])

                // A null filePath gives no File. The !! on originalFile further down then throws
                // into the catch.
                val originalFile = if (filePath != null) File(filePath!!) else null
                val mimeType = URLConnection.guessContentTypeFromName(originalFile?.name)
                file_body = if (originalFile != null) originalFile.asRequestBody("multipart/form-data".toMediaTypeOrNull()) else null
                imageView.setImageBitmap(bitmap)


                // The server always receives the form field "file" with the fixed name
                // "temp_photo.jpg", whatever the original file was called.
                val requestFile: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), originalFile!!)
                val body = MultipartBody.Part.createFormData("file", "temp_photo.jpg", requestFile)

                submitImageData(body)
                println("file_bodypathasd" + file_body)
            } catch (e: Exception) {
                e.printStackTrace()
                // The isInitialized check keeps a missing sheet from raising a second exception
                // inside this handler.
                if (::bottomSheet.isInitialized) bottomSheet.dismiss()
                customAlertCalling(this, resources.getString(R.string.profile_image_not_uploaded))
            }
        } else if (requestCode == CAMERA_REQUEST && data != null) {
            // The camera intent returns its bitmap in the "data" extra. A null photo skips the
            // upload completely.
            val photo = data.extras!!["data"] as Bitmap?
            if (photo != null){
                // The bitmap is first written to MediaStore so that it has a URI, then
                // getRealPathFromURI turns that URI into a file path the upload can read.
                val tempUri = getImageUri(this, photo)!!
                filePath =
                    getRealPathFromURI(tempUri)
                println("pathasd" + filePath)
                val file = if (filePath != null) File(filePath!!) else null
                val mimeType = URLConnection.guessContentTypeFromName(file?.name)
                file_body = if (file != null) file.asRequestBody("multipart/form-data".toMediaTypeOrNull()) else null
                imageView.setImageBitmap(photo)
                val requestFile: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file!!)
                val body = MultipartBody.Part.createFormData("file", "temp_photo.jpg", requestFile)
                println("file_bodypathasd" + file_body)
                submitImageData(body)
            }
        }
    }

    /**
     * Sets up parentLayout, builds the view tree, configures analytics, locks orientation, reads
     * config URLs, fills the form from the cached profile, and finally shows parentLayout. Order
     * matters: the lateinit widgets exist only after initLayout, so the profile fill must come
     * after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Created before initLayout, which adds every section to it.
        parentLayout = RelativeLayout(this)
        parentLayout.layoutParams = relativeLayoutMatchMatch()
        parentLayout.setBackgroundColor(Color.BLACK)

        subLayout = RelativeLayout(this)
        // Must run before any code below that touches imageView, nameEditText, emailEditText or
        // userNameTxt.
        initLayout()

        // Registration analytics are configured only when user data is present. The !! calls
        // assume regData and the AppController instance are available at that point.
        if (AppController.getInstance()?.userData != null){
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(AppController.getInstance()!!.regData,
                AppController.getInstance()!!.userData!!)
        }

        // Tablets follow the device sensor, while phones are locked to portrait.
        requestedOrientation = if (checkTablet(this)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The extra is copied into the bound name view.
        if (intent.extras != null) {
            name = intent.getStringExtra("name").toString()
            binding.name.text = name

        }

        userId = getUserEmail()
        user_UId = getUserUid()
        // Both URLs come from config through toString, so a missing entry becomes the text "null".
        editProfileUrl = AppController.getInstance()?. getDmsConfigData("editProfileUrl").toString()
        profileImageUpdateURL = AppController.getInstance()?. getDmsConfigData("profileImageUpdateURL").toString()

        // The store-type placeholder is replaced with the fixed value "12" before the URL is
        // stored.
        editProfileUrl = editProfileUrl.replace("__JTV__STORE__TYPE__", "12")


        Log.e("USER_____",AppController.getInstance()?.userData.toString())

        // Sets up the bound tab layout, which is separate from the hand-built tab strip made in
        // initLayout.
        createTabLayout()

        permissionsArr.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionsArr.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionsArr.add(Manifest.permission.CAMERA)

        // The profile is filled in only for a user with a usable email value.
        if (userId != null && userId != "" && userId != "null") {

            var profileImgUrl: String?
            Log.e("userProfileResponse",AppUtils.INSTANCE.getUserProfileResponse().toString())
            // Each getUserProfileResponse call reads the cached JSON again. A null cache skips the
            // whole fill.
            if (AppUtils.INSTANCE.getUserProfileResponse() != null){

                // email is read from the "username" key, and only when "fname" exists. org.json's
                // getString throws when "username" is missing.
                if (AppUtils.INSTANCE.getUserProfileResponse()!!.has("fname")) {
                     fname =AppUtils.INSTANCE.getUserProfileResponse()!!.getString("fname")
                    email =AppUtils.INSTANCE.getUserProfileResponse()!!.getString("username")
                }
                if (AppUtils.INSTANCE.getUserProfileResponse()!!.has("prof_img")) {

                    profileImgUrl = AppUtils.INSTANCE.getUserProfileResponse()!!.getString("prof_img")

                    // An empty prof_img shows the default icon. Any other value is loaded by Glide
                    // from that URL.
                    if (profileImgUrl == ""){
                        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.user_profile_icon))
                    }else{
                        val imageUrl: Uri = profileImgUrl.toUri()
                        val requestBuilder: RequestBuilder<Drawable> = Glide.with(this)
                            .load(imageUrl)
                        requestBuilder.into(this.imageView)
                    }
                }

                if (AppUtils.INSTANCE.getUserProfileResponse()!!.has("lname")) {
                    lname = AppUtils.INSTANCE.getUserProfileResponse()!!.getString("lname")
                }

                // The name is shown only when at least one part is non-empty. For example, fname
                // "A" and lname "B" give "A B" in both the title and the input.
                if (fname.length > 0 || lname.length > 0) {
                    user_name = "$fname $lname"

                    userNameTxt.text = user_name

                    nameEditText.setText(SpannableStringBuilder(user_name))
                    if (AppController.getInstance()!!.externalUserStatus)nameEditText.disableEditing(true)
                }
                if (email.length > 0) {
                    emailEditText.setText(SpannableStringBuilder(email))
                    // The email input is made read-only whenever an email was loaded, whether or
                    // not the user is external.
                    emailEditText.disableEditing(true)
                }
            }
        }

        // Bound views send their clicks to onClick, where they are dispatched by R.id.
        binding.cameraImg.setOnClickListener(this)
        binding.back.setOnClickListener(this)


        binding.editProfileSubmitBtn.setOnClickListener(this)
        binding.changePwdSubmitBtn.setOnClickListener(this)

        binding.cPwdImg.setOnClickListener(this)
        binding.nPwdImg.setOnClickListener(this)
        binding.cfPwdImg.setOnClickListener(this)
        binding.deleteAccountTv.setOnClickListener(this)


        // The hand-built parentLayout becomes the content view.
        setContentView(parentLayout)

    }

    /**
     * When the whole app goes to the background, exit events are sent and navigationThroughApp is
     * cleared. onRestart checks that flag to decide whether to send launch events.
     */
    override fun onStop() {
        super.onStop()
        if (isAppInBackground(this)){
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            AppController.getInstance()!!.navigationThroughApp = false
        }
    }
    /**
     * Starts the camera for a result. With no output URI given, the photo comes back as the bitmap
     * in the "data" extra.
     */
    private fun camerapic() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(cameraIntent, CAMERA_REQUEST)
    }

    var permissionsArr = ArrayList<String>()
    /**
     * Request code checked by the first branch of onRequestPermissionsResult.
     */
    var requestCodes = 100
    /**
     * Ten allowed types passed to the document picker as EXTRA_MIME_TYPES. Images are only one of
     * them.
     */
    var mimeTypes = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  // .doc & .docx
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",  // .ppt & .pptx
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",  // .xls & .xlsx
        "text/plain",  // .txt
        "application/pdf",  // .pdf
        "application/zip",  // .zip
        "image/*"
    )

    /**
     * True only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted. Either one missing sends
     * the caller to requestPermission.
     */
    private fun checkUpcomingPermission(): Boolean {
        val result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val result2 = ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Creates a new sheet on every call and keeps it in bottomSheet, which later dismiss calls
     * depend on. The context argument is not read.
     */
    private fun chooseImage(context: Context){
        bottomSheet = ChooseImagePickerBottomSheet(this)
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    /**
     * Masking state of the hand-built and bound password fields. All three start false, which
     * means masked.
     */
    var showCurrentPwd = false
    var showNewPwd = false
    var showConfirmPwd = false

    private fun opengallery() {
        var intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The single type is used directly only when exactly one is listed. Otherwise the wildcard
        // lets EXTRA_MIME_TYPES do the filtering.
        intent.type = if (mimeTypes.size == 1) mimeTypes[0] else "*/*"
        if (mimeTypes.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        // Turns on the DocumentsContract resolution in onActivityResult for the result of this
        // pick.
        isKitKat = true

        startActivityForResult(Intent.createChooser(intent, "Select file"), PICK_IMAGE_REQUEST)


    }

    /**
     * Sheet callback for the gallery choice. The flags are updated after the intent starts.
     */
    override fun chooseImage() {
        opengallery()
        gallery = true
        camera = false
    }

    /**
     * Sheet callback for the camera choice.
     */
    override fun takePhoto() {
        camerapic()
        camera = true
        gallery = false
    }

    /**
     * Asks the server to delete the profile image. Whatever the response, the progress indicator
     * is hidden and the sheet dismissed. A null response does nothing more.
     */
    private fun removeUserImage(){

        showProgress(this)
        AccountUpdateParser().deleteProfileImage {
            hideProgress()
            bottomSheet.dismiss()
            if (it != null){
                // Both branches show the server's message. Only a result other than "failure"
                // resets the avatar to the default icon and clears the cached prof_img, and the
                // cache is cleared only if it already has that key.
                if (it.containsKey("result") && it["result"] == "failure"){
                    Toast.makeText(this, it["message"].toString(), Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(this, it["message"].toString(), Toast.LENGTH_SHORT).show()
                    imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.user_profile_icon))
                    if (AppUtils.INSTANCE.getUserProfileResponse() != null){
                        if (AppUtils.INSTANCE.getUserProfileResponse()!!.has("prof_img")){
                            AppUtils.INSTANCE.getUserProfileResponse()!!.put("prof_img","")
                        }
                    }
                }
            }
        }
    }

    /**
     * Sheet callback that starts the image removal.
     */
    override fun deleteImage() {
        removeUserImage()
    }

    /**
     * Sheet callback that just closes the sheet.
     */
    override fun exit() {
        bottomSheet.dismiss()
    }

    /**
     * Asks for the camera plus image access under request code 11. From API 33 (TIRAMISU) that is
     * READ_MEDIA_IMAGES. Below it, read and write external storage are asked for instead.
     */
    private fun requestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                ),
                11
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                11
            )
        }
    }

    /**
     * On every touch, hides the soft keyboard of whichever view has focus, then passes the event
     * on unchanged, so taps still reach their targets.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Hide the soft keyboard on any touch
        if (currentFocus != null) {
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                InputMethodManager.RESULT_UNCHANGED_SHOWN
            )
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Queries the URI with no projection, moves to the first row and returns its DATA column. The
     * !! calls throw if the URI or the query result is null. use closes the cursor when done.
     */
    fun getRealPathFromURI(contentUri: Uri?): String? {
        val cursor: Cursor = contentResolver.query(contentUri!!, null, null, null, null)!!
        return cursor.use {
            cursor.moveToFirst()
            val idx: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            cursor.getString(idx)
        }
    }

    /**
     * Dismisses the picker sheet, shows progress and uploads the part. Both outcomes hide progress
     * and show an alert.
     */
    private fun submitImageData(body: MultipartBody.Part){
        bottomSheet.dismiss()
        showProgress(this)
        AccountUpdateParser().imageUpdateUser(body) { result, url ->
            hideProgress()
            if (result.equals("success", ignoreCase = false)){
                val text = resources.getString(R.string.profile_image_uploaded)
                customAlertCalling(this,text)
                if (AppUtils.INSTANCE.getUserProfileResponse() != null){
                    // The returned URL is cached as prof_img only when the cached profile has an
                    // "fname" key, so later screens show the new image.
                    if (AppUtils.INSTANCE.getUserProfileResponse()!!.has("fname")){
                        AppUtils.INSTANCE.getUserProfileResponse()!!.put("prof_img",url)
                    }
                }
            }else{
                val text = resources.getString(R.string.profile_image_not_uploaded)
                customAlertCalling(this,text)

            }
        }
    }

    /**
     * Sends the name and email with empty password fields. On success, the full typed name is
     * stored as fname with an empty lname, the header text is updated, and the button's enabled
     * state and click are restored. On failure, only the error alert is shown and the button is
     * restored.
     */
    private fun updateProfileUserEmail(displayName:String, email: String){
        AccountUpdateParser().UpdateUser("", displayName, "", email,"") {
            hideProgress()
            // The comparison is case-sensitive: only the exact text "success" counts as success.
            if (it.equals("success", ignoreCase = false)){
                editProfileSubmitBtn.isEnabled = true
                val data = SharedPreferencesUtil().getUser(this)
                // The full typed name is stored as "fname" and "lname" is cleared. The same map is then
                // pushed to AppController and persisted, so both stay in step with the server.
                data?.set("fname",displayName)
                data?.set("lname","")
                data?.let { AppController.getInstance()?.pushUserData(it) }
                data?.let { SharedPreferencesUtil().setUser(it,this) }


                // The cached profile is updated only if it already has "fname". For example,
                // "First Last" becomes fname "First Last" with lname "".
                if (AppUtils.INSTANCE.getUserProfileResponse() != null){
                    if (AppUtils.INSTANCE.getUserProfileResponse()!!.has("fname")){
                        AppUtils.INSTANCE.getUserProfileResponse()!!.put("fname",displayName)
                        AppUtils.INSTANCE.getUserProfileResponse()!!.put("lname","")
                    }
                }
                userNameTxt.text = displayName
                Log.e("userProfileResponse",AppUtils.INSTANCE.getUserProfileResponse().toString())

                val text = resources.getString(R.string.account_update_successfully)
                customAlertCalling(this,text)

                // Re-enables the click that the submit handler disabled before this request.
                editProfileSubmitBtn.enableClick(true)
            }else{
                customAlertCalling(this,"Unable to update the account. Please try again.")
                editProfileSubmitBtn.isEnabled = true
                editProfileSubmitBtn.enableClick(true)
            }

        }
    }

    /**
     * Sends the new password, the display name, the current password and the email. On success,
     * the stored name is updated the same way as in updateProfileUserEmail and the three password
     * inputs are emptied. Any other result shows the current-password error alert.
     */
    private fun updateProfileUserPassword(password:String, displayName:String, cPassword:String, email: String){
        AccountUpdateParser().UpdateUser(password.toString(), displayName, cPassword, email,"") {
            hideProgress()
            if (it.equals("success", ignoreCase = false)){
                changePwdSubmitBtn.isEnabled = true
                val data = SharedPreferencesUtil().getUser(this)
                data?.set("fname",displayName)
                data?.set("lname","")
                data?.let { AppController.getInstance()?.pushUserData(it) }
                data?.let { SharedPreferencesUtil().setUser(it,this) }
                val text = resources.getString(R.string.account_update_successfully)
                customAlertCalling(this,text)

                // One empty builder is shared by the three inputs. The fields are emptied so that
                // a finished change does not leave passwords on screen.
                val emptyText = SpannableStringBuilder("")
                currentPwdEditText.setText(emptyText)
                newPwdEditText.setText(emptyText)
                confirmPwdEditText.setText(emptyText)

                currentPwdEditText.clearFocus()
                newPwdEditText.clearFocus()
                confirmPwdEditText.clearFocus()
            }else{
                // Every non-success result, not only a wrong current password, shows this same
                // message and re-enables the button.
                val text = resources.getString(R.string.current_password_change_error_msg)

                customAlertCalling(this,text)

                changePwdSubmitBtn.isEnabled = true
            }

        }
    }

    /**
     * Handles the answers to the runtime permission requests. Code 11 comes from
     * requestPermission, code 12 from the re-request below, and requestCodes is checked first.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestCodes) {
            // Opens the picker sheet when the first requested permission was granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                chooseImage(this)
            }
        } else if (requestCode == 11) {
            // Camera permission
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED
            ){
                // Reached only when the first two results are granted: camera plus media images
                // from API 33, and camera plus read storage below it.
                chooseImage(this)
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ) {
                    // When write storage or camera is still denied, only write storage is asked
                    // for again under code 12. That answer lands in the final else branch, which
                    // only shows a toast.
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        12
                    )
                    Toast.makeText(this, "You need to allow access permissions", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }else{
            // Any other code just reports whether its first permission was granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) Toast.makeText(this, "Permission given", Toast.LENGTH_SHORT)
                .show()
            else Toast.makeText(this, "Please accept permissions before proceeding", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Sends init and launch events only when navigationThroughApp is false, which onStop or the
     * offline dialog sets. A return from inside the app skips them.
     */
    override fun onRestart() {
        super.onRestart()
        if (!AppController.getInstance()!!.navigationThroughApp){
            JTVAnalytics.INSTANCE.sendInitEvent()
            JTVAnalytics.INSTANCE.sendLaunchEvent()

            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)
        }
    }

    /**
     * Handles clicks on the bound layout's views. The save, change-password and eye-toggle logic
     * here matches the hand-built listeners in initLayout but works on the binding's inputs and
     * error views. Ids with no branch fall into the empty else.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.camera_img -> if (checkUpcomingPermission()) {
                chooseImage(this)
            } else {
                requestPermission()
            }

            R.id.back -> {
                finish()
            }
            R.id.edit_profile_submit_btn -> {
                // Unlike the hand-built handler, these values are not trimmed, so a name of only
                // spaces passes the empty check.
                userName = binding.nameEditText.text.toString()
                userEmail = binding.emailEditText.text.toString()

                binding.editProfileSubmitBtn.isEnabled = false
                binding.nameError.visibility = View.GONE
                binding.emailError.visibility = View.GONE

                if (userName == "") {
                    binding.editProfileSubmitBtn.isEnabled = true
                    binding.nameError.text = "Please fill the Name"
                    binding.nameError.visibility = View.VISIBLE
                } else if (userEmail == "") {
                    binding.editProfileSubmitBtn.isEnabled = true
                    binding.emailError.text = "Please fill the Email"
                    binding.emailError.visibility = View.VISIBLE

                } else if (!isValidEmail(userEmail)) {
                    binding.editProfileSubmitBtn.isEnabled = true
                    binding.emailError.text = "Please enter a valid Email Address"
                    binding.emailError.visibility = View.VISIBLE
                }else{
                    showProgress(this)
                    updateProfileUserEmail(userName,userEmail)
                }
            }
            R.id.change_pwd_submit_btn -> {
                userName = binding.nameEditText.text.toString()
                userEmail = binding.emailEditText.text.toString()
                currentPwd = binding.currentPwdEditText.text.toString()
                newPwd = binding.newPwdEditText.text.toString()
                confirmPwd = binding.confirmPwdEditText.text.toString()

                binding.cPwdError.visibility = View.GONE
                binding.nPwdError.visibility = View.GONE
                binding.cnfError.visibility = View.GONE

                binding.changePwdSubmitBtn.isEnabled = false


                if (currentPwd == "") {
                    binding.cPwdError.text = "Please fill the Current Password"
                    binding.cPwdError.visibility = View.VISIBLE

                } else if (newPwd == "") {
                    binding.nPwdError.text = "Please fill the New Password"
                    binding.nPwdError.visibility = View.VISIBLE

                } else if (confirmPwd == "") {
                    binding.cnfError.text = "Please fill the Confirm Password"
                    binding.cnfError.visibility = View.VISIBLE

                }else if (!isPasswordValid(newPwd)) {
                    binding.nPwdError.text =
                        "New Password must contain at least 8 characters, including one uppercase, one lowercase, and one number"
                    binding.nPwdError.visibility = View.VISIBLE
                } else if (!isPasswordValid(confirmPwd)) {
                    binding.cnfError.text =
                        "Confirm Password must contain at least 8 characters, including one uppercase, one lowercase, and one number"
                    binding.cnfError.visibility = View.VISIBLE
                } else {
                    // Equality is checked last. On a match the handler returns with the button
                    // still disabled until the update callback enables it, and every other path
                    // ends at the re-enable below.
                    if (binding.newPwdEditText.text.toString()
                            .compareTo(binding.confirmPwdEditText.text.toString()) == 0
                    ) {
                        showProgress(this)
                        updateProfileUserPassword(newPwd,userName,currentPwd,userEmail)
                        return

                    } else {
                        binding.cnfError.text = "Confirm Password and New Password doesn't match"
                        binding.cnfError.visibility = View.VISIBLE
                    }
                }
                binding.changePwdSubmitBtn.isEnabled = true
            }

            // The eye-icon toggles share the showCurrentPwd, showNewPwd and showConfirmPwd flags
            // with the hand-built fields, so one tap flips the shared state.
            R.id.cPwdImg -> {
                if(!showCurrentPwd){
                    binding.currentPwdEditText.transformationMethod=
                        HideReturnsTransformationMethod.getInstance()
                    binding.currentPwdEditText.setSelection(binding.currentPwdEditText.text.length)
                    binding.cPwdImg.setImageResource(R.drawable.eye_visible)
                    showCurrentPwd=true
                }else{
                    binding.currentPwdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.cPwdImg.setImageResource(R.drawable.eye_hide)
                    binding.currentPwdEditText.setSelection(binding.currentPwdEditText.text.length)
                    showCurrentPwd = false

                }
            }

            R.id.nPwdImg -> {
                if(!showNewPwd){
                    binding.newPwdEditText.transformationMethod=
                        HideReturnsTransformationMethod.getInstance()
                    binding.nPwdImg.setImageResource(R.drawable.eye_visible)
                    binding.newPwdEditText.setSelection(binding.newPwdEditText.text.length)
                    showNewPwd=true
                }else{
                    binding.newPwdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.nPwdImg.setImageResource(R.drawable.eye_hide)
                    binding.newPwdEditText.setSelection(binding.newPwdEditText.text.length)
                    showNewPwd = false

                }
            }

            R.id.cfPwdImg -> {
                if(!showConfirmPwd){
                    binding.confirmPwdEditText.transformationMethod= HideReturnsTransformationMethod.getInstance()
                    binding.cfPwdImg.setImageResource(R.drawable.eye_visible)
                    binding.confirmPwdEditText.setSelection(binding.confirmPwdEditText.text.length)
                    showConfirmPwd=true
                }else{
                    binding.confirmPwdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.cfPwdImg.setImageResource(R.drawable.eye_hide)
                    binding.confirmPwdEditText.setSelection(binding.confirmPwdEditText.text.length)
                    showConfirmPwd = false

                }
            }

            // Same delete-account flow as the hand-built link.
            R.id.delete_account_tv -> deleteAccount()



            else -> {

            }
        }
    }

    /**
     * Checks connectivity every time the screen resumes and shows an offline alert with one "Ok"
     * button when there is no network.
     */
    override fun onResume() {
        super.onResume()
        if (!haveNetworkConnection(this)){
            val title = resources.getString(R.string.offline_status_title)
            val message = resources.getString(R.string.offline_status_message)
            customAlertCallingWithCallback(this,title,message,"Ok",""){
                // Choosing "Ok" clears navigationThroughApp before leaving for wireless settings,
                // so onRestart treats the return as a fresh launch and sends launch events.
                if (it == "positive"){
                    AppController.getInstance()!!.navigationThroughApp = false
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    startActivity(intent)
                }
            }
        }
    }
}
