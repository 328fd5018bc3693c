/*
 * Contract for a single encoder input slot: set its timestamp and end-of-stream, then queue or
 * cancel it.
 */
package app.codec;

public interface EncoderInputBuffer {

    boolean queueInput();

    void setTimestamp(long timestampUs);

    void markEndOfStream();

    boolean cancel();


    l8.e_2<Void> getCompletionFuture();
}
