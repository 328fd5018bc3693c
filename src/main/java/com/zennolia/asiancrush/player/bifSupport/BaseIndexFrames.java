/*
 * Holds one parsed frame index: the frame count from the file header plus parallel lists of
 * timestamps, byte offsets and image payloads. The lists start empty and are filled in place
 * through the getters, which return the live lists themselves. The setters replace a whole list.
 */
package com.zennolia.asiancrush.player.bifSupport;

import java.util.ArrayList;
import java.util.List;


public class BaseIndexFrames{


    /**
     * Set from the header on its own, so it can differ from the sizes of the lists.
     */
    private int count;
    private List<Integer> timestamps;
    private List<Integer> offsets;
    private List<FrameImage> images;

    public BaseIndexFrames() {
        timestamps = new ArrayList<>();
        offsets = new ArrayList<>();
        images = new ArrayList<>();

    }



    @Override
    public String toString() {
        return "BaseIndexFrames{" +
                "count=" + count +
                ",\n timestamps=" + timestamps +
                ",\n offsets=" + offsets +
                ",\n images=" + images +
                '}';
    }

    public int getCount() {
        return count;
    }

    public List<FrameImage> getImages() {
        return images;
    }

    public List<Integer> getOffsets() {
        return offsets;
    }

    public List<Integer> getTimestamps() {
        return timestamps;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImages(List<FrameImage> images) {
        this.images = images;
    }

    public void setOffsets(List<Integer> offsets) {
        this.offsets = offsets;
    }

    public void setTimestamps(List<Integer> timestamps) {
        this.timestamps = timestamps;
    }
}
