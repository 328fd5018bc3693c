/*
 * Validates the current user against the endpoint stored under the config key row8ValidateUrl. The
 * profile ID, sub-profile and external-partner macros are substituted in that order. A POST
 * carrying the user's email and an empty password then runs on an IO coroutine. Any non-null
 * response makes the callback receive the request map; a null response gives null, and a missing
 * URL sends nothing.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceProfileID
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetRow8TokenParser {
    fun getUniqueRow8token(
        myCallback: ((Map<String, Any>?) -> Unit)
    ) {

        var url = AppController.getInstance()?.getDmsConfigData("row8ValidateUrl")
        try {
            // The config value is nullable here, so null itself is rejected along with "" and
            // "null".
            if (url != null && url != "" && url != "null") {
                url = replaceProfileID(url)
                url = replaceSubProfileMacro(url)
                url = replaceExternalPartner(url)
                // This same map is later passed to the callback, so the caller receives exactly
                // these two entries.
                val userRequestBody = HashMap<String, Any>()
                userRequestBody["user_name"] = getUserEmail()
                userRequestBody["user_pass"] = ""

                CoroutineScope(Dispatchers.IO).launch {

                    CommonJSONParser().callApiForPostMethodReturnMap(url, userRequestBody) { responseArray ->
                        // On success the request body is handed back to the caller
                        if (responseArray != null) {
                            myCallback(userRequestBody)
                        } else {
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
