/*
 * Fetches a watch-list array from a caller-supplied URL and returns it as a list of maps through
 * the callback. The sub-profile macro is filled in first. The GET then runs in an IO coroutine
 * through CommonJSONParser. The callback gets either a non-empty list or null.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WatchListParser {

    fun getWatchListAssets(url: String?, myCallback: (List<Map<String, Any>>?) -> Unit) {

        // A null url becomes the text "null" here, and the check below then skips it, so the
        // callback is not called.
        var getURL = url.toString()
        getURL = replaceSubProfileMacro(getURL)

        if (getURL != null) {
            try {
                if (getURL != "" && getURL != "null") {

                    CoroutineScope(Dispatchers.IO).launch {
                        val jsonParser = CommonJSONParser()

                        // A null response is reported as null.
                        jsonParser.callApiForGetMethodArrayReturnMap(getURL) {
                            if (it != null) {
                                // An empty list is also reported as null, so callers cannot tell
                                // an empty watch list from a failed request.
                                if (it.isNotEmpty()) {
                                    myCallback(it)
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
}
