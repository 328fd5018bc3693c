/*
 * Bordered input field built on CustomEditText: the constructor sets translucent white hint and
 * text colours and puts a transparent rounded outline on the container, then setResource applies
 * input type, hint and font in one call.
 */
package com.zennolia.asiancrush.component.CustomEditTextComponent;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.zennolia.asiancrush.R;

public final class CustomEditTextWithBG extends CustomEditText {
    public CustomEditTextWithBG(Context context) {
        super(context,null,0);
        setHintColor(ContextCompat.getColor(context,R.color.white_60));
        setTextColor(ContextCompat.getColor(context,R.color.white_60));
        applyButtonShape();
    }

    private final void applyButtonShape(){
        GradientDrawable shape = new GradientDrawable();

        shape.setShape(GradientDrawable.RECTANGLE);

        // Background color
        shape.setColor(ContextCompat.getColor(getContext(), R.color.transparent));

        // Border color & thickness
        shape.setStroke(1, ContextCompat.getColor(getContext(), R.color.appColor));

        // Rounded corners
        shape.setCornerRadius(15f);

        // Apply
        setButtonBackground(shape);
    }

    public final void setResource(String inputType, String hint, int fontID) {
        setInputType(inputType);
        setHint(hint);
        Context context = getContext();
        // fontID is boxed to a non-null Integer here, so setTextFont always loads the given
        // resource and never its open_sans_bold fallback.
        setTextFont(context,fontID);
    }

}
