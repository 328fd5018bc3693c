/*
 * Reads the showsNavigationURL entry from AppController's config data and substitutes the
 * sub-profile, subscriber and external-partner macros in that order. It then fetches the resulting
 * URL as a JSON map on an IO coroutine and hands the map, or null, to the caller's callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowsNavigationParser {

    fun callShowsNavigation(callback: (Map<String, Any>?) -> Unit) {
        val showsNavigationUrl = AppController.getInstance()?.getDmsConfigData("showsNavigationURL")
        if (showsNavigationUrl != null) {
            try {
                // An empty string and the literal text "null" both count as unset. In that case,
                // as when the config value is null, no request is made and the callback is never
                // called.
                if (showsNavigationUrl != "" && showsNavigationUrl != "null") {
                    val url = replaceSubProfileMacro(showsNavigationUrl.toString())
                    val finalUrl = replaceSubscriberID(url)
                    val showsNavigationUrlReplaced = replaceExternalPartner(finalUrl)
                    // The coroutine scope is created here and not kept, so this method returns
                    // before the callback fires and the caller has no handle to cancel the
                    // request.
                    CoroutineScope(Dispatchers.IO).launch {
                        CommonJSONParser().callApiForGetMethodReturnMap(showsNavigationUrlReplaced) { result ->
                            if (result != null) {
                                callback(result)
                            } else {
                                callback(null)
                            }

                        }
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown while building the URL or launching land here; anything
                // thrown inside the launched coroutine escapes this block.
                e.printStackTrace()
            }
        }
    }
}
