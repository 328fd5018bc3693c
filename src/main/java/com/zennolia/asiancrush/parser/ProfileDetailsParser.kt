/*
 * Reads the profileDetailsURL entry from the DMS config, applies the subscriber, sub-profile and
 * external-partner macros in that order, and fetches it through CommonJSONParser on an IO
 * coroutine. The map or null result goes to myCallback. The call returns right away, and with no
 * usable URL the callback never runs.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileDetailsParser {

    fun getProfileDetails(myCallback: (Map<String, Any>?) -> Unit) {

        // A null AppController instance makes the safe call yield null, and toString() turns that
        // into the text "null", which the condition below filters out.
        var profileDetailsURL : String = AppController.getInstance()?.getDmsConfigData("profileDetailsURL").toString()
        try
        {
            if(profileDetailsURL != "" && profileDetailsURL != "null" && profileDetailsURL.isNotEmpty()) {

                profileDetailsURL = profileDetailsURL.replaceSubscriberID()

                profileDetailsURL = profileDetailsURL.replaceSubProfileMacro()

                profileDetailsURL = profileDetailsURL.replaceExternalPartner()

                // Only the steps before this launch are covered by the surrounding try/catch; an
                // exception inside the coroutine escapes it.
                CoroutineScope(Dispatchers.IO).launch {

                    CommonJSONParser().callApiForGetMethodReturnMap(profileDetailsURL) { buildObject: Map<String, Any>? ->
                        if(buildObject != null) {
                            myCallback(buildObject)
                        } else {
                            myCallback(null)
                        }

                    }
                }

            }

        }catch (exception : Exception)
        {
            exception.printStackTrace()

        }

    }

}
