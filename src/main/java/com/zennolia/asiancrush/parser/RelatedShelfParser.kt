/*
 * Fetches the related-items shelf for an asset with a GET request built from the configured URL
 * template. The asset ID, subscriber and profile placeholders are filled first, and the response
 * map or null is passed to the callback.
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

class RelatedShelfParser {
    fun callRelatedShelf (itemId: String,callback: (Map<String, Any>?) -> Unit) {
        val assetUrl = AppController.getInstance()?.getDmsConfigData("relatedShelfURL")
        if (assetUrl != null) {
            try {

                // An empty or "null" setting is skipped just like a null one, so no request is
                // made and the callback never fires.
                if (assetUrl != "" && assetUrl != "null") {
                    var url: String = replaceAssetID(assetUrl, itemId)
                    url = replaceSubscriberID(url)
                    url = replaceSubProfileMacro(url)
                    url = replaceExternalPartner(url)
                    // The request runs asynchronously, so callRelatedShelf returns before the
                    // callback runs, and failures inside the coroutine do not reach the catch
                    // below.
                    CoroutineScope(Dispatchers.IO).launch {
                        CommonJSONParser().callApiForGetMethodReturnMap(url) { map: Map<String, Any>? ->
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
