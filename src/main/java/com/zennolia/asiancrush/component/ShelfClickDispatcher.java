package com.zennolia.asiancrush.component;

import android.view.View;

import com.zennolia.asiancrush.component.CustomGridShelfComponent.ContinueShelfViewComponent;
import com.zennolia.asiancrush.component.PromoLayoutComponent.ExternalPromoVideoComponent;
import com.zennolia.asiancrush.component.PromoLayoutComponent.PromoVideoLayoutComponent;
import com.zennolia.asiancrush.player.playerComponent.LiveTvPlayerControllerComponent;
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerComponent;
import com.zennolia.asiancrush.utils.AssetBottomSheet;
import com.zennolia.asiancrush.view.LayoutClasses.AssetInfoDetailsLayout;
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayoutWithImage;
import com.zennolia.asiancrush.view.activity.AccountActivity;
import com.zennolia.asiancrush.view.activity.LoginActivity;
import com.zennolia.asiancrush.view.fragment.RentedFragment;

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
        // Only 0 to 11 are named. Any other index, negative included, reaches the default branch.
        switch (this.index) {
            case 0:
                ChannelListComponent.onChannelClick((ChannelListComponent) this.target, view);
                return;
            case 1:
                ContinueShelfViewComponent.handleClick((ContinueShelfViewComponent) this.target, view);
                return;
            case 2:
                EpisodeShelfComponent.onEpisodeClick((EpisodeShelfComponent) this.target, view);
                return;
            case 3:
                ExternalPromoVideoComponent.onTabInfoClick((ExternalPromoVideoComponent) this.target, view);
                return;
            case 4:
                PromoVideoLayoutComponent.handleTabInfoClick((PromoVideoLayoutComponent) this.target, view);
                return;
            case 5:
                LiveTvPlayerControllerComponent.onCcOnOffClick((LiveTvPlayerControllerComponent) this.target, view);
                return;
            case 6:
                PlayerControllerComponent.onSettingsBtnClicked((PlayerControllerComponent) this.target, view);
                return;
            case 7:
                AssetBottomSheet.onRemoveFromWatchListClick((AssetBottomSheet) this.target, view);
                return;
            case 8:
                AssetInfoDetailsLayout.handleWatchListClick((AssetInfoDetailsLayout) this.target, view);
                return;
            case 9:
                HeaderLayoutWithImage.handleSearchClick((HeaderLayoutWithImage) this.target, view);
                return;
            case 10:
                AccountActivity.toggleConfirmPwdVisibility((AccountActivity) this.target, view);
                return;
            case 11:
                LoginActivity.openForgotPassword((LoginActivity) this.target, view);
                return;
            default:
                // The default has no guard, so an unmapped index casts target to RentedFragment
                // and fails at click time if it is anything else.
                RentedFragment.openRegistration((RentedFragment) this.target, view);
                return;
        }
    }
}
