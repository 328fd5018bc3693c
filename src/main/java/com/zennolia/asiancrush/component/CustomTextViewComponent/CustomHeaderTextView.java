package com.zennolia.asiancrush.component.CustomTextViewComponent;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.utils.AppUtilsKt;

/**
 * Custom header text view component extending CustomTextViewClass.
 * Provides customized styling for header text.
 */
public final class CustomHeaderTextView extends CustomTextViewClass {

    /**
     * Constructor for CustomHeaderTextView.
     * Sets the text size and font of the header text.
     *
     * @param context Context in which the text view is created.
     * @param attrs Attribute set for the view.
     * @param defStyleAttr Default style attribute.
     */
    public CustomHeaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The size is chosen once at construction: 28 sp on tablets and 18 sp otherwise.
        setTextSize(AppUtilsKt.checkTablet(context)? 28f: 18f);
        Typeface headerTypeFace = ResourcesCompat.getFont(context, R.font.open_sans_medium);
        // The font replaces any typeface given in attrs, since it is set after super returns.
        setTypeface(headerTypeFace);
    }

    // Overloaded constructors for CustomHeaderTextView
    public CustomHeaderTextView(Context context) {
        // A defStyleAttr of 0 means no default style attribute, so only the styling in the
        // constructors applies.
        this(context, null, 0);
    }

    public CustomHeaderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
