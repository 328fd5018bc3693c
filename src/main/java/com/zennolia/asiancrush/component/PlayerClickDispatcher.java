package com.zennolia.asiancrush.component;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import b8.m_2;
import b8.u_2;

import com.zennolia.asiancrush.component.PromoLayoutComponent.ExternalPromoVideoComponent;
import com.zennolia.asiancrush.component.PromoLayoutComponent.PromoVideoLayoutComponent;
import com.zennolia.asiancrush.player.overlay.SettingsOverlay;
import com.zennolia.asiancrush.player.playerComponent.LiveTvPlayerControllerComponent;
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerComponent;
import com.zennolia.asiancrush.utils.AssetBottomSheet;
import com.zennolia.asiancrush.view.LayoutClasses.CustomGenreDropDownComponent2;
import com.zennolia.asiancrush.view.LayoutClasses.HomeHeaderLayout;
import com.zennolia.asiancrush.view.activity.CreateProfileActivity;

/**
 * Index picks one handler per instance. Target must be the class the chosen case casts to, or the
 * click throws ClassCastException.
 */
public final class PlayerClickDispatcher implements View.OnClickListener {

    public final int index;

    public final Object target;

    public PlayerClickDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    // Routes the click to the handler selected by index.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases 0 to 11 are named. Any other index reaches the default branch, which expects a
        // u_2.
        switch (this.index) {
            case 0:
                CustomItemComponent.forwardClick((CustomItemComponent) this.target, view);
                return;
            case 1:
                LiveEPGChannelComponent.dispatchClick((LiveEPGChannelComponent) this.target, view);
                return;
            case 2:
                ExternalPromoVideoComponent.onTabPlayClick((ExternalPromoVideoComponent) this.target, view);
                return;
            case 3:
                PromoVideoLayoutComponent.handlePromoWatchListClick((PromoVideoLayoutComponent) this.target, view);
                return;
            case 4:
                SettingsOverlay.onBackButtonClick((SettingsOverlay) this.target, view);
                return;
            case 5:
                LiveTvPlayerControllerComponent.onMuteUnmuteClick((LiveTvPlayerControllerComponent) this.target, view);
                return;
            case 6:
                PlayerControllerComponent.onPlayBtnClicked((PlayerControllerComponent) this.target, view);
                return;
            case 7:
                AssetBottomSheet.onShareClick((AssetBottomSheet) this.target, view);
                return;
            case 8:
                CustomGenreDropDownComponent2.onGenreClick((CustomGenreDropDownComponent2) this.target, view);
                return;
            case 9:
                HomeHeaderLayout.onProfileClick((HomeHeaderLayout) this.target, view);
                return;
            case 10:
                CreateProfileActivity.onToggleClick((CreateProfileActivity) this.target, view);
                return;
            case 11:
                ((m_2) this.target).u();
                return;
            default:
                u_2 holder = (u_2) this.target;
                TextView textView = holder.f;
                // With a null f the click does nothing and q() is not called.
                if (textView != null) {
                    // Keep the cursor where it was before switching between masked and plain text.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView current = holder.f;
                    boolean masked = false;
                    // Plain text, or any transformation other than PasswordTransformationMethod,
                    // counts as unmasked and is switched to masked.
                    if (current != null && (current.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        masked = true;
                    }
                    if (masked) {
                        holder.f.setTransformationMethod(null);
                    } else {
                        holder.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd() returns -1 when there is no cursor, so the position is
                    // restored only for a real one.
                    if (selectionEnd >= 0) {
                        holder.f.setSelection(selectionEnd);
                    }
                    // Runs only after both the mask and the cursor have been updated.
                    holder.q();
                    return;
                }
                return;
        }
    }
}
