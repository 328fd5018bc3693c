/*
 * Asks the server to remove the lock on one item. It reads the "Row8lockURL" config entry, fills
 * in the profile, sub-profile and partner macros, and builds a Row8LockModel body from the user's
 * email, the device number and the item id. The Retrofit call is enqueued from an IO coroutine.
 * The callback then receives the response body as a map, or null for an error status, an empty
 * body or a transport failure.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.Row8LockModel
import com.zennolia.asiancrush.network.RetrofitClient
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.convertJSONObjectToMap
import com.zennolia.asiancrush.utils.getDeviceNumber
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceProfileID
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteRow8LockParser {

    fun callDeleteRow8Lock(item_id: String, callback: (Map<String, Any>?) -> Unit) {
        // A missing, empty or "null" config entry means no request is made and the callback is
        // never called.
        var url: String? = AppController.instance?.getDmsConfigData("Row8lockURL")
        try {
            if (url !== null && url!!.isNotEmpty() && url != "null") {
                url = replaceProfileID(url!!)
                url = url!!.replaceSubProfileMacro()
                url = url!!.replaceExternalPartner()

                val deleteRow8LockRequest = Row8LockModel(getUserEmail(), getDeviceNumber(), item_id )

              CoroutineScope(Dispatchers.IO).launch {
                    // This only builds the Call from the URL and body; nothing goes over the
                    // network until enqueue.
                    val response = RetrofitClient.apiInterface.deleteLockTimer(url!!,deleteRow8LockRequest)
                    // enqueue returns at once, so the coroutine ends here, and the result arrives
                    // later through onResponse or onFailure.
                    response.enqueue(object : Callback<JsonObject>{
                        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                            try {
                                // A non-2xx response gets null. A 200 and any other 2xx are
                                // handled alike: the parsed body as a map, or null for an empty
                                // body.
                                if (response.isSuccessful){
                                    if (response.code() == 200) {
                                        val jsonElement: JsonElement? = response.body()
                                        if (jsonElement != null) {
                                            // The Gson JsonObject is serialized with toString and
                                            // reparsed as an org.json JSONObject so that
                                            // convertJSONObjectToMap can walk it.
                                            val jsonObj = JSONObject(jsonElement.toString())
                                            val responseMap = jsonObj.convertJSONObjectToMap()
                                            callback(responseMap)
                                        } else {
                                            callback(null)
                                        }
                                    } else {
                                        val jsonElement: JsonElement? = response.body()
                                        if (jsonElement != null) {
                                            val jsonObj = JSONObject(jsonElement.toString())
                                            val responseMap = jsonObj.convertJSONObjectToMap()
                                            callback(responseMap)
                                        } else {
                                            callback(null)
                                        }
                                    }
                                } else {
                                    callback(null)
                                }
                            } catch (e: Exception) {
                                // A parse failure on a successful response is only printed, and in
                                // that case the callback is not invoked at all.
                                e.printStackTrace()
                            }
                        }

                        // Connection errors, timeouts and failures to build the request all reach
                        // the caller as null, the same result as a non-2xx status.
                        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                            callback(null)
                        }

                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
