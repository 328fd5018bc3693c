/*
 * Asks an ImageHeaderParser for the image type of a held ByteBuffer. The buffer goes to
 * ByteBufferHelper.rewind in finally, so that runs whether the parse returns or throws.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.nio.ByteBuffer;

import q4.ByteBufferHelper;

public final class b_2
implements g_2.b_2
{
    public final ByteBuffer a;

    public b_2(ByteBuffer byteBuffer) {
        this.a = byteBuffer;
    }

    @Override
    public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        try {
            return imageHeaderParser.b(this.a);
        } finally {
            ByteBufferHelper.rewind(this.a);
        }
    }
}
