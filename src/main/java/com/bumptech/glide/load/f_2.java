/*
 * Gets an int from an ImageHeaderParser by opening the rewinder's file descriptor as a
 * PooledBufferedInputStream. The same ArrayBufferPool backs that stream and is also passed to the
 * parser's a method.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import e4.PooledBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

import y3.ArrayBufferPool;

public final class f_2
implements g_2.a_2
{
    public final ParcelFileDescriptorRewinder a;
    public final ArrayBufferPool b;

    public f_2(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayBufferPool bufferPool) {
        this.a = parcelFileDescriptorRewinder;
        this.b = bufferPool;
    }

    @Override
    public int a(ImageHeaderParser imageHeaderParser) throws IOException {
        PooledBufferedInputStream stream = null;
        try {
            stream = new PooledBufferedInputStream(new FileInputStream(this.a.a().getFileDescriptor()), this.b);
            // The result is held in a local before finally runs, so the release and the rewinder
            // call below cannot change what is returned.
            int orientation = imageHeaderParser.a(stream, this.b);
            return orientation;
        } finally {
            // Null here means the stream constructor never finished, so there is nothing to
            // release.
            if (stream != null) {
                stream.release();
            }
            // rewind the descriptor again so later readers start from the beginning
            this.a.a();
        }
    }
}
