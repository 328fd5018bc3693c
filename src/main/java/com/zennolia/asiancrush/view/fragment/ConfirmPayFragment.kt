/*
 * Shows a confirm-and-pay screen for buying or renting a title and carries the purchase through
 * until the title is granted. onCreate reads the product, the asset details and the wallet amount
 * from the arguments, works out the wallet deduction and the remaining total, then builds the
 * whole view tree in code; onCreateView only returns that tree. Tapping pay asks the server
 * through ItemGetByPriceParser for a store product id. A zero-cost wallet transaction is recorded
 * at once; otherwise billingConfig consumes the product and the BillingInterface callback
 * consumeProductTokenObject resumes the flow. Both paths end in
 * sendPurchasedTransactionDataAndGrantTitle, which saves the purchase locally, sends it, grants
 * the title, and reports to the buy/rent screen through a fragment result before popping back to
 * it.
 */
package com.zennolia.asiancrush.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.fragment.app.setFragmentResult

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.CineAnalytics.Purchase
import com.zennolia.asiancrush.component.ConfirmPayComponent
import com.zennolia.asiancrush.component.CustomAlertDialog
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithSolidBG
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.component.StripViewShelfComponent
import com.zennolia.asiancrush.iap.BillingClientConfig
import com.zennolia.asiancrush.iap.BillingInterface
import com.zennolia.asiancrush.model.AssetDetailsModel
import com.zennolia.asiancrush.model.ConfirmPayDataModel
import com.zennolia.asiancrush.model.Product
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.parser.BuyRentParser
import com.zennolia.asiancrush.parser.ItemGetByPriceParser
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.convertToCents
import com.zennolia.asiancrush.utils.createVerticalLine
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.getDummyTransactionToken
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.getUserUid
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.productBorder
import com.zennolia.asiancrush.utils.relativeLayoutBelowHorizontalCenterAlign
import com.zennolia.asiancrush.utils.showProgress
import com.zennolia.asiancrush.view.LayoutClasses.BuyRentAssetGenreLayout
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayout
import com.google.gson.Gson

import java.util.Date

import org.json.JSONObject

/**
 * Implements BillingInterface so that the BillingClientConfig built in initLayout can report
 * purchase results and errors back to this fragment.
 */
class ConfirmPayFragment : Fragment(), BillingInterface {

    private lateinit var parentLayout: RelativeLayout
    private lateinit var assetDetailsLinearLayout: LinearLayout
    private lateinit var assetSubChildLayout: LinearLayout
    private lateinit var childRelativeLayout: RelativeLayout
    private lateinit var headerLayout: HeaderLayout
    private lateinit var assetImage: StripViewShelfComponent
    private lateinit var assetGenre: BuyRentAssetGenreLayout
    private lateinit var payButton: CustomButtonWithSolidBG
    private lateinit var subChildLinearLayout: LinearLayout
    private lateinit var buyRentDescriptionView: CustomSmallTextView
    private lateinit var titleTextView: CustomMidTextView
    private lateinit var amountComponent: ConfirmPayComponent
    private lateinit var deductedAmountComponent: ConfirmPayComponent
    private lateinit var payableAmountComponent: ConfirmPayComponent

    private var layoutParams: RelativeLayout.LayoutParams? = null
    private var assetThumbnail: String = ""
    private var genres: String = ""
    private var duration: String = ""
    private var pubYear: String = ""
    private var title: String = ""
    /**
     * Stays empty when no wallet is used or its amount fails to parse; consumeProductTokenObject
     * compares it with "" to pick the deducted value it reports to analytics.
     */
    private var deductedAmount: String = ""
    /**
     * Parsed from product.displayPrice in onCreate; stays 0.0 if that text is missing or not a
     * number.
     */
    private var productPrice: Double = 0.00
    private var walletBalance: Double = 0.00
    /**
     * Scratch object used while parsing each JSON argument; it is overwritten by each one in turn.
     */
    private var jsonObject: JSONObject = JSONObject()
    private var seasonNo: Int = 0
    private var product: Product = Product()
    private var assetDetailsModel: AssetDetailsModel = AssetDetailsModel()
    /**
     * Decides whether the deducted-amount rows are drawn and which branch makePayment takes on the
     * server response.
     */
    private var useWallet: Boolean = false
    var gson: Gson = Gson()
    private var type: String = ""
    private val product_Currency = "USD"
    /**
     * Store product id saved by makePayment, so that the later billing callback can pass the same
     * id to Purchase.config.
     */
    private var product_PlanId: String = ""
    private var productType: String = ""
    private var purchaseType: String = ""
    /**
     * Created and started in initLayout; its connection is ended after the grant step and again in
     * onDestroy.
     */
    internal lateinit var billingConfig: BillingClientConfig
    private var subId: String = ""
    /**
     * Set only when the server accepts the transaction data; the success dialog needs this and
     * successGrantTitle both true.
     */
    internal var successPurchaseTransaction: Boolean = false
    /**
     * "0" when the wallet covers the price, otherwise the price minus the wallet balance, or the
     * full price when no wallet is used.
     */
    private var totalAmount: String = ""
    /**
     * Filled from the server response in makePayment and then read by storePurchaseDataInLocal, so
     * recording a purchase relies on makePayment having run first.
     */
    private var confirmPayDataModel: ConfirmPayDataModel=ConfirmPayDataModel()
    /**
     * Debounce flag for the pay button; see createPayButtonLayout.
     */
    private var isButtonClickable: Boolean = true
    private var buyRentDescription: String = ""
    internal var successGrantTitle: Boolean = false
    internal lateinit var customAlertDialog: CustomAlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locks the navigation drawer closed while this screen is open.
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val args = this.arguments
        if (args != null) {

            // The product is parsed before the asset details because productPrice below comes from
            // it.
            if (args.getString("product") != null) {
                jsonObject = JSONObject(args.getString("product"))
                product = gson.fromJson(jsonObject.toString(), Product::class.java)
            }

            if (args.getString("assetDetails") != null) {
                jsonObject = JSONObject(args.getString("assetDetails"))
                assetDetailsModel = gson.fromJson(jsonObject.toString(), AssetDetailsModel::class.java)
            }
            // A display price that is not a number leaves productPrice at 0.0 instead of failing.
            if (product.displayPrice != null) {
                try {
                    productPrice = product.displayPrice!!.trim().toDouble()
                } catch (_: NumberFormatException) {
                }
            }
            // Only the exact text "0.00" counts as an empty wallet; any other spelling of zero
            // still sets useWallet.
            if (args.getString("walletAmount") != null && args.getString("walletAmount") != "0.00") {
                useWallet = true
                try {
                    walletBalance = args.getString("walletAmount")!!.trim().toDouble()
                    // The deduction is the smaller of balance and price. For example, a balance of
                    // 3.0 and a price of 4.99 give "3.0", while a balance of 10.0 gives "4.99".
                    deductedAmount = if (walletBalance >= productPrice) {
                        productPrice.toString()
                    } else {
                        walletBalance.toString()
                    }
                } catch (_: NumberFormatException) {
                }
            }

            // With price 4.99 and balance 3.0 this gives the Double difference of about 1.99 as
            // text; with a balance of 10.0 it gives "0".
            totalAmount = if (useWallet) {
                if (walletBalance >= productPrice) {
                    "0"
                } else {
                    (productPrice - walletBalance).toString()
                }
            } else {
                productPrice.toString()
            }

            // Each field goes through toString, so a null field becomes the text "null" rather
            // than an empty string.
            title = assetDetailsModel.title.toString()
            assetThumbnail = assetDetailsModel.thumbnail.toString()
            genres = assetDetailsModel.genres.toString()
            duration = assetDetailsModel.duration.toString()
            pubYear = assetDetailsModel.pubYear.toString()
            // These keys must be present in the arguments; a missing one makes the `!!` throw.
            type = (args.getString("type")!!.ifEmpty { "" })
            // Bundle.getInt returns 0 when the key is absent.
            seasonNo = args.getInt("seasonNo")
            purchaseType = (args.getString("purchaseType")!!.ifEmpty { "" })
            productType = (args.getString("productType")!!.ifEmpty { "" })
            buyRentDescription =
                (args.getString("description")!!.ifEmpty { "" })

        }
        // Uses the stored user's username as the subscriber id, or "NO_SUB" when it is absent;
        // getUser must not return null here.
        subId = if (SharedPreferencesUtil().getUser(requireContext())!!["username"] != null) {
            SharedPreferencesUtil().getUser(requireContext())!!["username"]
                .toString()
        } else {
            "NO_SUB"
        }
        // The views are built in onCreate, so initLayout must run first to create the objects that
        // createParentLayout arranges.
        initLayout()
        createParentLayout()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        // Returns the view tree already built in onCreate rather than inflating a layout.
        return parentLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // billingConfig is always set here, because initLayout runs in onCreate.
        billingConfig.endConnection()
    }

    override fun onResume() {
        super.onResume()
        // Hides the navigation view on every resume, not only on the first one.
        NavigationSingleton.navView.visibility = View.GONE

    }

    private fun initLayout() {
        parentLayout = RelativeLayout(requireContext())
        childRelativeLayout = RelativeLayout(requireContext())
        subChildLinearLayout = LinearLayout(requireContext())
        headerLayout = HeaderLayout(requireContext())
        // The 115 by 173 size matches the size the thumbnail layout uses in
        // createAssetThumbnailLayout.
        assetImage = StripViewShelfComponent(requireContext(), 115, 173)
        assetGenre = BuyRentAssetGenreLayout(requireContext())
        payButton = CustomButtonWithSolidBG(requireContext())
        assetDetailsLinearLayout = LinearLayout(requireContext())
        assetSubChildLayout = LinearLayout(requireContext())
        buyRentDescriptionView = CustomSmallTextView(requireContext())
        // Passes this fragment as the BillingInterface listener; initBillingConfig starts the
        // client so that consumeProduct can be called later.
        billingConfig = BillingClientConfig(requireContext(), requireActivity(), this)
        billingConfig.initBillingConfig()

    }

    private fun createParentLayout() {
        parentLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        ).also { layoutParams = it }
        parentLayout.setBackgroundColor(Color.BLACK)
        // The order matters: the child layout is placed below the header's id and the pay button
        // below the child's id, so each id must exist first.
        createHeaderLayout()
        createChildRelativeLayout()
        createPayButtonLayout()
    }

    
    private fun createHeaderLayout() {
        // A generated id lets the child layout be anchored below the header.
        headerLayout.id = View.generateViewId()
        headerLayout.setResource(
            "",
            "",
            "",
            true,
        )
        headerLayout.backBtnClick {
            // Pops only the top back-stack entry, without setting any fragment result.
            requireActivity().supportFragmentManager.popBackStack()
        }
        parentLayout.addView(headerLayout)
    }

    private fun createChildRelativeLayout() {
        childRelativeLayout.id = View.generateViewId()
        childRelativeLayout.background = productBorder(requireContext())
        parentLayout.addView(
            relativeLayoutBelowHorizontalCenterAlign(
                requireContext(), headerLayout.id, childRelativeLayout,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 20, 20, 20, 0
            )
        )
        // Fills the bordered card with the asset details, description and price rows.
        createSubChildLinearLayout()
    }

    private fun createPayButtonLayout() {
        val text = resources.getString(R.string.pay_now_text)
        payButton.setResource(
            text, 22F
        )
        parentLayout.addView(
            relativeLayoutBelowHorizontalCenterAlign(
                requireContext(),
                childRelativeLayout.id,
                payButton,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 20, 20, 20, 0
            )
        )
        // Taps are ignored while isButtonClickable is false.
        payButton.onClickListener {
            // Ignore further taps for two seconds after starting a payment
            if(isButtonClickable){
                makePayment()
                // The flag is reset on the main looper after 2000 ms, whether or not the payment
                // has finished by then.
                isButtonClickable = false
                Handler(Looper.getMainLooper()).postDelayed({
                    isButtonClickable = true
                }, 2000)
            }
        }
    }

    private fun createSubChildLinearLayout() {
        subChildLinearLayout.orientation = LinearLayout.VERTICAL
        childRelativeLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                subChildLinearLayout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // The rows are added top to bottom: details, description, amount, divider, then the
        // deducted row and a second divider only when the wallet is used, then the payable row.
        createAssetDetailsLayout()
        createBuyRentDescriptionLayout()
        createAmountComponent()
        createFirstVerticalLineLayout()
        if (useWallet) {
            createDeductedAmountLayout()
            createFirstVerticalLineLayout()
        }
        createPayableLayout()
    }

    private fun createAssetDetailsLayout() {
        assetDetailsLinearLayout.id = View.generateViewId()
        assetDetailsLinearLayout.orientation = LinearLayout.HORIZONTAL
        subChildLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                assetDetailsLinearLayout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 20, 20, 20, 0
            )
        )
        // The thumbnail is added before the text column, so it sits on the left in this horizontal
        // row.
        createAssetThumbnailLayout()
        createSubChildLayout()
    }

    private fun createAssetThumbnailLayout() {
        assetImage.setImageData(assetThumbnail)
        assetDetailsLinearLayout.addView(
            linearLayoutNoAlign(requireContext(), assetImage, 115, 173)
        )
    }

    private fun createSubChildLayout() {
        assetSubChildLayout.orientation = LinearLayout.VERTICAL
        assetDetailsLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                assetSubChildLayout,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 10, 0, 0, 0
            )
        )
        // The title row is left out when the title is empty, and the genre row moves up.
        if (title.isNotEmpty()) {
            createAssetTitleLayout()
        }
        createAssetGenreLayout()
    }

    private fun createAssetTitleLayout() {
        titleTextView = CustomMidTextView(requireContext())
        titleTextView.setResource(
            title,
            R.color.white
        )
        // The second call repeats the text and color and adds the bold font.
        titleTextView.setResource(
            title,
            R.color.white,
            R.font.open_sans_bold
        )
        assetSubChildLayout.addView(
            linearLayoutNoAlign(
                requireContext(), titleTextView,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )

    }

    private fun createAssetGenreLayout() {
        // The genre row is built from the genres, duration and year strings taken from the asset
        // details in onCreate.
        assetGenre.parseGenres(genres, duration, pubYear)
        assetSubChildLayout.addView(
            linearLayoutNoAlign(
                requireContext(), assetGenre,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun createBuyRentDescriptionLayout() {
        buyRentDescriptionView.setResource(
            buyRentDescription,
            R.color.white,
            R.font.open_sans_regular
        )
        subChildLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(),
                buyRentDescriptionView,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 20, 20, 15, 0
            )
        )

    }

    private fun createAmountComponent() {
        amountComponent = ConfirmPayComponent(requireContext())
        subChildLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(), amountComponent, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 20, 20, 40, 0
            )
        )
        // The amount row is still added when displayPrice is null; it just gets no label or value.
        val price = product.displayPrice ?: return
        // "\$" is a literal dollar sign, so a price of "4.99" shows as "$4.99".
        amountComponent.setConfirmPayData(resources.getString(R.string.amount_text), "\$$price")
    }

    private fun createFirstVerticalLineLayout() {
        // A divider that is full width and 1 px high.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, 1
        )
        // dp margins converted to px: 20 on the left, top and right, 5 at the bottom.
        params.setMargins(dpToPx(requireContext(), 20), dpToPx(requireContext(), 20), dpToPx(requireContext(), 20), dpToPx(requireContext(), 5))
        createVerticalLine(requireContext(), ContextCompat.getColor(requireContext(), R.color.white_60)).also {
            it.layoutParams = params
        }.apply { subChildLinearLayout.addView(this) }
    }

    private fun createDeductedAmountLayout() {
        deductedAmountComponent = ConfirmPayComponent(requireContext())
        subChildLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(), deductedAmountComponent, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 20, 20, 20, 0
            )
        )
        // If the wallet amount failed to parse, deductedAmount is empty and the row shows only
        // "$".
        deductedAmountComponent.setConfirmPayData(
            resources.getString(R.string.deducted_amount_text),
            ("\$" + deductedAmount)
        )
    }

    private fun createPayableLayout() {
        payableAmountComponent = ConfirmPayComponent(requireContext())
        subChildLinearLayout.addView(
            linearLayoutNoAlign(
                requireContext(), payableAmountComponent,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 20, 20, 20, 20
            )
        )
        // Shows "$" plus the display price when totalAmount is non-empty, "0" otherwise; nothing
        // is set when displayPrice is null.
        val price = product.displayPrice ?: return
        payableAmountComponent.setConfirmPayData(
            resources.getString(R.string.payable_text),
            if (totalAmount != "") ("\$$price") else ("0")
        )
    }

    private fun makePayment() {

        // Runs when ItemGetByPriceParser answers; a null result does nothing, so the screen stays
        // as it is.
        val callback: (Map<String, Any?>?) -> Unit = callback@{ result ->
            if (result != null) {
                // The response map is turned into JSON and then into the model that
                // storePurchaseDataInLocal reads later.
                confirmPayDataModel = gson.fromJson(
                    convertMapToJSON(result).toString(),
                    ConfirmPayDataModel::class.java
                )
                // Without a wallet, the response must carry both transProductId and price, or the
                // error dialog is shown.
                if (!useWallet) {
                    if (confirmPayDataModel.transProductId != null &&
                        confirmPayDataModel.price != null
                    ) {
                        val productId: String? = confirmPayDataModel.transProductId

                        // Copies this screen's state into the model so that the stored purchase
                        // record carries it.
                        confirmPayDataModel.productType = productType
                        confirmPayDataModel.productQuality = product.type.toString()
                        confirmPayDataModel.seasonNo = seasonNo
                        confirmPayDataModel.purchaseType = purchaseType
                        confirmPayDataModel.paidPrice =
                            confirmPayDataModel.price.toString()
                        confirmPayDataModel.deductedPrice = 0
                        confirmPayDataModel.walletSelection = false

                        if (productId == null) return@callback
                        // These AppUtils flags are set before consumeProduct starts the store
                        // flow.
                        AppUtils.INSTANCE.isConsumeProduct = true
                        AppUtils.INSTANCE.isConsumePurchaseComplete = false
                        // Kept for consumeProductTokenObject, which configures Purchase again with
                        // the real token.
                        product_PlanId = productId // For Purchase update

                        // First Purchase.config call, with an empty token and 0; the price is
                        // passed through convertToCents.
                        Purchase.config(
                            productId,
                            type,
                            convertToCents(productPrice),
                            product_Currency,
                            "",
                            0
                        )
                        // Starts the store purchase; the outcome arrives in
                        // consumeProductTokenObject or in one of the error callbacks.
                        billingConfig.consumeProduct(productId)
                        // Any type other than "buy" is reported as a rent.
                        if (type == "buy") {
                            JTVAnalytics.INSTANCE.sendBuyPurchaseInitEvent()
                        } else {
                            JTVAnalytics.INSTANCE.sendRentPurchaseInitEvent()
                        }
                    }else{
                        // OK sends isChanged=false to the buy/rent screen and pops the back stack
                        // up to and including its entry.
                        customAlertDialog = CustomAlertDialog(requireContext(), "Oops! Something went wrong", "Please try the transaction from the web app (https://www.streaming.example) or contact customer support", "", "Ok")
                        customAlertDialog.positiveClick {
                            customAlertDialog.dismiss()
                            val result1 = Bundle()
                            result1.putBoolean("isChanged", false)
                            setFragmentResult("__BUY_RENT_FRAGMENT__", result1)
                            requireActivity().supportFragmentManager.popBackStack(
                                "__BUY_RENT_FRAGMENT__",
                                POP_BACK_STACK_INCLUSIVE
                            )
                        }
                    }
                } else {
                    // On the wallet path, the response must carry moreInfo.deductInfo, or the
                    // error dialog is shown.
                    if (confirmPayDataModel.moreInfo?.deductInfo != null) {

                        // A zero transaction is recorded with a dummy token instead of a store purchase
                        if ((confirmPayDataModel.moreInfo?.deductInfo?.isZeroTrans) != null) {
                            // The response is parsed again into a fresh model before this screen's
                            // state is copied into it.
                            confirmPayDataModel = gson.fromJson(
                                convertMapToJSON(result).toString(),
                                ConfirmPayDataModel::class.java
                            )
                            confirmPayDataModel.productType = productType
                            confirmPayDataModel.productQuality = product.type.toString()
                            confirmPayDataModel.seasonNo = seasonNo
                            confirmPayDataModel.purchaseType = purchaseType
                            // Marks the purchase as paid 0 with the wallet selected; deductedPrice
                            // is not set on this path.
                            confirmPayDataModel.paidPrice = "0"

                            confirmPayDataModel.walletSelection = true


                            // Two calls to Date().time are joined as text, so a time of 1000 ms
                            // would give "10001000".
                            val purchaseToken = Date().time.toString() + Date().time

                            val transactionData = JSONObject()
                            transactionData.put("transaction_id", purchaseToken)
                            transactionData.put("trans_token", getDummyTransactionToken())
                            // Skips the store entirely and goes straight to recording and granting
                            // the title.
                            sendPurchasedTransactionDataAndGrantTitle(
                                transactionData
                            )
                        } else {
                            // Partial wallet payment: the product id and prices come from
                            // deductInfo, and deductedPriceCent must be present or the `!!`
                            // throws.
                            val productId: String? =
                                confirmPayDataModel.moreInfo!!.deductInfo?.transProductId

                            confirmPayDataModel.productType = productType
                            confirmPayDataModel.productQuality = product.type.toString()
                            confirmPayDataModel.seasonNo = seasonNo
                            confirmPayDataModel.purchaseType = purchaseType
                            confirmPayDataModel.paidPrice =
                                confirmPayDataModel.moreInfo!!.deductInfo!!.price.toString()
                            confirmPayDataModel.deductedPrice =
                                confirmPayDataModel.moreInfo!!.deductInfo!!.deductedPriceCent!!
                            confirmPayDataModel.walletSelection = false

                            if (productId == null) return@callback
                            AppUtils.INSTANCE.isConsumeProduct = true
                            AppUtils.INSTANCE.isConsumePurchaseComplete = false
                            product_PlanId = productId // For Purchase update

                            Purchase.config(
                                productId,
                                type,
                                convertToCents(productPrice),
                                product_Currency,
                                "",
                                0
                            )
                            billingConfig.consumeProduct(productId)
                            if (type == "buy") {
                                JTVAnalytics.INSTANCE.sendBuyPurchaseInitEvent()
                            } else {
                                JTVAnalytics.INSTANCE.sendRentPurchaseInitEvent()
                            }
                        }
                    }else{
                        customAlertDialog = CustomAlertDialog(requireContext(), "Oops! Something went wrong", "Please try the transaction from the web app (https://www.streaming.example) or contact customer support", "", "Ok")
                        customAlertDialog.positiveClick {
                            customAlertDialog.dismiss()
                            val result = Bundle()
                            result.putBoolean("isChanged", false)
                            setFragmentResult("__BUY_RENT_FRAGMENT__", result)
                            requireActivity().supportFragmentManager.popBackStack(
                                "__BUY_RENT_FRAGMENT__",
                                POP_BACK_STACK_INCLUSIVE
                            )
                        }
                    }
                }
            }
        }
        // Sends the product, subscriber id, asset, type and season to the server; the callback
        // above handles the answer.
        ItemGetByPriceParser().callItemGetByPrice(
            product,
            subId,
            assetDetailsModel,
            type,
            seasonNo,
            callback
        )
    }

    /**
     * No-op: receipt restore is not used on this screen.
     */
    override fun isRestoreReceipt(isRestored: Boolean) {

    }

    /**
     * Called by billing after a consumed purchase; the order id and purchase token become the
     * transaction data for recording.
     */
    override fun consumeProductTokenObject(purchaseJson: com.android.billingclient.api.Purchase) {
        val transactionData = JSONObject()
        transactionData.put("transaction_id", purchaseJson.orderId)
        transactionData.put("trans_token", purchaseJson.purchaseToken)
        // Configures Purchase again, now with the real purchase token.
        Purchase.config(product_PlanId, type, convertToCents(productPrice),
            product_Currency, purchaseJson.purchaseToken, 0)
        // The wallet amount is reported when one was deducted, otherwise 0. For example,
        // deductedAmount "3.0" with price 4.99 reports both values converted to cents.
        if(deductedAmount != ""){
            if(type != "buy" ){
                JTVAnalytics.INSTANCE.sendRentPurchaseSuccessEvent(convertToCents(deductedAmount.toDouble()),
                    convertToCents(productPrice))
            }else{
                JTVAnalytics.INSTANCE.sendBuyPurchaseSuccessEvent(convertToCents(deductedAmount.toDouble()),
                    convertToCents(productPrice))
            }
        }else{
            if(type != "buy" ){
                JTVAnalytics.INSTANCE.sendRentPurchaseSuccessEvent(convertToCents(0.0),
                    convertToCents(productPrice))
            }else{
                JTVAnalytics.INSTANCE.sendBuyPurchaseSuccessEvent(convertToCents(0.0),
                    convertToCents(productPrice))
            }
        }
        sendPurchasedTransactionDataAndGrantTitle(
            transactionData
        )
    }

    /**
     * No-op, along with showLoader, hideLoader and showMessage below.
     */
    override fun subscriptionSuccess(purchaseJson: com.android.billingclient.api.Purchase) {
    }

    override fun showLoader() {
    }

    override fun hideLoader() {
    }

    /**
     * Each error callback reports the code and a fixed label as a rent error unless type is "buy".
     */
    override fun error(code: Int) {
        if(type != "buy"){
            JTVAnalytics.INSTANCE.sendRentPurchaseErrorEvent(code.toString(), "ERROR")
        }else{
            JTVAnalytics.INSTANCE.sendBuyPurchaseErrorEvent(code.toString(), "ERROR")
        }
    }

    override fun networkError(code: Int) {
        if(type != "buy"){
            JTVAnalytics.INSTANCE.sendRentPurchaseErrorEvent(code.toString(), "NETWORK_ERROR")
        }else{
            JTVAnalytics.INSTANCE.sendBuyPurchaseErrorEvent(code.toString(), "NETWORK_ERROR")
        }
    }

    override fun billingUnavailable(code: Int) {
        if(type != "buy"){
            JTVAnalytics.INSTANCE.sendRentPurchaseErrorEvent(code.toString(), "BILLING_UNAVAILABLE")
        }else{
            JTVAnalytics.INSTANCE.sendBuyPurchaseErrorEvent(code.toString(), "BILLING_UNAVAILABLE")
        }
    }

    override fun userCancel(code: Int) {
        if(type != "buy"){
            JTVAnalytics.INSTANCE.sendRentPurchaseErrorEvent(code.toString(), "USER_CANCEL")
        }else{
            JTVAnalytics.INSTANCE.sendBuyPurchaseErrorEvent(code.toString(), "USER_CANCEL")
        }
    }

    override fun showMessage(isExpired: Boolean) {
    }

    /**
     * Shows progress, stores the record locally, sends it, then grants the title, closes billing
     * and shows a dialog; the grant runs whether or not the send succeeded.
     */
    private fun sendPurchasedTransactionDataAndGrantTitle(transactionData: JSONObject) {

        try {

            showProgress(requireContext())

            // The store call returns the full purchase record through its callback, and both
            // server calls use that record.
            storePurchaseDataInLocal(transactionData){ purchaseObject ->
                BuyRentParser().sendPurchaseTransactionData(
                    purchaseObject
                ) { result: Map<String, Any>? ->
                    if (result != null && result.containsKey("result") && result.containsKey("code")) {
                        // Success needs code equal to 0 and result equal to "success"; anything
                        // else is only logged.
                        if (result["code"] == 0 && result["result"] == "success") {
                            Log.e(
                                "-- Successfully sent purchase transaction data",
                                "sendPurchaseTransactionData: "
                            )
                            successPurchaseTransaction = true
                        }else{
                            Log.d("", "----- [ERROR]: Failed to send purchase transaction data - $result")
                        }
                    }

                    // Runs after the send callback whatever its outcome.
                    BuyRentParser().grantPurchasedTitle(
                        purchaseObject
                    ) { grantResult: Map<String, Any>? ->
                        if (grantResult != null && grantResult.containsKey("result") && grantResult.containsKey(
                                "code"
                            )
                        ) {
                            if (grantResult["code"] == 0 && grantResult["result"] == "success") {
                                Log.e(
                                    "-- Successfully granted purchased item",
                                    "grantPurchasedTitle: $grantResult"
                                )
                                successGrantTitle = true
                            }else{
                                Log.d("", "----- [ERROR]: Failed to grant purchased title - $grantResult")
                            }
                        }
                        // Ends the billing connection here as well as in onDestroy.
                        billingConfig.endConnection()
                        if (successGrantTitle && successPurchaseTransaction) {
                            // The local copy is deleted only after both calls succeed; after a
                            // failure it stays in shared preferences.
                            SharedPreferencesUtil().deleteSingleBuyRentData(requireContext(), purchaseObject)
                            Log.e(
                                "@@@@@@@@@@@@",
                                "sendPurchasedTransactionDataAndGrantTitle: Success"
                            )
                            hideProgress()
                            customAlertDialog = CustomAlertDialog(requireContext(), "Success!", "Your transaction is successful", "", "Ok")
                            customAlertDialog.positiveClick {
                                customAlertDialog.dismiss()
                                val result1 = Bundle()
                                result1.putBoolean("isChanged", true)
                                setFragmentResult("__BUY_RENT_FRAGMENT__", result1)
                                requireActivity().supportFragmentManager.popBackStack(
                                    "__BUY_RENT_FRAGMENT__",
                                    POP_BACK_STACK_INCLUSIVE
                                )
                            }
                        }else{
                            hideProgress()
                            // Even on failure, the result sent back is isChanged=true, and the
                            // buy/rent entry is popped as well.
                            customAlertDialog = CustomAlertDialog(requireContext(), "Unable to fetch your data!", "Please try after sometime or contact customer support.", "", "Ok")
                            customAlertDialog.positiveClick {
                                customAlertDialog.dismiss()
                                val result1 = Bundle()
                                result1.putBoolean("isChanged", true)
                                setFragmentResult("__BUY_RENT_FRAGMENT__", result1)
                                requireActivity().supportFragmentManager.popBackStack(
                                    "__BUY_RENT_FRAGMENT__",
                                    POP_BACK_STACK_INCLUSIVE
                                )
                            }
                        }
                    }
                }

            }

        } catch (e: Exception) {
            // Catches exceptions thrown while this method runs, such as from requireContext, and
            // prints them.
            e.printStackTrace()
        }
    }


    /**
     * Builds the purchase record from user data, this screen's fields and confirmPayDataModel,
     * saves it to shared preferences, then passes it straight to the callback.
     */
    private fun storePurchaseDataInLocal(transactionObj: JSONObject, callback:(JSONObject)-> Unit) {
        val transactionData = JSONObject()
        transactionData.put("user_name", getUserEmail())
        transactionData.put("user_uid", getUserUid())
        transactionData.put("user_pass", "")
        transactionData.put("channel", "asiancrush")
        transactionData.put("device_code", 12)
        transactionData.put("type", type)
        transactionData.put("title", title)
        transactionData.put("product_type", productType)
        transactionData.put("product_quality", confirmPayDataModel.quality)
        transactionData.put("currency", "USD")
        transactionData.put("product_price", product.price)
        transactionData.put("paid_price", confirmPayDataModel.paid_price)
        transactionData.put("deducted_price_cent", confirmPayDataModel.deducted_price_cent)
        // trans_token and transaction_id are copied from the caller's object, which holds either
        // the store's values or the wallet path's generated ones.
        transactionData.put("trans_token", transactionObj["trans_token"].toString())
        transactionData.put("trans_product_id", confirmPayDataModel.transProductId.toString())
        transactionData.put("transaction_id", transactionObj["transaction_id"].toString())
        transactionData.put("payment_platform", "Android")
        transactionData.put("is_wallet_selected", confirmPayDataModel.is_wallet_selected)
        // A season number is sent only for series content that is not bought as an episodic
        // bundle.
        if((assetDetailsModel.type != "vod") && assetDetailsModel.type != "short" && confirmPayDataModel.purchase_type != "episodic_bundle" ){
            transactionData.put("season_no", confirmPayDataModel.seasonNo)
        }

        // For a season bundle, an episode uses its seriesItemId and other types use their own
        // itemId; "Season-" plus the season is then added to the title with no space, so "Show"
        // and season 2 give "ShowSeason-2".
        if (assetDetailsModel.type != "vod" && assetDetailsModel.type != "short") {
            if(confirmPayDataModel.purchase_type == "season_bundle"){
                transactionData.put(
                    "series_id",
                    if (assetDetailsModel.type == "episode") assetDetailsModel.seriesItemId else assetDetailsModel.itemId
                )
                transactionData.put("title", transactionData["title"].toString() + "Season-" +confirmPayDataModel.season)
            }else if(confirmPayDataModel.purchase_type != "episodic_bundle"){
                transactionData.put("series_id", assetDetailsModel.seriesItemId)
            }
        }
        // item_id and asset_type depend on purchase_type: season bundles send "season", episodic
        // bundles send "episodic", and anything else sends the asset's own id and type.
        if (confirmPayDataModel.purchase_type == "season_bundle") {
            transactionData.put(
                "item_id",
                if (assetDetailsModel.type == "episode") assetDetailsModel.seriesItemId else assetDetailsModel.itemId
            )
            transactionData.put("asset_type", "season")
        }else if(confirmPayDataModel.purchase_type == "episodic_bundle"){
            transactionData.put(
                "item_id",
                if (assetDetailsModel.type == "episode") assetDetailsModel.seriesItemId else assetDetailsModel.itemId
            )
            transactionData.put("asset_type", "episodic")
        }else{
            transactionData.put("item_id",assetDetailsModel.itemId)
            transactionData.put("asset_type", assetDetailsModel.type)
        }

        if(assetDetailsModel.subChannel != null){
            // partner takes one of two fixed values, chosen by whether subChannel contains a fixed
            // substring.
            transactionData.put("partner", if(assetDetailsModel.subChannel!!.contains("row8")) "row8" else "cinedigm")
        }
        // A single-episode purchase also sends the series title and the episode number.
        if(assetDetailsModel.type == "episode" && confirmPayDataModel.purchase_type == "single"){
            transactionData.put("series_title", assetDetailsModel.title)
            transactionData.put("episode_no", assetDetailsModel.episode)

        }
        try {
            // A failed save is only printed; the callback still runs with the record.
            SharedPreferencesUtil().saveBuyRentData(requireContext(),transactionData)
        }catch (e:Exception){
            e.printStackTrace()

        }
        callback(transactionData)
    }

}
