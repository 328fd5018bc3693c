/*
 * Fires tracking requests for page loads, video plays and trailer plays to URLs the caller
 * supplies. All three public methods share callApi and only log the outcome.
 */
package com.zennolia.asiancrush.parser;

import android.util.Log;

import kotlin.Unit;

import com.zennolia.asiancrush.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PixelTrackingParser {

    private final void callApi(String url) {
        // A null URL is skipped without any log entry.
        if (url != null) {
            Call<Unit> call = RetrofitClient.INSTANCE.getApiInterface().sendPixelTrackingData(url);
            call.enqueue(new Callback<Unit>() {
                @Override
                public void onResponse(Call<Unit> call, Response<Unit> response) {
                    // onResponse runs for any HTTP status, so "success" is logged even for 4xx or
                    // 5xx replies.
                    Log.e("callApi________", "success");
                }

                @Override
                public void onFailure(Call<Unit> call, Throwable t) {
                    Log.e("callApi________", "fail");
                }
            });
        }
    }

    public final void getPageLoadFun(String url) {
        callApi(url);
    }

    public final void getVideoTrackingFun(String url) {
        callApi(url);
    }

    public final void getPlayTrailerFun(String url) {
        callApi(url);
    }
}
