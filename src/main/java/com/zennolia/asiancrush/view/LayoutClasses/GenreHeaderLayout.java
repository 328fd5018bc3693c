/*
 * Header row with a CustomBackButton pinned to the left and a CustomGenreDropDownComponent pinned
 * to the right, laid out with 15dp left, top and right margins. The constructor creates and places
 * both children. setOnClickListener passes its callback to the drop-down, and backBtnClick passes
 * its callback to the back button. setCustomDropDownComponent only swaps the field: the new
 * component is not added to the view, and later setOnClickListener calls go to it instead of the
 * one on screen.
 */
package com.zennolia.asiancrush.view.LayoutClasses;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kotlin.Unit;

import com.zennolia.asiancrush.component.CustomButtonComponent.CustomBackButton;
import com.zennolia.asiancrush.component.GenreDropDownComponent.CustomGenreDropDownComponent;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class GenreHeaderLayout extends RelativeLayout {
    private final CustomBackButton customBackButton;
    private CustomGenreDropDownComponent customDropDownComponent;

    /**
     * height goes unchanged to the drop-down's constructor and is also used as the raw pixel
     * height in setCustomDropDownBoxDesign.
     */
    public GenreHeaderLayout(Context context, int height) {
        super(context);
        this.customDropDownComponent = new CustomGenreDropDownComponent(context, height);
        this.customBackButton = new CustomBackButton(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AppUtilsKt.dpToPx(context, 15), AppUtilsKt.dpToPx(context, 15), AppUtilsKt.dpToPx(context, 15), AppUtilsKt.dpToPx(context, 0));
        setLayoutParams(layoutParams);
        customBackButtonDesign();
        setCustomDropDownBoxDesign(height);
    }

    private final void customBackButtonDesign() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back button keeps its own wrap-content size and sits at the left edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.customBackButton.setLayoutParams(layoutParams);
        this.customBackButton.setId(generateViewId());
        addView(this.customBackButton);
    }

    private final void setCustomDropDownBoxDesign(int height) {
        // Width is converted from 250dp, but height is used as given, in pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtilsKt.dpToPx(getContext(), 250), height);
        // The left margin is 30dp; the top and right margins are raw pixels.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(AppUtilsKt.dpToPx(getContext(), 30), 10, 15, 0);
        this.customDropDownComponent.setLayoutParams(layoutParams);
        this.customDropDownComponent.setId(generateViewId());
        addView(this.customDropDownComponent);
    }

    public final CustomGenreDropDownComponent getCustomDropDownComponent() {
        return this.customDropDownComponent;
    }

    public final void setCustomDropDownComponent(CustomGenreDropDownComponent customDropDownComponent) {
        Intrinsics.checkNotNullParameter(customDropDownComponent, "<set-?>");
        this.customDropDownComponent = customDropDownComponent;
    }

    /**
     * Takes a Function0 rather than a View.OnClickListener, so it overloads the View method; it
     * wires the drop-down, not this layout itself.
     */
    public final void setOnClickListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.customDropDownComponent.setOnLayerClickListener(listener);
    }

    /**
     * Forwards the callback to the back button, which replaces any listener it held before.
     */
    public final void backBtnClick(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.customBackButton.setOnClickListener(listener);
    }
}
