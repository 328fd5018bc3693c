package com.zennolia.asiancrush.component;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import b8.f_2;

import com.zennolia.asiancrush.component.PromoLayoutComponent.PromoVideoLayoutComponent;
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerComponent;
import com.zennolia.asiancrush.utils.AssetBottomSheet;
import com.zennolia.asiancrush.view.LayoutClasses.AssetInfoDetailsLayout;
import com.zennolia.asiancrush.view.LayoutClasses.HeaderLayoutWithImage;
import com.zennolia.asiancrush.view.activity.AccountActivity;
import com.zennolia.asiancrush.view.activity.LoginActivity;
import com.zennolia.asiancrush.view.fragment.ActivateDeviceFragment;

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
        // Indices 0 to 10 pick a named handler. Every other value, negative ones included, falls
        // to the default branch.
        switch (this.index) {
            case 0:
                BuyRentProductComponent.onBuyRentClick((BuyRentProductComponent) this.target, view);
                return;
            case 1:
                EditProfileMenuComponent.onEditMenuClick((EditProfileMenuComponent) this.target, view);
                return;
            case 2:
                ProfileComponent.onSetDataClick((ProfileComponent) this.target, view);
                return;
            case 3:
                PromoVideoLayoutComponent.handleTabWatchListClick((PromoVideoLayoutComponent) this.target, view);
                return;
            case 4:
                PlayerControllerComponent.onChromeCastBtnClicked((PlayerControllerComponent) this.target, view);
                return;
            case 5:
                AssetBottomSheet.onPlayOrMoreInfoClick((AssetBottomSheet) this.target, view);
                return;
            case 6:
                AssetInfoDetailsLayout.handleDislikeClick((AssetInfoDetailsLayout) this.target, view);
                return;
            case 7:
                HeaderLayoutWithImage.handleShareClick((HeaderLayoutWithImage) this.target, view);
                return;
            case 8:
                AccountActivity.toggleNewPwdVisibility((AccountActivity) this.target, view);
                return;
            case 9:
                LoginActivity.openRegistration((LoginActivity) this.target, view);
                return;
            case 10:
                ActivateDeviceFragment.onSignUpClick((ActivateDeviceFragment) this.target, view);
                return;
            default:
                // Here target has to be an f_2. With a null i the click does nothing. Otherwise
                // the text is cleared when present, and q() runs afterwards even if getText()
                // returned null.
                f_2 holder = (f_2) this.target;
                EditText editText = holder.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    holder.q();
                    return;
                }
                return;
        }
    }
}
