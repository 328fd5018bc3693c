package com.zennolia.asiancrush.player.subTitleSupport;

/**
 * Created by the WebVTT parser for each timing line.
 */
public class TimeExtractor {

    public TimeExtractor() {
    }
}
