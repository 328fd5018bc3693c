/*
 * A click listener that picks its action by index. Index 2 casts target to ProfileComponent and
 * passes the clicked view to its dispatchSetDataLambda2; any other index does nothing.
 */
package com.zennolia.asiancrush.component;

import android.view.View;

public final class EditProfileClickDispatcher implements View.OnClickListener {

    public final int index;

    public final Object target;

    public EditProfileClickDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 2:
                ProfileComponent.dispatchSetDataLambda2((ProfileComponent) this.target, view);
                return;
            default:
                return;
        }
    }
}
