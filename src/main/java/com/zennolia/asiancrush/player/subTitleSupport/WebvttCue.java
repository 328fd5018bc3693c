/*
 * Holds one subtitle cue: its start and end times, plus the text and layout values it hands to the
 * Cue superclass. The shorter constructors pass -1 for the layout numbers and a null alignment.
 * The text-only constructor also uses -1 for both times. isNormalCue tests the inherited line and
 * position fields against -1.
 */
package com.zennolia.asiancrush.player.subTitleSupport;

import android.text.Layout;

final class WebvttCue extends Cue {

    public final long startTime;
    public final long endTime;
    public final int UNSET_VALUE = -1;

    public WebvttCue(long startTime, long endTime,CharSequence text) {
        this(startTime,endTime,text,-1,-1, null,-1);
    }

    public WebvttCue(
            long startTime,
            long endTime,
            CharSequence text,
            int linePosition,
            int positionAnchor,
            Layout.Alignment textAlignment,
            int lineAnchor) {
        // positionAnchor is widened to float here; the zeros fill Cue arguments this class never
        // sets.
        super(
                text,
                textAlignment,
                linePosition,
                0,
                0,
                (float) positionAnchor,
                0,
                lineAnchor);
        this.startTime = startTime;
        this.endTime = endTime;
    }


    public WebvttCue(CharSequence text) {
        this(-1L, -1L, text);
    }

    public boolean isNormalCue() {
        return line == -1.0F && position == -1.0F;
    }

}
