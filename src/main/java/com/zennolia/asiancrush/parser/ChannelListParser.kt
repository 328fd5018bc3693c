/*
 * Fetches the channel list. It reads channelListURL from config, fills in only the external
 * partner macro, sends a GET on an IO coroutine and passes the response's "list" array to the
 * callback. The callback gets null when the response is null or when "list" is absent or not a
 * list. If the URL is not configured, no request is made and the callback is never called.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelListParser {

    fun getChannelList(myCallback: (List<Map<String, Any>>?) -> Unit) {
        var channelListURL = AppController.getInstance()?.getDmsConfigData("channelListURL").toString()
        try {
            if (channelListURL != "" && channelListURL != "null") {
                channelListURL = channelListURL.replaceExternalPartner()

                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(channelListURL) { jsonObject ->
                        var list: List<Map<String, Any>>? = null
                        if (jsonObject != null && jsonObject.containsKey("list")) {
                            val listObject = jsonObject["list"]
                            if (listObject is List<*>) {
                                // Only the outer List type is checked. A non-map element surfaces
                                // as ClassCastException later, where the caller reads it.
                                list = listObject as List<Map<String, Any>>
                            }
                        }
                        myCallback(list)
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

}
