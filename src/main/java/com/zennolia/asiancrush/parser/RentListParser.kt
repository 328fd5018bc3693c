/*
 * Fetches the rent list as a list of maps: reads the rent-list URL from config, runs it through
 * the subscriber, sub-profile and external-partner replacements, then sends a GET from a coroutine
 * on the IO dispatcher and passes the outcome to the caller's callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import com.zennolia.asiancrush.utils.userEmail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

class RentListParser {
    fun getRentList(myCallback: (List<Map<String, Any>>?) -> Unit) {
        var rentedUrl: String =
            AppController.instance?.getDmsConfigData("itemRentListURL").toString()
        try {
            // A missing config entry becomes the text "null" through toString, so that text and
            // the empty string are both rejected; on this early return, or when no user email is
            // set, the callback is never invoked.
            if (rentedUrl == "" || rentedUrl == "null" || userEmail == "" || userEmail.length <= 0) return
            rentedUrl = replaceSubscriberID(rentedUrl)
            rentedUrl = replaceSubProfileMacro(rentedUrl)
            rentedUrl = replaceExternalPartner(rentedUrl)
            CoroutineScope(IO).launch {
                CommonJSONParser().callApiForGetMethodArrayReturnMap(rentedUrl) {
                    // An empty list is reported as null, so callers handle one "nothing rented"
                    // case instead of two.
                    if (it != null && it.isNotEmpty()) {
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
