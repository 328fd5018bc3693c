/*
 * Offers one entry point per HTTP request style. Each public method checks its non-null arguments,
 * wraps the caller's Kotlin function in a small handler object, and passes the URL, any request
 * data and the handler to the singleton GetMethodParser, PostMethodParser, DeleteMethodParser or
 * PutMethodParser. The handlers turn the JSON reply into a Map or a list of Maps before the caller
 * sees it. The class holds no fields of its own. One overload of callApiForGetMethodReturnMap is a
 * suspend function in compiled form and takes a Continuation in place of a callback.
 */
package com.zennolia.asiancrush.parser;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.SafeContinuation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class CommonJSONParser {

    public CommonJSONParser() {
    }


    // callback Api for Get Method
    public final void callApiForGetMethodReturnMap(String url, Function1<? super Map<String, Object>, Unit> callback) {
        // checkNotNullParameter throws before any request starts, so a null url or callback never
        // reaches GetMethodParser.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        GetMethodParser.INSTANCE.httpGetMethodObject(url, new GetMethodReturnMapCallback(callback));
    }

    // callback Api for Get Method (Search)
    public final void callApiForGetMethodReturnMapInSearch(String url, Function2<? super Map<String, Object>, ? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // The callback gets two values: the converted Map and the Boolean the parser supplied.
        // GetMethodReturnMapInSearchCallback handles the failure case.
        GetMethodParser.INSTANCE.httpGetMethodObjectSearch(url, new GetMethodReturnMapInSearchCallback(callback));
    }


    //Suspend func for Get Method with Coroutines
    public final Object callApiForGetMethodReturnMap(
            String url,
            Continuation<? super Map<String, ?>> continuation
    ) {
        // intercepted wraps the caller's continuation so that a resume from the handler goes
        // through the coroutine's dispatcher. SafeContinuation lets the handler resume either
        // before or after getOrThrow runs, and it allows only one resume.
        SafeContinuation continuation1 =
                new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        GetMethodParser.INSTANCE.httpGetMethodObject(url, new GetMethodReturnMapContinuation(continuation1));
        // The value from continuation1.getOrThrow() is returned as-is. The handler passed above resumes
        // continuation1 once the reply is processed.
        Object coroutine_SUSPENDED = continuation1.getOrThrow();

        // If the handler already resumed during httpGetMethodObject, this is the Map itself, or
        // getOrThrow threw the stored exception. Otherwise it is the COROUTINE_SUSPENDED marker,
        // and the result arrives later through the continuation.
        return coroutine_SUSPENDED;
    }


    //callback Api for Post Method
    public final void callApiForPostMethodObject(String url, ArrayList<HashMap<String, Object>> dataList, Function1<? super Map<String, Object>, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(callback, "callback");
        PostMethodParser.INSTANCE.httpPostApplication(url, dataList, new PostMethodObjectCallback(callback));
    }


    //callback Api for Post Method
    public final void callApiForPostMethodObjectWithHeaderMap(String url, String auth_token, String refresh_token, String letterBoxdId, Function1<? super Map<String, Object>, Unit> callback) {
        // Only null is rejected here; an empty token or id string passes these checks and is sent
        // on.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(auth_token, "auth_token");
        Intrinsics.checkNotNullParameter(refresh_token, "refresh_token");
        Intrinsics.checkNotNullParameter(letterBoxdId, "letterBoxdId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        PostMethodParser.INSTANCE.httpPostApplicationWithHeader(url, auth_token, refresh_token, letterBoxdId, new PostMethodObjectWithHeaderMapCallback(callback));
    }


    //callback Api for Post Method
    public final void callApiForPostMethodObjectWithoutHeaderMap(String url, Function1<? super Map<String, Object>, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        PostMethodParser.INSTANCE.httpPostApplicationWithoutHeader(url, new PostMethodObjectWithoutHeaderMapCallback(callback));
    }


    //callback Api for Post Method
    public final void callApiForPostMethodApplicationReturnMap(String url, JSONObject jsonObject, Function1<? super Map<String, Object>, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // jsonObject goes to the parser as given. Its handler throws on a null reply instead of
        // calling back with null.
        PostMethodParser.INSTANCE.httpPostApplicationJsonObject(url, jsonObject, new PostMethodApplicationReturnMapCallback(callback));
    }


    //callback Api for Post Method
    public final void callApiForPostMethodReturnMap(String url, HashMap<String, Object> hashMap, Function1<? super Map<String, Object>, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(hashMap, "hashMap");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // PostMethodReturnMapCallback also throws on a null reply; only a conversion failure
        // reaches the callback as null.
        PostMethodParser.INSTANCE.httpPostObject(url, hashMap, new PostMethodReturnMapCallback(callback));
    }


    //callback Api for Get Method
    public final void callApiForGetMethodArrayReturnMap(String url, Function1<? super List<? extends Map<String, Object>>, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // Only exceptions thrown synchronously by httpGetMethodArray land here. They are printed
        // and swallowed, and this path does not invoke the callback itself.
        try {
            GetMethodParser.INSTANCE.httpGetMethodArray(url, new GetMethodArrayReturnMapCallback(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //callback Api for Delete Method
    public final void callApiForDeleteMethodReturnMap(String url, Function1<? super Map<String, Object>, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        DeleteMethodParser.INSTANCE.httpDeleteMethodObject(url, new DeleteMethodReturnMapCallback(callback));
    }


    //callback Api for Delete Method
    public final void callApiForDeleteMapReturnMap(String url, HashMap<String, Object> hashMap, Function1<? super Map<String, Object>, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(hashMap, "hashMap");
        Intrinsics.checkNotNullParameter(callback, "callback");
        DeleteMethodParser.INSTANCE.httpDeleteMethodMap(url, hashMap, new DeleteMapReturnMapCallback(callback));
    }


    //callback Api for Put Method
    public final void callApiForPutMethodObject(String url, Function1<? super Map<String, Object>, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        PutMethodParser.INSTANCE.httpPutApplication(url, new PutMethodObjectCallback(callback));
    }


    //callback Api for Put Method
    public final void callApiForPutMethodReturnMap(String url, Function1<? super Map<String, Object>, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Uses ratingUpdate rather than httpPutApplication; the reply is handled the same way as
        // in callApiForPutMethodObject.
        PutMethodParser.INSTANCE.ratingUpdate(url, new PutMethodReturnMapCallback(callback));
    }
}
