/*
 * Gets an image type by opening the rewinder's file descriptor as a PooledBufferedInputStream
 * backed by the given ArrayBufferPool, then passing that stream to the parser's c method.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import e4.PooledBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

import y3.ArrayBufferPool;

public final class c_2
implements g_2.b_2
{
    public final ParcelFileDescriptorRewinder a;
    public final ArrayBufferPool b;

    public c_2(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayBufferPool bufferPool) {
        this.a = parcelFileDescriptorRewinder;
        this.b = bufferPool;
    }

    @Override
    public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        // Stays null until the wrapper is built, so finally calls release() only on a stream that
        // exists.
        PooledBufferedInputStream stream = null;
        try {
            // The rewinder's a() is called here to get the descriptor and again in finally, before
            // and after the read.
            stream = new PooledBufferedInputStream(new FileInputStream(this.a.a().getFileDescriptor()), this.b);
            return imageHeaderParser.c(stream);
        } finally {
            if (stream != null) {
                stream.release();
            }
            // rewind the descriptor again so later readers start from the beginning
            this.a.a();
        }
    }
}
