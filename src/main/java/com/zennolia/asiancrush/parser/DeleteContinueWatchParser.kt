/*
 * Clears an item's continue-watching position by calling the pause-set endpoint with a pause time
 * of zero, then reports the JSON map reply, or null, to the caller.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteContinueWatchParser {

   fun deleteContinueWatchParser(item_id: String,myCallback: (Map<String, Any?>?) -> Unit){
        // A missing config value, an empty string or the text "null" ends the call without ever
        // invoking the callback.
        val strURL = AppController.instance?.getDmsConfigData("pauseSetURL")
        if (strURL != null) {
            try {
                if (strURL == "" || strURL == "null"){
                    return
                }
                val setP = strURL
                    .replace("__JTV__PAUSE__TIME__", "0")
                    .replace("__JTV__ASSET__ID__", item_id)

                // Subscriber, sub-profile and external partner macros are filled after the pause
                // macros, each step feeding the next.
                val subID = replaceSubscriberID(setP)
                val profileID = replaceSubProfileMacro(subID)
                val deleteWatchListURL = replaceExternalPartner(profileID)


                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(deleteWatchListURL) { dataMap ->
                        if (dataMap != null) {
                            myCallback(dataMap)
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
}
