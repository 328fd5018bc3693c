/*
 * Copies one codec output buffer into an independent heap ByteBuffer, so the encoded bytes outlive
 * the codec's own buffer. The copy also carries the size, timestamp and flags. A completer is
 * obtained when the object is built, and close() signals it. Only size and timestamp are exposed.
 */
package app.codec;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class MediaCodecOutputBuffer implements EncodedBuffer {

    public final MediaCodec.BufferInfo bufferInfo;

    public final ByteBuffer byteBuffer;

    public final androidx.concurrent.futures.b_2.a_2<Void> completer;


    public MediaCodecOutputBuffer(OutputBuffer outputBuffer) {
        MediaCodec.BufferInfo outputInfo = outputBuffer.info;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // The offset is reset to 0 because the copy below starts at position 0 of a new buffer.
        bufferInfo.set(0, outputInfo.size, outputInfo.presentationTimeUs, outputInfo.flags);
        this.bufferInfo = bufferInfo;
        ByteBuffer outputBufferBytes = outputBuffer.getBuffer();
        ((Buffer) outputBufferBytes).position(outputInfo.offset);
        ((Buffer) outputBufferBytes).limit(outputInfo.offset + outputInfo.size);
        ByteBuffer bufferBytes = ByteBuffer.allocate(outputInfo.size);
        bufferBytes.order(outputBufferBytes.order());
        // The copy keeps the source's byte order. After put, the position is 100; flip sets it
        // back to 0 with limit 100.
        bufferBytes.put(outputBufferBytes);
        ((Buffer) bufferBytes).flip();
        this.byteBuffer = bufferBytes;

        final AtomicReference<androidx.concurrent.futures.b_2.a_2<Void>> ref = new AtomicReference<>();
        // The future returned by b_2.a is not kept; only the completer that the lambda stores into
        // ref is used.
        androidx.concurrent.futures.b_2.a(new androidx.camera.camera2.internal.compat.workaround.a_2(ref, 2));
        androidx.concurrent.futures.b_2.a_2<Void> completer = ref.get();
        Objects.requireNonNull(completer);
        this.completer = completer;
    }

    @Override
    public final long getPresentationTimeUs() {
        return this.bufferInfo.presentationTimeUs;
    }

    @Override
    public final void close() {
        this.completer.b(null);
    }

    @Override
    public final long size() {
        return this.bufferInfo.size;
    }
}
