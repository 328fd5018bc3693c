/*
 * Requests a password reset for an email address. forgotUserEmail fills the
 * forgotPasswordRequestURL template from config with the given address, the device type, and the
 * sub-profile and partner macros. It then runs a GET in an IO coroutine and hands the response
 * map, or null, to the callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.replaceDeviceType
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubID
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForgotPasswordParser {
    fun forgotUserEmail(emailAddress: String,myCallback: (Map<String, Any>?) -> Unit) {

          var forgotURL =  AppController.instance?.getDmsConfigData("forgotPasswordRequestURL").toString()
        var email = getUserEmail()
        try {
            // The template comes from toString on a nullable call, so an absent value arrives as
            // the text "null". In that case, or when the template is empty, nothing is sent and
            // the callback is not called.
            if (forgotURL == null || forgotURL == "" || forgotURL == "null") {
                return
            }

            forgotURL = replaceSubID(forgotURL,emailAddress)
            forgotURL = replaceDeviceType(forgotURL)
            forgotURL = replaceSubProfileMacro(forgotURL)
            forgotURL = replaceExternalPartner(forgotURL)

            CoroutineScope(Dispatchers.IO).launch {
                CommonJSONParser().callApiForGetMethodReturnMap(forgotURL) { item ->
                    if(item != null){
                        myCallback(item)
                    } else {
                        myCallback(null)
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
