package com.zennolia.asiancrush.parser;

import ca.s_2;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import qa.j_2;
import qa.l_2;

final class CommonJSONParser$callApiForPostMethodReturnMap$1 extends l_2
      implements pa.l_2 {
   public final pa.l_2<? super Map<String, ?>, s_2> callback;

   public CommonJSONParser$callApiForPostMethodReturnMap$1(pa.l_2<? super Map<String, ?>, s_2> callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((JSONObject)value);
      return s_2.a;
   }

   /**
    * This runs outside the try, so it is not turned into a null reply. Conversion or callback
    * failures produce callback(null).
    */
   public final void invoke(JSONObject it) {
      j_2.f(it, "it");

      try {
         Map map = AppUtilsKt.convertJSONObjectToMap(it);
         this.callback.invoke(map);
      } catch (Exception e) {
         this.callback.invoke(null);
      }

   }

}
