/*
 * Turns the JSONObject reply of CommonJSONParser.callApiForPostMethodObjectWithoutHeaderMap into a
 * Map for the caller's callback, so the caller receives a Map rather than an org.json type.
 */
package com.zennolia.asiancrush.parser;

import kotlin.Unit;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PostMethodObjectWithoutHeaderMapCallback extends Lambda
      implements Function1 {
   public final Function1<? super Map<String, Object>, Unit> callback;

   public PostMethodObjectWithoutHeaderMapCallback(Function1<? super Map<String, Object>, Unit> callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((JSONObject)value);
      return Unit.INSTANCE;
   }

   /**
    * Every path invokes the callback once, with null for a missing reply or a failed conversion.
    */
   public final void invoke(JSONObject it) {
      Map<String, Object> map;
      try {
         if(it != null) {
            map = AppUtilsKt.convertJSONObjectToMap(it);
         } else {
            map = null;
         }
      } catch (Exception e) {
         map = null;
      }
      // This call sits after the try/catch, so an exception thrown by the callback itself is not
      // caught here and reaches whoever invoked this handler.
      this.callback.invoke(map);

   }

}
