package com.zennolia.asiancrush.parser;

import kotlin.Unit;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PostMethodApplicationReturnMapCallback extends Lambda
      implements Function1 {
   public final Function1<? super Map<String, Object>, Unit> callback;

   public PostMethodApplicationReturnMapCallback(Function1<? super Map<String, Object>, Unit> callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((JSONObject)value);
      return Unit.INSTANCE;
   }

   /**
    * This step is outside the try, so it is not turned into a null reply. Only a conversion
    * failure becomes null.
    */
   public final void invoke(JSONObject it) {
      Intrinsics.checkNotNullParameter(it, "it");

      Map<String, Object> map;
      try {
         map = AppUtilsKt.convertJSONObjectToMap(it);
      } catch (Exception e) {
         map = null;
      }
      this.callback.invoke(map);

   }

}
