/*
 * Handles search GET replies, called with two arguments: the JSONObject reply and a Boolean. It
 * converts the reply to a Map and forwards the Map with the Boolean to the two-argument callback
 * from CommonJSONParser.callApiForGetMethodReturnMapInSearch.
 */
package com.zennolia.asiancrush.parser;

import android.util.Log;

import kotlin.Unit;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class GetMethodReturnMapInSearchCallback extends Lambda implements Function2 {
    public final Function2<? super Map<String, Object>, ? super Boolean, Unit> callback;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The Boolean is unboxed here, so a null second argument throws NullPointerException
        // before any conversion.
        invoke((JSONObject) obj, ((Boolean) obj2).booleanValue());
        return Unit.INSTANCE;
    }

    public GetMethodReturnMapInSearchCallback(Function2<? super Map<String, Object>, ? super Boolean, Unit> callback) {
        super(2);
        this.callback = (Function2<? super Map<String, Object>, ? super Boolean, Unit>) callback;
    }

    public final void invoke(JSONObject response, boolean reedRate) {
        // A null response throws here rather than reaching the callback, unlike the one-argument
        // GET handlers.
        Intrinsics.checkNotNullParameter(response, "response");
        Map<String, Object> map;
        try {
            // reedRate passes through unchanged on success. A failed conversion gives null and
            // false.
            map = AppUtilsKt.convertJSONObjectToMap(response);
            Log.e("MAP____", "" + map);
        } catch (Exception e) {
            map = null;
            reedRate = false;
        }
        this.callback.invoke(map, Boolean.valueOf(reedRate));
    }
}
