/*
 * Abstract base that implements CodecEventListener and adds no members, so subclasses must supply
 * its methods.
 */
package app.codec;

public abstract class BaseCodecListener implements CodecEventListener {
}
