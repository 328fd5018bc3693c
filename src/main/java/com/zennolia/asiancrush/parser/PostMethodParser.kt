/*
 * Wraps Retrofit calls on RetrofitClient.apiInterface for a multipart upload and several POST
 * requests, each enqueued asynchronously and answered through a callback that receives an org.json
 * JSONObject. Every onResponse follows the same path: only a 2xx response with a non-null body is
 * converted from Gson's JsonObject to a JSONObject through its JSON text and passed on. Other
 * status codes, null bodies and parse exceptions end without invoking the callback. Methods that
 * check their URL reject empty strings and the text "null" and apply replaceSubProfileMacro before
 * sending; the others send the URL exactly as given.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.network.RetrofitClient
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PostMethodParser {

    /**
     * Uploads one multipart part to the URL after sub-profile macro substitution; an empty URL or
     * the text "null" makes it return with no request and no callback.
     */
    fun httpMultipartBodyObject(url: String, file: MultipartBody.Part, myCallback: (JSONObject?) -> Unit)
    {

        var urlPath = ""

        if(url != "null" && url.isNotEmpty()){

            urlPath = url.replaceSubProfileMacro()

            RetrofitClient.apiInterface.uploadImage(urlPath, file).enqueue(object : Callback<JsonObject> {

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                }


                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    try {

                        var jsonObject: JSONObject?

                        if (response.isSuccessful)
                        {

                            // isSuccessful already limits the code to 200–299, so this check only
                            // separates 200 from the other 2xx codes, and both branches convert
                            // the body the same way; for example, a 201 with a body still reaches
                            // the callback through the else branch.
                            if (response.code() == 200)
                            {

                                // A missing body, as a 204 response normally has, returns here, so
                                // the callback is not called.
                                val mJsonObject = response.body() ?: return

                                // Converts Gson's JsonObject into an org.json JSONObject by
                                // reparsing its JSON text; if the text cannot be parsed, the
                                // JSONObject constructor throws and control moves to the catch
                                // below.
                                jsonObject = JSONObject(mJsonObject.toString())

                            } else {

                                val mJsonObject = response.body() ?: return

                                jsonObject = JSONObject(mJsonObject.toString())

                            }

                            myCallback(jsonObject)
                        }

                    } catch (exception: Exception) {

                        // Failures while reading the response are only logged, and the caller
                        // receives no callback.
                        exception.printStackTrace()
                    }

                }

            })

        }
    }

    /**
     * Posts dataList to the URL as passed, without the empty or "null" check and the macro
     * substitution that httpMultipartBodyObject, httpPostApplicationJsonObject and httpPostObject
     * apply.
     */
    fun httpPostApplication(url: String, dataList: ArrayList<HashMap<String, Any>>, myCallback: (JSONObject?) -> Unit)
    {

        RetrofitClient.apiInterface.sendUnifyData( url, dataList).enqueue(object : Callback<JsonObject> {

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {

            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                try {

                    var jsonObject: JSONObject?

                    if (response.isSuccessful)
                    {

                        // Same 2xx handling as the upload: a 200 and any other 2xx code both
                        // forward a non-null body, and a null body ends silently.
                        if (response.code() == 200)
                        {

                            val mJsonObject = response.body() ?: return

                            jsonObject = JSONObject(mJsonObject.toString())

                        } else {

                            val mJsonObject = response.body() ?: return

                            jsonObject = JSONObject(mJsonObject.toString())

                        }

                        myCallback(jsonObject)
                    }

                } catch (exception: Exception) {

                    exception.printStackTrace()
                }

            }

        })
    }

    /**
     * Posts a JSON body to the substituted URL; a null URL, an empty URL or the text "null"
     * produces no request and no callback.
     */
    fun httpPostApplicationJsonObject(url: String?, jsonObject: JSONObject, myCallback: (JSONObject?) -> Unit)
    {

        // Converts the org.json object into a Gson JsonObject through its string form, so Retrofit
        // can send the Gson type; this runs before the URL is checked.
        val jsonParser = JsonParser().parse(jsonObject.toString()) as JsonObject

        var urlPath = ""

        // The isNullOrEmpty contract smart-casts url to a non-null String inside this block, which
        // allows the extension call below.
        if(url != "null" && !url.isNullOrEmpty()){

            urlPath = url.replaceSubProfileMacro()

            RetrofitClient.apiInterface.postApplicationJsonObject( urlPath, jsonParser).enqueue(object : Callback<JsonObject> {

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                }

                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    try {

                        var jsonObject: JSONObject?

                        if (response.isSuccessful)
                        {

                            if (response.code() == 200)
                            {

                                val mJsonObject = response.body() ?: return

                                jsonObject = JSONObject(mJsonObject.toString())

                            } else {

                                val mJsonObject = response.body() ?: return

                                jsonObject = JSONObject(mJsonObject.toString())

                            }

                            myCallback(jsonObject)
                        }

                    } catch (exception: Exception) {

                        exception.printStackTrace()
                    }

                }

            })

        }

    }

    /**
     * Calls storeLetterBoxd with the URL, auth_token and refresh_token exactly as given, with no
     * URL check or macro substitution.
     */
    fun httpPostApplicationWithHeader(url: String, auth_token: String, refresh_token: String, letterBoxdId: String,myCallback: (JSONObject?) -> Unit)
    {

        RetrofitClient.apiInterface.storeLetterBoxd(url, auth_token, refresh_token).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {

            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                try {

                    var jsonObject: JSONObject?

                    if (response.isSuccessful)
                    {


                        // A 200 and any other 2xx code are handled identically here; only a null
                        // body or a parse exception keeps the callback from running.
                        if (response.code() == 200)
                        {

                            val mJsonObject = response.body() ?: return

                            jsonObject = JSONObject(mJsonObject.toString())

                        } else {

                            val mJsonObject = response.body() ?: return

                            jsonObject = JSONObject(mJsonObject.toString())

                        }

                        myCallback(jsonObject)
                    }

                } catch (exception: Exception) {

                    exception.printStackTrace()
                }

            }

        })

    }

    /**
     * Calls unLinkLetterBoxd with only the URL, unmodified, and reports the result through the
     * same 2xx handling as the other methods.
     */
    fun httpPostApplicationWithoutHeader(url: String,myCallback: (JSONObject?) -> Unit)
    {

        RetrofitClient.apiInterface.unLinkLetterBoxd(url).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {

            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                try {

                    var jsonObject: JSONObject?

                    if (response.isSuccessful)
                    {


                        if (response.code() == 200)
                        {

                            val mJsonObject = response.body() ?: return

                            jsonObject = JSONObject(mJsonObject.toString())

                        } else {

                            val mJsonObject = response.body() ?: return

                            jsonObject = JSONObject(mJsonObject.toString())

                        }

                        myCallback(jsonObject)
                    }

                } catch (exception: Exception) {

                    exception.printStackTrace()
                }

            }

        })

    }

    /**
     * Posts the map through postJsonObjectResponse to the substituted URL; a null URL, an empty
     * URL or the text "null" skips the request, and the callback is never invoked.
     */
    fun httpPostObject(url: String?, map : HashMap<String, Any> , myCallback: (JSONObject?) -> Unit)
    {

        var urlPath = ""

        if(url != "null" && !url.isNullOrEmpty()){


            urlPath = url.replaceSubProfileMacro()

            RetrofitClient.apiInterface.postJsonObjectResponse(urlPath, map).enqueue(object : Callback<JsonObject> {

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                }

                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    try {

                        var jsonObject: JSONObject?

                        if (response.isSuccessful)
                        {


                            if (response.code() == 200)
                            {

                                val mJsonObject = response.body() ?: return

                                jsonObject = JSONObject(mJsonObject.toString())

                            } else {

                                val mJsonObject = response.body() ?: return

                                jsonObject = JSONObject(mJsonObject.toString())

                            }

                            myCallback(jsonObject)
                        }

                    } catch (exception: Exception) {

                        exception.printStackTrace()
                    }

                }

            })
        }

    }

}
