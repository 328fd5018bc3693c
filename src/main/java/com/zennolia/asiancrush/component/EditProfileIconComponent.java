/*
 * A 25dp square edit icon inside a RelativeLayout that reports taps through a Function0 callback
 * instead of View.OnClickListener. The image view's own click listener calls onIconClick, which
 * reads the callback field at tap time and invokes it if one is set.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kotlin.Unit;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EditProfileIconComponent extends RelativeLayout {

    private final ImageView imageView;

    private Function0<Unit> onClickListener;

    public EditProfileIconComponent(Context context) {
        this(context, null,0);
    }

    public EditProfileIconComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditProfileIconComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        imageView = new ImageView(context);

        LayoutParams layoutParams = new LayoutParams(AppUtilsKt.dpToPx(context,25),AppUtilsKt.dpToPx(context,25));

        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.image_edit_icon);
        imageView.setOnClickListener(view -> onIconClick(this,view));

        addView(imageView);
    }

    // Default-arguments constructor: bit 2 drops attrs, bit 4 drops defStyle
    public EditProfileIconComponent(Context context, AttributeSet attrs, int defStyle, int defaultsMask, DefaultConstructorMarker marker) {
        // EditImageComponent calls this with mask 6, which resets both attrs and defStyle to their
        // defaults.
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Overloads View.setOnClickListener by parameter type: a Function0 passed here is stored for
     * onIconClick, and the View-level click listener is left untouched.
     */
    public final void setOnClickListener(Function0<Unit> listener) {
        this.onClickListener = listener;
    }

    private static final void onIconClick(EditProfileIconComponent component, View v) {
        Function0<Unit> function0 = component.onClickListener;
        // A null callback makes the tap a no-op.
        if (function0 != null) {
            function0.invoke();
        }
    }

}
