/*
 * Base text button that applies a shared look (black, non-capitalised, centred bold text) and
 * routes taps through one View click handler to an optional Kotlin callback held in a field, which
 * the subclasses inherit.
 */
package com.zennolia.asiancrush.component.CustomButtonComponent;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.zennolia.asiancrush.R;

public class CustomButtonClass extends AppCompatButton {

    private Function0<Unit> onClickListener;

    public CustomButtonClass(Context context) {
        super(context);

        setTextColor(Color.BLACK);
        setAllCaps(false);
        setTypeface(ResourcesCompat.getFont(context, R.font.open_sans_bold));
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        setGravity(Gravity.CENTER);

        // Registered once here; calling the View setOnClickListener later would replace this
        // handler and stop the Kotlin callback from firing.
        setOnClickListener(view -> dispatchClick(this, view));
    }

    private static void dispatchClick(CustomButtonClass button, View it) {
        Function0<Unit> listener = button.onClickListener;

        if (listener != null){
            listener.invoke();
        }

    }

    public final void onClickListener(Function0<Unit> listener){
        this.onClickListener = listener;
    }
}
