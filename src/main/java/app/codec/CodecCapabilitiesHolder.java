/*
 * Base for codec-capability holders: it fetches and keeps the codec's capabilities for one MIME
 * type and turns lookup failures into a checked exception.
 */
package app.codec;

import android.media.MediaCodecInfo;

import java.util.Objects;

public abstract class CodecCapabilitiesHolder {

    public final MediaCodecInfo.CodecCapabilities capabilities;

    public CodecCapabilitiesHolder(MediaCodecInfo codecInfo, String mime) throws EncoderConfigException {
        try {
            // Any RuntimeException from the lookup, or the NullPointerException from a null
            // result, reaches the catch below. There it is wrapped in an EncoderConfigException
            // whose message is built from the prefix and the MIME type.
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
            this.capabilities = Objects.requireNonNull(capabilities);
        } catch (RuntimeException e) {
            throw new EncoderConfigException(androidx.camera.core.processing.l_2.d("Unable to get CodecCapabilities for mime: ", mime),
                    e);
        }
    }
}
