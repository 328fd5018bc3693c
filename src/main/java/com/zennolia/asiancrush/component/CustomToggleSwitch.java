/*
 * A SwitchMaterial whose thumb and track are replaced by the app's switch_thumb and switch_track
 * drawables at construction, with drawing left to the superclass.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.zennolia.asiancrush.R;

import java.util.Objects;

import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class CustomToggleSwitch extends SwitchMaterial {

    public CustomToggleSwitch(Context context) {
        super(context);
        Drawable thumb = ContextCompat.getDrawable(context, R.drawable.switch_thumb);
        // Throws NullPointerException right away if the drawable cannot be resolved, instead of
        // leaving the switch without a thumb.
        Objects.requireNonNull(thumb);
        this.setThumbDrawable(thumb);
        Drawable track = ContextCompat.getDrawable(context, R.drawable.switch_track);
        Objects.requireNonNull(track);
        this.setTrackDrawable(track);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
