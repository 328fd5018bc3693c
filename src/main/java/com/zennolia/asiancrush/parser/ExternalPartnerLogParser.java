/*
 * Posts an external partner play log to a URL taken from the app's remote configuration and
 * ignores the outcome.
 */
package com.zennolia.asiancrush.parser;

import com.zennolia.asiancrush.model.ExternalUserDetailsParams;
import com.zennolia.asiancrush.network.RetrofitClient;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ExternalPartnerLogParser {

    public final void partnerPlayLog(ExternalUserDetailsParams externalUserData) {
        AppController instance = AppController.Companion.getInstance();
        // The URL comes from the partnerPlayLogURL config entry, or null when no AppController
        // instance exists. It passes through String.valueOf and replaceExternalPartner before use.
        String postUrl = AppUtilsKt.replaceExternalPartner(String.valueOf(instance != null
                ? instance.getDmsConfigData("partnerPlayLogURL") : null));
        Call<JsonObject> call = RetrofitClient.INSTANCE.getApiInterface().postExternalUserDataModel(postUrl, externalUserData);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Neither the response nor a failure is reported back, so the caller gets no sign
                // of whether the log was recorded.
                if (!response.isSuccessful()){
                    return;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

}
