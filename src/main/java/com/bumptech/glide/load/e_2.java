/*
 * Gets an int from an ImageHeaderParser reading a held InputStream with a buffer pool, then resets
 * the stream.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;

import y3.ArrayBufferPool;

public final class e_2
implements g_2.a_2
{
    public final InputStream a;
    public final ArrayBufferPool b;

    public e_2(InputStream inputStream, ArrayBufferPool bufferPool) {
        this.a = inputStream;
        this.b = bufferPool;
    }

    @Override
    public int a(ImageHeaderParser imageHeaderParser) throws IOException {
        try {
            return imageHeaderParser.a(this.a, this.b);
        } finally {
            // reset() needs an earlier mark() on this stream; if reset throws, its IOException
            // replaces any parser exception.
            this.a.reset();
        }
    }
}
