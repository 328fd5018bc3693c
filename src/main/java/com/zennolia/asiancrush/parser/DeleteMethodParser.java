/*
 * Sends HTTP DELETE requests through the shared Retrofit API interface and hands each reply to a
 * Kotlin callback, first converting it from a Gson JsonObject to an org.json JSONObject. The
 * singleton INSTANCE keeps no state; each call enqueues its own request, so the result arrives
 * asynchronously after the method has returned. Both methods report a network failure as null and
 * never call back for a non-2xx status. They differ only in how an empty body is treated.
 */
package com.zennolia.asiancrush.parser;

import kotlin.Unit;

import com.zennolia.asiancrush.network.RetrofitClient;

import java.util.HashMap;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;

public final class DeleteMethodParser {
    public static final DeleteMethodParser INSTANCE = new DeleteMethodParser();

    private DeleteMethodParser() {}

    /**
     * The callback runs for a 2xx response with a body, and with null on a network failure. An
     * empty body, a non-2xx status or a parse error leave it uncalled.
     */
    public final void httpDeleteMethodMap(
        String url, HashMap<String, Object> map,
        Function1<? super JSONObject, Unit> myCallback
    ) {
        final Function1<? super JSONObject, Unit> callback = myCallback;
        // The map goes to deleteMapResponse along with the URL; how it is encoded into the request
        // is decided by the API interface.
        Call<JsonObject> call = RetrofitClient.INSTANCE.getApiInterface().deleteMapResponse(url, map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(
                Call<JsonObject> call,
                Response<JsonObject> response
            ) {
                JSONObject jsonObject;
                try {
                    // Retrofit counts any status from 200 to 299 as successful. A 204, whose body
                    // is normally empty, therefore reaches the else branch and returns without a
                    // callback.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            JsonObject bodyJsonObject = response.body();
                            if (bodyJsonObject == null) {
                                return;
                            }
                            // The Gson tree is turned back into text and parsed again, so
                            // {"ok":true} becomes a JSONObject with key ok. A JSONException thrown
                            // here is swallowed by the catch below.
                            jsonObject = new JSONObject(bodyJsonObject.toString());
                            callback.invoke(jsonObject);
                        } else {
                            JsonObject bodyJsonObject = response.body();
                            if (bodyJsonObject == null) {
                                return;
                            }
                            jsonObject = new JSONObject(bodyJsonObject.toString());
                            callback.invoke(jsonObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Null here means the request never got an HTTP response, for example no
                // connection or a timeout.
                callback.invoke(null);
            }

        });
    }

    public final void httpDeleteMethodObject(String url, Function1<? super JSONObject, Unit> myCallback) {
        final Function1<? super JSONObject, Unit> callback = myCallback;
        Call<JsonObject> call = RetrofitClient.INSTANCE.getApiInterface().deleteObjectResponse(url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(
                Call<JsonObject> call,
                Response<JsonObject> response
            ) {
                JSONObject jsonObject;
                JsonObject bodyJsonObject;
                try {
                    // Non-2xx responses never reach the callback; a network failure is reported as null.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            bodyJsonObject = response.body();
                            // A missing or unparsable body is reported as null
                            try {
                                // A null body makes toString throw a NullPointerException, which
                                // lands in this catch. An empty 2xx reply is thus reported as
                                // null, where httpDeleteMethodMap skips the callback.
                                jsonObject = new JSONObject(bodyJsonObject.toString());
                            } catch (Exception e) {
                                jsonObject = null;
                            }
                            // An exception thrown by the callback itself is left to the outer catch.
                            callback.invoke(jsonObject);

                        } else {
                            bodyJsonObject = response.body();
                            try {
                                jsonObject = new JSONObject(bodyJsonObject.toString());
                            } catch (Exception e) {
                                jsonObject = null;
                            }
                            callback.invoke(jsonObject);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.invoke(null);
            }

        });
    }
}
