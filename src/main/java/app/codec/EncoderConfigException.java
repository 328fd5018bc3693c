/*
 * Checked exception for encoder setup failures, with a fixed message, a wrapped
 * MediaCodec.CodecException, or a message plus cause.
 */
package app.codec;

import android.media.MediaCodec;

public final class EncoderConfigException extends Exception {

    public EncoderConfigException() {
        super("Unknown encoder config type");
    }

    public EncoderConfigException(MediaCodec.CodecException cause) {
        super(cause);
    }

    public EncoderConfigException(String message, Exception cause) {
        super(message, cause);
    }

}
