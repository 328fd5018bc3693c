/*
 * Delivers one event chosen by kind when run is called. Most branches hand target and argument to
 * a static helper of a library type; a few instead remove an entry from a collection, notify an
 * observer or end a scheduled job. Target and argument are cast only inside the chosen branch, so
 * mismatched types fail with ClassCastException at run time, not at construction.
 */
package app.dispatch;

import app.codec.e0_2;
import app.codec.v_2;

import android.app.job.JobParameters;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.processing.DefaultSurfaceProcessor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

import java.util.Map;

/** Runnable that delivers an event to one of several targets, selected by {@code kind}. */
public final class EventTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public EventTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds 0 to 9 each have a branch; any other value reaches the default camera branch.
        switch (kind) {
            case 0:
                Camera2CameraControl.a((Camera2CameraControl)target, (androidx.concurrent.futures.b_2.a_2)argument);
            break;
            case 1:
                SurfaceRequest.a((a1.a_2)target, (Surface) argument);
            break;
            case 2:
                DefaultSurfaceProcessor.d((DefaultSurfaceProcessor)target, (SurfaceRequest)argument);
            break;
            // Removes the argument from collection m of the v_2 target; the result of remove is
            // discarded.
            case 3:
                ((v_2)target).m.remove((e0_2)argument);
            break;
            // Target here is a map entry: only its key, cast to an observer, is used, and it
            // receives the argument through onNewData; the entry's value is ignored.
            case 4:
                ((Observable.Observer)((Map.Entry)target).getKey()).onNewData((v.c_2.a_2)argument);
            break;
            case 5:
                ((v_2.b_2) target).c.remove((l8.e_2)argument);
            break;
            // Passing false to jobFinished tells the job scheduler that the job is done and should
            // not be rescheduled.
            case 6:
                ((JobInfoSchedulerService)target).jobFinished((JobParameters)argument, false);
            break;
            case 7:
                DrmSessionEventListener.EventDispatcher.a((DrmSessionEventListener.EventDispatcher)target, (DrmSessionEventListener)argument);
            break;
            case 8:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher)target, (VideoSize)argument);
            break;
            case 9:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView)target, (SurfaceTexture)argument);
            break;
            default:
                CameraInstance.b((CameraInstance)target, (PreviewCallback)argument);
            break;
        }
    }
}
