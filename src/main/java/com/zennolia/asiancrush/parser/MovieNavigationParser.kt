/*
 * Fetches the movie navigation data from a configured URL after macro substitution and hands the
 * parsed map to the callback on the main thread. Request errors are reported as null, so callers
 * must treat null as a failed load.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieNavigationParser {
    fun callMovieNavigation(callback: (Map<String, Any?>?) -> Unit) {
        val movieNavUrl = AppController.getInstance()?.getDmsConfigData("movieNavigationURL") ?: return

        if (movieNavUrl.isNotEmpty() && movieNavUrl != "null") {
            try {
                val replacedSubProfileUrl = replaceSubProfileMacro(movieNavUrl)
                val replacedSubscriberUrl = replaceSubscriberID(replacedSubProfileUrl)
                val replacedExternalPartnerUrl = replaceExternalPartner(replacedSubscriberUrl)
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val jsonParser = CommonJSONParser()
                        // Here the parser returns the map directly instead of taking a callback,
                        // so the result can be switched to Main below.
                        val responseMap = jsonParser.callApiForGetMethodReturnMap(replacedExternalPartnerUrl)
                        withContext(Dispatchers.Main) {
                            callback(responseMap)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        withContext(Dispatchers.Main) { callback(null) }
                    }
                }
            } catch (e: Exception) {
                // Only catches failures while building the URL; errors in the coroutine are
                // handled by the inner catch.
                e.printStackTrace()
            }
        }
    }
}
