/*
 * Builds a back button as a RelativeLayout holding one ImageView, sized and drawn differently on
 * tablets, and forwards taps on that image to a single Kotlin callback. Every constructor funnels
 * into the three-argument one, which creates the image and attaches a click handler that calls
 * dispatchClick. The callback stays unset until setOnClickListener supplies it, so taps before
 * then do nothing.
 */
package com.zennolia.asiancrush.component.CustomButtonComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.utils.AppUtilsKt;

public final class CustomBackButton extends RelativeLayout {

    /**
     * Kotlin no-argument callback run on each tap; null until set, and each later set replaces the
     * earlier one.
     */
    private Function0<Unit> onClickListener;
    private final ImageView imageView;

    public CustomBackButton(Context context) {
        this(context,null,0);
    }

    public CustomBackButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        boolean isTablet = AppUtilsKt.checkTablet(context);

        // imageView
        imageView = new ImageView(context);

        // Tablets get a 57 dp square and phones a 45 dp square, both converted to pixels below.
        int width = isTablet ? 57 : 45;
        int height = isTablet ? 57 : 45;

        LayoutParams params = new LayoutParams(AppUtilsKt.dpToPx(context,width), AppUtilsKt.dpToPx(context,height));
        imageView.setLayoutParams(params);

        imageView.setImageResource(AppUtilsKt.checkTablet(context) ? R.drawable.back : R.drawable.new_back_btn);

        addView(imageView);

        // The handler sits on the image, not on the layout, so only taps inside the image area
        // reach the callback.
        imageView.setOnClickListener(view -> dispatchClick(this, view));

    }

    private static void dispatchClick(CustomBackButton button, View it) {
        Function0<Unit> listener = button.onClickListener;

        if (listener != null){
            listener.invoke();
        }
    }

    public final void setOnClickListener(Function0<Unit> listener) {
        this.onClickListener = listener;
    }

}
