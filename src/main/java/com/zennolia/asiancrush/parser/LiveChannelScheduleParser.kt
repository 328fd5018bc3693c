/*
 * Builds the schedule URL for one channel from the DMS config entry and fills its channel,
 * sub-profile and partner macros. It then fetches the URL as a map on an IO coroutine and hands
 * that map or null to the callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceChannelID
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveChannelScheduleParser {
    fun callLiveChannelScheduleParser(item_id: String,myCallback: (Map<String, Any>?) -> Unit) {
        var liveScheduleURL = AppController.instance?.getDmsConfigData("liveScheduleURL")
        try {
            // A missing, blank or literal "null" config value skips the request, and the callback
            // is never called.
            if (liveScheduleURL != null && liveScheduleURL!= "" && liveScheduleURL!= "null") {
                // item_id is the value put in place of the channel id macro.
                liveScheduleURL = replaceChannelID(liveScheduleURL,item_id)
                liveScheduleURL = replaceSubProfileMacro(liveScheduleURL)
                liveScheduleURL = replaceExternalPartner(liveScheduleURL)
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(liveScheduleURL) { apiResult ->
                        if (apiResult != null) {
                            myCallback(apiResult)
                        }else{
                            myCallback(null)
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
