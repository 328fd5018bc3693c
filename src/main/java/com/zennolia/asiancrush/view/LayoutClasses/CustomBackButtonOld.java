/*
 * Back button made of an image view showing the back drawable, 57dp square on tablets and 70dp on
 * phones. Clicks on the image go through handleClick to onBackClicked, which runs the function
 * stored by setOnClickListener; until one is stored, clicks do nothing. The shorter constructors
 * pass through the mask constructor, which puts null or 0 in place of the arguments they omit.
 */
package com.zennolia.asiancrush.view.LayoutClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kotlin.Unit;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


public final class CustomBackButtonOld extends RelativeLayout {
    private final ImageView imageView;
    private Function0<Unit> onClickListener;

    public CustomBackButtonOld(Context context) {
        // Mask 6 sets bits 2 and 4, so attributeSet becomes null and defStyleAttr becomes 0.
        this(context,null,0,6,null);
    }

    public CustomBackButtonOld(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4, so the given attributeSet is kept and defStyleAttr becomes 0.
        this(context,attributeSet,0,4,null);
    }

    public CustomBackButtonOld(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.imageView = new ImageView(context);
        this.imageView.setLayoutParams(new LayoutParams(AppUtilsKt.dpToPx(context, AppUtilsKt.checkTablet(context)? 57:70), AppUtilsKt.dpToPx(context, AppUtilsKt.checkTablet(context)? 57:70)));
        this.imageView.setImageResource(R.drawable.back);
        // The listener is on the image only, so taps on the rest of this layout are not forwarded.
        this.imageView.setOnClickListener(v -> handleClick(this, v));
        addView(this.imageView);
    }

    // Default-arguments constructor: set bits in mask select the default value of the matching parameter
    public CustomBackButtonOld(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Takes a Function0 rather than a View.OnClickListener, so it overloads the View method and
     * leaves view-level listeners alone; each call replaces the stored function.
     */
    public final void setOnClickListener(final Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Log.d("backbutton", "setOnClickListener: ");
        this.onClickListener = listener;
    }

    private static final void onBackClicked(CustomBackButtonOld backButton, View view) {
        Intrinsics.checkNotNullParameter(backButton, "this$0");
        Function0<Unit> onClickListener = backButton.onClickListener;
        // No stored listener means the click is ignored.
        if (onClickListener != null) {
            onClickListener.invoke();
        }
    }

    // Entry point for the image click listener set in the constructor
    public static void handleClick(CustomBackButtonOld backButton, View view) {
        onBackClicked(backButton, view);
    }
}
