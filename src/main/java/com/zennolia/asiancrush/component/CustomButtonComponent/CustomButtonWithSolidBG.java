/*
 * Filled variant of the base button whose constructor paints a rounded vertical gradient
 * background, leaving text and its size to setResource.
 */
package com.zennolia.asiancrush.component.CustomButtonComponent;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.zennolia.asiancrush.R;

public final class CustomButtonWithSolidBG extends CustomButtonClass {

    public CustomButtonWithSolidBG(Context context) {
        super(context);
        applyButtonGradient();
    }

    private final void applyButtonGradient() {

        // Colours run top to bottom, from appColor_gradient at the top edge to appColor at the
        // bottom; the 8.0 radius is in pixels.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        ContextCompat.getColor(getContext(), R.color.appColor_gradient), // Start Color
                        ContextCompat.getColor(getContext(), R.color.appColor)  // End Color
                });
        gradientDrawable.setCornerRadius(8.0f);

        // Apply gradient to button
        setBackground(gradientDrawable);
    }

    public final void setResource(String txt, float text_size){
        setText(txt);
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        setTextSize(text_size);
    }
}
