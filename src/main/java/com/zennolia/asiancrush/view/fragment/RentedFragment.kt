/*
 * Shows the signed-in user's rented titles as a grid under a header with a back button, with every
 * view built in code. onCreateView reads the rent-list URL and the screen size, then initLayout
 * adds the header and a content area. A guest with no stored username gets a prompt that leads to
 * registration, while a user with a usable URL starts an asynchronous fetch. The fetch callback
 * fills either the grid or a no-data message, and it copies each item id into
 * AppUtils.INSTANCE.rentedListData. onResume supplies the adapter and grid manager that the
 * callback uses, and onConfigurationChanged resizes the grid when the device rotates.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.RelativeLayout.BELOW
import android.widget.RelativeLayout.CENTER_HORIZONTAL

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.CustomGridLayoutAdapter
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithoutGradient
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.interface_.AppInterface
import com.zennolia.asiancrush.model.CustomGridLayoutModel
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.parser.RentListParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.AssetBottomSheet
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.parseToListOfCustomModel
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.utils.relativeLayoutWrapWrap
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.calculateSpanCount
import com.zennolia.asiancrush.utils.calculateWidthHeight
import com.zennolia.asiancrush.view.LayoutClasses.HeaderGridLayout
import com.zennolia.asiancrush.view.activity.RegistrationActivity

import org.json.JSONObject

/**
 * Acts as the listener for grid tiles through AppInterface and for the bottom sheet's more-info
 * action through AssetMoreInfo, so every navigation out of the list starts here.
 */
class RentedFragment : Fragment(), View.OnClickListener, AppInterface, AssetBottomSheet.AssetMoreInfo {
    /**
     * Width and height come from calculateWidthHeight for the current orientation and are handed
     * to the adapter so it can size its tiles.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    private lateinit var adapter: CustomGridLayoutAdapter
    /**
     * Holds the current column count, which is compared in onConfigurationChanged so the span is
     * only reset when it actually changes.
     */
    private var itemCount = 0
    private lateinit var parentLayout: RelativeLayout
    private lateinit var recRentedlist:RecyclerView
    /**
     * Stays null until onResume assigns it, and onConfigurationChanged dereferences it with !!.
     */
    private var rentedListGrid: GridLayoutManager? = null
    /**
     * Must be read in onCreateView before initLayout runs, because initLayout skips the fetch when
     * the value is null, "null" or empty.
     */
    private var rentedUrl: String? = ""
    /**
     * Kept after the fetch so a rotation can rebind the same rows; while it is empty,
     * onConfigurationChanged leaves the adapter alone.
     */
    private var rentedListDataResponse: ArrayList<CustomGridLayoutModel> = ArrayList()

    /**
     * Starts the rent-list request and builds the content inside layout only when the asynchronous
     * callback arrives.
     */
    private fun callRentedListData(layout: RelativeLayout){
        requireContext().showProgress()
        RentListParser().getRentList {
            // The spinner is hidden before the null and isAdded checks, so it also goes away when
            // the result is discarded.
            hideProgress()
            // isAdded guards against building views after the fragment has left its activity,
            // because the callback can arrive late.
            if(it!=null && isAdded) {
                rentedListDataResponse = it.parseToListOfCustomModel() as ArrayList<CustomGridLayoutModel>
                if(rentedListDataResponse.isNotEmpty()){
                    createGridList(recRentedlist,layout)
                    adapter.updateList(rentedListDataResponse)
                    adapter.setScreenDimensions(screenWidth,screenHeight)
                    // The shared id list is cleared before it is refilled, so repeated loads
                    // mirror the latest response instead of piling up duplicates.
                    AppUtils.INSTANCE.rentedListData.clear()
                    for(i in rentedListDataResponse.indices){
                        AppUtils.INSTANCE.rentedListData.add(rentedListDataResponse[i].itemId!!)
                    }
                }else{
                    // An empty response also clears the shared ids, so other screens no longer see
                    // titles that are no longer rented.
                    AppUtils.INSTANCE.rentedListData.clear()
                    createNoDataFoundLayout(layout)
                }
            }
        }
    }

    /**
     * Wraps the recycler in a holder with 10dp margins on the left, top and right and attaches it
     * to layout. It needs the adapter and grid manager that onResume creates.
     */
    private fun createGridList(view: RecyclerView, layout: RelativeLayout){
        val params  = relativeLayoutMatchWrap()
        params.setMargins(dpToPx(requireContext(),10),dpToPx(requireContext(),10),dpToPx(requireContext(),10),0)

        val rl1 = RelativeLayout(requireContext())
        rl1.layoutParams = params

        view.layoutManager = rentedListGrid
        view.adapter = adapter

        rl1.addView(view)
        layout.addView(rl1)
    }

    /**
     * Fills layout with a centred image and a message saying nothing is rented.
     */
    private fun createNoDataFoundLayout(layout: RelativeLayout){
        val mainParams  = relativeLayoutMatchMatch()
        mainParams.setMargins(10,10,10,10)

        val mainRl = RelativeLayout(requireContext())
        mainRl.gravity = Gravity.CENTER
        mainRl.layoutParams = mainParams

        val noDataImageParams  = relativeLayoutMatchWrap()

        val noDataTxtImage = ImageView(requireContext())
        // The image gets a generated id so that the text's BELOW rule has something to refer to.
        noDataTxtImage.id = View.generateViewId()
        noDataTxtImage.setImageResource(R.drawable.no_data_found_cineverse)
        noDataTxtImage.layoutParams = noDataImageParams
        mainRl.addView(noDataTxtImage)

        val noDataParams  = relativeLayoutMatchWrap()
        noDataParams.setMargins(dpToPx(requireContext(),0),dpToPx(requireContext(),10),dpToPx(requireContext(),0),dpToPx(requireContext(),0))
        noDataParams.addRule(BELOW,noDataTxtImage.id)

        val noDataTxt = CustomSmallTextView(requireContext())
        noDataTxt.id = View.generateViewId()
        noDataTxt.setResource(noDataTxt.resources.getString(R.string.NO_DATA_FOUND_RENTED),R.color.white,R.font.open_sans_regular)
        noDataTxt.gravity = Gravity.CENTER
        noDataTxt.layoutParams = noDataParams
        mainRl.addView(noDataTxt)

        layout.addView(mainRl)
    }

    /**
     * Replaces the list for users without a stored username. It shows two lines of text and an
     * OKAY button that opens RegistrationActivity.
     */
    private fun getSignUpLayout(
        context: Context,
        layout: RelativeLayout,
        headerLayout: HeaderGridLayout
    ){
        val mainParams  = relativeLayoutMatchMatch()
        mainParams.setMargins(10,10,10,10)

        val mainRl = RelativeLayout(context)
        mainRl.gravity = Gravity.CENTER
        mainRl.layoutParams = mainParams

        val oopsParams  = relativeLayoutMatchWrap()
        oopsParams.setMargins(0,0,0,0)

        val oopsTxt = CustomMidTextView(context)
        oopsTxt.id = View.generateViewId()
        val msg = oopsTxt.resources.getString(R.string.TO_AVAIL_FEATURE)
        oopsTxt.setResource(msg, R.color.white,R.font.open_sans_bold)
        oopsTxt.gravity = Gravity.CENTER
        oopsTxt.layoutParams = oopsParams
        mainRl.addView(oopsTxt)

        val signUpParams  = relativeLayoutMatchWrap()
        signUpParams.setMargins(dpToPx(context,0),dpToPx(context,10),dpToPx(context,0),dpToPx(context,0))
        // Places the second line under the title text through its generated id; the button is
        // chained under this line in the same way.
        signUpParams.addRule(BELOW,oopsTxt.id)

        val alreadyTxt = CustomSmallTextView(context)
        alreadyTxt.id = View.generateViewId()
        alreadyTxt.setResource(alreadyTxt.resources.getString(R.string.YOU_NEED_TO),R.color.white,R.font.open_sans_medium)
        alreadyTxt.gravity = Gravity.CENTER
        alreadyTxt.layoutParams = signUpParams
        mainRl.addView(alreadyTxt)

        val okBtnLp = relativeLayoutWrapWrap()
        okBtnLp.addRule(BELOW, alreadyTxt.id)
        okBtnLp.addRule(CENTER_HORIZONTAL)
        // The 90dp side margins keep the button narrow and centred, well inside the screen width.
        okBtnLp.setMargins(dpToPx(context,90),dpToPx(context,25),dpToPx(context,90),0)
        val okBtn =  CustomButtonWithoutGradient(context)
        okBtn.setResource(R.string.OKAY, R.color.black,R.font.open_sans_bold)
        okBtn.text = okBtn.resources.getString(R.string.OKAY)
        okBtn.gravity = Gravity.CENTER
        okBtn.layoutParams = okBtnLp
        okBtn.setWidth(R.dimen.dimen_20dp)
        // Guests are sent to registration to unlock rentals
        okBtn.setOnClickListener {
            startActivity(Intent(requireActivity(), RegistrationActivity::class.java))
        }
        mainRl.addView(okBtn)

        layout.addView(mainRl)
    }

    /**
     * Popping the back stack alone would leave the bottom navigation on its old tab, so the home
     * item is selected as well.
     */
    private fun goToBack() {
        requireActivity().supportFragmentManager.popBackStack()
        NavigationSingleton.navView.selectedItemId = R.id.navigation_home
    }

    private fun initLayout(){
        val context = requireContext()
        val isTablet = requireContext().checkTablet()
        val orientation = resources.configuration.orientation

        recRentedlist  = RecyclerView(context)

        //-------------Header Layout Begin----------------//
        val layoutParams  = relativeLayoutMatchWrap()
        layoutParams.setMargins(dpToPx(requireContext(),15),dpToPx(requireContext(),15),0,0)

        // The header gets a generated id before the content's BELOW rule is built, so the list
        // always sits below the header.
        val gridHeaderLayout = HeaderGridLayout(context)
        gridHeaderLayout.setResource("Rented", "", "", true)
        gridHeaderLayout.id = View.generateViewId()
        gridHeaderLayout.layoutParams = layoutParams
        gridHeaderLayout.backBtnClick {
            goToBack()
        }
        //-------------Header Layout End----------------//

        //-------------Content Layout Below Begin----------------//
        val contentParams  = relativeLayoutMatchMatch()
        contentParams.addRule(BELOW, gridHeaderLayout.id)
        val rl1 = RelativeLayout(context)
        rl1.layoutParams = contentParams

        parentLayout.addView(gridHeaderLayout)

        // A user map without "username" counts as a guest. A signed-in user with an unusable URL
        // gets an empty content area and no message.
        val userDetails = SharedPreferencesUtil().getUser(requireContext())!!
        if(userDetails["username"]!=null){
            if(rentedUrl!=null && rentedUrl!="null" && rentedUrl!=""){
                callRentedListData(rl1)
            }
        }else{
            getSignUpLayout(context,rl1,gridHeaderLayout)
        }
        parentLayout.addView(rl1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the side drawer closed and unable to open while this screen is shown.
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        rentedUrl = AppController.getInstance()!!.rentedUrl
        parentLayout = RelativeLayout(requireContext())
        parentLayout.layoutParams = relativeLayoutMatchMatch()
        parentLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.mobile_background_gradient)
        // Both dimensions are set before initLayout, because the fetch callback passes them to the
        // adapter.
        screenWidth = calculateWidthHeight(resources.configuration.orientation,requireContext(),requireActivity())["width"]!!
        screenHeight = calculateWidthHeight(resources.configuration.orientation,requireContext(),requireActivity())["height"]!!
        initLayout()
        return parentLayout
    }

    override fun onClick(v: View?) {
        when(v?.id){

        }
    }

    /**
     * Recomputes the columns and tile size for the new orientation. For example, if the span count
     * goes from 3 to 5, the manager is set to 5 columns and the loaded rows are rebound with the
     * new width and height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newItemCount = calculateSpanCount(newConfig.orientation,requireContext())
        val wh = calculateWidthHeight(newConfig.orientation,requireContext(),requireActivity())
        screenWidth = wh["width"]!!
        screenHeight = wh["height"]!!
        if(newItemCount!=itemCount) {
            itemCount = newItemCount
            rentedListGrid!!.spanCount = itemCount
        }
        if(rentedListDataResponse.isNotEmpty()) {
            adapter.updateList(rentedListDataResponse)
            adapter.setScreenDimensions(wh["width"]!!, wh["height"]!!)
            adapter.notifyDataSetChanged()
            // Setting the adapter again makes the grid lay itself out afresh with the new tile
            // size.
            recRentedlist.adapter = adapter
        }
    }

    override fun onLiveItemClick(jsonObject: JSONObject) {

    }

    /**
     * Ignores ids that are empty or the literal "null". Otherwise it opens the details screen and
     * passes it the tile's JSON as shelfResponse.
     */
    override fun onItemClick(item_id: String,jsonObject: JSONObject,assetList:ArrayList<JSONObject>) {
        if (item_id != "null" && item_id != "") {
            val bundle = bundleOf("item_id" to item_id)
            bundle.putString("shelfResponse",jsonObject.toString())
            AppController.getInstance()!!.setNavCategory("rented")
            val fragment = AssetDetailsFragment()
            fragment.arguments = bundle
            // Uses add rather than replace, so this fragment stays underneath, and addToBackStack
            // lets Back return to the list.
            requireActivity().supportFragmentManager.commit {
                add(R.id.nav_host_fragment_activity_main, fragment,"__DETAILS_FRAGMENT__")
                addToBackStack("__DETAILS_FRAGMENT__")
            }
        }
    }

    override fun onItemLongClick(
        item_id: String,
        selected: Boolean,
        assetList: ArrayList<JSONObject>
    ) {

    }

    override fun subShelfItemClick(url: String, name: String) {

    }

    override fun onDropDownItemClick(category: Int, name: String) {

    }

    override fun onAssetItemClickForBottomSheet(jsonObject: JSONObject) {
        val bundle = Bundle()
        bundle.putString("jsonObject",jsonObject.toString())
        // Passing this as the listener sends the sheet's more-info tap back to
        // onAssetMoreInfoClick.
        val aboutBottomSheet = AssetBottomSheet(this)
        aboutBottomSheet.arguments = bundle
        aboutBottomSheet.show(parentFragmentManager, aboutBottomSheet.tag)
    }

    /**
     * Opens the same details screen as onItemClick. It also accepts a null id, which it treats as
     * no selection.
     */
    override fun onAssetMoreInfoClick(itemId: String?, jsonObject: JSONObject) {
        if(itemId!=null && itemId!="null" && itemId!="") {
            val bundle = bundleOf("item_id" to itemId)
            bundle.putString("shelfResponse",jsonObject.toString())
            AppController.getInstance()!!.setNavCategory("rented")
            val fragment = AssetDetailsFragment()
            fragment.arguments = bundle
            requireActivity().supportFragmentManager.commit {
                add(R.id.nav_host_fragment_activity_main, fragment,"__DETAILS_FRAGMENT__")
                addToBackStack("__DETAILS_FRAGMENT__")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The adapter and grid manager are created here, after onCreateView. The rent-list
        // callback and createGridList use both, so they must exist before that callback runs. Each
        // resume replaces the adapter and keeps the manager already attached to the grid, so
        // onConfigurationChanged works on the one the grid shows.
        adapter = CustomGridLayoutAdapter(requireContext(), this, false, true)
        // The span count is worked out from the current orientation each time the fragment
        // resumes.
        itemCount = calculateSpanCount(resources.configuration.orientation,requireContext())
        adapter.notifyDataSetChanged()
        rentedListGrid = (recRentedlist.layoutManager as? GridLayoutManager) ?: GridLayoutManager(requireContext(), itemCount)
        rentedListGrid!!.spanCount = itemCount
    }
}
