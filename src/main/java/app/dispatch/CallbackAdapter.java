/*
 * Bridges several callback interfaces to one stored target. Each interface method casts target to
 * its own type and forwards to a method of that type, so an instance works only through the
 * interface whose type matches its target. Only attachCompleter reads kind; the other methods
 * ignore it.
 */
package app.dispatch;

import app.codec.v_2;

import android.os.Bundle;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.utils.d_2;
import androidx.fragment.app.f0_2;

import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import l6.m_2;

import pa.p_2;

/** Adapter implementing several callback interfaces; {@code kind} selects the completer to attach. */
public final class CallbackAdapter
        implements androidx.concurrent.futures.b_2.c_2, f0_2, n6.b_2.a_2, j9.a_2,
        Deferred.DeferredHandler, j9.c_2
{
    public final int kind;

    public final Object target;

    /**
     * Unlike the sibling task classes, target comes before kind in the parameter list.
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object attachCompleter(androidx.concurrent.futures.b_2.a_2 completer) {
        switch (kind) {
            case 0: return Camera2CameraControl.e((Camera2CameraControl)target, completer);
            case 1: return LiveDataObservable.d((LiveDataObservable)target, completer);
            // Kinds other than 0 and 1 post a d_2 wrapping the input and completer onto executor h
            // of the enclosing v_2 instance, and return the fixed string without waiting for that
            // work.
            default:
                {
                    v_2.b_2 input = (v_2.b_2) target;
                    input.this$0.h.execute(new d_2(4, input, completer));
                    return "acquireBuffer";
                }
        }
    }

    @Override
    public final void run() {
        DisplayCallbacksImpl.h((DisplayCallbacksImpl)target);
    }

    @Override
    public final void handle(Provider provider) {
        ProxyAnalyticsConnector.a((ProxyAnalyticsConnector)target, provider);
    }

    @Override
    public final Object apply(Object limit) {
        return RateLimiterClient.g((RateLimiterClient)target, (RateLimitProto.RateLimit)limit);
    }

    @Override
    public final Object execute() {
        m_2 task = (m_2)target;

        // Each element returned by B on field b is passed to c.b with a second argument of 1; an
        // empty result makes the loop a no-op, and the method still returns null.
        for (f6.m_2 entry : task.b.B()) {
            task.c.b(entry, 1);
        }

        return null;
    }

    /**
     * Forwards both values to the target with their order swapped: the String comes first, the
     * Bundle second.
     */
    @Override
    public final void a(Bundle t, String u) {
        ((p_2)target).invoke(u, t);}
}
