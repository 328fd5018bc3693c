/*
 * Turns a caller-supplied sub-shelf URL into a request URL by replacing the device-code,
 * design-type (fixed to "grid"), sub-profile and external-partner macros in that order. It then
 * fetches that URL on an IO coroutine and passes the resulting list of maps, or null, to the
 * callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.replaceDesignType
import com.zennolia.asiancrush.utils.replaceDeviceCode
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubShelfParser {
    fun getSubShelfAssets(url: String, myCallback: (List<Map<String, Any>>?) -> Unit) {
        val subShelfUrl = url
        try {
            // An empty or "null" URL skips the request entirely and leaves the callback uncalled.
            // The caller gets no signal in that case.
            if (subShelfUrl != "" && subShelfUrl != "null") {
                val deviceCodeUrl = replaceDeviceCode(subShelfUrl)
                val designTypeUrl = replaceDesignType(deviceCodeUrl, "grid")
                val subProfileMacroReplaced = replaceSubProfileMacro(designTypeUrl)
                val url = replaceExternalPartner(subProfileMacroReplaced)
                // The method returns immediately, so the callback always runs after the method
                // returns, and the try block around it cannot catch failures inside the coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodArrayReturnMap(url) { result ->
                        if (result != null) {
                            myCallback(result)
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
