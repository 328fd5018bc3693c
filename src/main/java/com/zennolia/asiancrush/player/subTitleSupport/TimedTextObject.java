package com.zennolia.asiancrush.player.subTitleSupport;

import java.util.Map;
import java.util.TreeMap;

/**
 * The parsed subtitle file: captions keyed by start time in milliseconds, in time order.
 */
public class TimedTextObject {
    public String fileName = "";
    public Map<Integer, Caption> captions = new TreeMap<>();
    public String warnings = "";
    public boolean built = false;
    public int offset = 0;

    public TimedTextObject() {
    }
}
