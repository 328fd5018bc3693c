/*
 * Wraps one MediaCodec input slot, identified by its index, along with that slot's ByteBuffer and
 * a completion future. Callers set the timestamp and end-of-stream flag first, then call
 * queueInput or cancel exactly once. The submitted flag lets only the first of those calls reach
 * the codec. Afterwards setTimestamp and markEndOfStream throw IllegalStateException. The
 * completer is signalled when the codec accepts or rejects the buffer.
 */
package app.codec;

import android.media.MediaCodec;

import androidx.camera.core.impl.utils.futures.Futures;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MediaCodecInputBuffer implements EncoderInputBuffer {

    public final MediaCodec codec;

    public final int index;

    public final ByteBuffer buffer;

    public final androidx.concurrent.futures.b_2.d_2 completionFuture;

    public final androidx.concurrent.futures.b_2.a_2<Void> completer;

    /**
     * Shared by queueInput and cancel, so whichever calls getAndSet first wins and the slot is
     * never queued twice.
     */
    public final AtomicBoolean submitted = new AtomicBoolean(false);

    public long presentationTimeUs = 0L;

    public boolean endOfStream = false;


    public MediaCodecInputBuffer(MediaCodec codec, int index) {
        Objects.requireNonNull(codec);
        this.codec = codec;
        bb.a_2.i(index);
        this.index = index;
        this.buffer = codec.getInputBuffer(index);

        // The completer comes out through ref, so it must be stored while b_2.a runs. If it is
        // not, requireNonNull below fails the constructor.
        final AtomicReference<androidx.concurrent.futures.b_2.a_2<Void>> ref = new AtomicReference<>();
        this.completionFuture = androidx.concurrent.futures.b_2.a(new androidx.camera.core.i_2(ref));
        androidx.concurrent.futures.b_2.a_2<Void> completer = ref.get();
        Objects.requireNonNull(completer);
        this.completer = completer;
    }

    @Override
    public final boolean queueInput() {
        if (this.submitted.getAndSet(true)) {
            return false;
        }
        try {
            // The buffer's position is passed as the offset and its limit as the size. Flag 4 is
            // MediaCodec's end-of-stream flag, used when markEndOfStream was called.
            this.codec.queueInputBuffer(this.index, this.buffer.position(), this.buffer.limit(), this.presentationTimeUs,
                    this.endOfStream ? 4 : 0);
            this.completer.b(null);
            return true;
        } catch (IllegalStateException e) {
            this.completer.d(e);
            return false;
        }
    }

    @Override
    public final void setTimestamp(long timestampUs) {
        checkNotSubmitted();
        // bb.a_2.f receives the non-negative test; for example, 33000 passes and -1 fails that
        // test.
        bb.a_2.f(timestampUs >= 0L);
        this.presentationTimeUs = timestampUs;
    }

    @Override
    public final void markEndOfStream() {
        checkNotSubmitted();
        this.endOfStream = true;
    }

    @Override
    public final boolean cancel() {
        if (this.submitted.getAndSet(true)) {
            return false;
        }
        try {
            // An empty queue (offset 0, size 0, time 0, no flags) returns the slot to the codec
            // without data. The method returns true even when this throws, because the slot now
            // counts as used.
            this.codec.queueInputBuffer(this.index, 0, 0, 0L, 0);
            this.completer.b(null);
        } catch (IllegalStateException e) {
            this.completer.d(e);
        }
        return true;
    }

    @Override
    public final l8.e_2<Void> getCompletionFuture() {
        // The wrapper stops a caller's cancel() from cancelling the internal future, so the
        // completer still decides the outcome.
        return Futures.nonCancellationPropagating(this.completionFuture);
    }

    public final void checkNotSubmitted() {
        if (this.submitted.get()) {
            throw new IllegalStateException("The buffer is submitted or canceled.");
        }
    }
}
