/*
 * Registers a new user by POSTing to a configured signup URL. The email goes into the URL through
 * its placeholder, while first name, last name, password and notification email travel as body
 * parameters. The call runs on an IO coroutine, and the callback receives a success flag, the
 * server message and the raw map.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceEmailID
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceStoreType
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegistrationParser {
    fun registerUser (email: String,firstname :String,lastname :String,password:String,notification_email :String,myCallback: (signupSuccess:Boolean,message:String?,map:Map<String, Any>?) -> Unit) {
        // toString() turns a missing instance or setting into the text "null", so the check below
        // compares against that text as well as the empty string.
        var url: String = AppController.getInstance()?.getDmsConfigData("signupURL").toString()
        try {
            if (url != "" && url != "null") {
                url = replaceEmailID(url,email)
                url = replaceStoreType(url)
                url = replaceSubProfileMacro(url)
                url = replaceExternalPartner(url)
                var postParams: HashMap<String, Any> = HashMap()
                postParams["firstname"] = firstname
                postParams["lastname"] = lastname
                postParams["password"] = password
                postParams["notification_email"] = notification_email
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForPostMethodReturnMap(url, postParams) { map: Map<String, Any>? ->
                        if (map != null) {
                            // Only an explicit "result" of "failure" counts as failed, so a
                            // response without a "result" key is reported as success. A missing
                            // "message" reaches the callback as the text "null".
                            if(map!!.containsKey("result") && map.get("result" ) == "failure"){
                                myCallback(false,map["message"].toString(), map)
                            } else {
                                myCallback(true,map["message"].toString(), map)
                            }
                        } else {
                            myCallback(false,null, null)
                        }
                    }
                }
            }
        } catch ( e: Exception) {
            e.printStackTrace()
        }
    }


}
