/*
 * Runnable that holds three untyped references and, chosen by type, either hands a codec callback
 * to an executor or forwards an audio decoder event. Each branch casts target, executor and
 * evaluation to the types it expects. A mismatched combination throws ClassCastException when run.
 */
package app.codec;

import androidx.appcompat.widget.v1_2;
import androidx.camera.core.Logger;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class DecoderEventRunnable implements Runnable {

    public final int type;

    public final Object target;

    public final Object executor;

    public final Object evaluation;


    public DecoderEventRunnable(Object target, Object executor, Object evaluation, int type) {
        this.type = type;
        this.target = target;
        this.executor = executor;
        this.evaluation = evaluation;
    }

    @Override
    public final void run() {
        // Only 0 selects the session branch. Every other value, negatives included, falls through
        // to the audio event dispatch.
        switch (this.type) {
            case 0: {
                EncoderSession.StateCallback stateCallback = (EncoderSession.StateCallback) this.target;
                Executor executor = (Executor) this.executor;
                CodecCallback callback = (CodecCallback) this.evaluation;
                // State 8 means the session is already released
                if (stateCallback.session.state != 8) {
                    try {
                        Objects.requireNonNull(callback);
                        // The callback is wrapped in v1_2 with argument 3 and submitted to the
                        // caller's executor.
                        executor.execute(new v1_2(callback, 3));
                    } catch (RejectedExecutionException e) {
                        Logger.e(stateCallback.session.tag, "Unable to post to the supplied executor.", e);
                    }
                }
                return;
            }
            default: {
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                Format format = (Format) this.executor;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.evaluation;
                // Here the fields hold the dispatcher, the Format and the DecoderReuseEvaluation,
                // in that order.
                AudioRendererEventListener.EventDispatcher.e(eventDispatcher, format, decoderReuseEvaluation);
                return;
            }
        }
    }
}
