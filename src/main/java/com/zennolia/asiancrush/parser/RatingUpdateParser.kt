/*
 * Sends a user's rating for an asset as a PUT request built from a configured URL template. The
 * lambda overload does the work: it fills the asset ID, type, rating value, customer type,
 * subscriber and profile placeholders, then launches the call on an IO coroutine and passes the
 * response map or null to the callback. The interface overload wraps that lambda and turns the map
 * into a success or failure call.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceAssetCustType
import com.zennolia.asiancrush.utils.replaceAssetID
import com.zennolia.asiancrush.utils.replaceAssetRatingValue
import com.zennolia.asiancrush.utils.replaceAssetType
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class RatingUpdateParser {
    interface RatingUpdateCallback {
        fun onRatingUpdateSuccess()
        fun onRatingUpdateFailure(message: String, jsonObjectRating: JSONObject)
    }

    /**
     * Only a "status" of "success" counts as success. A null map gives a failure with message
     * "null" and an empty JSONObject. A map whose status is "error" gives a failure carrying its
     * "message" and the whole map as JSON.
     */
    fun callRatingUpdate(itemId: String, assetType: String, assetValue: Int, assetCustType: String, callback: RatingUpdateCallback) {
        callRatingUpdate(itemId, assetType, assetValue, assetCustType) { map ->
            if (map?.get("status") == "success") callback.onRatingUpdateSuccess()
            else callback.onRatingUpdateFailure(map?.get("message").toString(), JSONObject(map ?: emptyMap<String, Any>()))
        }
    }

    fun callRatingUpdate (itemId: String,assetType :String,assetValue:Int,assetCustType :String,callback: (Map<String, Any>?) -> Unit) {
        val assetUrl = AppController.getInstance()?.getDmsConfigData("ratingUpdate")
        if (assetUrl != null) {
            try {

                // When the setting is missing, empty or the text "null", no request is made and
                // the callback is never called.
                if (assetUrl != "" && assetUrl != "null") {
                    var url: String = replaceAssetID(assetUrl, itemId)
                    url = replaceAssetType(url, assetType)
                    url = replaceAssetRatingValue(url, assetValue.toString())
                    url = replaceAssetCustType(url,assetCustType)
                    url = replaceSubscriberID(url)
                    url = replaceSubProfileMacro(url)
                    url = replaceExternalPartner(url)
                    CoroutineScope(Dispatchers.IO).launch {
                        CommonJSONParser().callApiForPutMethodReturnMap(url) { map: Map<String, Any>? ->
                            if (map != null) {
                                callback(map)
                            } else{
                                callback(null)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
