/*
 * Runnable that routes one stored target and one argument to a handler chosen by type. The
 * handlers cover a codec output-format change, a fragment transition finish, a search UI update,
 * an audio sink error and a DRM event. The target and argument are cast to the types each case
 * needs, so the creator must pair them with the matching type value.
 */
package app.codec;

import android.media.MediaFormat;
import android.util.Log;

import androidx.fragment.app.t0_2;

import com.zennolia.asiancrush.view.fragment.SearchFragment;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class DispatchRunnable implements Runnable {

    public final int type;

    public final Object target;

    public final Object argument;


    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }


    @Override
    public final void run() {
        // Types 0 to 3 have their own cases. Any other value, including negatives, runs the DRM
        // dispatch in the default branch.
        switch (this.type) {
            case 0: {
                CodecCallback callback = (CodecCallback) this.target;
                MediaFormat newOutputFormat = (MediaFormat) this.argument;
                // The new output format is wrapped in a_2 with argument 3 and handed to the
                // callback's post method.
                callback.post(new androidx.camera.camera2.internal.compat.workaround.a_2(newOutputFormat, 3));
                return;
            }
            case 1: {
                // The target is cast to f_2.c_2 but held through its f_2.b_2 type, so a target
                // that is a different f_2.b_2 fails here.
                androidx.fragment.app.f_2.b_2 transitionInfo = (androidx.fragment.app.f_2.c_2) this.target;
                t0_2.c_2 operation = (t0_2.c_2) this.argument;
                qa.j_2.f(transitionInfo, "$transitionInfo");
                qa.j_2.f(operation, "$operation");
                // Both paths return once a() has been called. The log message is written only when
                // a0_2.J(2) returns true.
                transitionInfo.a();
                if (androidx.fragment.app.a0_2.J(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                    return;
                }
                return;
            }
            case 2: {
                SearchFragment searchFragment = (SearchFragment) this.target;
                String searchQuery = (String) this.argument;
                SearchFragment.runSearchUiUpdate(searchFragment, searchQuery);
                return;
            }
            case 3: {
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                Exception audioSinkError = (Exception) this.argument;
                AudioRendererEventListener.EventDispatcher.c(eventDispatcher, audioSinkError);
                return;
            }
            default: {
                DrmSessionEventListener.EventDispatcher eventDispatcher2 = (DrmSessionEventListener.EventDispatcher) this.target;
                DrmSessionEventListener listener = (DrmSessionEventListener) this.argument;
                DrmSessionEventListener.EventDispatcher.d(eventDispatcher2, listener);
                return;
            }
        }
    }
}
