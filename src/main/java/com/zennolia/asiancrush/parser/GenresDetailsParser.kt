/*
 * Fetches a genre's asset list from a URL whose sub-profile macro is first replaced, running the
 * GET on an IO coroutine. The callback gets the non-empty list of maps, or null when the response
 * is null or empty.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GenresDetailsParser {
    fun getGenresAssetList(
        url: String,
        myCallback: ((List<Map<String, Any>>?) -> Unit)
    ) {
        val replacedUrl = replaceSubProfileMacro(url)
        try {
            // A blank URL or the literal text "null" starts no request, and the callback is then
            // never invoked.
            if (replacedUrl != null && replacedUrl != "" && replacedUrl != "null") {
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodArrayReturnMap(replacedUrl) { responseArray ->
                        if (responseArray != null) {
                            // An empty array is reported as null, so callers only ever see null or
                            // a list with at least one entry.
                            if (responseArray.isNotEmpty()) {
                                myCallback(responseArray)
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
