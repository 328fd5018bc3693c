/*
 * Routes a view click to player, live TV, home header, bottom sheet or profile-creation handlers,
 * chosen by the index stored at construction. The constructor keeps the target object untyped.
 * onClick casts it to the type bound to the current case and either calls its instance method or
 * passes it with the view to a static helper. Each target must match its index, or the cast fails
 * with ClassCastException.
 */
package com.zennolia.asiancrush.component;

import android.view.View;

import com.zennolia.asiancrush.player.overlay.SettingsOverlay;
import com.zennolia.asiancrush.player.playerComponent.LiveTvPlayerControllerComponent;
import com.zennolia.asiancrush.utils.AssetBottomSheet;
import com.zennolia.asiancrush.view.LayoutClasses.CustomGenreDropDownComponent2;
import com.zennolia.asiancrush.view.LayoutClasses.HomeHeaderLayout;
import com.zennolia.asiancrush.view.activity.CreateProfileActivity;

public final class PlayerClickDispatcher implements View.OnClickListener {

    public final int index;

    public final Object target;

    /**
     * Nothing validates the pairing here; a mismatch only shows up as a cast failure on the first
     * click.
     */
    public PlayerClickDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    // Routes the click to the handler selected by index.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases 0, 1, 4, 5, 7, 8, 9 and 10 are named. Any other index reaches the default branch,
        // which does nothing.
        switch (this.index) {
            case 0:
                CustomItemComponent.forwardClick((CustomItemComponent) this.target, view);
                return;
            case 1:
                LiveEPGChannelComponent.dispatchClick((LiveEPGChannelComponent) this.target, view);
                return;
            case 4:
                SettingsOverlay.onBackButtonClick((SettingsOverlay) this.target, view);
                return;
            case 5:
                LiveTvPlayerControllerComponent.muteUnmuteClicked((LiveTvPlayerControllerComponent) this.target, view);
                return;
            // The share action needs no view, so the clicked view is ignored.
            case 7:
                ((AssetBottomSheet) this.target).shareOnClick();
                return;
            case 8:
                CustomGenreDropDownComponent2.handleClick((CustomGenreDropDownComponent2) this.target, view);
                return;
            case 9:
                HomeHeaderLayout.onProfileClick((HomeHeaderLayout) this.target, view);
                return;
            // This case casts the clicked view as well as the target. The listener must therefore
            // be attached to a CustomToggleSwitch, and its checked state at click time is what
            // gets forwarded.
            case 10:
                ((CreateProfileActivity) this.target).setToggleValue(((CustomToggleSwitch) view).isChecked());
                return;
            default:
                return;
        }
    }
}
