/*
 * Issues HTTP GET requests through the shared Retrofit API interface and delivers the results to
 * Kotlin callbacks as org.json objects or arrays, converted from Gson trees by parsing their text
 * again. Each method enqueues asynchronously and maps statuses to callback values in its own way:
 * some give null for non-200 codes, one forwards a 500 error body, and one gives an empty object
 * on HTTP errors. Only the search method keeps state. The static call field holds the latest
 * search request so that a new search can cancel the one before it, and the method falls back to a
 * stored result from AppUtils when the server does not deliver.
 */
package com.zennolia.asiancrush.parser;

import kotlin.Unit;

import com.zennolia.asiancrush.network.RetrofitClient;
import com.zennolia.asiancrush.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GetMethodParser {
    /**
     * Only httpGetMethodObjectSearch and setCall write this field, and it is shared by every
     * caller of the singleton, so overlapping searches cancel each other.
     */
    private static Call<JsonObject> call;
    public static final GetMethodParser INSTANCE = new GetMethodParser();

    private GetMethodParser() {}

    public final Call<JsonObject> getCall() {
        return call;
    }

    public final void setCall(Call<JsonObject> call) {
        GetMethodParser.call = call;
    }

    /**
     * On 200 the callback gets the parsed array, or null for an empty body, and other 2xx codes
     * give null. Non-2xx statuses, network failures and parse errors leave the callback uncalled.
     */
    public final void httpGetMethodArray(String url, final Function1<? super JSONArray, Unit> myCallback) {
        Call<JsonArray> call = RetrofitClient.INSTANCE.getApiInterface().getJsonArrayResponse(url);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                JSONArray jsonArray;
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            JsonArray bodyJsonArray = response.body();
                            if (bodyJsonArray == null) {
                                myCallback.invoke(null);
                                return;
                            }
                            jsonArray = new JSONArray(bodyJsonArray.toString());
                            myCallback.invoke(jsonArray);
                        } else
                            myCallback.invoke(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }

        });
    }

    /**
     * On 200 the callback gets the parsed object, or null when the body is empty or cannot be
     * parsed. Other 2xx codes give null. A 500 passes its JSON error body on. Network failures
     * are silent.
     */
    public final void httpGetMethodObject(String url, final Function1<? super JSONObject, Unit> myCallback) {
        Call<JsonObject> call = RetrofitClient.INSTANCE.getApiInterface().getJsonObjectResponse(url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject jsonObject;
                try {
                    // A 500 is let through alongside 2xx so that its error body can be read. 4xx
                    // and other 5xx codes fail this test and produce no callback.
                    if (response.isSuccessful() || response.code() == 500) {
                        if (response.code() == 200) {
                            JsonObject bodyJsonObject = response.body();
                            if (bodyJsonObject == null) {
                                myCallback.invoke(null);
                                return;
                            }
                            try {
                                jsonObject = new JSONObject(bodyJsonObject.toString());
                            } catch (Exception e) {
                                jsonObject = null;
                            }
                            myCallback.invoke(jsonObject);

                        } else if (response.code() == 500) {
                            // The server error body is passed on as JSON
                            try {
                                // A missing error body throws a NullPointerException and a
                                // non-JSON body throws a JSONException. Neither is an IOException,
                                // so both skip this catch and end in the outer one without a
                                // callback.
                                String result = response.errorBody().string();
                                jsonObject = new JSONObject(result);
                                myCallback.invoke(jsonObject);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else
                            myCallback.invoke(null);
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

    public final void httpGetMethodObjectSearch(String url, final Function2<? super JSONObject, ? super Boolean, Unit> myCallback) {

        // Cancel the previous search request before starting a new one
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        Call<JsonObject> call2 = RetrofitClient.INSTANCE.getApiInterface().getJsonObjectResponse(url);
        call = call2;
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject jsonObject;
                try {
                    if (response.isSuccessful()) {
                        // Any 2xx clears the message that an earlier timeout may have left behind.
                        AppUtils.INSTANCE.setSearchMessage("");
                        if (response.code() == 200) {
                            JsonObject bodyJsonObject = response.body();
                            if (bodyJsonObject == null) {
                                return;
                            }
                            jsonObject = new JSONObject(bodyJsonObject.toString());
                            // TRUE marks a fresh server result; the fallback paths below pass
                            // FALSE together with the stored search result.
                            myCallback.invoke(jsonObject, Boolean.TRUE);

                        } else {
                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {
                                errorBody.string();
                            }
                            // For a 2xx other than 200 the callback receives the stored result
                            // from AppUtils, and nothing at all when none is stored.
                            JSONObject searchResult = AppUtils.INSTANCE.getSearchResult();
                            if (searchResult != null) {
                                myCallback.invoke(
                                    searchResult,
                                    Boolean.FALSE
                                );
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Only a timeout is reported: it sets the message to SocketTimeoutException and
                // replays the stored result with FALSE. Other failures, including cancellation by
                // a newer search, call nothing.
                if (t instanceof SocketTimeoutException) {
                    AppUtils.INSTANCE.setSearchMessage("SocketTimeoutException");
                    JSONObject searchResult = AppUtils.INSTANCE.getSearchResult();
                    if (searchResult != null) {
                        myCallback.invoke(searchResult, Boolean.FALSE);
                    }
                }
            }

        });
    }

    /**
     * Unlike the other GET methods, HTTP errors and non-200 2xx codes yield an empty JSONObject
     * rather than null, so the callback can read keys without a null check. A 200 with an empty
     * body, a parse error or a network failure still produce no callback.
     */
    public final void httpGetMethodExternalUserObject(String url, final Function1<? super JSONObject, Unit> myCallback) {
        Call<JsonObject> call = RetrofitClient.INSTANCE.getApiInterface().getJsonObjectResponse(url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject jsonObject;
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            JsonObject bodyJsonObject = response.body();
                            if (bodyJsonObject == null) {
                                return;
                            }
                            jsonObject = new JSONObject(bodyJsonObject.toString());
                            myCallback.invoke(jsonObject);
                        } else {
                            jsonObject = new JSONObject();
                            myCallback.invoke(jsonObject);
                        }
                    } else {
                        jsonObject = new JSONObject();
                        myCallback.invoke(jsonObject);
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
