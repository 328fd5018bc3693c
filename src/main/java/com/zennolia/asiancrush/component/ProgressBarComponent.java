/*
 * Draws a flat, bar-style progress indicator over the standard ProgressBar drawing. It paints a
 * full-size rectangle in backgroundPaint and a left-aligned rectangle in progressPaint whose width
 * follows getProgress() against getMax(). The two paints start as the platform's darker gray and
 * appColor. setBackgroundColor and setProgressColor change them, and each call triggers a redraw.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zennolia.asiancrush.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

public final class ProgressBarComponent extends ProgressBar {
    private final Paint backgroundPaint;
    private final Paint progressPaint;

    public ProgressBarComponent(Context context) {
        // Mask 6 makes the mask constructor pass a null AttributeSet and a defStyleAttr of 0.
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ProgressBarComponent(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ProgressBarComponent(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint paint = new Paint();
        this.backgroundPaint = paint;
        Paint paint2 = new Paint();
        this.progressPaint = paint2;
        paint.setColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        paint2.setColor(ContextCompat.getColor(context, R.color.appColor));
        setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // super.onDraw runs first, so both rectangles are painted over whatever ProgressBar draws
        // itself.
        super.onDraw(canvas);
        canvas.drawRect(new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()), this.backgroundPaint);
        // The arithmetic is integer and multiplies before dividing. For example, progress 30, max
        // 100 and width 400 give 30*400/100 = 120 pixels of filled bar. getMax() must not be 0
        // here.
        canvas.drawRect(new RectF(0.0f, 0.0f, (float) (getProgress() * getWidth() / getMax()), (float) getHeight()), this.progressPaint);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * Changes only the fill rectangle's colour; invalidate makes onDraw run again with the new
     * paint.
     */
    public final void setProgressColor(int color) {
        this.progressPaint.setColor(color);
        invalidate();
    }

    /* Fills in defaults for the arguments flagged in mask. */
    public ProgressBarComponent(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
