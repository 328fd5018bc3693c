package com.zennolia.asiancrush.parser;

import android.util.Log;

import kotlin.Unit;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class GetMethodReturnMapCallback extends Lambda
        implements Function1 {
    public final Function1<? super Map<String, Object>, Unit> callback;

    public GetMethodReturnMapCallback(Function1<? super Map<String, Object>, Unit> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((JSONObject) value);
        return Unit.INSTANCE;
    }

    /**
     * A null reply and a conversion failure both give null. The callback is called exactly once;
     * if it throws, the exception reaches the caller.
     */
    public final void invoke(JSONObject it) {
        Map<String, Object> map;
        try {
            if (it != null) {
                map = AppUtilsKt.convertJSONObjectToMap(it);
                // The whole map is logged at error level under tag MAP____ for every reply.
                Log.e("MAP____", "" + map);
            } else {
                map = null;
            }
        } catch (Exception e) {
            map = null;
        }
        this.callback.invoke(map);

    }

}
