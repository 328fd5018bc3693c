/*
 * Wraps AppCompatTextView with setters for text, color, size, gravity, font and padding, and fills
 * in a default when a nullable size or font is passed as null. Every constructor ends in the
 * three-argument one, so all styling happens after construction through these setters.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zennolia.asiancrush.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.core.content.res.ResourcesCompat;

public final class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Default-arguments constructor: bit 2 drops attrs, bit 4 drops defStyle
    public CustomTextView(Context context, AttributeSet attrs, int defStyle, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 6 sets both bits and gives (context, null, 0), while a mask of 0
        // passes attrs and defStyle through unchanged.
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }

    public final void setContentText(String txt) {
        this.setText(txt);
    }

    public final void setContentTextColor(int color) {
        this.setTextColor(color);
    }

    public final void setContentTextSize(Float size) {

        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so null becomes 18sp and 14.5f becomes 14.5sp.
        this.setTextSize(2,size != null ? size : 18.0f);
    }

    public final void setContentTextAlignment(int alignment) {
        this.setGravity(alignment);
    }

    public final void setTextFont(Context context, Integer trackFragment) {
        // A null resource id falls back to the bundled Open Sans Bold font.
        Typeface face = ResourcesCompat.getFont(context,trackFragment != null  ? trackFragment : R.font.open_sans_bold);
        this.setTypeface(face);
    }

    public final void setPaddingLayout(int left, int top, int right, int bottom) {
        this.setPadding(left,top,right,bottom);
    }

}
