package com.zennolia.asiancrush.parser;

import ca.s_2;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import qa.l_2;

final class CommonJSONParser$callApiForPostMethodObject$1 extends l_2
          implements pa.l_2 {
    public final pa.l_2<? super Map<String, ?>, s_2> callback;

    public CommonJSONParser$callApiForPostMethodObject$1(pa.l_2<? super Map<String, ?>, s_2> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((JSONObject)value);
        return s_2.a;
    }

    /**
     * A null reply and a failed conversion both reach the callback as null. An exception from the
     * callback leads to a second call with null.
     */
    public final void invoke(JSONObject it) {
        try {
            if (it != null) {
                Map map = AppUtilsKt.convertJSONObjectToMap(it);
                this.callback.invoke(map);
            } else {
                this.callback.invoke(null);
            }
        } catch (Exception e) {
            this.callback.invoke(null);
        }

    }

}
