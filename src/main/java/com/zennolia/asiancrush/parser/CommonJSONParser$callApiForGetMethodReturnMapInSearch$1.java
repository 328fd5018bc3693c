package com.zennolia.asiancrush.parser;

import android.util.Log;

import ca.s_2;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import pa.p_2;

import qa.j_2;
import qa.l_2;

final class CommonJSONParser$callApiForGetMethodReturnMapInSearch$1 extends l_2 implements p_2 {
    public final p_2<? super Map<String, ?>, ? super Boolean, s_2> callback;

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((JSONObject) obj, ((Boolean) obj2).booleanValue());
        return s_2.a;
    }

    public CommonJSONParser$callApiForGetMethodReturnMapInSearch$1(p_2<? super Map<String, ?>, ? super Boolean, s_2> callback) {
        super(2);
        this.callback = (p_2<? super Map<String, ?>, ? super Boolean, s_2>) callback;
    }

    public final void invoke(JSONObject response, boolean reedRate) {
        // This runs before the try, so whatever it throws is not turned into a null callback.
        j_2.f(response, "response");
        try {
            // reedRate passes through unchanged on success. On any failure, including the callback
            // throwing, the callback is called again with null and false.
            Map map = AppUtilsKt.convertJSONObjectToMap(response);
            Log.e("MAP____", "" + map);
            this.callback.invoke(map, Boolean.valueOf(reedRate));
        } catch (Exception e) {
            this.callback.invoke(null, false);
        }
    }
}
