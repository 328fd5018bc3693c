/*
 * Bundles a type code and two captured objects into one Runnable so that several unrelated
 * deferred actions share a class; the code decides in run how both objects are cast and which
 * action runs. Actions include running a task with a latch, reacting to video source state changes
 * in a recorder, clearing a video pipeline when its surface still matches, removing completers or
 * operations from collections, serving encoder input buffers, and forwarding to ExoPlayer,
 * Firebase messaging and barcode camera helpers. A code that does not match its objects' types
 * fails with ClassCastException when run.
 */
package androidx.camera.core.impl.utils;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.t0_2;

import buffer.BufferSource;

import checks.NullChecks;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.ext.ima.ImaServerSideAdInsertionMediaSource;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.ImageDownload;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraParametersCallback;

import concurrent.ObservableFuture;

import app.dispatch.EventTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import support.MediaEncoder;
import app.codec.TextBuilders;

import tasks.IndexedTask;

import video.VideoRecorder;
import video.VideoSink;
import video.VideoUseCase;

// Runs one of several deferred actions, chosen by {@code a}, on the two captured arguments.
public final class d_2 implements Runnable {

    /**
     * Codes 0 to 8 pick a named action; any other value runs the camera parameters action in the
     * default branch.
     */
    public final int a;
    /**
     * First captured argument; its type depends on a.
     */
    public final Object c;
    /**
     * Second captured argument; its type depends on a.
     */
    public final Object d;

    public d_2(int type, Object first, Object second) {
        this.a = type;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                Threads.a((Runnable) this.c, (CountDownLatch) this.d);
                return;
            case 1:
                VideoRecorder recorder = (VideoRecorder) this.c;
                VideoSink.SourceState newState = (VideoSink.SourceState) this.d;
                // The old state is read before the new one is stored so the change can be detected
                // below.
                VideoSink.SourceState oldState = recorder.sourceState;
                recorder.sourceState = newState;
                // Only a real change does work; setting the same state again only logs.
                if (oldState != newState) {
                    Logger.d("Recorder", "Video source has transitioned to state: " + newState);
                    if (newState == VideoSink.SourceState.INACTIVE) {
                        // With no recording in progress the recorder resets at once; otherwise
                        // only sourceInactivePending is set.
                        if (recorder.activeRecording == null) {
                            recorder.reset(false);
                        } else {
                            recorder.sourceInactivePending = true;
                        }
                    } else if (newState == VideoSink.SourceState.ACTIVE_NON_STREAMING) {
                        Future future = recorder.sourceTimeoutFuture;
                        // Stop is reported only when this call actually cancels the pending
                        // timeout; if the timeout already ran or was cancelled, cancel returns
                        // false and nothing is reported.
                        if (future != null && future.cancel(false)) {
                            MediaEncoder mediaEncoder = recorder.mediaEncoder;
                            if (mediaEncoder != null) {
                                VideoRecorder.notifyEncoderStopped(mediaEncoder);
                            }
                        }
                    }
                } else {
                    Logger.d("Recorder", "Video source transitions to the same state: " + newState);
                }
                return;
            case 2:
                VideoUseCase useCase = (VideoUseCase) this.c;
                // Compares by reference: the pipeline is cleared only if the captured surface is
                // still the use case's current surface, so a task for a replaced surface does
                // nothing.
                if (((DeferrableSurface) this.d) == useCase.surface) {
                    useCase.clearPipeline();
                    return;
                }
                return;
            // Drops the completer from the encoder's completers collection.
            case 3:
                ((MediaEncoder) this.c).completers.remove((CallbackToFutureAdapter.Completer) this.d);
                return;
            case 4:
                MediaEncoder.BufferInput bufferInput = (MediaEncoder.BufferInput) this.c;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.d;
                BufferSource.State state = bufferInput.state;
                // A buffer is requested only while the source is ACTIVE; any other state fails the
                // completer with an exception instead.
                if (state == BufferSource.State.ACTIVE) {
                    ObservableFuture bufferFuture = bufferInput.outer.acquireInputBuffer();
                    // The buffer future's result or failure is passed on to the completer.
                    Futures.propagate(bufferFuture, completer);
                    // Cancelling the completer runs an IndexedTask with this input and its buffer
                    // future, on the direct executor.
                    completer.addCancellationListener(new IndexedTask(3, bufferInput, bufferFuture), CameraXExecutors.directExecutor());
                    // The future is added to pendingFutures before its listener is attached on the
                    // encoder's executor.
                    bufferInput.pendingFutures.add(bufferFuture);
                    bufferFuture.addListener(new EventTask(5, bufferInput, bufferFuture), bufferInput.outer.executor);
                    return;
                }
                // INACTIVE gets a fixed message; any other non-active state is named in the
                // message, as in "Unknown state: " followed by the state.
                completer.setException(state == BufferSource.State.INACTIVE ? new IllegalStateException("BufferProvider is not active.") : new IllegalStateException(TextBuilders.newBuilder("Unknown state: ").append(bufferInput.state).toString()));
                return;
            case 5:
                t0_2 controller = (t0_2) this.c;
                t0_2.b_2 operation = (t0_2.b_2) this.d;
                // Both parameters are checked before either collection is touched.
                NullChecks.checkParameterNotNull(controller, "this$0");
                NullChecks.checkParameterNotNull(operation, "$operation");
                // The operation is removed from both collections.
                controller.b.remove(operation);
                controller.c.remove(operation);
                return;
            case 6:
                ImaServerSideAdInsertionMediaSource.d((ImaServerSideAdInsertionMediaSource) this.c, (AdPlaybackState) this.d);
                return;
            case 7:
                VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) this.c, (DecoderCounters) this.d);
                return;
            case 8:
                ImageDownload.a((ImageDownload) this.c, (TaskCompletionSource) this.d);
                return;
            default:
                // Reached by any code other than 0 to 8.
                CameraInstance.a((CameraInstance) this.c, (CameraParametersCallback) this.d);
                return;
        }
    }
}
