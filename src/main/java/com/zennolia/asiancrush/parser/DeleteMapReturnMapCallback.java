/*
 * Adapts a Kotlin Function1 that expects a Map into a handler for the raw JSONObject reply of the
 * delete request that CommonJSONParser.callApiForDeleteMapReturnMap sends with a HashMap.
 */
package com.zennolia.asiancrush.parser;

import kotlin.Unit;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Turns the JSON reply into a Map. A null reply or a failed conversion ends in callback(null).
 */
final class DeleteMapReturnMapCallback extends Lambda implements Function1 {
	public final Function1<? super Map<String, Object>, Unit> callback;

	public DeleteMapReturnMapCallback(Function1<? super Map<String, Object>, Unit> callback) {
		super(1);
		this.callback = callback;
	}

	@Override
	public Object invoke(Object value) {
		// The cast runs outside the try, so a non-JSONObject argument throws ClassCastException to
		// the invoker. A null argument casts fine and takes the null branch.
		this.invoke((JSONObject) value);
		return Unit.INSTANCE;
	}

	public final void invoke(JSONObject it) {
		Map<String, Object> map;
		try {
			if (it != null) {
				map = AppUtilsKt.convertJSONObjectToMap(it);
			} else {
				map = null;
			}
		} catch (Exception e) {
			map = null;
		}
		this.callback.invoke(map);

	}

}
