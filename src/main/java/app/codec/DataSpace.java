/*
 * Abstract view of a video data space as three ints (standard, transfer and range), plus shared
 * VideoDataSpace constants.
 */
package app.codec;

public abstract class DataSpace {

    public static final VideoDataSpace EMPTY = new VideoDataSpace(0, 0, 0);

    /**
     * The constructor order is standard, transfer, range, so this constant has standard 6,
     * transfer 6 and range 1.
     */
    public static final VideoDataSpace BT2020_PQ_FULL = new VideoDataSpace(6, 6, 1);

    public static final VideoDataSpace BT2020_HLG_FULL = new VideoDataSpace(6, 7, 1);

    public static final VideoDataSpace BT709_SDR_LIMITED = new VideoDataSpace(1, 3, 2);


    public abstract int getRange();

    public abstract int getStandard();

    public abstract int getTransfer();
}
