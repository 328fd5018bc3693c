/*
 * Outlined variant of the base button: setResource draws a transparent rounded rectangle with an
 * app-colour border and sets white 18 sp text, and until it is called the button keeps its default
 * background.
 */
package com.zennolia.asiancrush.component.CustomButtonComponent;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.zennolia.asiancrush.R;

public final class CustomButtonWithOutline extends CustomButtonClass {

    public CustomButtonWithOutline(Context context) {
        super(context);
    }

    public final void setResource(String title, String text){

        GradientDrawable background = new GradientDrawable();

        background.setShape(GradientDrawable.RECTANGLE);

        background.setColor(ContextCompat.getColor(getContext(), R.color.transparent));

        // Stroke width 2 and corner radius 8.0 are raw pixels, so they do not scale with screen
        // density.
        background.setStroke(2, ContextCompat.getColor(getContext(), R.color.appColor)); // border color

        background.setCornerRadius(8.0f);

        setBackground(background);
        setText(text);
        setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        setTextSize(18);
    }
}
