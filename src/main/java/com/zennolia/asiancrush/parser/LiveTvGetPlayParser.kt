/*
 * Resolves the play request for a live channel. It fills the DMS "liveGetPlayURL" template with
 * the channel, subscriber, device, app version, sub-profile and user token values, then fetches it
 * as a map on an IO coroutine and hands that map or null to the callback. If the template is
 * missing, blank or the literal "null", no request is made and the callback is never called.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getUserPlanStatus
import com.zennolia.asiancrush.utils.replaceAppVersion
import com.zennolia.asiancrush.utils.replaceChannelID
import com.zennolia.asiancrush.utils.replaceDeviceCategory
import com.zennolia.asiancrush.utils.replaceDeviceNumber
import com.zennolia.asiancrush.utils.replaceDeviceType
import com.zennolia.asiancrush.utils.replaceExternalUserToken
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import com.zennolia.asiancrush.utils.replaceSubscriberType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveTvGetPlayParser {
    fun callLiveTvGetPlayParser(channelId: String, myCallback: (Map<String, Any>?) -> Unit) {
        var liveGetPlayURL = AppController.instance?.getDmsConfigData("liveGetPlayURL")
        try {
            if (liveGetPlayURL != null && liveGetPlayURL!= "" && liveGetPlayURL!= "null") {
                liveGetPlayURL = replaceChannelID(liveGetPlayURL,channelId)
                liveGetPlayURL = replaceSubscriberID(liveGetPlayURL)
                // The subscriber type comes from the plan status read at call time, so the URL
                // reflects the plan as it stands when this method runs.
                liveGetPlayURL = replaceSubscriberType(liveGetPlayURL,getUserPlanStatus())
                liveGetPlayURL = replaceDeviceNumber(liveGetPlayURL)
                liveGetPlayURL = replaceDeviceType(liveGetPlayURL)
                liveGetPlayURL = replaceDeviceCategory(liveGetPlayURL)
                liveGetPlayURL = replaceAppVersion(liveGetPlayURL)
                liveGetPlayURL = replaceSubProfileMacro(liveGetPlayURL)
                liveGetPlayURL = replaceExternalUserToken(liveGetPlayURL)
                // Each call creates its own CoroutineScope, so nothing in this class cancels the
                // request. The catch below covers only the macro substitutions.
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(liveGetPlayURL) { apiResult ->
                        if (apiResult != null) {
                            myCallback(apiResult)
                        }else{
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
