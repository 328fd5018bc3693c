/*
 * Builds, entirely in code, a screen for buying or renting one asset. It reads the asset's JSON
 * from the fragment arguments and shows its thumbnail, title and genre line under a header. It can
 * add a wallet box with a use-balance checkbox, and it adds buy, rent or tabbed options once the
 * price-info request answers. onCreate parses the arguments, starts the price request, reads the
 * wallet balance, creates every view in initLayout and then runs the create* chain from
 * createParentLayout down, each step adding its view to a container made earlier. Generated view
 * ids and a shared "0.00" balance test decide which block each later block anchors below, and a
 * product click comes back through onClickProduct, which packs the choice into a bundle and adds
 * ConfirmPayFragment on top.
 */
package com.zennolia.asiancrush.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.BuyRentProductListAdapter
import com.zennolia.asiancrush.component.CustomCheckBoxComponent
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomLargeTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView
import com.zennolia.asiancrush.component.StripViewShelfComponent
import com.zennolia.asiancrush.model.BuyRentDataModel
import com.zennolia.asiancrush.model.Product
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.parser.CallPriceInfoParser
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.frameLayoutAlign
import com.zennolia.asiancrush.utils.linearLayoutCenterAlign
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.outlineTransparentBackground
import com.zennolia.asiancrush.utils.ovalSolidGradient
import com.zennolia.asiancrush.utils.relativeLayoutBelowAlign
import com.zennolia.asiancrush.utils.relativeLayoutCenterInParentAlign
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.view.LayoutClasses.BuyLayout
import com.zennolia.asiancrush.view.LayoutClasses.BuyRentAssetGenreLayout
import com.zennolia.asiancrush.view.LayoutClasses.BuyRentTabLayout
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout
import com.zennolia.asiancrush.view.LayoutClasses.RentLayout
import com.google.gson.Gson

import org.json.JSONObject

/**
 * BuyLayout, RentLayout and BuyRentTabLayout are each constructed with this fragment, which
 * implements ProductClick, so their product picks arrive in onClickProduct.
 */
class BuyRentFragment : Fragment(), BuyRentProductListAdapter.ProductClick {
    private lateinit var buyRentTabLayout: BuyRentTabLayout
    private lateinit var headerLayout: HeaderLayout
    private lateinit var parentLayout: RelativeLayout
    private lateinit var mainFrameLayout: FrameLayout
    private lateinit var nestedScrollView: NestedScrollView
    /**
     * Scratch params object assigned in createParentLayout and again in
     * createLargeWalletImageLayout; each assignment replaces the previous value.
     */
    private var layoutParams: RelativeLayout.LayoutParams? = null
    private lateinit var childRelativeLayout: RelativeLayout
    private lateinit var assetDetailsLinearLayout: LinearLayout
    private lateinit var subChildLinearLayout: LinearLayout
    private lateinit var assetImage: StripViewShelfComponent
    private lateinit var titleText: CustomLargeTextView
    private lateinit var assetGenre: BuyRentAssetGenreLayout
    private lateinit var userWalletRelativeLayout: RelativeLayout
    private lateinit var useWalletText: CustomSmallTextView
    private lateinit var customCheckBoxComponent: CustomCheckBoxComponent
    private lateinit var smallWallet: ImageView
    private lateinit var largeWallet: ImageView
    private lateinit var walletUpperLayout: LinearLayout
    private lateinit var walletLowerLayout: LinearLayout
    private lateinit var walletBalanceLinearLayout: LinearLayout
    private lateinit var walletBalanceTitle: CustomXSmallTextView
    private lateinit var walletBalance: CustomLargeTextView
    private lateinit var rentLayout: RentLayout
    private lateinit var buyLayout: BuyLayout
    
    /**
     * Changed only by the checkbox handler in createUpperLayout and read only in onClickProduct,
     * where true adds walletAmount to the bundle.
     */
    private var isUsedBalance = false
    /**
     * Stays an empty object when the buyRentAsset argument is missing; it is forwarded whole to
     * ConfirmPayFragment as assetDetails.
     */
    private var assetDetailsObject: JSONObject = JSONObject()
    /**
     * Empty when there is no profile response, "0.00" when the profile lacks wallet_info.balance,
     * otherwise the balance as text; any value other than "0.00", the empty one included, makes
     * the wallet box get built.
     */
    private var walletBalanceString: String = ""
    private var userName: String = ""
    /**
     * Replaced by the price-info callback; its priceInfo ivod and est lists feed the rent and buy
     * layouts.
     */
    private var buyRentModel = BuyRentDataModel()
    private var assetThumbnail: String = ""
    private var itemId = ""
    private var genres = ""
    private var duration: String = ""
    private var pubYear: String = ""
    private var title: String = ""
    /**
     * Empty until the price callback picks a layout, then "RENT", "BUY" or "BUYRENT";
     * onClickProduct reads it to work out which kind of purchase was chosen.
     */
    private var type: String = ""
    /**
     * productType, purchaseType and seasonNo keep the values from the most recent product click.
     */
    private var productType: String = ""
    private var purchaseType: String = ""
    private var assetType: String = ""
    private var seasonNo: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val drawlerLayout = NavigationSingleton.drawer_layout
        // Locks the navigation drawer shut while this screen is being used.
        drawlerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val args = arguments
        if (args != null) {
            if (args.getString("buyRentAsset") != null) {
                // The null check above guards this parse; each field below falls back to an empty
                // string when its key is absent, and get(...).toString() turns other JSON values
                // into text, so a numeric pub_year of 2019 becomes "2019" and a JSON null becomes
                // "null".
                assetDetailsObject = JSONObject(args.getString("buyRentAsset"))
                title = if (assetDetailsObject.has("title")) assetDetailsObject.get("title").toString() else ""
                assetThumbnail = if (assetDetailsObject.has("thumbnail")) assetDetailsObject.get("thumbnail").toString() else ""
                itemId = if (assetDetailsObject.has("item_id")) assetDetailsObject.get("item_id").toString() else ""
                genres = if (assetDetailsObject.has("genres")) assetDetailsObject.get("genres").toString() else ""
                duration = if (assetDetailsObject.has("duration")) assetDetailsObject.get("duration").toString() else ""
                pubYear = if (assetDetailsObject.has("pub_year")) assetDetailsObject.get("pub_year").toString() else ""
                assetType = if (assetDetailsObject.has("type")) assetDetailsObject.get("type").toString() else ""
            }
        }

        // Only a non-empty stored username starts the price request; without it no buy, rent or
        // tab layout is ever added, leaving just the header, details row and possibly the wallet
        // box.
        userName = SharedPreferencesUtil().getUser(requireContext())!!["username"].toString()
        if (userName.isNotEmpty()) callAssetPriceInfo()

        // Without a profile response the balance stays empty
        AppUtils.INSTANCE.userProfileResponse?.let {
            // A profile with no wallet_info, or with wallet_info lacking balance, yields "0.00",
            // which later keeps the wallet box from being built.
            walletBalanceString =
                if (it.has("wallet_info") && it.getJSONObject("wallet_info").has("balance"))
                    it.getJSONObject("wallet_info").get("balance").toString() else "0.00"
        }

        // initLayout must run before createParentLayout, because the create* chain fills the
        // lateinit views it creates; the price callback's layouts also anchor to ids this chain
        // generates.
        initLayout()
        createParentLayout()
    }

    /**
     * Right side of the wallet box's lower row: a vertical column with the balance amount on top
     * and its caption under it, in the order they are added.
     */
    private fun createWalletBalanceLayout() {
        walletBalanceLinearLayout.orientation = LinearLayout.VERTICAL
        walletLowerLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                walletBalanceLinearLayout,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                20,
                0,
                0,
                0
            )
        )
        // In "$$walletBalanceString" the first $ is a literal dollar sign and the second starts
        // the template, so a balance of 12.50 shows as $12.50.
        walletBalance.setResource("$$walletBalanceString")
        walletBalanceLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                walletBalance,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        val strText = resources.getString(R.string.wallet_balance_text)
        walletBalanceTitle.setResource(strText)
        walletBalanceLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                walletBalanceTitle,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                0,
                0,
                5,
                0
            )
        )
    }

    /**
     * Creates every view the create* methods later fill and attach; nothing is attached here. The
     * thumbnail component is sized 115 by 173, matching the size it is added with in
     * createAssetThumbnailLayout.
     */
    private fun initLayout() {
        nestedScrollView = NestedScrollView(requireContext(), null)
        parentLayout = RelativeLayout(requireContext())
        childRelativeLayout = RelativeLayout(requireContext())
        mainFrameLayout = FrameLayout(requireContext())
        assetDetailsLinearLayout = LinearLayout(requireContext())
        subChildLinearLayout = LinearLayout(requireContext())
        headerLayout = HeaderLayout(requireContext())
        assetImage = StripViewShelfComponent(requireContext(), 115, 173)
        assetGenre = BuyRentAssetGenreLayout(requireContext())
        titleText = CustomLargeTextView(requireContext())
        userWalletRelativeLayout = RelativeLayout(requireContext())
        customCheckBoxComponent = CustomCheckBoxComponent(requireContext())
        useWalletText = CustomSmallTextView(requireContext())
        smallWallet = ImageView(requireContext())
        largeWallet = ImageView(requireContext())
        walletUpperLayout = LinearLayout(requireContext())
        walletLowerLayout = LinearLayout(requireContext())
        walletBalance = CustomLargeTextView(requireContext())
        walletBalanceLinearLayout = LinearLayout(requireContext())
        walletBalanceTitle = CustomXSmallTextView(requireContext())
    }

    /**
     * Builds the arguments for ConfirmPayFragment from the chosen product plus the asset data and
     * wallet state held by this fragment, and stores the click's seasonNo and purchaseType in the
     * fields.
     */
    override fun onClickProduct(
        product: Product,
        seasonNo: Int,
        purchaseType: String,
        buyrRentDescription: String
    ) {
        // The tab layout holds the current selection when both buy and rent are offered
        val selectedType = if (type == "BUYRENT") buyRentTabLayout.getType() else type

        val gson = Gson()
        // The product travels as Gson JSON text under the product key.
        var jsonInString = gson.toJson(product)
        // "RENT" maps to productType "VOD" and kind "rent", "BUY" to "EST" and "buy"; for example
        // type "BUYRENT" with the tab layout reporting "BUY" yields EST and buy.
        productType = if (selectedType == "RENT") "VOD" else "EST"
        val purchaseKind = if (selectedType == "BUY") "buy" else "rent"
        this.seasonNo = seasonNo
        this.purchaseType = purchaseType
        val bundle = Bundle()
        bundle.putString("type", purchaseKind)
        bundle.putInt("seasonNo", seasonNo)
        bundle.putString("purchaseType", purchaseType)
        bundle.putString("productType", productType)
        bundle.putString("description", buyrRentDescription)
        // walletAmount is added only while isUsedBalance is true; otherwise the key is absent from
        // the bundle.
        if (isUsedBalance) {
            bundle.putString("walletAmount", walletBalanceString)
        }
        bundle.putString("product", jsonInString)
        bundle.putString("assetDetails", assetDetailsObject.toString())

        val confirmPayFragment = ConfirmPayFragment()
        confirmPayFragment.setArguments(bundle)
        // The confirm screen is added over this one instead of replacing it, so this fragment and
        // its views stay underneath; the named back-stack entry lets back or popBackStack remove
        // it and return here.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            add(R.id.nav_host_fragment_activity_main, confirmPayFragment, "__CONFIRM_PAY_FRAGMENT__")
            addToBackStack("__CONFIRM_PAY_FRAGMENT__")
            commit()
        }
    }

    private fun callAssetPriceInfo() {
        // A null map is ignored, and so is a reply that arrives once the fragment is no longer
        // added, since the layout builders it would call use requireContext.
        CallPriceInfoParser().callGetPriceInfo(itemId) { map ->
            if (map != null && isAdded) {
                val gson = Gson()
                // The map is turned into JSON text and read back by Gson so its nested price lists
                // land in the BuyRentDataModel fields.
                val jsonInString = convertMapToJSON(map)
                buyRentModel = gson.fromJson(jsonInString.toString(), BuyRentDataModel::class.java)
                // The else-if branches bind to the inner if, so the whole choice runs only when
                // priceInfo is non-null: both ivod and est non-empty gives tabs, only ivod gives
                // rent, only est gives buy, and both empty adds nothing.
                if (buyRentModel.priceInfo != null) if (buyRentModel.priceInfo!!.ivod!!.isNotEmpty() && buyRentModel.priceInfo!!.est!!.isNotEmpty()) {
                    createTabLayout(buyRentModel)
                }
                else if (buyRentModel.priceInfo!!.ivod!!.isNotEmpty()) {
                    type = "RENT"
                    createOnlyRentLayout()
                }
                else if (buyRentModel.priceInfo!!.est!!.isNotEmpty()) {
                    type = "BUY"
                    createOnlyBuyLayout()
                }
            }
        }
    }

    /**
     * Horizontal row holding the thumbnail and the text column; its generated id is the anchor for
     * the wallet box, or for the option layouts when there is no wallet box.
     */
    private fun createAssetDetailsLayout() {
        assetDetailsLinearLayout.apply {
            id = View.generateViewId()
            orientation = LinearLayout.HORIZONTAL
            childRelativeLayout.addView(
                relativeLayoutBelowAlign(
                    requireContext(),
                    headerLayout.getId(),
                    this,
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0,
                    20, 20, 20, 0
                )
            )
        }
        // Thumbnail first so it sits at the left of the horizontal row, then the text column after
        // it.
        createAssetThumbnailLayout()
        createSubChildLayout()
    }

    private fun createAssetGenreLayout() {
        // parseGenres receives the raw genres, duration and pub_year strings from the arguments,
        // empty ones included.
        assetGenre.parseGenres(genres, duration, pubYear)
        subChildLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                assetGenre,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun createAssetThumbnailLayout() {
        assetImage.setImageData(assetThumbnail)
        assetDetailsLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                assetImage,
                115, 173,
            )
        )
    }

    private fun createAssetTitleLayout() {
        // The title is added first, so it is the top entry of the vertical text column, above the
        // genre line.
        titleText.setResource(title, R.color.white, R.font.open_sans_bold, true)
        subChildLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                titleText,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Places the content container inside the scroll view, then builds the details row and, when
     * the balance is not "0.00", the wallet box below it.
     */
    private fun createChildRelativelayout() {
        nestedScrollView.addView(
            relativeLayoutNoAlign(
                requireContext(),
                childRelativeLayout,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 0, 0, 0, 0
            )
        )
        createAssetDetailsLayout()
        // The option-layout builders use the same test to anchor below userWalletRelativeLayout,
        // so the two must agree for that id to belong to a view inside childRelativeLayout.
        if (walletBalanceString != "0.00") createUserWalletLayout()
    }

    /**
     * The header is added to parentLayout after mainFrameLayout, so it draws above the scroll
     * content; its generated id is the below anchor passed by createAssetDetailsLayout.
     */
    private fun createHeaderLayout() {
        headerLayout.apply {
            id = View.generateViewId()
            setResource("", "", "", true)
            // Back pops the top entry of the activity's fragment back stack.
            backBtnClick {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        parentLayout.addView(headerLayout)
    }

    /**
     * Left side of the lower row: a 50 by 50 oval bubble with the 25 by 25 wallet icon centred
     * inside it.
     */
    private fun createLargeWalletImageLayout() {
        val walletBubble = RelativeLayout(requireContext())
        layoutParams = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        walletBubble.layoutParams = layoutParams
        walletBubble.background = ovalSolidGradient(requireContext(), 50, 50)
        walletLowerLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                walletBubble,
                50, 50
            )
        )

        largeWallet.setImageResource(R.drawable.wallet)
        walletBubble.addView(
            relativeLayoutCenterInParentAlign(
                requireContext(),
                largeWallet,
                25, 25
            )
        )
    }

    /**
     * The lower row is anchored below walletUpperLayout by id, so createUpperLayout must already
     * have generated that id; createUserWalletLayout calls them in that order.
     */
    private fun createLowerLayout() {
        walletLowerLayout.apply {
            orientation = LinearLayout.HORIZONTAL
            userWalletRelativeLayout.addView(
                relativeLayoutBelowAlign(
                    requireContext(),
                    walletUpperLayout.getId(),
                    this,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0,
                    20, 20, 10, 20
                )
            )
        }
        // Bubble first, balance column second, so the icon sits left of the amount in the
        // horizontal row.
        createLargeWalletImageLayout()
        createWalletBalanceLayout()
    }

    /**
     * Full-size frame that hosts the scroll view; it is added to parentLayout before the header so
     * the header stays on top.
     */
    private fun createMainFrameLayout() {
        parentLayout.addView(
            relativeLayoutNoAlign(
                requireContext(),
                mainFrameLayout,
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                0, 0, 0, 0,
                0, 0, 0, 0
            )
        )
        createHeaderLayout()
        createNestedScrollview()
    }

    private fun createNestedScrollview() {
        nestedScrollView.apply {
            // Turns off the overscroll effect at the ends of the scroll.
            overScrollMode = View.OVER_SCROLL_NEVER
            // headerHeight is 60, or 75 when checkTablet reports a tablet, and is passed to
            // frameLayoutAlign in one of its spacing slots alongside zero values.
            var headerHeight = 60
            if (checkTablet(requireContext())) {
                headerHeight = 75
            }
            mainFrameLayout.addView(
                frameLayoutAlign(
                    requireContext(),
                    this,
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                    0, 0, 0, 0,
                    0, 0, headerHeight, 0
                )
            )
        }
        createChildRelativelayout()
    }

    /**
     * Used when only est prices exist; anchors below the wallet box when it was built, else below
     * the details row, then fills the layout from the est list and the asset type.
     */
    private fun createOnlyBuyLayout() {
        buyLayout = BuyLayout(requireContext(), this)
        childRelativeLayout.addView(
            relativeLayoutBelowAlign(
                requireContext(),
                if (walletBalanceString != "0.00") userWalletRelativeLayout.id else assetDetailsLinearLayout.id,
                buyLayout,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0,
                10, 10, 20, 0
            )
        )
        buyLayout.setBuyLayoutData(buyRentModel.priceInfo!!.est!!, assetType)
    }

    /**
     * Used when only ivod prices exist; anchored the same way as the buy layout and filled from
     * the ivod list and the asset type.
     */
    private fun createOnlyRentLayout(){
        rentLayout = RentLayout(requireContext(), this)
        childRelativeLayout.addView(
            relativeLayoutBelowAlign(
                requireContext(),
                if (walletBalanceString != "0.00") userWalletRelativeLayout.id else assetDetailsLinearLayout.id,
                rentLayout,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0,
                10, 10, 20, 0
            )
        )
        rentLayout.setRentLayoutData(buyRentModel.priceInfo!!.ivod!!, assetType)
    }

    /**
     * Root of the screen, a black full-size RelativeLayout that onCreateView returns; building it
     * starts the whole create* chain.
     */
    private fun createParentLayout() {
        layoutParams = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        parentLayout.layoutParams = layoutParams
        parentLayout.setBackgroundColor(Color.BLACK)
        createMainFrameLayout()
    }

    /**
     * Vertical column to the right of the thumbnail, holding the title and then the genre line.
     */
    private fun createSubChildLayout() {
        subChildLinearLayout.apply {
            orientation = LinearLayout.VERTICAL
            assetDetailsLinearLayout.addView(
                linearLayoutNoAlign(
                    requireContext(),
                    this,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0,
                    10, 0, 0, 0
                )
            )
        }
        createAssetTitleLayout()
        createAssetGenreLayout()
    }

    /**
     * Sets type to "BUYRENT" so onClickProduct asks this tab layout which side is selected; the
     * tab layout receives the whole model, not a single price list.
     */
    private fun createTabLayout(buyRentModel: BuyRentDataModel) {
        type = "BUYRENT"
        buyRentTabLayout = BuyRentTabLayout(requireContext(), buyRentModel, assetType, this)
        childRelativeLayout.addView(
            relativeLayoutBelowAlign(
                requireContext(),
                if (walletBalanceString != "0.00") userWalletRelativeLayout.id else assetDetailsLinearLayout.id,
                buyRentTabLayout,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0,
                10, 10, 20, 0
            )
        )
    }

    /**
     * Top row of the wallet box with the checkbox, the use-my-wallet label and a small wallet
     * icon, left to right; its id is generated here because the lower row anchors below it.
     */
    private fun createUpperLayout() {
        walletUpperLayout.apply {
            id = View.generateViewId()
            orientation = LinearLayout.HORIZONTAL
            userWalletRelativeLayout.addView(
                relativeLayoutNoAlign(
                    requireContext(),
                    this,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0,
                    25, 10, 15, 10
                )
            )
        }
        // isUsedBalance takes the value returned by the component's uncheck or check call, chosen
        // by the flag the click passes in; this handler is the only place the field changes.
        customCheckBoxComponent.onCheckBoxClick {
            isUsedBalance = if (it) customCheckBoxComponent.unCheckedBox()
            else customCheckBoxComponent.checkedBox()
        }
        walletUpperLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                customCheckBoxComponent,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )

        useWalletText.setResource(
            resources.getString(R.string.use_my_wallet),
            R.color.white,
            R.font.open_sans_semibold,
            16.0f
        )
        walletUpperLayout.addView(
            linearLayoutCenterAlign(
                requireContext(),
                useWalletText,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0,
                15, 0, 0, 0
            )
        )
        smallWallet.setImageResource(R.drawable.wallet)
        walletUpperLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                smallWallet,
                25, 25,
                0, 0, 0, 0,
                10, 0, 0, 0
            )
        )
    }

    /**
     * Outlined box placed below the details row; it is built only when the balance is not "0.00",
     * and its generated id becomes the anchor for the option layouts.
     */
    private fun createUserWalletLayout() {
        userWalletRelativeLayout.apply {
            id = View.generateViewId()
            background = outlineTransparentBackground(requireContext())
            childRelativeLayout.addView(
                relativeLayoutBelowAlign(
                    requireContext(),
                    assetDetailsLinearLayout.id,
                    this,
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0,
                    15, 15, 20, 20
                )
            )
        }
        // Upper before lower: the lower row needs the upper row's id as its anchor.
        createUpperLayout()
        createLowerLayout()
    }

    /**
     * Returns the view tree already built in onCreate instead of inflating one, so every call
     * hands back the same parentLayout instance.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return parentLayout
    }

    override fun onResume() {
        super.onResume()
        // Hides the navigation view each time this fragment resumes.
        NavigationSingleton.navView.visibility = View.GONE
    }

}
