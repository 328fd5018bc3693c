package com.zennolia.asiancrush.view.LayoutClasses;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Header of the home screen; a click on its profile entry runs the listener given to
 * profileOnClick.
 */
public final class HomeHeaderLayout extends RelativeLayout {
    private Function0<Unit> profileClickListener;

    public HomeHeaderLayout(Context context) {
        super(context);
    }

    public final void profileOnClick(Function0<Unit> listener) {
        this.profileClickListener = listener;
    }

    // Entry point for the shared click listener classes; does nothing while no listener is set.
    public static void onProfileClick(HomeHeaderLayout layout, View view) {
        Function0<Unit> listener = layout.profileClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }
}
