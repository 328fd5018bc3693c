/*
 * Asks an ImageHeaderParser for an int from a held ByteBuffer, lending it the ArrayBufferPool. The
 * buffer is passed to ByteBufferHelper.rewind in finally, whether the parse returns or throws.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.nio.ByteBuffer;

import q4.ByteBufferHelper;

import y3.ArrayBufferPool;

public final class d_2
implements g_2.a_2
{
    public final ByteBuffer a;
    public final ArrayBufferPool b;

    public d_2(ByteBuffer byteBuffer, ArrayBufferPool bufferPool) {
        this.a = byteBuffer;
        this.b = bufferPool;
    }

    @Override
    public int a(ImageHeaderParser imageHeaderParser) throws IOException {
        try {
            return imageHeaderParser.d(this.a, this.b);
        } finally {
            ByteBufferHelper.rewind(this.a);
        }
    }
}
