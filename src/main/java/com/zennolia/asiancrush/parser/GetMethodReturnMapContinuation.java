/*
 * Resumes a suspended caller of the coroutine form of
 * CommonJSONParser.callApiForGetMethodReturnMap with the converted reply. It resumes with a Map on
 * success, with null for a null reply, or with a failure result that makes the suspended call
 * throw.
 */
package com.zennolia.asiancrush.parser;

import kotlin.ResultKt;

import android.util.Log;

import kotlin.Unit;

import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class GetMethodReturnMapContinuation extends Lambda
      implements Function1 {
   public final Continuation<? super Map<String, ?>> continuation;

   public GetMethodReturnMapContinuation(Continuation<? super Map<String, ?>> continuation) {
      super(1);
      this.continuation = continuation;
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((JSONObject)value);
      return Unit.INSTANCE;
   }

   public final void invoke(JSONObject it) {
      try {
         if(it != null) {
            Map map = AppUtilsKt.convertJSONObjectToMap(it);
            Log.e("MAP____", "" + map);
            // resumeWith takes the map directly as a successful Result value. When
            // CommonJSONParser builds this handler the continuation is a SafeContinuation, which
            // accepts only one resume.
            this.continuation.resumeWith(map);
         } else {
            this.continuation.resumeWith(null);
         }
      } catch (Exception e) {
         // resume with a failure result wrapping the exception
         this.continuation.resumeWith(ResultKt.createFailure(e));
      }

   }

}
