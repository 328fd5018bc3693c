package com.zennolia.asiancrush.component;

import android.view.View;

import com.zennolia.asiancrush.view.activity.AccountActivity;

/**
 * Routes each click to one handler chosen by index. Target must be of the class that case casts
 * to, or the click throws ClassCastException.
 */
public final class ActionClickDispatcher implements View.OnClickListener {

    /**
     * Fixed once, so picking another handler needs a new dispatcher.
     */
    public final int index;

    public final Object target;

    public ActionClickDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    // Routes the click to the handler selected by index.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indices 0, 1, 2 and 8 pick a named handler. Every other value, negative ones included,
        // falls to the default branch, which does nothing.
        switch (this.index) {
            case 0:
                ((BuyRentProductComponent) this.target).handleProductClick(view);
                return;
            case 1:
                EditProfileMenuComponent.onToggleClick((EditProfileMenuComponent) this.target, view);
                return;
            case 2:
                ProfileComponent.dispatchSetDataLambda0((ProfileComponent) this.target, view);
                return;
            case 8:
                ((AccountActivity) this.target).onClick(view);
                return;
            default:
                return;
        }
    }
}
