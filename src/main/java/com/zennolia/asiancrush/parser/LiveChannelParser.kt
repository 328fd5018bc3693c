/*
 * Builds the live-channel EPG request URL from the DMS config entry and fetches it as a map on an
 * IO coroutine, passing that map or null to the caller's callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getDeviceType
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveChannelParser {

    fun callLiveChannelParser(myCallback: (Map<String, Any>?) -> Unit) {
        var liveItemEpgURL = AppController.instance?.getDmsConfigData("liveItemEpgURL")
        try {
            // A missing, blank or literal "null" config value skips the request entirely, and the
            // callback is never invoked in that case.
            if (liveItemEpgURL != null && liveItemEpgURL!= "" && liveItemEpgURL!= "null") {
                // Fills in the device type, blanks the asset id, then replaces every occurrence of
                // the text true with false anywhere in the URL.
                liveItemEpgURL = liveItemEpgURL.toString().replace("__JTV__DEVICE__TYPE__",getDeviceType())
                    .replace("__JTV__ASSET__ID__", "")
                    .replace("true","false")
                liveItemEpgURL = replaceSubProfileMacro(liveItemEpgURL)
                liveItemEpgURL = replaceExternalPartner(liveItemEpgURL)
                // The catch below covers only the URL building; the launched coroutine runs
                // outside it.
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(liveItemEpgURL) { apiResult ->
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
