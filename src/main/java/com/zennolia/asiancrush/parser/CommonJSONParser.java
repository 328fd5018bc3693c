package com.zennolia.asiancrush.parser;

import ca.s_2;

import threadcontext.c_2;

import ga.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

import pa.l_2;
import pa.p_2;

import qa.j_2;

/**
 * Forwards each request to GetMethodParser, PostMethodParser, DeleteMethodParser or
 * PutMethodParser, and turns the JSON reply into a Map, or a List of Maps, for the caller's
 * callback.
 */
public final class CommonJSONParser {

    public CommonJSONParser() {
    }


    // callback Api for Get Method
    public final void callApiForGetMethodReturnMap(String url, l_2<? super Map<String, ?>, s_2> callback) {
        // The callback gets null both when the reply is null and when conversion fails, so null
        // alone does not tell the two apart.
        j_2.f(url, "url");
        j_2.f(callback, "callback");
        GetMethodParser.INSTANCE.httpGetMethodObject(url, new CommonJSONParser$callApiForGetMethodReturnMap$1(callback));
    }

    // callback Api for Get Method (Search)
    public final void callApiForGetMethodReturnMapInSearch(String url, p_2<? super Map<String, ?>, ? super Boolean, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(callback, "callback");

        // The search callback gets the converted Map plus the Boolean passed up from the request
        // layer. On conversion failure it gets null and false.
        GetMethodParser.INSTANCE.httpGetMethodObjectSearch(url, new CommonJSONParser$callApiForGetMethodReturnMapInSearch$1(callback));
    }


    //Suspend func for Get Method with Coroutines
    public final Object callApiForGetMethodReturnMap(
            String url,
            Continuation<? super Map<String, ?>> continuation
    ) {
        // The caller's continuation is wrapped before the request starts. The reply handler
        // resumes continuation1, not the raw continuation.
        g_2 continuation1 =
                new g_2(c_2.g(continuation));
        GetMethodParser.INSTANCE.httpGetMethodObject(url, new CommonJSONParser$callApiForGetMethodReturnMap$3$1(continuation1));
        // The value from continuation1.a() is returned as-is. The handler passed above resumes
        // continuation1 once the reply is processed.
        Object coroutine_SUSPENDED = continuation1.a();

        return coroutine_SUSPENDED;
    }


    //callback Api for Post Method
    public final void callApiForPostMethodObject(String url, ArrayList<HashMap<String, Object>> dataList, l_2<? super Map<String, ?>, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(dataList, "dataList");
        j_2.f(callback, "callback");
        PostMethodParser.INSTANCE.httpPostApplication(url, dataList, new CommonJSONParser$callApiForPostMethodObject$1(callback));
    }


    //callback Api for Post Method
    public final void callApiForPostMethodObjectWithHeaderMap(String url, String auth_token, String refresh_token, String letterBoxdId, l_2<? super Map<String, ?>, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(auth_token, "auth_token");
        j_2.f(refresh_token, "refresh_token");
        j_2.f(letterBoxdId, "letterBoxdId");
        j_2.f(callback, "callback");
        PostMethodParser.INSTANCE.httpPostApplicationWithHeader(url, auth_token, refresh_token, letterBoxdId, new CommonJSONParser$callApiForPostMethodObjectWithHeaderMap$1(callback));
    }


    //callback Api for Post Method
    public final void callApiForPostMethodObjectWithoutHeaderMap(String url, l_2<? super Map<String, ?>, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(callback, "callback");
        PostMethodParser.INSTANCE.httpPostApplicationWithoutHeader(url, new CommonJSONParser$callApiForPostMethodObjectWithoutHeaderMap$1(callback));
    }


    //callback Api for Post Method
    public final void callApiForPostMethodApplicationReturnMap(String url, JSONObject jsonObject, l_2<? super Map<String, ?>, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(jsonObject, "jsonObject");
        j_2.f(callback, "callback");
        PostMethodParser.INSTANCE.httpPostApplicationJsonObject(url, jsonObject, new CommonJSONParser$callApiForPostMethodApplicationReturnMap$1(callback));
    }


    //callback Api for Post Method
    public final void callApiForPostMethodReturnMap(String url, HashMap<String, Object> hashMap, l_2<? super Map<String, ?>, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(hashMap, "hashMap");
        j_2.f(callback, "callback");
        PostMethodParser.INSTANCE.httpPostObject(url, hashMap, new CommonJSONParser$callApiForPostMethodReturnMap$1(callback));
    }


    //callback Api for Get Method
    public final void callApiForGetMethodArrayReturnMap(String url, l_2<? super List<? extends Map<String, ?>>, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(callback, "callback");

        // Only exceptions thrown while starting the request are caught and printed. In that case
        // the callback is never invoked.
        try {
            GetMethodParser.INSTANCE.httpGetMethodArray(url, new CommonJSONParser$callApiForGetMethodArrayReturnMap$1(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //callback Api for Delete Method
    public final void callApiForDeleteMethodReturnMap(String url, l_2<? super Map<String, ?>, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(callback, "callback");
        DeleteMethodParser.INSTANCE.httpDeleteMethodObject(url, new CommonJSONParser$callApiForDeleteMethodReturnMap$1(callback));
    }


    //callback Api for Delete Method
    public final void callApiForDeleteMapReturnMap(String url, HashMap<String, Object> hashMap, l_2<? super Map<String, ?>, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(hashMap, "hashMap");
        j_2.f(callback, "callback");
        DeleteMethodParser.INSTANCE.httpDeleteMethodMap(url, hashMap, new CommonJSONParser$callApiForDeleteMapReturnMap$1(callback));
    }


    //callback Api for Put Method
    public final void callApiForPutMethodObject(String url, l_2<? super Map<String, ?>, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(callback, "callback");
        PutMethodParser.INSTANCE.httpPutApplication(url, new CommonJSONParser$callApiForPutMethodObject$1(callback));
    }


    //callback Api for Put Method
    public final void callApiForPutMethodReturnMap(String url, l_2<? super Map<String, ?>, s_2> callback) {
        j_2.f(url, "url");
        j_2.f(callback, "callback");
        // This goes through ratingUpdate, not httpPutApplication like callApiForPutMethodObject.
        PutMethodParser.INSTANCE.ratingUpdate(url, new CommonJSONParser$callApiForPutMethodReturnMap$1(callback));
    }
}
