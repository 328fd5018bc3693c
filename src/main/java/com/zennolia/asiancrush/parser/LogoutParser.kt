/*
 * Logs the device out by filling device type, device number and profile macros into a configured
 * logout URL and issuing a GET on an IO coroutine. The callback gets true only for a "success"
 * result; without a URL it is never called.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.encodeURIComponent
import com.zennolia.asiancrush.utils.getDeviceCode
import com.zennolia.asiancrush.utils.getDeviceNumber
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogoutParser {
    fun callLogoutParser(myCallback: (succes: Boolean) -> Unit) {
        val url = AppController.getInstance()?.getDmsConfigData("logoutURL") ?: return

        if (url != "" && url.toString() != "null") {
            try{
                // Device values are URL-encoded before substitution so reserved characters cannot
                // break the query.
                val newLogout = url.replace("__JTV__DEVICE__TYPE__", getDeviceCode().encodeURIComponent())
                    .replace("__JTV__DEVICE__NUM__", getDeviceNumber().encodeURIComponent())

                var finalLogoutNew =  replaceSubscriberID(newLogout)
                finalLogoutNew =  replaceSubProfileMacro(finalLogoutNew)
                finalLogoutNew = replaceExternalPartner(finalLogoutNew) // for replace external_partner

                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(finalLogoutNew) { hashMap ->
                        if (hashMap != null && hashMap.containsKey("result") && hashMap["result"] == "success") {
                            myCallback(true)
                        }else {
                            myCallback(false)
                        }
                    }
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
