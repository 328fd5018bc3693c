package com.zennolia.asiancrush.parser;

import android.util.Log;

import ca.s_2;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import qa.l_2;

/**
 * Unlike the Map handlers there is no try here, so an exception from the conversion or the
 * callback propagates to the caller.
 */
final class CommonJSONParser$callApiForGetMethodArrayReturnMap$1 extends l_2
      implements pa.l_2 {
   public final pa.l_2<? super List<? extends Map<String, ?>>, s_2> callback;

   public CommonJSONParser$callApiForGetMethodArrayReturnMap$1(pa.l_2<? super List<? extends Map<String, ?>>, s_2> callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((JSONArray)value);
      return s_2.a;
   }

   public final void invoke(JSONArray it) {
      if(it != null) {
         List map = AppUtilsKt.convertJSONArrayToMap(it);
         // The whole list is logged at error level under tag MAP____ for every reply.
         Log.e("MAP____", "" + map);
         this.callback.invoke(map);
      } else {
         this.callback.invoke(null);
      }

   }

}
