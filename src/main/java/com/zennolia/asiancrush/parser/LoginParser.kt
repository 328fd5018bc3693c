/*
 * Logs a user in by posting credentials to the DMS-configured login URL. On success it copies
 * selected user fields into a string map, which is stored in AppController and in shared
 * preferences before the callback fires. The callback receives a success flag, the server message,
 * and either the whole response on failure or the "user" object on success. If the login URL is
 * not configured, no request is made and the callback is never called.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.replaceAppVersion
import com.zennolia.asiancrush.utils.replaceDeviceType
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubID
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles login-related parsing and user data management.
 */
class LoginParser {

    fun loginUser(
        email: String,
        password: String,
        ver: String,
        time: String,
        signature: String,
        deviceNumber: String,
        deviceName: String,
        myCallback: (Boolean, String?, Map<String, Any>?) -> Unit
    ) {
        // Fetch API URL from DMS config
        var loginUrl = AppController.instance?.getDmsConfigData("loginUrl").toString()

        try {
            if (loginUrl != "" && loginUrl != "null") {
                // Replace dynamic macros
                loginUrl = replaceDeviceType(loginUrl)
                // The email fills the sub id macro in the URL, while the password and the other
                // credentials travel in the POST body.
                loginUrl = replaceSubID(loginUrl, email)
                loginUrl = replaceAppVersion(loginUrl)
                loginUrl = replaceSubProfileMacro(loginUrl)
                loginUrl = replaceExternalPartner(loginUrl)

                // Add params
                val myParams = HashMap<String, Any>().apply {
                    put("password", password)
                    put("ver", ver)
                    put("time", time)
                    put("sig", signature)
                    put("device_num", deviceNumber)
                    put("device_name", deviceName)
                }

                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForPostMethodReturnMap(loginUrl, myParams) { apiResult ->
                        if (apiResult != null) {
                            // && binds tighter than ||, so failure means either result equals
                            // "failure" or there is no "user" key at all. For example,
                            // {"result":"ok"} without "user" still counts as failure.
                            if (apiResult.containsKey("result")
                                && apiResult["result"] == "failure"
                                || !apiResult.containsKey("user")
                            ) {
                                // A missing message is passed as the text "null" rather than as a
                                // Kotlin null.
                                myCallback(false, apiResult["message"].toString(), apiResult)
                            } else {
                                // Expects "user" to hold a HashMap; any other type makes this cast
                                // throw inside the coroutine, outside the surrounding try.
                                val userInfo = apiResult["user"] as HashMap<String, Any>

                                // Build user data map
                                val userData = hashMapOf<String, String>().apply {
                                    // Every field goes through toString, so an absent key is
                                    // stored as the text "null" rather than being left out.
                                    put("UId", userInfo["UId"].toString())
                                    put("id", userInfo["id"].toString())
                                    put("username", userInfo["username"].toString())
                                    put("uname", userInfo["uname"].toString())
                                    put("email", userInfo["email"].toString())
                                    put("createDate", userInfo["createDate"].toString())
                                    put("status", userInfo["status"].toString())
                                    put("reg_time", userInfo["reg_time"].toString())
                                    put("fname", userInfo["fname"].toString())
                                    put("lname", userInfo["lname"].toString())
                                    put("reg_device", userInfo["reg_device"].toString())
                                    put("is_blocked", userInfo["is_blocked"].toString())

                                    // The optional fields below are added only when present;
                                    // "profiles" is stored under the key "profile".
                                    if (userInfo.containsKey("sub_device"))
                                        put("sub_device", userInfo["sub_device"].toString())
                                    if (userInfo.containsKey("profiles"))
                                        put("profile", userInfo["profiles"].toString())
                                    if (userInfo.containsKey("wallet_info"))
                                        put("wallet_info", userInfo["wallet_info"].toString())
                                    if (userInfo.containsKey("likelive_id"))
                                        put("likelive_id", userInfo["likelive_id"].toString())
                                }

                                // Push to app-level + shared preference
                                AppController.instance?.pushUserData(userData)
                                // The in-memory push and this persistence both depend on
                                // AppController.instance, and persistence also needs a non-null
                                // context.
                                AppController.instance?.getContext()?.let {
                                    SharedPreferencesUtil().setUser(userData, it)
                                }

                                // On success the callback gets the raw user object, not the
                                // flattened userData map.
                                myCallback(true, apiResult["message"].toString(), userInfo)
                            }
                        } else {
                            // A null response is reported as failure, with no message and no data.
                            myCallback(false, null, null)
                        }
                    }
                }
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
