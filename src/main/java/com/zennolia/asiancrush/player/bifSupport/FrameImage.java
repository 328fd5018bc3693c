package com.zennolia.asiancrush.player.bifSupport;

/**
 * One thumbnail of a BIF file: the encoded image bytes.
 */
public class FrameImage {
    public byte[] image;
}
