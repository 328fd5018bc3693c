/*
 * restorePurchase and both purchase launches go through whenReady. whenReady runs the work at once
 * on a connected client, or parks it as the single pending action that the next successful setup
 * runs. Results of the billing flow arrive in onPurchasesUpdated, where the shared flag
 * AppUtils.INSTANCE.isConsumeProduct, not the product type, decides between consuming a purchase
 * and acknowledging and reporting it as a subscription. Results reach the listener through
 * activity.runOnUiThread, except in the missing-product case. reportError hides the loader and
 * maps a response code to one listener callback.
 */
package com.zennolia.asiancrush.iap

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.zennolia.asiancrush.parser.SubscriptionParser
import com.zennolia.asiancrush.utils.AppUtils

/**
 * Google Play Billing for the paywall (subscriptions) and for buy/rent (consumable products).
 * Results go to the BillingInterface. A purchase only reaches the server through
 * SubscriptionParser (subscriptions) or the listener's consumeProductTokenObject (buy/rent);
 * without a store every call ends in an error callback.
 */
class BillingClientConfig(
    private val context: Context,
    private val activity: Activity,
    private val listener: BillingInterface
) : PurchasesUpdatedListener {

    /**
     * Null until initBillingConfig runs; whenReady also calls initBillingConfig on first use.
     */
    private var billingClient: BillingClient? = null
    /**
     * Holds at most one action: a second request made before setup finishes replaces the first,
     * which then never runs.
     */
    private var pendingAction: (() -> Unit)? = null

    fun initBillingConfig() {
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        startConnection()
    }

    private fun startConnection() {
        val client = billingClient ?: return
        // A connection already in progress is left alone. Its setup callback reads pendingAction
        // when it finishes, so an action parked in the meantime still runs.
        if (client.connectionState == BillingClient.ConnectionState.CONNECTING) return
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val action = pendingAction
                // The action is cleared before it runs, so it runs only once. A failed setup
                // reports an error only when an action was waiting, so the plain connect started
                // by initBillingConfig fails silently.
                pendingAction = null
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    action?.invoke()
                } else if (action != null) {
                    reportError(billingResult)
                }
            }

            // Nothing is done on disconnect. The next whenReady sees that isReady is false and
            // starts a new connection.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun whenReady(action: () -> Unit) {
        if (billingClient == null) {
            initBillingConfig()
        }
        if (billingClient?.isReady == true) {
            action()
        } else {
            pendingAction = action
            startConnection()
        }
    }

    fun restorePurchase() {
        listener.showLoader()
        whenReady {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            billingClient?.queryPurchasesAsync(params) { billingResult, purchases ->
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    reportError(billingResult)
                    return@queryPurchasesAsync
                }
                // Only the first PURCHASED subscription is used; pending purchases and any further
                // purchases are ignored.
                val purchased = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                activity.runOnUiThread {
                    listener.hideLoader()
                    if (purchased != null) {
                        // The restore is reported before the server call in sendSubscription
                        // completes; the outcome of that call arrives later through showMessage.
                        listener.isRestoreReceipt(true)
                        sendSubscription(purchased)
                    } else {
                        listener.isRestoreReceipt(false)
                    }
                }
            }
        }
    }

    fun subscribeProduct(productId: String) {
        launchPurchase(productId, BillingClient.ProductType.SUBS)
    }

    fun consumeProduct(productId: String?) {
        // A null id returns before showLoader, so no callback follows.
        if (productId == null) return
        launchPurchase(productId, BillingClient.ProductType.INAPP)
    }

    private fun launchPurchase(productId: String, productType: String) {
        listener.showLoader()
        whenReady {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
            val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
            billingClient?.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    reportError(billingResult)
                    return@queryProductDetailsAsync
                }
                // The query names only one product, so the first result is the only one used. An
                // empty list means the store returned no details for that product.
                val productDetails = productDetailsList.firstOrNull()
                if (productDetails == null) {
                    listener.hideLoader()
                    listener.error(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                    return@queryProductDetailsAsync
                }
                val detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                // Subscriptions take the first offer's token. One-time products have no
                // subscription offers, so no token is set for them.
                val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                if (offerToken != null) {
                    detailsParams.setOfferToken(offerToken)
                }
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(detailsParams.build()))
                    .build()
                activity.runOnUiThread {
                    // Only an immediate launch failure is handled here. The purchase outcome,
                    // including a cancel, arrives in onPurchasesUpdated, and the loader stays
                    // visible until then.
                    val result = billingClient?.launchBillingFlow(activity, flowParams)
                    if (result != null && result.responseCode != BillingClient.BillingResponseCode.OK) {
                        reportError(result)
                    }
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A null purchase list is handled like a failed result. Example: a user cancel arrives
        // with USER_CANCELED and ends in listener.userCancel.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            reportError(billingResult)
            return
        }
        activity.runOnUiThread {
            listener.hideLoader()
            for (purchase in purchases) {
                // Purchases that are still pending get no callback here.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                // The flag's value when this callback runs, not when the purchase began, decides
                // the branch, and it applies to every purchase in the list.
                if (AppUtils.INSTANCE.isConsumeProduct) {
                    consumePurchase(purchase)
                } else {
                    acknowledgePurchase(purchase)
                    // Success is reported without waiting for the acknowledgement, whose result is
                    // ignored.
                    listener.subscriptionSuccess(purchase)
                    sendSubscription(purchase)
                }
            }
        }
    }

    private fun consumePurchase(purchase: Purchase) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient?.consumeAsync(params) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The flag is set before the listener hears of the purchase, so it is already true
                // inside consumeProductTokenObject.
                AppUtils.INSTANCE.isConsumePurchaseComplete = true
                activity.runOnUiThread { listener.consumeProductTokenObject(purchase) }
            } else {
                reportError(billingResult)
            }
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient?.acknowledgePurchase(params) { }
    }

    private fun sendSubscription(purchase: Purchase) {
        // Only the purchase token is sent. The parser's boolean result is passed to showMessage
        // unchanged.
        SubscriptionParser().subscriptionParse(purchase.purchaseToken) { success ->
            activity.runOnUiThread { listener.showMessage(success) }
        }
    }

    private fun reportError(billingResult: BillingResult) {
        val code = billingResult.responseCode
        activity.runOnUiThread {
            listener.hideLoader()
            // Example: NETWORK_ERROR goes to networkError, while a code not listed here, such as
            // ITEM_ALREADY_OWNED, falls through to error.
            when (code) {
                BillingClient.BillingResponseCode.USER_CANCELED -> listener.userCancel(code)
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> listener.billingUnavailable(code)
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.NETWORK_ERROR -> listener.networkError(code)
                else -> listener.error(code)
            }
        }
    }

    fun endConnection() {
        // Dropping the parked action keeps it from running after a later reconnect.
        pendingAction = null
        billingClient?.endConnection()
    }
}
