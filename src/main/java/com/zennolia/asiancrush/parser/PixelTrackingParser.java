package com.zennolia.asiancrush.parser;

import android.util.Log;

import ca.s_2;

import com.zennolia.asiancrush.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not a singleton. All three public methods send the same request to the given URL and ignore the
 * result apart from logging.
 */
public final class PixelTrackingParser {

    private final void callApi(String url) {
        // A null URL sends nothing.
        if (url != null) {
            Call<s_2> call = RetrofitClient.INSTANCE.getApiInterface().sendPixelTrackingData(url);
            call.enqueue(new Callback<s_2>() {
                @Override
                public void onResponse(Call<s_2> call, Response<s_2> response) {
                    // Any HTTP response, including an error status, is logged as success. Only
                    // transport failures log "fail".
                    Log.e("callApi________", "success");
                }

                @Override
                public void onFailure(Call<s_2> call, Throwable t) {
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
