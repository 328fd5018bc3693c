/*
 * Binds one PlayerControllerComponent and a fixed action id into a click listener, so a single
 * class can serve the next-play and rewind buttons.
 */
package com.zennolia.asiancrush.player.playerComponent;

import android.view.View;

// Routes a click to the controller handler selected by actionId
public final class PlayerControllerClickListener implements View.OnClickListener {
    public final int actionId;
    public final PlayerControllerComponent component;

    public PlayerControllerClickListener(PlayerControllerComponent component, int actionId) {
        this.actionId = actionId;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 goes to the next-play handler; 1 and any other value fall to the rewind handler, so
        // actionId 3 would call onRewindBtnClicked.
        switch(this.actionId) {
            case 0:
                PlayerControllerComponent.onNextPlayBtnClicked(this.component, view);
                return;
            case 1:
            default:
                PlayerControllerComponent.onRewindBtnClicked(this.component, view);
        }
    }
}
