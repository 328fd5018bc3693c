/*
 * A relative layout that turns taps on itself into a call to a no-argument Kotlin callback.
 * itemClickListener stores the callback and the static forwardClick runs it.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CustomItemComponent extends RelativeLayout {
    private Function0<Unit> onClickListener;

    public CustomItemComponent(Context context) {
        super(context);
        setOnClickListener(new PlayerClickDispatcher(this, 0));
    }

    public static void forwardClick(CustomItemComponent component, View view) {
        Function0<Unit> function0 = component.onClickListener;
        // A tap that comes before any callback is set is dropped without effect.
        if (function0 != null) {
            function0.invoke();
        }
    }

    public final void itemClickListener(Function0<Unit> listener) {
        this.onClickListener = listener;
    }
}
