/*
 * Both subscription calls follow one pattern: read an endpoint from AppController config,
 * substitute macros, and run the request on an IO coroutine that reports a Boolean through the
 * callback. getUserPlanDetails fetches plan status; when the reply has a code key, it copies the
 * plan into the stored user, saves it through SharedPreferencesUtil and pushes it to AppController
 * before reporting true. subscriptionParse posts a subscription token and reports true only when
 * both result and status equal success.
 */
package com.zennolia.asiancrush.parser

import android.content.Context
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.replaceDeviceNumber
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceExternalUserToken
import com.zennolia.asiancrush.utils.replaceJTVStoreType
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

class SubscriptionParser {
    fun getUserPlanDetails(context: Context, myCallback: (Boolean) -> Unit) {
        // Calling toString on a null config value yields the text "null", which the check below
        // treats as unset, so in that case the callback is never called.
        val userPlanStatusUrl = AppController.getInstance()?.getDmsConfigData("planStatusURL").toString()
        try {
            if (userPlanStatusUrl != "" && userPlanStatusUrl != "null") {
                val url1 = replaceDeviceNumber(userPlanStatusUrl)
                val url2 = replaceSubscriberID(url1)
                val subProfileMacroReplaced = replaceSubProfileMacro(url2)
                val userPlanStatusUrlReplaced = replaceExternalUserToken(subProfileMacroReplaced)
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(userPlanStatusUrlReplaced) { result ->
                        if (result != null) {
                            // Only the presence of code is checked, not its value. If the plan key
                            // is missing, the text "null" is stored as the plan.
                            if (result.containsKey("code")) {
                                val user = SharedPreferencesUtil().getUser(context)
                                if (user != null) {
                                    user["plan"] = result["plan"].toString()
                                }

                                if (user != null) {
                                    SharedPreferencesUtil().setUser(user, context)
                                }
                                if (user != null) {
                                    user?.let { AppController.getInstance()?.pushUserData(it) }
                                }
                                // True is reported even when no stored user exists, because only
                                // the code key decides the outcome.
                                myCallback(true)
                            } else {

                                myCallback(false)
                            }
                        }else{
                            myCallback(false)
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun subscriptionParse(param: String, myCallback: (Boolean) -> Unit) {
        // As with the plan URL, a missing config entry becomes the text "null" here, so the null
        // check never matches and the string comparison does the filtering.
        val subUrl: Any? = AppController.getInstance()?.getDmsConfigData("subscriptionAPI").toString()
        val UserEmail = getUserEmail()
        try {
            if (subUrl != null && subUrl != "" && subUrl != "null") {
                // When getUserEmail returns an empty string, the token is not sent and the
                // callback is not invoked.
                if (UserEmail != "" && UserEmail.length > 0) {
                    var url = replaceJTVStoreType(subUrl.toString())
                    url = replaceSubscriberID(url)
                    url = replaceSubProfileMacro(url)
                    url = replaceExternalPartner(url)
                    val jsonObject = HashMap<String, Any>()
                    // The token is the only field in the POST body, under the key subToken.
                    jsonObject["subToken"] = param
                    CoroutineScope(Dispatchers.IO).launch {
                        CommonJSONParser().callApiForPostMethodReturnMap(url, jsonObject) { result ->
                            if (result != null) {
                                // Both keys must equal the string success. For example, {result:
                                // success, status: failed} gives false, and a reply with no status
                                // key also gives false.
                                if (result.containsKey("result") && result["result"] == "success" && result.containsKey("status") && result["status"] == "success") {
                                    myCallback(true)
                                } else {
                                    myCallback(false)
                                }
                            }
                            else{
                                myCallback(false)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
