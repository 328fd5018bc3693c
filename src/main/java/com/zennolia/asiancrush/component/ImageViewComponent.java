/*
 * An AppCompatImageView that gives each instance a newly generated view id, so other views in a
 * RelativeLayout can position themselves against it, plus thin setters for the drawable and
 * padding.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageViewComponent extends AppCompatImageView {

    public ImageViewComponent(Context context) {
        this(context, null);
    }

    public ImageViewComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass has read the layout attributes, so the generated id replaces
        // any id given in XML.
        this.setId(View.generateViewId());
    }

    // Default-arguments constructor: bit 2 drops attrs, bit 4 drops defStyleAttr
    public ImageViewComponent(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // With mask 6 this reduces to (context, null, 0).
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setDrawable(Drawable drawable) {

        this.setImageDrawable(drawable);
    }

    public final void setPaddingLayout(int left, int top, int right, int bottom) {
        this.setPadding(left,top,right,bottom);
    }
}
