package com.zennolia.asiancrush.player.subTitleSupport;

/**
 * One timed subtitle: start and end time and the text, which may hold simple HTML such as line
 * breaks.
 */
public class Caption {
    public Time start;
    public Time end;
    public String content = "";

    public Caption() {
    }
}
