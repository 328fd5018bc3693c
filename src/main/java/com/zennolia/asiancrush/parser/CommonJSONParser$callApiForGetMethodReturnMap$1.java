package com.zennolia.asiancrush.parser;

import android.util.Log;

import ca.s_2;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import qa.l_2;

final class CommonJSONParser$callApiForGetMethodReturnMap$1 extends l_2
        implements pa.l_2 {
    public final pa.l_2<? super Map<String, ?>, s_2> callback;

    public CommonJSONParser$callApiForGetMethodReturnMap$1(pa.l_2<? super Map<String, ?>, s_2> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((JSONObject) value);
        return s_2.a;
    }

    /**
     * A null reply and a conversion failure both give null. If the callback throws, it is called
     * again with null.
     */
    public final void invoke(JSONObject it) {
        try {
            if (it != null) {
                Map map = AppUtilsKt.convertJSONObjectToMap(it);
                // The whole map is logged at error level under tag MAP____ for every reply.
                Log.e("MAP____", "" + map);
                this.callback.invoke(map);
            } else {
                this.callback.invoke(null);
            }
        } catch (Exception e) {
            this.callback.invoke(null);
        }

    }

}
