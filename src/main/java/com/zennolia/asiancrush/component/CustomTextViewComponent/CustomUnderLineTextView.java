package com.zennolia.asiancrush.component.CustomTextViewComponent;

import android.content.Context;

/**
 * Custom underlined text view component extending CustomTextViewClass.
 */
public final class CustomUnderLineTextView extends CustomTextViewClass {

    /**
     * Constructor for CustomUnderLineTextView.
     *
     * @param context Context in which the text view is created.
     */
    public CustomUnderLineTextView(Context context) {
        // No attributes and no default style are passed, so only the base white text and click
        // handler apply.
        super(context, null, 0);
    }
}
