/*
 * Sends a lock-timer create request for one item and hands the parsed JSON reply to a callback as
 * a map. The configured URL template has its profile, sub-profile and external partner macros
 * filled in, in that order. A Row8LockModel built from the user's email twice and the item id is
 * then posted through RetrofitClient's createLockTimer call, enqueued from an IO coroutine.
 * Depending on the config and the response status, the callback gets a map, gets null, or is never
 * called.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.Row8LockModel
import com.zennolia.asiancrush.network.RetrofitClient
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.convertJSONObjectToMap
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceProfileID
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateRow8LockParser {
    fun callCreateRow8Lock(item_id: String,callback: (Map<String, Any?>?) -> Unit) {
        // A null config value skips the whole method silently, and an empty or "null" string
        // returns below, so in both cases the callback is never invoked.
        val url = AppController.instance?.getDmsConfigData("Row8lockURL")
        if (url != null) {
            try {
                if (url == "" || url == "null") {
                    return
                }
                val replaceProfileID = replaceProfileID(url)
                val replaceSubProfile = replaceSubProfileMacro(replaceProfileID)
                val row8lockURL = replaceExternalPartner(replaceSubProfile)
                val row8LockModel = Row8LockModel(getUserEmail(), getUserEmail(), item_id)
                CoroutineScope(Dispatchers.IO).launch {
                    val createCall = RetrofitClient.apiInterface.createLockTimer(row8lockURL, row8LockModel)
                    createCall.enqueue(object : Callback<JsonObject> {

                        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                            // Network or conversion failures report null to the caller.
                            callback(null)
                        }

                        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                            try {
                                // Responses outside 2xx fall through with no callback at all, so a
                                // caller waiting on a reply never hears back.
                                if (response.isSuccessful) {
                                    if (response.code() == 200) {
                                        val res = response.body()
                                        if (res != null) {
                                            val pObj = JSONObject(res.toString())
                                            val myMap = pObj.convertJSONObjectToMap()
                                            callback(myMap)
                                        } else {
                                            callback(null)
                                        }
                                    } else {
                                        // This branch is reached for other 2xx codes, such as 201.
                                        // The body is parsed the same way as for 200, and a 204
                                        // with no body yields null.
                                        val errorObj = response.body()
                                        if (errorObj != null) {
                                            val pObj = JSONObject(errorObj.toString())
                                            val myMap = pObj.convertJSONObjectToMap()
                                            callback(myMap)
                                        } else {
                                            callback(null)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // A body that JSONObject cannot parse ends here: the error is
                                // printed and no callback is made.
                                e.printStackTrace()
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
