/*
 * Contract for one encoded output unit: its presentation time, its byte size and a close() without
 * checked exceptions.
 */
package app.codec;

public interface EncodedBuffer extends AutoCloseable {

    long getPresentationTimeUs();

    @Override
    void close();

    long size();
}
