/*
 * Value type for a video data space of standard, transfer and range. It compares equal to any
 * DataSpace with the same three getter values and has a matching hash and readable text form.
 */
package app.codec;

public final class VideoDataSpace extends DataSpace {

    public final int standard;

    public final int transfer;

    public final int range;


    public VideoDataSpace(int standard, int transfer, int range) {
        this.standard = standard;
        this.transfer = transfer;
        this.range = range;
    }

    @Override
    public final int getRange() {
        return this.range;
    }

    @Override
    public final int getStandard() {
        return this.standard;
    }

    @Override
    public final int getTransfer() {
        return this.transfer;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The match uses getters on any DataSpace subclass, so another subclass with the same
        // three values counts as equal.
        if (other instanceof DataSpace) {
            DataSpace that = (DataSpace) other;
            return this.standard == that.getStandard() &&
                    this.transfer == that.getTransfer() &&
                    this.range == that.getRange();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The fields are mixed in a fixed order with the multiplier 1000003, and the int
        // arithmetic is allowed to overflow. Swapping standard and transfer therefore generally
        // changes the hash.
        return ((((this.standard ^ 1000003) * 1000003) ^ this.transfer) * 1000003) ^ this.range;
    }

    @Override
    public final String toString() {
        // The text reads VideoEncoderDataSpace{standard=1, transfer=3, range=…}, and c_2.e
        // receives the builder, the range and the closing brace.
        StringBuilder sb = StringBuilders.of("VideoEncoderDataSpace{standard=");
        sb.append(this.standard);
        sb.append(", transfer=");
        sb.append(this.transfer);
        sb.append(", range=");
        return android.support.v4.media.c_2.e(sb, this.range, "}");
    }
}
