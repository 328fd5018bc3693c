/*
 * Runs a search request: takes the configured search URL and applies the device-code, search-text,
 * sub-profile and external-partner replacements in turn, then sends a GET from a coroutine on the
 * IO dispatcher and forwards the returned map and flag to the callback unchanged.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceDeviceCode
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSearchString
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

class SearchParser {
    fun searchParse(searchStr: String, myCallback: (Map<String, Any?>?, Boolean) -> Unit) {
        var searchWithLiveURL = AppController.instance?.getDmsConfigData("searchURL").toString()
        try {
            // A missing config entry shows up as "null" after toString; returning here means the
            // callback is never called, so callers get no reply at all.
            if (searchWithLiveURL == "" || searchWithLiveURL == "null") return
            searchWithLiveURL = replaceDeviceCode(searchWithLiveURL)
            searchWithLiveURL = replaceSearchString(searchWithLiveURL, searchStr)
            searchWithLiveURL = replaceSubProfileMacro(searchWithLiveURL)
            searchWithLiveURL = replaceExternalPartner(searchWithLiveURL)
            // The surrounding try only covers building the URL; an exception thrown inside the
            // launched coroutine is not caught by it.
            CoroutineScope(IO).launch {
                CommonJSONParser().callApiForGetMethodReturnMapInSearch(searchWithLiveURL) { result, boolean ->
                    myCallback(result, boolean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
