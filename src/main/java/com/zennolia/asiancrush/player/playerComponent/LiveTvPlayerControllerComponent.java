/*
 * Builds a live TV control bar in code and forwards its button taps to callbacks the host
 * supplies. A live icon and a channel thumbnail sit at the bottom left, and a right-aligned row
 * holds the CC, play/pause, mute and maximize/minimize buttons. Taps reach Function0 callbacks
 * registered through the *OnClick setters. A Handler drives visibility: showHideController toggles
 * the bar, and when it shows the bar it posts hideAction after 5 s, while showController posts it
 * after 10 s. The icon setters record a state flag and swap a drawable; of the interface
 * overrides, only playerControllerShowHide does any work.
 */
package com.zennolia.asiancrush.player.playerComponent;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.mediarouter.app.MediaRouteButton;

import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.PlayerClickDispatcher;
import com.zennolia.asiancrush.component.ShelfClickDispatcher;
import com.zennolia.asiancrush.player.playerModel.AudioTrackModel;
import com.zennolia.asiancrush.player.playerModel.CCTrackModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.google.android.exoplayer2.ExoPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LiveTvPlayerControllerComponent extends RelativeLayout implements PlayerControllerInterface {
    private final PlayerControllerInterface playerInterface;

    /**
     * These flags mirror what the icon setters last drew; the constructor starts isPlaying and
     * isMinimize as true, and isCCActive and isMute start as false.
     */
    private boolean isPlaying, isMinimize, isCCActive, isMute;
    /**
     * showHideController decides whether to show or hide from this flag alone, so every path that
     * changes visibility also updates it.
     */
    private boolean isControllerShowing;

    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread, so the
     * component must be created on a thread that has one, normally the UI thread.
     */
    private Handler timeOutHandler;
    private ImageView liveIcon, playedChannelThumbnail;

    private RelativeLayout playPauseView, maxMinimizeView, muteUnmuteView, ccActiveInactiveView, childRelativeLayout;

    /**
     * Each callback stays null until its *OnClick setter runs; the invoke helpers check for null,
     * so a tap before registration does nothing.
     */
    private Function0<Unit> playPauseClickListener, muteUnmuteClickListener;
    private Function0<Unit> maxMinimizeClickListener, ccActiveInactiveClickListener;

    /**
     * A single Runnable instance is kept so that removeCallbacks(hideAction) can cancel any hide
     * already posted with it.
     */
    private final Runnable hideAction = () -> runHideAction(this);

    public LiveTvPlayerControllerComponent(Context context, PlayerControllerInterface playerInterface) {
        // Mask 12 sets bits 4 and 8, so the defaulting constructor replaces attributeSet with null
        // and defStyleAttr with 0.
        this(context, playerInterface, null, 0, 12, null);
    }

    public LiveTvPlayerControllerComponent(Context context, PlayerControllerInterface playerInterface, AttributeSet attributeSet) {
        // Mask 8 sets only bit 8, so the given attributeSet is kept and only defStyleAttr falls
        // back to 0.
        this(context, playerInterface, attributeSet, 0, 8, null);
    }

    public LiveTvPlayerControllerComponent(final Context context, PlayerControllerInterface playerInterface, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.playerInterface = playerInterface;
        isPlaying = true;
        isMinimize = true;
        // The flag starts as true so that the showHideController call at the end of the
        // constructor takes its hide branch.
        isControllerShowing = true;
        timeOutHandler = new Handler();

        this.liveIcon = new ImageView(context);
        this.playedChannelThumbnail = new ImageView(context);

        playPauseView = new RelativeLayout(context);
        maxMinimizeView = new RelativeLayout(context);
        muteUnmuteView = new RelativeLayout(context);
        ccActiveInactiveView = new RelativeLayout(context);

        childRelativeLayout = new RelativeLayout(context);

        // The left, right and bottom margins are 10 dp each.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(AppUtilsKt.dpToPx(context,10), 0, AppUtilsKt.dpToPx(context, 10), AppUtilsKt.dpToPx(context, 10));
        setLayoutParams(params);

        // An id is generated before the view is added because the thumbnail is positioned relative
        // to liveIcon's id.
        this.liveIcon.setId(View.generateViewId());
        this.liveIcon.setImageResource(R.drawable.livetv);
        addView(AppUtilsKt.relativeLayoutAlignParentBottom(context, liveIcon, 25, 25,
                0, 0, 0, 0,
                15, 15, 0, 30));

        this.playedChannelThumbnail.setId(View.generateViewId());
        addView(AppUtilsKt.relativeLayoutRightOfAlignParentBottom(context, liveIcon.getId(), playedChannelThumbnail, 80, 30,
                0, 0, 0, 0,
                0,0, 0, 30));

        // The value -2 is LayoutParams.WRAP_CONTENT, so the button row is only as large as its
        // children and is pinned to the parent's right edge.
        addView(AppUtilsKt.relativeLayoutParentRightAlign(context, childRelativeLayout, -2, -2,
                0, 0, 0, 0,
                0, 15, 0, 30));

        ccActiveInactiveView.setId(View.generateViewId());
        // Passing false records the flag without setting a background, so the CC button has no
        // drawable until setCCIcon is called with true.
        setCCIcon(false, isCCActive);
        ccActiveInactiveView.setOnClickListener(new ShelfClickDispatcher(this, 5));
        // Each button in the row is placed to the right of the id of the view before it, so each
        // one needs its id set before the next is added.
        childRelativeLayout.addView(AppUtilsKt.relativeLayoutRightOfAlignParentBottom(context,
                playedChannelThumbnail.getId(), ccActiveInactiveView, 30, 30,
                0, 0, 0, 0, 15, 0,
                0, 0));

        playPauseView.setId(View.generateViewId());
        // isPlaying is true at this point, so the button first shows the pause drawable.
        setPlayPauseIcon(isPlaying);
        playPauseView.setOnClickListener(v -> playPauseClicked(this, v));
        childRelativeLayout.addView(AppUtilsKt.relativeLayoutRightOfAlignParentBottom(context,
                ccActiveInactiveView.getId(), playPauseView, 30, 30,
                0,0, 0, 0, 15,
                0,0, 0));

        muteUnmuteView.setId(View.generateViewId());
        // isMute is still false, so the button first shows the unmute drawable.
        setMuteUnmuteIcon(isMute);
        muteUnmuteView.setOnClickListener(new PlayerClickDispatcher(this, 5));
        childRelativeLayout.addView(AppUtilsKt.relativeLayoutRightOfAlignParentBottom(context,
                playPauseView.getId(), muteUnmuteView, 25, 25,
                0,0,0,0,
                15,0,0,0));

        // The maximize/minimize button is last in the row and gets no id, because nothing is
        // positioned against it.
        setMaxMinimizeIcon(isMinimize);
        maxMinimizeView.setOnClickListener(v -> maxMinimizeClicked(this, v));
        childRelativeLayout.addView(AppUtilsKt.relativeLayoutRightOfAlignParentBottom(context,
                muteUnmuteView.getId(), maxMinimizeView, 25, 25, 0,
                0, 0, 0, 15, 0,
                0, 0));
        // Because isControllerShowing is true here, this call sets the bar to GONE; the bar starts
        // hidden until something shows it.
        showHideController();
    }

    // Applies the default arguments selected by the mask bits
    public LiveTvPlayerControllerComponent(Context context, PlayerControllerInterface playerInterface, AttributeSet attributeSet,
                                           int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 replaces attributeSet with null and bit 8 replaces defStyleAttr with 0. For
        // example, mask 12 uses both defaults and mask 0 keeps both arguments.
        this(context, playerInterface, (mask & 4) != 0 ? null : attributeSet, (mask & 8) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The static invoke helpers read the callback from the component passed in and skip the call
     * when none is set.
     */
    private static final void invokePlayPauseListener(LiveTvPlayerControllerComponent component, View view) {
        Function0<Unit> playPauseClickFunction0 = component.playPauseClickListener;
        if (playPauseClickFunction0 != null) {
            playPauseClickFunction0.invoke();
        }
    }

    private static final void invokeMuteUnmuteListener(LiveTvPlayerControllerComponent component, View view) {
        Function0<Unit> muteUnmuteClickFunction0 = component.muteUnmuteClickListener;
        if (muteUnmuteClickFunction0 != null) {
            muteUnmuteClickFunction0.invoke();
        }
    }

    private static final void invokeCcOnOffListener(LiveTvPlayerControllerComponent component, View view) {
        Function0<Unit> ccActiveInactiveClickFunction0 = component.ccActiveInactiveClickListener;
        if (ccActiveInactiveClickFunction0 != null) {
            ccActiveInactiveClickFunction0.invoke();
        }
    }

    private static final void invokeMaxMinimizeListener(LiveTvPlayerControllerComponent component, View view) {
        Function0<Unit> maxMinimizeClickFunction0 = component.maxMinimizeClickListener;
        if (maxMinimizeClickFunction0 != null) {
            maxMinimizeClickFunction0.invoke();
        }
    }

    /**
     * The public static entry points just delegate to the private invokers; the constructor's
     * lambdas call the entry points for play/pause and maximize/minimize.
     */
    public static void playPauseClicked(LiveTvPlayerControllerComponent component, View view) {
        invokePlayPauseListener(component, view);
    }

    public static void muteUnmuteClicked(LiveTvPlayerControllerComponent component, View view) {
        invokeMuteUnmuteListener(component, view);
    }

    public static void ccOnOffClicked(LiveTvPlayerControllerComponent component, View view) {
        invokeCcOnOffListener(component, view);
    }

    public static void maxMinimizeClicked(LiveTvPlayerControllerComponent component, View view) {
        invokeMaxMinimizeListener(component, view);
    }

    /**
     * hideAction runs this when the Handler delay expires, and it hides the bar through
     * hideFromAction.
     */
    public static void runHideAction(LiveTvPlayerControllerComponent component) {
        hideFromAction(component);
    }

    private final void showHideController() {
        // A pending hide is cancelled first so that repeated toggles never leave more than one
        // timer from this path.
        timeOutHandler.removeCallbacks(hideAction);
        // When the flag is false, the bar is shown and a 5 s hide is scheduled. If the view is
        // already VISIBLE, the flag is left false but the hide is still posted.
        if (!isControllerShowing) {
            // Show Controller
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
                isControllerShowing = true;
            }
            hideController();
        } else {
            // Hide Controller
            setVisibility(View.GONE);
            isControllerShowing = false;
        }
    }

    /**
     * This does not remove a posted hideAction; if one runs later, it just sets GONE again.
     */
    public final void forceHideController() {
        setVisibility(View.GONE);
        isControllerShowing = false;
    }

    /**
     * Unlike showHideController, this does not cancel earlier posts, so a 5 s hide that is still
     * pending can fire before the 10 s one.
     */
    public final void showController() {
        setVisibility(VISIBLE);
        isControllerShowing = true;
        hideController10secs();
    }

    private final void hideController() {
        // Posts the hide 5000 ms later; this is the auto-hide after a tap shows the bar.
        timeOutHandler.postDelayed(hideAction, 5000);
    }

    private final void hideController10secs() {
        // Posts the hide 10000 ms later; only showController uses this longer delay.
        timeOutHandler.postDelayed(hideAction, 10000);
    }

    private static final void hideFromAction(LiveTvPlayerControllerComponent component) {
        component.hide();
    }

    private final void hide() {
        setVisibility(View.GONE);
        isControllerShowing = false;
    }

    /**
     * When playing is true, the button shows the pause drawable and offers to pause; when it is
     * false, it shows live_play.
     */
    public final void setPlayPauseIcon(boolean aBoolean) {
        this.isPlaying = aBoolean;
        int resId;
        RelativeLayout playIcon = playPauseView;
        if (aBoolean) {
            resId = R.drawable.pause;
        } else {
            resId = R.drawable.live_play;
        }
        playIcon.setBackgroundResource(resId);
    }

    /**
     * When mute is true, the button shows colored_mute; when it is false, it shows colored_unmute.
     */
    public final void setMuteUnmuteIcon(boolean aBoolean) {
        isMute = aBoolean;
        RelativeLayout muteIcon = muteUnmuteView;
        int resId;
        if (aBoolean) {
            resId = R.drawable.colored_mute;
        } else {
            resId = R.drawable.colored_unmute;
        }
        muteIcon.setBackgroundResource(resId);
    }

    /**
     * When isMinimize is true, the button offers maximize; when it is false, it offers minimize.
     */
    public final void setMaxMinimizeIcon(boolean aBoolean) {
        this.isMinimize = aBoolean;
        RelativeLayout maxIcon = maxMinimizeView;
        int resId;
        if (aBoolean) {
            resId = R.drawable.maximize;
        } else {
            resId = R.drawable.minimize;
        }
        maxIcon.setBackgroundResource(resId);
    }

    /**
     * The flag is always stored, but the background changes only when isHidePlayerControl is true,
     * and it then reflects isCCActive.
     */
    public final void setCCIcon(boolean isHidePlayerControl, boolean isCCActive) {
        this.isCCActive = isCCActive;
        // The icon is only drawn when requested
        if (isHidePlayerControl) {
            ccActiveInactiveView.setBackgroundResource((isCCActive ? R.drawable.cc_active : R.drawable.cc_diactive));
        }
    }

    /**
     * Glide loads the image asynchronously into the thumbnail view, so it appears after this
     * method returns.
     */
    public final void setLiveTvThumbnail(String thumbnailUrl) {
        Glide.with(getContext()).load(Uri.parse(thumbnailUrl)).into(playedChannelThumbnail);
    }

    /**
     * Each *OnClick setter replaces the previous callback, and passing null turns that button into
     * a no-op.
     */
    public final void playPauseOnClick(Function0<Unit> aFunction0) {
        playPauseClickListener = aFunction0;
    }

    public final void muteUnmuteOnClick(Function0<Unit> aFunction0) {
        muteUnmuteClickListener = aFunction0;
    }

    public final void ccOnOffOnClick(Function0<Unit> aFunction0) {
        ccActiveInactiveClickListener = aFunction0;
    }

    public final void maxMinimizeOnClick(Function0<Unit> aFunction0) {
        maxMinimizeClickListener = aFunction0;
    }

    public final boolean isPlaying() {
        return isPlaying;
    }

    /**
     * This setter changes only the flag and leaves the icon unchanged; setPlayPauseIcon updates
     * both.
     */
    public final void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public final boolean isMinimize() {
        return isMinimize;
    }

    public final void setMinimize(boolean minimize) {
        this.isMinimize = minimize;
    }

    public final boolean isCCActive() {
        return isCCActive;
    }

    /**
     * This changes only the flag; setCCIcon with true is needed to redraw the CC button.
     */
    public final void setCCActive(boolean active) {
        this.isCCActive = active;
    }

    public final boolean isMute() {
        return isMute;
    }

    /**
     * This changes only the flag; setMuteUnmuteIcon updates the drawable as well.
     */
    public final void setMute(boolean mute) {
        this.isMute = mute;
    }

    /**
     * This override and the other empty ones below are no-ops; live playback reacts only to
     * playerControllerShowHide.
     */
    @Override
    public void sendViewTime(int seconds) {

    }

    @Override
    public void isPreRoll(boolean isPreroll) {

    }

    @Override
    public void preRollStart(boolean isPreroll) {

    }

    @Override
    public void preRollEnd() {

    }

    @Override
    public void playerSeekTo(long duration) {

    }

    @Override
    public void playerForward() {

    }

    @Override
    public void playerBackward() {

    }

    @Override
    public void playerControllerHide() {

    }

    /**
     * The player calls this to toggle the bar, which cancels any pending hide and either shows the
     * bar with a 5 s timeout or hides it.
     */
    @Override
    public void playerControllerShowHide() {
        showHideController();
    }

    @Override
    public void isSkipBtnShow(boolean isShow) {

    }

    @Override
    public void skipVideo() {

    }

    @Override
    public void showSubTitle() {

    }

    @Override
    public void hideSubTitle() {

    }

    @Override
    public void selectSubTitleTrack(String language, String labelName, String selectKey) {

    }

    @Override
    public void multipleSubTitleTrack(ArrayList<CCTrackModel> arrayListtrack) {

    }

    @Override
    public void playerCurrentPosition(long currentPos) {

    }

    @Override
    public void playerStateBuffering() {

    }

    @Override
    public void playerStateReady() {

    }

    @Override
    public void playerStateEnd() {

    }

    @Override
    public void playerStateIdle() {

    }

    @Override
    public void playerPlay() {

    }

    @Override
    public void playerPause() {

    }

    @Override
    public void setPlayerMute() {

    }

    @Override
    public void setPlayerUnmute() {

    }

    @Override
    public void applicationSendToBackground() {

    }

    @Override
    public void applicationSendToForeground() {

    }

    @Override
    public void playerBackBtnClick() {

    }

    @Override
    public void getVideoInstance(ExoPlayer exoPlayer) {

    }

    @Override
    public void getViewTime(int viewTime) {

    }

    @Override
    public void updatePlayerPosition(long currentPosition, long duration, long durationTime) {

    }

    @Override
    public void releasePlayer() {

    }

    @Override
    public void selectAudioTrack(String language, String labelName, String selectKey) {

    }

    @Override
    public void multipleAudioTrack(ArrayList<AudioTrackModel> arrayListAudioTrack) {

    }

    @Override
    public void playerDuration(long duration) {

    }

    @Override
    public void showNextPlayItem() {

    }

    @Override
    public void clickOnNextPlayItem() {

    }

    @Override
    public void closeNextPlay() {

    }

    @Override
    public void hideNextPlayItem() {

    }

    @Override
    public void changeBrightness(float statusBarHeight) {

    }

    @Override
    public void getPlayerPosition(long playerPosition) {

    }

    @Override
    public void skipBtnShowTime(long skipBtnShowTime) {

    }

    @Override
    public void chromeCastClick(MediaRouteButton mediaRouteButton) {

    }

    @Override
    public void playerOnScrubStart() {

    }

    @Override
    public void playerOnScrubStop() {

    }

    @Override
    public void adEventAdBuffering() {

    }

    @Override
    public void adEventAdProgress() {

    }

    @Override
    public void adEventLoaded() {

    }

    @Override
    public void adEventStarted() {

    }

    @Override
    public void adEventContentPauseRequest() {

    }

    @Override
    public void adEventContentResumeRequest() {

    }

    @Override
    public void adEventCompleted() {

    }

    @Override
    public void adEventAdBreakStart() {

    }

    @Override
    public void adEventAdBreakEnd() {

    }

    @Override
    public void adEventAdBreakReady() {

    }

    @Override
    public void adEventAdBreakFetchError() {

    }

    @Override
    public void adEventAdError() {

    }

    @Override
    public void adEventAllAdCompleted() {

    }

    @Override
    public void adEventClicked() {

    }

    @Override
    public void playEpisodeItem(JSONObject jsonObject) {

    }
}
