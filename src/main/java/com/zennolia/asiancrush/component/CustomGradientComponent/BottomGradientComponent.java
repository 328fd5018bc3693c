/*
 * RelativeLayout that sets its own layout params and background once in the constructor: the given
 * width and height each pass through calculatedLayoutParamsValue, and the background is the
 * drawable from bottomGradientBG.
 */
package com.zennolia.asiancrush.component.CustomGradientComponent;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zennolia.asiancrush.utils.AppUtilsKt;

public final class BottomGradientComponent extends RelativeLayout
{
    public BottomGradientComponent(Context context, int width, int height) {
        super(context);

        setLayoutParams(new LayoutParams(
                AppUtilsKt.calculatedLayoutParamsValue(width,context),
                AppUtilsKt.calculatedLayoutParamsValue(height,context)
        ));

        setBackground(AppUtilsKt.bottomGradientBG(context));
    }
}
