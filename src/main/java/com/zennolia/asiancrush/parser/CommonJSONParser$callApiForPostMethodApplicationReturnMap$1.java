package com.zennolia.asiancrush.parser;

import kotlin.Unit;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CommonJSONParser$callApiForPostMethodApplicationReturnMap$1 extends Lambda
      implements Function1 {
   public final Function1<? super Map<String, Object>, Unit> callback;

   public CommonJSONParser$callApiForPostMethodApplicationReturnMap$1(Function1<? super Map<String, Object>, Unit> callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((JSONObject)value);
      return Unit.INSTANCE;
   }

   /**
    * This step is outside the try, so it is not turned into a null reply. Only conversion or
    * callback failures become null.
    */
   public final void invoke(JSONObject it) {
      Intrinsics.checkNotNullParameter(it, "it");

      try {
         Map<String, Object> map = AppUtilsKt.convertJSONObjectToMap(it);
         this.callback.invoke(map);
      } catch (Exception e) {
         this.callback.invoke(null);
      }

   }

}
