/*
 * Sends a playback pause position for an asset: builds the configured pause URL with the asset id,
 * subscriber, pause time, session id, customer type, sub-profile and external partner, then sends
 * a GET from a coroutine on the IO dispatcher and passes the resulting map, or null, to the
 * callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceAssetCustType
import com.zennolia.asiancrush.utils.replaceAssetID
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replacePauseTime
import com.zennolia.asiancrush.utils.replaceSessionID
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

class SetPauseTimeParser {
    fun setPauseTime(assetId: String,currentPosition:Long,lastPosition:Long,session_id:String, cust: String,myCallback: (Map<String, Any?>?) -> Unit
    ) {
        var pauseSetURL = AppController.instance?.getDmsConfigData("pauseSetURL").toString()
        try {
            // A missing config entry yields "null" via toString; on this early return no request
            // is made and the callback is never invoked.
            if (pauseSetURL == "null" || pauseSetURL == "") return
            pauseSetURL = replaceAssetID(pauseSetURL,assetId)
            pauseSetURL = replaceSubscriberID(pauseSetURL)
            // When playback moved less than 60 from lastPosition the value sent is 0, otherwise
            // lastPosition times 1000. Example: current 100 and last 30 differ by 70, so "30000"
            // is sent; current 50 and last 20 differ by 30, so "0" is sent.
            pauseSetURL = replacePauseTime(pauseSetURL,(if ((currentPosition - lastPosition) < 60) 0L else lastPosition*1000).toString())
            pauseSetURL = replaceSessionID(pauseSetURL,session_id)
            pauseSetURL = replaceAssetCustType(pauseSetURL, cust)
            pauseSetURL = replaceSubProfileMacro(pauseSetURL)
            pauseSetURL = replaceExternalPartner(pauseSetURL)
            CoroutineScope(IO).launch {
                CommonJSONParser().callApiForGetMethodReturnMap(pauseSetURL) {
                    if (it != null) {
                        myCallback(it)
                    } else {
                        myCallback(null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
