/*
 * Posts the user's email-notification choice and reduces the reply to a true/false result for the
 * callback. It needs both a configured "updatePreferenceURL" and a non-empty user uid. The URL's
 * macros are replaced in order: user id, then sub-profile, then external partner. The POST runs in
 * an IO coroutine through CommonJSONParser, so the result arrives after updateUserPref has
 * returned. If either input is missing, no request is made and the callback is not called.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getUserUid
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceJTVUserID
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateUserPrefParser {

    fun updateUserPref(notificationEmail: Boolean, myCallback: (Boolean) -> Unit) {

        val appControllerRef = AppController.getInstance()
        var getURL = appControllerRef?.getDmsConfigData("updatePreferenceURL").toString()
        // The uid is read outside the try, so an exception from getUserUid reaches the caller.
        val subProfileInforef = getUserUid()

        try {

            // The "null" check catches the text produced by toString on a missing config value.
            if (getURL != null && getURL != "" && getURL != "null" && subProfileInforef != "" && subProfileInforef.length > 0) {
                getURL = replaceJTVUserID(getURL)
                getURL = replaceSubProfileMacro(getURL)
                getURL = replaceExternalPartner(getURL)

                val params: HashMap<String, Any> = HashMap<String, Any>()
                params["notification_email"] = notificationEmail

                CoroutineScope(Dispatchers.IO).launch {
                    val jsonParserForUpdateUserPref = CommonJSONParser()

                    jsonParserForUpdateUserPref.callApiForPostMethodReturnMap(
                        getURL,
                        params
                    ) {
                        // The check compares with equals, so only the String "success" counts. A
                        // map like {"status":"failed"}, a missing key or a null reply all give
                        // false.
                        if (it != null && it.containsKey("status") && it["status"] == "success") {
                            myCallback(true)
                        } else {
                            myCallback(false)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
