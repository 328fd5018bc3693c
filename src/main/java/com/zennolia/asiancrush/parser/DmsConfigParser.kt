/*
 * Fetches the app's remote configuration from Constants.APP_URL after filling in the version,
 * device and partner macros, using a GET on an IO coroutine. The response must carry "result", a
 * list of name/value entries, and "app_version_update", which holds the boolean "update" and
 * "forceupdate" flags. The entries are copied into a string map and pushed to AppController. Other
 * parsers later read from it with getDmsConfigData, so this must complete before they can build
 * their URLs. The callback receives the whole response plus the two flags, or null with both flags
 * false.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.network.Constants
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceApplicationVersion
import com.zennolia.asiancrush.utils.replaceDeviceCode
import com.zennolia.asiancrush.utils.replaceDeviceNumber
import com.zennolia.asiancrush.utils.replaceDeviceType
import com.zennolia.asiancrush.utils.replaceExternalPartner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DmsConfigParser {
    fun configParse(myCallback: (Map<String , Any>? , Boolean, Boolean) -> Unit) {
        var url: String? = Constants.APP_URL
        try {
            if (url !== null && url.isNotEmpty() && url != "null" && url.isNotEmpty()) {
                url = url.replaceApplicationVersion()
                url = url.replaceDeviceType()
                url = url.replaceDeviceCode()
                url = url.replaceDeviceNumber()
                url = url.replaceExternalPartner()
                val configDMS = url

                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(configDMS) {
                        it?.let {
                            // Both keys are required; a response missing either one gives the
                            // result (null, false, false).
                            if (it.containsKey("result") && it.containsKey("app_version_update")) {
                                val appVersionUpd = it["app_version_update"] as Map<*, *>
                                val confArr = it["result"] as List<Map<String, Any>>
                                val updateCheck = appVersionUpd["update"] as Boolean
                                val forceUpdate = appVersionUpd["forceupdate"] as Boolean

                                if (confArr.isNotEmpty()) {
                                    val mHashMap = HashMap<String, String>()
                                    for (i in 0 until confArr.size) {
                                        // Names and values both pass through toString, so a
                                        // missing value is stored as the text "null". This matches
                                        // the "null" check the other parsers apply to URLs they
                                        // read back.
                                        mHashMap[confArr[i]["name"].toString()] =
                                            confArr[i]["value"].toString()
                                        AppController.instance?.pushDmsConfigData(mHashMap)
                                        // The callback fires once, after the last entry is stored;
                                        // with 3 entries, for example, it runs when i is 2.
                                        if (confArr.size == (i + 1)) {
                                            myCallback(it, updateCheck, forceUpdate)
                                        }
                                    }
                                } else {
                                    // An empty result list still hands back the response, but both
                                    // flags are forced to false whatever app_version_update says.
                                    myCallback(it , false, false)
                                }
                            } else {
                                myCallback(null, false, false)
                            }
                        } ?: myCallback(null, false, false)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
