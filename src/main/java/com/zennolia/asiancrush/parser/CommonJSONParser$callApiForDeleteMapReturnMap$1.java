package com.zennolia.asiancrush.parser;

import ca.s_2;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import qa.l_2;

/**
 * Turns the JSON reply into a Map. A null reply, a failed conversion, or an exception from the
 * callback all end in callback(null).
 */
final class CommonJSONParser$callApiForDeleteMapReturnMap$1 extends l_2 implements pa.l_2 {
	public final pa.l_2<? super Map<String, ?>, s_2> callback;

	public CommonJSONParser$callApiForDeleteMapReturnMap$1(pa.l_2<? super Map<String, ?>, s_2> callback) {
		super(1);
		this.callback = callback;
	}

	@Override
	public Object invoke(Object value) {
		// The cast is outside the try, so a value that is not a JSONObject throws instead of
		// giving null.
		this.invoke((JSONObject) value);
		return s_2.a;
	}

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
