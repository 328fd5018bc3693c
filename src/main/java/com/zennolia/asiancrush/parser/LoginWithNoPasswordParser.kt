/*
 * Requests a passwordless login by filling macros into a configured URL and posting the device
 * number to it on an IO coroutine, then reports a success flag and the reply message. Without a
 * URL or user email nothing is sent and the callback never runs.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getDeviceNumber
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.replaceActivationCode
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginWithNoPasswordParser {
    fun loginWithNoPass(activationCode: String, myCallback: (succes: Boolean, Message: String) -> Unit) {
        // A null instance or config value turns into the text "null" through toString, which is
        // why the check below compares against it.
        var url = AppController.getInstance()?.getDmsConfigData("loginWithNoPassUrl").toString()
        val emailUser = getUserEmail()
        try
        {
            if(url != "" && url != "null" && emailUser != "" && emailUser.isNotEmpty())
            {
                url = replaceSubscriberID(url)
                url = replaceActivationCode(url, activationCode)
                url = replaceSubProfileMacro(url)
                url = replaceExternalPartner(url)

                val data =  HashMap<String, Any>()
                data["device_num"] = getDeviceNumber()
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForPostMethodReturnMap(url,data) { hashMap ->
                        if (hashMap != null) {
                            // Only an explicit "failure" result counts as failure; {"result":"ok"}
                            // or a reply with no result reports true.
                            if (hashMap.containsKey("result") && hashMap["result"] == "failure") {
                                myCallback(false,hashMap["message"].toString())
                            }else {
                                myCallback(true,hashMap["message"].toString())
                            }
                        }
                    }
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
