/*
 * Sends a watch-list update for one asset. It fills the "favoritesUpdateURL" template with the
 * flag "true" and the given asset id, then with the sub-profile, subscriber and partner macros.
 * The request runs as a GET through CommonJSONParser on an IO coroutine, and the callback gets the
 * response map or null.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteWatchListParser {
    fun callDeleteWatchListParser(watchListItemId: String, myCallback: (Map<String, Any>?) -> Unit) {
        var url: String? = AppController.instance?.getDmsConfigData("favoritesUpdateURL")
        try {
            // If the config entry is missing, empty or the text "null", nothing is sent and
            // myCallback is never called.
            if (url !== null && url.isNotEmpty() && url != "null") {
                url = url.replace("__JTV__TRUE__FALSE__", "true")
                // Exactly one id fills the asset-ids slot per call; for example, id "123" replaces
                // __JTV__ASSET__IDS__ with "123".
                url = url.replace("__JTV__ASSET__IDS__", watchListItemId)
                url = url.replaceSubProfileMacro()
                url = url.replaceSubscriberID()
                url = url.replaceExternalPartner()

                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(url) {
                        it?.let {
                            myCallback(it)
                        } ?: run {
                            myCallback(null)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
