/*
 * A Kotlin one-argument function object that writes a map result to the error log under the
 * "setPauseTime" tag. One shared INSTANCE serves every caller.
 */
package com.zennolia.asiancrush.player;

import android.util.Log;

import kotlin.Unit;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Logs the result of saving the pause time.
final class PauseTimeLogCallback extends Lambda implements Function1 {
    public static final PauseTimeLogCallback INSTANCE = new PauseTimeLogCallback();

    public PauseTimeLogCallback() {
        // The 1 gives the function arity.
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // This bridge casts the raw argument to Map and returns Unit, as Kotlin function types
        // expect.
        invoke((Map) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, ? extends Object> map) {
        Log.e("setPauseTime", " " + map);
    }
}
