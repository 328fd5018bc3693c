/*
 * Loads the genre navigation list from the URL stored under the config key genreNavigationURL,
 * after external-partner and sub-profile macros are substituted. The subscriber ID is added only
 * when a user email exists. The GET runs on an IO coroutine, and the callback receives the
 * response's subCategories list, or null when the response is null or lacks that key.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GenresNavigationParser {

    fun callGenresList(
        myCallback: ((List<Map<String, Any?>>?) -> Unit)
    ) {
        // When getInstance() or the config value is null, toString() yields the text "null", which
        // the check below treats as no URL.
        var url: String = AppController.getInstance()?.getDmsConfigData("genreNavigationURL").toString()
        url = replaceExternalPartner(replaceSubProfileMacro(url))
        val email = getUserEmail()

        try {
            // Only a usable URL launches the request; otherwise the callback is never invoked.
            if (url != null && url != "" && url != "null") {
                // The subscriber ID is only filled in for a signed-in user
                if (email != "" && email.length > 0) {
                    url = replaceSubscriberID(url)
                }
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(url) { response ->
                        if (response != null) {
                            if (response.containsKey("subCategories")) {
                                // The value is cast without checking its elements, so the list
                                // reaches the callback exactly as the JSON parser built it.
                                val subCategories: List<Map<String, Any>> = response["subCategories"] as List<Map<String, Any>>
                                myCallback(subCategories)
                            } else {
                                myCallback(null)
                            }

                        } else {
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
