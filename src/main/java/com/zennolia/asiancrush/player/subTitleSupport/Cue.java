/*
 * Holds one subtitle cue as fixed values: the text plus its alignment, line, position and size
 * settings, with their type and anchor codes. The constructor only copies its arguments, so no
 * value is checked or given a default.
 */
package com.zennolia.asiancrush.player.subTitleSupport;

import android.text.Layout;

/**
 * A subtitle cue with its layout: line and position are fractions or numbers of lines, -1 when
 * unset.
 */
public class Cue {

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final float size;

    /**
     * Arguments follow the field order, and line and position each come before their own type or
     * anchor code.
     */
    public Cue(
            CharSequence text,
            Layout.Alignment textAlignment,
            float line,
            int lineType,
            int lineAnchor,
            float position,
            int positionAnchor,
            float size) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.size = size;
    }
}
