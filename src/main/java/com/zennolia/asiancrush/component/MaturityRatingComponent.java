/*
 * Shows one maturity-rating choice as a rounded solid button centered in the layout, whose
 * background and text colors switch when the bound ProfileRatingModel is selected. Button taps go
 * to the Function0 registered through ratingClickListener, which is read at tap time and skipped
 * when none is set.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Unit;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithSolidBG;
import com.zennolia.asiancrush.model.ProfileRatingModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;

public final class MaturityRatingComponent extends RelativeLayout {

    private CustomButtonWithSolidBG customButtonWithSolidBG;
    private Function0<Unit> ratingClick;

    public MaturityRatingComponent(Context context) {
        super(context);
        customButtonWithSolidBG = new CustomButtonWithSolidBG(context);

        View centeredButton = AppUtilsKt.relativeLayoutCenterInParentAlign(context,customButtonWithSolidBG,140,80,0,0,0,0,8,8,8,8);
        addView(centeredButton);
        // The button starts with the unselected look until setResource applies a model.
        customButtonWithSolidBG.setBackground(containerBG(R.color.rating_bg_color));
        customButtonWithSolidBG.setOnClickListener(view -> onRatingClick(this,view));

    }

    public final void ratingClickListener(Function0<Unit> listener) {
        this.ratingClick = listener;
    }

    public final void setResource(ProfileRatingModel ratingModel) {
        this.customButtonWithSolidBG.setText(ratingModel.getLabel());
        // A selected rating gets appColor with black text, and an unselected one gets
        // rating_bg_color with white text.
        this.customButtonWithSolidBG.setBackground(containerBG(ratingModel.getSelected() ? R.color.appColor : R.color.rating_bg_color));
        this.customButtonWithSolidBG.setTextColor(ratingModel.getSelected() ? Color.BLACK : Color.WHITE);
    }

    private static final void onRatingClick(MaturityRatingComponent component, View v) {
        Function0<Unit> function0 = component.ratingClick;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Takes a color resource id, not a color int, and resolves it against the view's context. A
     * new drawable is built on every call, so no two button backgrounds share one instance.
     */
    private final Drawable containerBG(int colorid){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getContext(),colorid));
        drawable.setCornerRadius(15.0f);
        return drawable;
    }

}
