/*
 * Runs one deferred action chosen by kind when run is called, casting target and argument to the
 * types that branch expects and handing them to a static helper or an instance method. The fields
 * are fixed at construction, so an instance always takes the same branch. If kind does not match
 * the runtime types of target or argument, the ClassCastException appears only when run executes.
 */
package app.dispatch;

import app.codec.j_2;

import android.util.Log;
import android.view.Surface;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraRepository;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import t.l0_2;

import t1.k_2;

/** Runnable that performs one of several deferred actions, selected by {@code kind}. */
public final class ActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds 0 to 5 have their own branch; any other value, negative ones included, reaches the
        // default video renderer dispatcher.
        switch (kind) {
            case 0:
                Camera2CameraControl.c((Camera2CameraControl)target, (androidx.concurrent.futures.b_2.a_2)argument);
            break;
            case 1:
                CameraRepository.b((CameraRepository)target, (CameraInternal)argument);
            break;
            case 2:
                {
                    w.c_2 source = (w.c_2) target;
                    w.c_2.a_2 callback = (w.c_2.a_2) argument;
                    // Neither getClass call uses its result; together they only throw
                    // NullPointerException when source, or the b field of the callback cast to
                    // l0_2, is null.
                    source.getClass();
                    ((l0_2) callback).b.getClass();
                }
            break;
            case 3:
                ((j_2.b_2.a_2)target).a((Surface) argument);
            break;
            case 4:
                {
                    String fragmentName = (String) target;
                    k_2 violation = (k_2) argument;
                    Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                    // Rethrowing after logging makes run end abruptly, so no break is needed;
                    // since run declares no checked exceptions, violation must be unchecked.
                    throw violation;
                }
            case 5:
                DrmSessionEventListener.EventDispatcher.b((DrmSessionEventListener.EventDispatcher)target, (DrmSessionEventListener)argument);
            break;
            default:
                VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher)target, (Exception)argument);
            break;
        }
    }
}
