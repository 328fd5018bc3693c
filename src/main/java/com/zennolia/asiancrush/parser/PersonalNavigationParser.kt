/*
 * Reads the personalNavigationURL entry from the DMS config, fills in its macros, then fetches it
 * through CommonJSONParser on an IO coroutine and passes the resulting map or null to myCallback.
 * The method returns before the request finishes. When no usable URL is configured, the callback
 * is never called.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PersonalNavigationParser {

    fun callPersonalNavigation(myCallback: (Map<String, Any>?) -> Unit) {

        // If getInstance() is null, the safe call yields null, and toString() turns that into the
        // text "null", which the check below rejects along with an empty string.
        var personalNavigation : String = AppController.getInstance()?.getDmsConfigData("personalNavigationURL").toString()

        try
        {
            if(personalNavigation != "" && personalNavigation != "null") {


                // The substitutions run in a fixed order: subscriber ID, then sub-profile, then
                // external partner. Each step works on the output of the previous one.
                personalNavigation = personalNavigation.replaceSubscriberID()

                personalNavigation = personalNavigation.replaceSubProfileMacro()

                personalNavigation = personalNavigation.replaceExternalPartner()

                // The try/catch covers only the synchronous steps above; an exception thrown
                // inside this launched coroutine is not caught by it.
                CoroutineScope(Dispatchers.IO).launch {

                    CommonJSONParser().callApiForGetMethodReturnMap(personalNavigation) { buildObject: Map<String, Any>? ->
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
