package com.zennolia.asiancrush.parser;

import kotlin.Unit;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CommonJSONParser$callApiForDeleteMethodReturnMap$1 extends Lambda
		implements Function1 {
	public final Function1<? super Map<String, Object>, Unit> callback;

	public CommonJSONParser$callApiForDeleteMethodReturnMap$1(Function1<? super Map<String, Object>, Unit> callback) {
		super(1);
		this.callback = callback;
	}

	@Override
	public Object invoke(Object value) {
		this.invoke((JSONObject) value);
		return Unit.INSTANCE;
	}

	/**
	 * If the callback itself throws, the catch calls it a second time with null.
	 */
	public final void invoke(JSONObject it) {
		try {
			if (it != null) {
				Map<String, Object> map = AppUtilsKt.convertJSONObjectToMap(it);
				this.callback.invoke(map);
			} else {
				this.callback.invoke(null);
			}
		} catch (Exception e) {
			this.callback.invoke(null);
		}

	}

}
