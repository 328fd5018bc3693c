/*
 * Checks that a codec supports a MIME type and also reports audio capabilities for it.
 */
package app.codec;

import android.media.MediaCodecInfo;

import java.util.Objects;

public final class AudioCodecCapabilities extends CodecCapabilitiesHolder {

    public AudioCodecCapabilities(MediaCodecInfo codecInfo, String mime) throws EncoderConfigException {
        super(codecInfo, mime);
        // This check runs outside the superclass try block, so a null result throws a plain
        // NullPointerException instead of an EncoderConfigException.
        Objects.requireNonNull(capabilities.getAudioCapabilities());
    }
}
