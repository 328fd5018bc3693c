package com.zennolia.asiancrush.component;

import android.view.View;

import com.zennolia.asiancrush.player.playerComponent.LiveTvPlayerControllerComponent;
import com.zennolia.asiancrush.view.activity.AccountActivity;

/**
 * One instance serves one handler, chosen by index. Target must match the class that case casts
 * to, or the click throws ClassCastException.
 */
public final class ShelfClickDispatcher implements View.OnClickListener {

    public final int index;

    public final Object target;

    public ShelfClickDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    // Routes the click to the handler selected by index.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0, 2, 5 and 10 are named. Any other index, negative included, reaches the default
        // branch, which does nothing.
        switch (this.index) {
            case 0:
                ChannelListComponent.onChannelClick((ChannelListComponent) this.target, view);
                return;
            case 2:
                EpisodeShelfComponent.onEpisodeClick((EpisodeShelfComponent) this.target, view);
                return;
            case 5:
                LiveTvPlayerControllerComponent.ccOnOffClicked((LiveTvPlayerControllerComponent) this.target, view);
                return;
            case 10:
                ((AccountActivity) this.target).onClick(view);
                return;
            default:
                return;
        }
    }
}
