/*
 * Converts a JSONArray reply into a list of Maps for
 * CommonJSONParser.callApiForGetMethodArrayReturnMap and passes it to the caller's callback, or
 * passes null when the reply is null.
 */
package com.zennolia.asiancrush.parser;

import android.util.Log;

import kotlin.Unit;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class GetMethodArrayReturnMapCallback extends Lambda
      implements Function1 {
   public final Function1<? super List<? extends Map<String, Object>>, Unit> callback;

   public GetMethodArrayReturnMapCallback(Function1<? super List<? extends Map<String, Object>>, Unit> callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((JSONArray)value);
      return Unit.INSTANCE;
   }

   public final void invoke(JSONArray it) {
      if(it != null) {
         // There is no try here, unlike the object handlers, so an exception from
         // convertJSONArrayToMap propagates to the invoker and the callback is not called.
         List<Map<String, Object>> map = AppUtilsKt.convertJSONArrayToMap(it);
         Log.e("MAP____", "" + map);
         this.callback.invoke(map);
      } else {
         this.callback.invoke(null);
      }

   }

}
