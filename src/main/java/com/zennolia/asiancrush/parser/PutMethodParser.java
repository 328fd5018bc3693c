/*
 * Sends update requests through the shared Retrofit API interface and hands the JSON reply,
 * converted from Gson to org.json, to a Kotlin callback. INSTANCE holds no state and both calls
 * are asynchronous. Network failures and non-2xx statuses never reach either callback.
 */
package com.zennolia.asiancrush.parser;

import kotlin.Unit;

import com.zennolia.asiancrush.network.RetrofitClient;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PutMethodParser {
    public static final PutMethodParser INSTANCE = new PutMethodParser();

    private PutMethodParser() {}

    public final void httpPutApplication(String url, Function1<? super JSONObject, Unit> myCallback) {
        final Function1<? super JSONObject, Unit> callback = myCallback;
        // The request goes through refreshYounifyToken with the URL as given. Any 2xx with a body
        // is passed on, while an empty body returns with no callback.
        Call<JsonObject> call = RetrofitClient.INSTANCE.getApiInterface().refreshYounifyToken(url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(
                Call<JsonObject> call,
                Response<JsonObject> response
            ) {
                JSONObject jsonObject;
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            JsonObject bodyJsonObject = response.body();
                            if (bodyJsonObject == null) {
                                return;
                            }
                            // A body that JSONObject cannot parse throws a JSONException, caught
                            // below, so the callback is not called.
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

            // Failures are dropped, so the callback may never run and a caller waiting on it gets
            // no signal.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }

        });
    }

    public final void ratingUpdate(String url, Function1<? super JSONObject, Unit> myCallback) {
        final Function1<? super JSONObject, Unit> callback = myCallback;
        // The URL passes through replaceSubProfileMacro first, so the request goes to the
        // substituted URL rather than the one passed in.
        String url_ = AppUtilsKt.replaceSubProfileMacro(url);
        Call<JsonObject> call = RetrofitClient.INSTANCE.getApiInterface().ratingUpdate(url_);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(
                Call<JsonObject> call,
                Response<JsonObject> response
            ) {
                JSONObject jsonObject;
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            JsonObject bodyJsonObject = response.body();
                            if (bodyJsonObject == null) {
                                // Unlike httpPutApplication, an empty 200 body and any other 2xx
                                // code give null, so callers can tell a finished update from
                                // silence. Non-2xx statuses and failures still give nothing.
                                callback.invoke(null);
                                return;
                            }
                            jsonObject = new JSONObject(bodyJsonObject.toString());
                            callback.invoke(jsonObject);
                        } else
                            callback.invoke(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }

        });
    }
}
