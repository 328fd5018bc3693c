/*
 * A click listener that picks its action by index. Index 2 casts target to ProfileComponent and
 * passes the clicked view to dispatchSetDataLambda3; any other index is ignored.
 */
package com.zennolia.asiancrush.component;

import android.view.View;

public final class PictureClickDispatcher implements View.OnClickListener {

    public final int index;

    public final Object target;

    public PictureClickDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 2:
                ProfileComponent.dispatchSetDataLambda3((ProfileComponent) this.target, view);
                return;
            default:
                return;
        }
    }
}
