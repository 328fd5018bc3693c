/*
 * Fetches price info for one asset. It reads the getPriceInfoURLV2 template from config, fills in
 * the asset id, subscriber, sub-profile and external partner macros, then sends a GET on an IO
 * coroutine through CommonJSONParser and passes the parsed map, or null, to the caller's callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceAssetID
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallPriceInfoParser {
    fun callGetPriceInfo(item_id: String, myCallback: (Map<String, Any>?) -> Unit) {
        var getPriceInfoURLV2 = AppController.getInstance()?.getDmsConfigData("getPriceInfoURLV2").toString()
        try {
            // A null config value, or a null AppController instance, becomes the text "null"
            // through toString, so both checks cover an absent key; in that case no request is
            // sent and the callback is never called.
            if (getPriceInfoURLV2 != "" && getPriceInfoURLV2 != "null") {
                getPriceInfoURLV2 = getPriceInfoURLV2.replaceAssetID(item_id)
                getPriceInfoURLV2 = getPriceInfoURLV2.replaceSubscriberID()
                getPriceInfoURLV2 = getPriceInfoURLV2.replaceSubProfileMacro()
                getPriceInfoURLV2 = getPriceInfoURLV2.replaceExternalPartner()

                // launch returns at once, so the surrounding try only covers the macro
                // replacement; an exception thrown inside the coroutine is not caught here.
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(getPriceInfoURLV2) { jsonObject ->
                        if (jsonObject != null) {
                            myCallback(jsonObject)
                        } else {
                            myCallback(null)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
