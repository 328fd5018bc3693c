/*
 * Callbacks through which billing code reports loader visibility, errors by code, user
 * cancellation, restore state and successful or consumed purchases back to its host.
 */
package com.zennolia.asiancrush.iap

import com.android.billingclient.api.Purchase

interface BillingInterface {
    fun showLoader()
    fun hideLoader()
    fun showMessage(show: Boolean)
    fun networkError(errorCode: Int)
    fun error(errorCode: Int)
    fun billingUnavailable(errorCode: Int)
    fun userCancel(error: Int)
    fun subscriptionSuccess(purchaseJson: Purchase)
    fun isRestoreReceipt(isRestore: Boolean)
    fun consumeProductTokenObject(purchaseJson: Purchase)
}
