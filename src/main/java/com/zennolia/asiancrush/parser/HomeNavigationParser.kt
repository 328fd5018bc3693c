/*
 * Fetches the home navigation data: the homeNavigationURL value from AppController's config gets
 * its sub-profile, subscriber ID and external partner macros filled in. CommonJSONParser then
 * fetches it on an IO coroutine, and the resulting map goes to the callback on the main thread.
 */
package com.zennolia.asiancrush.parser

import android.util.Log
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeNavigationParser {

    fun callHomeNavigation(callback: (Map<String, Any?>?) -> Unit) {
        val appController = AppController.getInstance()
        var homeNavigationURL = appController?.getDmsConfigData("homeNavigationURL")

        // Null, empty and the literal text "null" are all rejected; in those cases the method
        // returns and the callback is never called.
        if (homeNavigationURL != null && homeNavigationURL.isNotEmpty() && homeNavigationURL != "null") {
            try {
                // Each replacement works on the previous output, so all three macros end up in one
                // string.
                homeNavigationURL = replaceSubProfileMacro(homeNavigationURL.toString())
                homeNavigationURL = replaceSubscriberID(homeNavigationURL)
                homeNavigationURL = replaceExternalPartner(homeNavigationURL)

                Log.e("homeNavigationURL____", " $homeNavigationURL")

                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val jsonParser = CommonJSONParser()
                        val parsedData: Map<String, Any?>? =
                            jsonParser.callApiForGetMethodReturnMap(homeNavigationURL) as Map<String, Any?>?

                        withContext(Dispatchers.Main) {
                            callback(parsedData)
                        }
                    } catch (e: Exception) {
                        // A failed request or cast still reaches the caller, as a null map on the
                        // main thread.
                        e.printStackTrace()
                        withContext(Dispatchers.Main) {
                            callback(null)
                        }
                    }
                }

            } catch (e: Exception) {
                // Failures while filling macros are only printed, and no callback follows.
                e.printStackTrace()
            }
        }
    }
}
