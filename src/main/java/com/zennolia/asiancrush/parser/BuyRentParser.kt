/*
 * Sends purchase data as POST requests to configured endpoints and hands back the raw response
 * map. Each method reads its URL from AppController's DMS config, appends a cb parameter holding
 * the current time, and applies macro replacement. It then launches an IO coroutine that posts the
 * given JSONObject through CommonJSONParser. Responses are not inspected: the callback receives
 * whatever map the parser produced, or null. A missing URL means no request and no callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Date

class BuyRentParser {
    fun grantPurchasedTitle(
        purchaseObject: JSONObject,
        myCallBack: (response: Map<String, Any>?) -> Unit
    ) {
        var grantTitleUrl = AppController.getInstance()?.getDmsConfigData("grantTitleUrl").toString()
        try {
            // An empty URL, or the string "null" produced when getInstance() is null, ends the
            // call silently without invoking myCallBack.
            if (grantTitleUrl != "" && grantTitleUrl != "null") {
                // Date().time is milliseconds since the epoch, so two calls a millisecond apart
                // produce different URLs.
                grantTitleUrl += "&cb=${Date().time}"
                grantTitleUrl = grantTitleUrl.replaceSubProfileMacro()
                CoroutineScope(Dispatchers.IO).launch {
                    // purchaseObject is the request body; both branches of the callback below pass
                    // the response through unchanged, null included.
                    CommonJSONParser().callApiForPostMethodApplicationReturnMap(
                        grantTitleUrl,
                        purchaseObject
                    ) { response ->
                        if (response != null) {
                            myCallBack(response)
                        } else {
                            myCallBack(null)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendPurchaseTransactionData(
        purchaseObject: JSONObject,
        myCallBack: (response: Map<String, Any>?) -> Unit
    ) {
        var purchaseTransactionUrl = AppController.getInstance()?.getDmsConfigData("purchaseTransactionUrl").toString()
        try {
            if (purchaseTransactionUrl != "" && purchaseTransactionUrl != "null") {
                purchaseTransactionUrl += "&cb=${Date().time}"
                purchaseTransactionUrl = purchaseTransactionUrl.replaceSubProfileMacro()
                // Unlike grantPurchasedTitle, this URL also has the external partner macro
                // replaced.
                purchaseTransactionUrl = purchaseTransactionUrl.replaceExternalPartner()
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForPostMethodApplicationReturnMap(
                        purchaseTransactionUrl,
                        purchaseObject
                    ) { response ->
                        if (response != null) {
                            myCallBack(response)
                        } else {
                            myCallBack(null)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
