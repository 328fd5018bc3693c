/*
 * Lets the user pick a profile image and sends its URL back to the calling screen. onCreate builds
 * the views in a fixed order: initLayout, then the main, header and middle layouts. It then asks
 * ProfileImageParser for the image list, and when the list arrives, each JSON-object entry becomes
 * a ProfileImageModel shown in the shelf layout. Tapping an image finishes the screen with result
 * code 100 and the URL under "profileImageUrl". The lifecycle overrides send exit, init and launch
 * analytics depending on AppController's navigationThroughApp flag, and onResume offers the
 * wireless settings when the device is offline.
 */
package com.zennolia.asiancrush.view.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.model.ImageModel
import com.zennolia.asiancrush.model.ProfileImageModel
import com.zennolia.asiancrush.parser.ProfileImageParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.customAlertCallingWithCallback
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.haveNetworkConnection
import com.zennolia.asiancrush.utils.isAppInBackground
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout
import com.zennolia.asiancrush.view.LayoutClasses.ProfileImageShelfListLayout
import com.google.gson.GsonBuilder

import org.json.JSONObject

import com.zennolia.asiancrush.adapter.ProfileImageAdapter

class ChooseProfileImageActivity : AppCompatActivity(), ProfileImageAdapter.ProfileImageClickListener {

    /**
     * This list is only appended to, in onCreate's parser callback, and is never cleared in this
     * class.
     */
    private var profileImageList = ArrayList<ProfileImageModel>()
    /**
     * The field is reassigned for each parsed entry, and each instance is added to
     * profileImageList.
     */
    private var profileImageModel = ProfileImageModel()

    private lateinit var mainLayout: RelativeLayout
    private lateinit var middleLayout:RelativeLayout
    private lateinit var layoutParams: RelativeLayout.LayoutParams
    private lateinit var headerLayout: HeaderLayout
    private lateinit var profileImageShelfListLayout: ProfileImageShelfListLayout

    private val jtvRegistrationAnalytics = JTVRegistrationAnalytics()

    override fun onStop() {
        super.onStop()
        // Exit events are sent only when isAppInBackground reports the app itself has gone to the
        // background. Resetting navigationThroughApp to false makes onRestart treat the return as
        // a fresh launch.
        if (isAppInBackground(this)) {
            JTVAnalytics.INSTANCE.sendExitEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit)
            AppController.instance!!.navigationThroughApp = false
        }
    }


    /**
     * Initialise the layout
     */

    private fun initLayout(){
        // These lateinit fields must be assigned before the create methods run. This activity is
        // passed in as the ProfileImageClickListener, so image taps reach onClickImage.
        mainLayout = RelativeLayout(this)
        middleLayout  = RelativeLayout(this)
        headerLayout = HeaderLayout(this)
        profileImageShelfListLayout = ProfileImageShelfListLayout(this,this)
    }

    /**
     * Main layout configure
     */

    private fun createMainLayout(){
        // The layoutParams field is reused as scratch space, and a new object is assigned for each
        // view.
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        mainLayout.layoutParams = layoutParams
        mainLayout.setBackgroundResource(R.drawable.mobile_background_gradient)
    }

    /**
     * Header layout configure and layout back button onclick.
     */

    private fun createHeaderLayout(){
        headerLayout.id = View.generateViewId()
        headerLayout.setResource("Profile Image","","",true)
        headerLayout.id = View.generateViewId()
        // The header must be added before createMiddleLayout runs, because the middle layout's
        // BELOW rule reads the header id that is in place at that point.
        mainLayout.addView(headerLayout)
        headerLayout.backBtnClick{
            finish()
        }
    }

    private fun createMiddleLayout(){
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.BELOW,headerLayout.id)
        middleLayout.layoutParams = layoutParams
        // A fresh params object is needed because the previous one now belongs to middleLayout.
        // Changing it would alter middleLayout's layout.
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0,dpToPx(this,20),0,0)
        profileImageShelfListLayout.layoutParams = layoutParams
        profileImageShelfListLayout.id = View.generateViewId()
        middleLayout.addView(profileImageShelfListLayout)

        mainLayout.addView(middleLayout)
    }
    /**
     * The caller must check for result code 100 and then read the "profileImageUrl" extra.
     */
    override fun onClickImage(imageData: ImageModel) {
        val intent = Intent()
        intent.putExtra("profileImageUrl",imageData.imgUrl.toString())
        setResult(100,intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration analytics is configured only when user data exists. Its regData is read
        // from the same AppController instance.
        if (AppController.instance?.userData != null) {
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(
                AppController.instance!!.regData,
                AppController.instance!!.userData!!
            )
        }

        /**
         * Initialise the layout
         * Configure main, header and middle layout.
         * Load the profile image list through ProfileImageParser.
         */

        initLayout()
        createMainLayout()
        createHeaderLayout()
        createMiddleLayout()
        val profileImageParser = ProfileImageParser()
        // The callback may run after setContentView. Because it fills the shelf inside the same
        // mainLayout, the images appear whenever they arrive. A null result leaves the shelf
        // empty.
        profileImageParser.getProfileImageList {
            if (it != null){
                val gson = GsonBuilder().create()
                val jsonObj = convertMapToJSON(it)
                val x = jsonObj.keys()
                for(m in x){
                    // Only values that are JSONObjects are kept; strings, numbers and arrays are
                    // skipped. For example, keys a:{…}, b:{…} and count:2 give two models.
                    if(jsonObj.get(m) is JSONObject){
                        val imageOBJ = JSONObject(jsonObj.get(m).toString())
                        profileImageModel = gson.fromJson(imageOBJ.toString(),ProfileImageModel::class.java)
                        profileImageList.add(profileImageModel)
                    }
                }

                // setData receives the same list object each time this runs.
                profileImageShelfListLayout.setData(profileImageList)
            }
        }
        setContentView(mainLayout)
    }

    override fun onRestart() {
        super.onRestart()
        // Init and launch events are sent only when the flag is false, as set by onStop when the
        // app was backgrounded or by the offline dialog before opening settings.
        if(AppController.instance!!.navigationThroughApp == false){
            JTVAnalytics.INSTANCE.sendInitEvent()
            JTVAnalytics.INSTANCE.sendLaunchEvent()
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit)
            jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch)
        }
    }


    override fun onResume() {
        super.onResume()
        if(!haveNetworkConnection(this)){
            val title = this.resources.getString(R.string.offline_status_title)
            val msg =  this.resources.getString(R.string.offline_status_message)
            // Only the "positive" answer from the "Ok" button is acted on; any other answer just
            // closes the dialog without an action.
            customAlertCallingWithCallback(this,title,msg,"Ok",""){
                when(it){
                    "positive"-> {
                        // The flag is cleared before leaving for settings, so returning through
                        // onRestart sends the init and launch events again.
                        AppController.instance!!.navigationThroughApp =false
                        this.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                    }
                }
            }
        }
    }
}
