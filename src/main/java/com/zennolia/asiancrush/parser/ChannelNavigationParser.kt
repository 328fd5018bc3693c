/*
 * Fetches channel navigation data from a URL supplied by the caller. It fills in the sub-profile,
 * subscriber and external partner macros, sends a GET on an IO coroutine through CommonJSONParser
 * and forwards the parsed map, or null, to the callback. An empty URL or the literal "null" skips
 * the request, and then the callback is never called.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelNavigationParser {

    fun callChannelNavigationParser(url: String, callback: (Map<String,Any>?) -> Unit){

        var replaceURL = url
        try {
            if (replaceURL != "" && replaceURL != "null") {
                replaceURL = replaceURL.replaceSubProfileMacro()
                replaceURL = replaceURL.replaceSubscriberID()
                replaceURL = replaceURL.replaceExternalPartner()
                // A new scope is created for each call and is not kept, so the caller has no
                // handle to cancel the request.
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(replaceURL) { jsonObject ->
                        if (jsonObject != null){
                            callback(jsonObject)
                        }else{
                            callback(null)
                        }

                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
