package com.zennolia.asiancrush.component.CustomTextViewComponent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.zennolia.asiancrush.R;

/**
 * Custom error text view component extending CustomTextViewClass.
 * Provides customized styling for error messages.
 */
public final class CustomErrorTextView extends CustomTextViewClass {

    /**
     * Constructor for CustomErrorTextView.
     * Sets the text color, text size, and font of the error message.
     *
     * @param context Context in which the text view is created.
     * @param attrs Attribute set for the view.
     * @param defStyleAttr Default style attribute.
     */
    public CustomErrorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The base constructor sets white text and a click handler, and this constructor overrides
        // both colour and size afterwards.
        super(context, attrs, defStyleAttr);
        setTextColor(Color.RED);
        setTextSize(14f);
        // This replaces the Color.RED set above, so R.color.red is the colour that shows.
        setTextColor(context.getColor(R.color.red));
        Typeface errorTypeFace = ResourcesCompat.getFont(context, R.font.open_sans_regular);
        setTypeface(errorTypeFace);
    }

    // Overloaded constructors for CustomErrorTextView
    public CustomErrorTextView(Context context) {
        // Every constructor funnels into the three-argument one, so the error styling always
        // applies.
        this(context, null, 0);
    }

    public CustomErrorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
