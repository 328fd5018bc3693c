/*
 * Forwards a view click to one of several screen or component handlers, picked by an index fixed
 * at construction. onClick switches on the index and casts target to the type that case expects.
 * The caller must therefore pair each target with its matching index, or the cast throws
 * ClassCastException.
 */
package com.zennolia.asiancrush.component;

import android.view.View;

import com.zennolia.asiancrush.player.VideoPlayerActivity;
import com.zennolia.asiancrush.view.activity.AccountActivity;
import com.zennolia.asiancrush.view.activity.NotificationActivity;
import com.zennolia.asiancrush.view.activity.SubscriptionActivityNew;
import com.zennolia.asiancrush.view.fragment.WatchListFragment;

public final class NavClickDispatcher implements View.OnClickListener {

    public final int index;

    public final Object target;

    /**
     * Neither argument is checked; both fields are final, so a listener keeps one target and one
     * route for its lifetime.
     */
    public NavClickDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    // Routes the click to the handler selected by index.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Named cases are 1, 2, 4, 8, 9 and 10. All other indices, negative ones too, go to the default.
        switch (this.index) {
            case 1:
                EditProfileMenuComponent.onMenuRowClick((EditProfileMenuComponent) this.target, view);
                return;
            case 2:
                ProfileComponent.dispatchSetDataLambda1((ProfileComponent) this.target, view);
                return;
            case 4:
                VideoPlayerActivity.togglePlayerControls((VideoPlayerActivity) this.target, view);
                return;
            case 8:
                ((AccountActivity) this.target).onClick(view);
                return;
            // This handler takes no argument, so the clicked view is dropped.
            case 9:
                ((NotificationActivity) this.target).showSettingDialog();
                return;
            case 10:
                SubscriptionActivityNew.onSubscribeClicked((SubscriptionActivityNew) this.target, view);
                return;
            // Unlike the usual empty fallback, this default does work: any index outside 1, 2, 4,
            // 8, 9 and 10 requires target to be a WatchListFragment.
            default:
                ((WatchListFragment) this.target).onClick(view);
                return;
        }
    }
}
