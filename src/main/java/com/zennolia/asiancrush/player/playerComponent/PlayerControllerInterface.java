/*
 * Defines the callback contract between a player and its controller views. It covers playback
 * state and position, seeking and scrubbing, pre-roll and skip, subtitle and audio track lists and
 * selection, mute, and the app moving to background or foreground. It also covers next-item
 * prompts, brightness, the cast button, the IMA-style ad lifecycle and episode selection.
 * Implementers may leave any method empty, as LiveTvPlayerControllerComponent does for all but
 * playerControllerShowHide.
 */
package com.zennolia.asiancrush.player.playerComponent;

import androidx.mediarouter.app.MediaRouteButton;

import com.zennolia.asiancrush.player.playerModel.AudioTrackModel;
import com.zennolia.asiancrush.player.playerModel.CCTrackModel;
import com.google.android.exoplayer2.ExoPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

public interface PlayerControllerInterface {

    void sendViewTime(int currentTime);

    void isPreRoll(boolean isPreRoll);

    void preRollStart(boolean isPreRoll);

    void preRollEnd();

    void playerSeekTo(long seekTo);

    void playerForward();

    void playerBackward();

    void playerControllerHide();

    void playerControllerShowHide();

    void isSkipBtnShow(boolean isShow);

    void skipVideo();

    void showSubTitle();

    void hideSubTitle();

    void selectSubTitleTrack(String language, String labelName, String selectKey);

    /**
     * The player passes the available subtitle tracks as a list so that the controller can build
     * its selection menu, and the choice comes back through selectSubTitleTrack.
     */
    void multipleSubTitleTrack(ArrayList<CCTrackModel> arrayListTracks);

    /**
     * Only the argument order binds implementers; LiveTvPlayerControllerComponent names these same
     * three long slots currentPosition, duration and durationTime.
     */
    void updatePlayerPosition(long currentPos, long seekPos, long duration);

    void playerCurrentPosition(long currentPos);

    void playerStateBuffering();

    void playerStateReady();

    void playerStateEnd();

    void playerStateIdle();

    void playerPlay();

    void playerPause();

    void setPlayerMute();

    void setPlayerUnmute();

    void applicationSendToBackground();

    void applicationSendToForeground();

    void playerBackBtnClick();

    /**
     * This hands the controller the live ExoPlayer instance so that it can query or drive playback
     * directly.
     */
    void getVideoInstance(ExoPlayer simpleExoPlayer);

    void getViewTime(int viewTime);

    void releasePlayer();

    void selectAudioTrack(String language, String labelName, String selectKey);

    /**
     * Works like the subtitle pair above: the full track list arrives here, and the chosen track
     * comes back through selectAudioTrack.
     */
    void multipleAudioTrack(ArrayList<AudioTrackModel> arrayListAudioTrack);

    void playerDuration(long duration);

    void showNextPlayItem();

    void clickOnNextPlayItem();

    void closeNextPlay();

    void hideNextPlayItem();

    void changeBrightness(float position);

    void getPlayerPosition(long position);

    void skipBtnShowTime(long time);

    void chromeCastClick(MediaRouteButton mMediaRouteButton);

    void playerOnScrubStart();

    void playerOnScrubStop();

    void adEventAdBuffering();

    void adEventAdProgress();

    void adEventLoaded();

    void adEventStarted();

    void adEventContentPauseRequest();

    void adEventContentResumeRequest();

    void adEventCompleted();

    void adEventAdBreakStart();

    void adEventAdBreakEnd();

    void adEventAdBreakReady();

    void adEventAdBreakFetchError();

    void adEventAdError();

    void adEventAllAdCompleted();

    void adEventClicked();

    void playEpisodeItem(JSONObject episodeData);

}
