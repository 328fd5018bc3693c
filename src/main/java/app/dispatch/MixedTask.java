/*
 * Runs one of nine deferred actions chosen by kind, with target and argument cast to the types
 * that branch needs. Some branches forward to static helpers of library types. Others act inline:
 * removing an observer from a map, routing a codec error according to its owner's state, or
 * scheduling a delayed task on the main thread. All fields are final, so a given instance takes
 * the same branch each time run is called.
 */
package app.dispatch;

import app.codec.v_2;
import app.codec.x_2;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.w1_2;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

import java.util.Map;
import java.util.Random;

import t.j0_2;
import t.m1;
import t.o0_2;

/** Runnable that performs one of several deferred actions, selected by {@code kind}. */
public final class MixedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MixedTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Camera2CameraControl.b((Camera2CameraControl)target, (androidx.concurrent.futures.b_2.a_2)argument);
            break;
            case 1:
                SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor)target, (SurfaceRequest) argument);
            break;
            // e on the target returns an object whose accept receives the argument cast to m1.
            case 2:
                ((j0_2.c_2)target).e().accept((m1)argument);
            break;
            case 3:
                {
                    v_2.b_2 input = (v_2.b_2)target;
                    Observable.Observer observer = (Observable.Observer)argument;
                    Map observers = input.a;
                    // getClass throws NullPointerException for a null observer before the map is
                    // touched; otherwise the entry keyed by that observer is removed.
                    observer.getClass();
                    observers.remove(observer);
                }
            break;
            case 4:
                {
                    v_2.c_2 callback = (v_2.c_2)target;
                    Throwable error = (MediaCodec.CodecException)argument;
                    // The owner's state is mapped through o0_2.b. Results 0, 7 and 8 drop the
                    // error; 1 through 6 report it through the owner's c with a first argument of
                    // 1 and the exception's message; any other result throws IllegalStateException
                    // naming the state.
                    switch (o0_2.b(callback.this$0.t_3)) {
                        case 0:
                        case 7:
                        case 8:
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            {
                                v_2 owner = callback.this$0;
                                owner.getClass();
                                owner.c(1, error.getMessage(), error);
                                break;
                            }
                        default:
                            throw new IllegalStateException(x_2.a("Unknown state: ").append(x_2.c(callback.this$0.t_3))
                                    .toString());
                    }
                }
            break;
            case 5:
                {
                    ProfileInstallerInitializer initializer = (ProfileInstallerInitializer)target;
                    Context context = (Context)argument;
                    initializer.getClass();
                    // From API level 28 the handler comes from the nested b_2 helper, while older
                    // releases build a plain Handler; both use the main looper.
                    Handler handler = Build.VERSION.SDK_INT >= 28
                            ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                    // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the w1_2 task is
                    // posted after 5000 to 5999 milliseconds; a fresh Random is created on each
                    // run.
                    int nextInt = new Random().nextInt(Math.max(1000, 1));
                    handler.postDelayed(new w1_2(context, 5), nextInt + 5000);
                }
            break;
            case 6:
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher)target, (DecoderCounters)argument);
            break;
            case 7:
                FirebaseMessaging.c((FirebaseMessaging)target, (TaskCompletionSource)argument);
            break;
            default:
                CameraInstance.d((CameraInstance)target, (PreviewCallback)argument);
            break;
        }
    }
}
