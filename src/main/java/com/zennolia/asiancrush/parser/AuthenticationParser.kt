/*
 * Authenticates the user against configured endpoints and caches the returned user profile. Each
 * method reads a URL template from AppController's DMS config and fills in its macros with the
 * replace* string extensions. It then launches an IO coroutine that runs a GET through
 * CommonJSONParser. A response counts as success only when it has code 0 and a user entry; that
 * map is passed to setUserData before the callback gets true with it, and otherwise the callback
 * gets false and null. No callback is made at all when the URL is missing or, for
 * authenticateUser, when no email is known.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.replaceAppVersion
import com.zennolia.asiancrush.utils.replaceDeviceCode
import com.zennolia.asiancrush.utils.replaceDeviceCustId
import com.zennolia.asiancrush.utils.replaceDeviceIDFA
import com.zennolia.asiancrush.utils.replaceDeviceNumber
import com.zennolia.asiancrush.utils.replaceDeviceToken
import com.zennolia.asiancrush.utils.replaceDeviceUdId
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceExternalUserToken
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class AuthenticationParser {
    fun authenticateExternalUser(
        reCheck: Boolean,
        myCallback: (
            state: Boolean,
            map: Map<String, Any>?
        ) -> Unit
    ) {
        // When getInstance() is null the chain yields null, and toString() turns it into the
        // string "null", which the check below treats like an empty URL.
        var url =
            AppController.getInstance()?.getDmsConfigData("partnerUserDetailsURL").toString()
        // This catch only covers building the URL and launching; the request and the callback run
        // later on the IO dispatcher, outside this try.
        try {
            if (url != "" && url != "null") {
                // reCheck is concatenated as text before the macro replacements, so true produces
                // "&reVerify=true" on the template.
                url += "&reVerify=" + reCheck
                url = url.replaceDeviceNumber()
                url = url.replaceDeviceCode()
                url = url.replaceExternalUserToken()
                url = url.replaceAppVersion()
                url = url.replaceDeviceCustId()
                url = url.replaceDeviceUdId()
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(url) { response ->
                        if (response != null && response.containsKey("code") && response["code"] == 0 && response.containsKey("user")) {
                            // The user map is stored through setUserData before myCallback runs,
                            // so the callback can rely on the new user data already being set.
                            val authObj = JSONObject((response["user"] as Map<String, Any>))
                            AppController.getInstance()?.setUserData(authObj)
                            myCallback(true, response["user"] as Map<String, Any>?)
                        } else {
                            myCallback(false, null as Map<String, Any>?)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun authenticateUser(
        myCallback: (
            state: Boolean,
            userDataMap: Map<String, Any>?,
        ) -> Unit
    ) {
        val emailId = getUserEmail()
        var url = AppController.getInstance()?.getDmsConfigData("authenticationURL").toString()
        try {
            // Both a configured URL and a non-empty email from getUserEmail are required; if
            // either is missing, nothing is requested and myCallback is never invoked.
            if (url != "" && url != "null" && emailId != "" && emailId.length > 0) {
                url = url.replaceDeviceNumber()
                url = url.replaceSubscriberID()
                url = url.replaceDeviceIDFA()
                url = url.replaceDeviceToken()
                url = url.replaceAppVersion()
                url = url.replaceSubProfileMacro()
                url = url.replaceExternalPartner()
                // This is appended after every macro replacement, so these replacements never see
                // this fixed parameter.
                url += "&younify_create=false"
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(url) { response ->
                        if (response != null && response.containsKey("code") && response["code"] == 0 && response.containsKey("user")) {
                            val authObj = JSONObject((response["user"] as Map<String, Any>))
                            // As in authenticateExternalUser, the profile is cached before the
                            // caller is told of success.
                            AppController.getInstance()?.setUserData(authObj)
                            myCallback(true, response["user"] as Map<String, Any>?)
                        } else {
                            myCallback(false, null as Map<String, Any>?)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
