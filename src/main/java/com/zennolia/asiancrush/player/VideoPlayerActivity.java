/*
 * Runs full-screen video playback with a view tree built in code: a black frame holding a progress
 * spinner, a thumbnail layer, and a player layer with the player component, its controller overlay
 * and a subtitle text view. Each play response comes from the launching intent, the next item or a
 * chosen episode. It passes through getVideoData into shared fields, and initLayout then builds
 * fresh player views from those fields, so getVideoData must run first. The player component and
 * controller call back through the two implemented interfaces. Most callbacks are either forwarded
 * to the controller when it exists, or turned into analytics events and JTV view and QoE reports,
 * most of which are skipped for trailers, promos and pre-rolls. Picture-in-picture, cast state,
 * and the choice at playback end between playing the next item and finishing are also handled
 * here, through flags shared across lifecycle callbacks.
 */
package com.zennolia.asiancrush.player;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.PictureInPictureParams.Builder;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics;
import com.zennolia.asiancrush.Analytics.CineAnalytics.Qoe;
import com.zennolia.asiancrush.Analytics.CineAnalytics.Video;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVQOELogEvent;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVQoeReportAnalytics;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVViewEvent;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVViewReportAnalytics;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomImageViewComponent;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView;
import com.zennolia.asiancrush.model.ExternalUserDetailsParams;
import com.zennolia.asiancrush.parser.ExternalPartnerLogParser;
import com.zennolia.asiancrush.parser.GetPlayVideoParser;
import com.zennolia.asiancrush.parser.PixelTrackingParser;
import com.zennolia.asiancrush.parser.SetPauseTimeParser;
import com.zennolia.asiancrush.player.bifSupport.FetchBifTask;
import com.zennolia.asiancrush.player.chromecastHandler.ChromeCastUtils;
import com.zennolia.asiancrush.player.playerComponent.CustomPlayerComponent;
import com.zennolia.asiancrush.player.playerComponent.JtvAnalyticsInterface;
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerComponent;
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerInterface;
import com.zennolia.asiancrush.player.playerModel.AudioTrackModel;
import com.zennolia.asiancrush.player.playerModel.CCTrackModel;
import com.zennolia.asiancrush.player.subTitleSupport.SubtitleProcessingTask;
import com.zennolia.asiancrush.player.subTitleSupport.SubtitleType;
import com.zennolia.asiancrush.utils.AlertDialogUtils;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtils;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.cast.framework.CastButtonFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the callback target for both the player component and its controller; initLayout
 * passes `this` to CustomPlayerComponent and PlayerControllerComponent each time it rebuilds them.
 */
public final class VideoPlayerActivity extends AppCompatActivity implements PlayerControllerInterface, JtvAnalyticsInterface {
    /**
     * Static bridges used by the click listener and the runnables posted to a Handler; each
     * forwards to a private static helper that either calls finish() or toggles the controls.
     */
    public static void closeFromBackButton(VideoPlayerActivity videoPlayerActivity) {
        finishFromBackBtn(videoPlayerActivity);
    }

    public static void closeFromRelease(VideoPlayerActivity videoPlayerActivity) {
        finishOnRelease(videoPlayerActivity);
    }

    public static void togglePlayerControls(VideoPlayerActivity videoPlayerActivity, View view) {
        togglePlayerControlsImpl(videoPlayerActivity, view);
    }

    public static void closeOnPlayerEnd(VideoPlayerActivity videoPlayerActivity) {
        finishOnStateEnd(videoPlayerActivity);
    }

    private int season;
    private int episode;
    private ChromeCastUtils chromecastUtils;
    private CustomPlayerComponent playerComp;
    private PlayerControllerComponent controller;
    private CustomImageViewComponent playerImageThumbnail;
    private PendingIntent togglePlaybackIntent;
    private JTVRegistrationAnalytics jtvRegistrationAnalytics;
    private JTVViewReportAnalytics jtvViewReportAnalytics;
    private JTVQoeReportAnalytics jtvQoeReportAnalytics;
    private ProgressBar progressBar;
    private SubtitleProcessingTask subtitleProcessingTask;
    /**
     * Set the first time playerStateReady attaches the cast listener, so later ready states,
     * including those of a next item, do not attach it again.
     */
    private boolean isChromeCastSetUp;
    /**
     * Last cast state reported to ChromeCastCallback; while true, videoStop sends only the generic
     * stop event and no view report.
     */
    private boolean isCasting;
    private boolean isDrm;
    private boolean isTrailer;
    private boolean isPromo;
    private boolean isSubtitleOn;
    private boolean isNextPlayShow;
    /**
     * True from onPause until the end of the next onResume; it stops repeated pauses from sending
     * the player to the background again, and tells onResume that it follows a pause.
     */
    private boolean isHomeButtonPress;
    private boolean isPIPMode;
    /**
     * Mirrors the player's pre-roll state. While true, most view and QoE reports are skipped, and
     * pause and resume are sent as bumper events instead.
     */
    private boolean isPreRollStatus;
    private boolean isSkipBtnShow;
    /**
     * True when the current response has a next_item, or set just before an episode switch. It
     * decides whether playback end and releasePlayer start another item or close the activity.
     */
    private boolean _isNextPlay;
    private Boolean repeat;
    /**
     * Last bandwidth value that was reported, already divided by 1000; zero until the first
     * report, which makes the first sample always count as a change.
     */
    private long prevBandWidth;
    /**
     * lastViewTime and playerPosition go into stop, cast and picture-in-picture reports, while
     * _playerPosition and _playerViewTime only feed the Video analytics config.
     */
    private int lastViewTime;
    private int _playerViewTime;
    private long playerPosition;
    /**
     * Together with videoURL, configures the QoE analytics object before each QoE event.
     */
    private long _playerStreamRate;
    private long _playerPosition;
    private JSONObject jsonObj;
    private JSONObject videoTrackingData;
    private ExoPlayer player;
    private RelativeLayout playerLayoutView;
    private RelativeLayout thumbnailLayoutView;
    private RelativeLayout progressLayoutView;
    private FrameLayout parentLayout;
    private CustomSmallTextView subTitleText;

    /**
     * Pixel-tracking URL requested from sendViewTime when the view time reaches the event
     * interval; stays null when the intent has no tracking data.
     */
    private String videoTrackingURL;
    /**
     * Read in onCreate; when it is null or the text "null", only free items can be played as the
     * next item or a chosen episode.
     */
    private String userStatus = "";
    private String viewReportURL = "";
    private String qoeReportURL = "";

    //NextPlay
    private String nextPlayItemId;
    /**
     * Raw next_item object from the last response; it is passed unchanged to callGetItemPlay when
     * the next item is fetched.
     */
    private JSONObject nextPlayObj;
    /**
     * Stored already multiplied by 1000, so a notification_start_time of 30 is kept as 30000.
     */
    private Integer nextPlayStartTime;
    private String nextPlayThumbnail;
    private Integer nextPlayDuration;

    /**
     * View time multiplied by 1000 at which the tracking pixel fires next; when repeat is true it
     * grows by initEventInterval after each hit, and initEventInterval keeps the original step.
     */
    private Long videoEventInterval;
    private Long initEventInterval;

    /**
     * videoURL is set from the player's stream-rate callback and used for QoE config; videoUrl
     * below is the play URL from the response and goes into the view and QoE log data.
     */
    private String videoURL = "";
    private String videoBifUrl = "";
    private String subTitleUrl = "";
    private String thumbnail = "";

    /**
     * Replaced in initLayout by the type derived from the subtitle URL, before the subtitle task
     * starts.
     */
    private SubtitleType ccType = SubtitleType.SRT;

    //Analytics
    private long assetDuration;
    private String streamtype = "";
    private String assetId = "";
    private String videoUrl = "";
    private String assetItemId = "";
    private String assetTitle = "";
    private String assetCust = "";
    private String assetType = "";

    private String assetSessionId = "";
    private String subscriber_type = "";
    private String sub_channel = "";
    private String series_id = "";
    private String series_Title = "";

    /**
     * Replaced in onCreate by AppController's user data when present; regData and userData
     * together configure registration analytics.
     */
    private JSONObject userData = new JSONObject();
    private JSONObject regData = new JSONObject();
    private String regReportURL = "";
    private String content_genres = "";
    /**
     * Action and extra key shared by the picture-in-picture buttons and broadcastReceiver; the
     * action is also the only filter registered in onResume.
     */
    private final String ACTION_TOGGLE_PLAYBACK = "ACTION_PLAY";
    private final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * Control types travel as the extra value. Each button also gets its own request code below,
     * because PendingIntents whose intents differ only in extras are treated as the same one, and
     * distinct codes keep the buttons apart.
     */
    private final int CONTROL_TYPE_START = 2;
    private final int CONTROL_TYPE_PAUSE = 3;
    private final int CONTROL_TYPE_BACKWARD = 4;
    private final int CONTROL_TYPE_FORWARD = 5;
    private final int REQUEST_PAUSE = 6;
    private final int REQUEST_PLAY = 7;
    private final int REQUEST_BACKWARD = 8;
    private final int REQUEST_FORWARD = 9;
    /**
     * Handles taps on the picture-in-picture buttons: start and pause change the player and the
     * shared playing flag, while backward and forward only seek. Intents with another action, or
     * with an unknown or missing control type (read as 0), are ignored.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intrinsics.areEqual(intent.getAction(), ACTION_TOGGLE_PLAYBACK)) {
                int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                if (controlType == CONTROL_TYPE_START) {
                    // The shared playing flag is updated together with the player, because the
                    // rebuilt actions and onResume both read it.
                    playerPlay();
                    AppUtils.INSTANCE.setPlaying(true);
                } else if (controlType == CONTROL_TYPE_PAUSE) {
                    playerPause();
                    AppUtils.INSTANCE.setPlaying(false);
                } else if (controlType == CONTROL_TYPE_BACKWARD) {
                    // Seeking leaves the play state unchanged, so the early return skips
                    // rebuilding the actions.
                    playerComp.playerBackward();
                    return;
                } else if (controlType == CONTROL_TYPE_FORWARD) {
                    playerComp.playerForward();
                    return;
                } else {
                    return;
                }
                // Rebuilding the params swaps the middle button: pause while playing, play while
                // paused.
                boolean isPlaying = AppUtils.INSTANCE.isPlaying();
                updatePictureInPictureParams(isPlaying);
            }
        }
    };

    /**
     * Ad events are forwarded only once initLayout has created the controller; events that arrive
     * earlier are dropped.
     */
    @Override
    public void adEventAdBreakEnd() {
        if (checkController()) {
            controller.adEventAdBreakEnd();
        }
    }

    @Override
    public void adEventAdBreakFetchError() {
        if (checkController()) {
            controller.adEventAdBreakFetchError();
        }
    }

    @Override
    public void adEventAdBreakReady() {
        if (checkController()) {
            controller.adEventAdBreakReady();
        }
    }

    @Override
    public void adEventAdBreakStart() {
        if (checkController()) {
            controller.adEventAdBreakStart();
        }
    }

    @Override
    public void adEventAdBuffering() {
        if (checkController()) {
            controller.adEventAdBuffering();
        }
    }

    @Override
    public void adEventAdError() {
        if (checkController()) {
            controller.adEventAdError();
        }
    }

    @Override
    public void adEventAdProgress() {
        if (checkController()) {
            controller.adEventAdProgress();
        }
    }

    @Override
    public void adEventAllAdCompleted() {
        if (checkController()) {
            controller.adEventAllAdCompleted();
        }
    }

    @Override
    public void adEventClicked() {
        if (checkController()) {
            controller.adEventClicked();
        }
    }

    @Override
    public void adEventCompleted() {
        if (checkController()) {
            controller.adEventCompleted();
        }
    }

    @Override
    public void adEventContentPauseRequest() {
        if (checkController()) {
            controller.adEventContentPauseRequest();
        }
    }

    @Override
    public void adEventContentResumeRequest() {
        if (checkController()) {
            controller.adEventContentResumeRequest();
        }
    }

    @Override
    public void adEventLoaded() {
        if (checkController()) {
            controller.adEventStarted();
        }
    }

    @Override
    public void adEventStarted() {
        if (checkController()) {
            controller.adEventStarted();
        }
    }

    @Override
    public void applicationSendToBackground() {

    }

    @Override
    public void applicationSendToForeground() {

    }

    /**
     * Bumper events refresh the Video analytics config first, so they carry the latest position
     * and view time.
     */
    @Override
    public void bumperStart() throws JSONException {
        configVideoAnalytics();
        JTVAnalytics.INSTANCE.sendBumperStartEvent();

    }

    @Override
    public void bumperStop() {
        configVideoAnalytics();
        JTVAnalytics.INSTANCE.sendBumperStopEvent();

    }

    @Override
    public void changeBrightness(float brightness) {
        setBrightness(brightness);
    }

    /**
     * The player component handles the click first, then the cast library binds the route button
     * to this activity.
     */
    @Override
    public void chromeCastClick(@NotNull MediaRouteButton mediaRouteButton) {
        playerComp.chromeCastClick(mediaRouteButton);
        CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton);
    }

    @Override
    public void clickOnNextPlayItem() {
        // Releasing first and then running the end-of-playback path either starts the next item or
        // closes the activity, exactly as when playback reaches its end.
        playerComp.releasePlayer();
        playerStateEnd();
    }

    @Override
    public void closeNextPlay() {
    }

    @Override
    public void getPlayerPosition(long playerPosition) {
        // Stored for stop, cast and picture-in-picture reports.
        Log.e("getPlayerPosition__", " " + playerPosition);
        this.playerPosition = playerPosition;
    }

    @Override
    public void getPlayerPositionAndViewTime(long playerPosition, int viewTime) {
        Log.e("getPlayerPositionAndViewTime___", " " + playerPosition + " " + viewTime);
        // Kept only for the Video analytics config, not for the JTV reports.
        _playerPosition = playerPosition;
        _playerViewTime = viewTime;
    }

    @Override
    public void getPlayerStreamRate(@NotNull String videoUrl, long streamRate) {
        // Overwrites videoURL, which QoE config reads before each QoE event.
        videoURL = videoUrl;
        _playerStreamRate = streamRate;
    }

    @Override
    public void getVideoInstance(@NotNull ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void getViewTime(int viewTime) {
        lastViewTime = viewTime;
    }

    @Override
    public void hideNextPlayItem() {
        // Clearing isNextPlayShow lets showNextPlayItem show the prompt again later.
        if (checkController()) {
            isNextPlayShow = false;
            controller.hideNextPlayItem();
        }
    }

    @Override
    public void hideSubTitle() {
        // Turns off the side-loaded subtitle view and clears isSubtitleOn, so leaving
        // picture-in-picture will not bring it back.
        subTitleText.setVisibility(View.GONE);
        isSubtitleOn = false;
        playerComp.hideSubTitle();
        if (checkController()) {
            controller.hideSubTitle();
        }
    }

    /**
     * Used for pre-roll changes: true hides the subtitle view if it exists; false leaves its
     * visibility as it is, so subtitles are not restored from here.
     */
    private final void hideSubTitle(boolean isHide) {
        Log.e("hideSubTitle__", " " + checkSubTileInit());
        if (isHide) {
            if (checkSubTileInit()) {
                subTitleText.setVisibility(View.GONE);
            }
        } else {
            checkSubTileInit();
        }
    }

    @Override
    public void isPreRoll(boolean isPreRoll) {
        // Besides gating reports, the pre-roll state hides subtitles while the pre-roll plays.
        isPreRollStatus = isPreRoll;
        hideSubTitle(isPreRoll);
        if (checkController()) {
            controller.isPreRoll(isPreRoll);
        }
    }

    @Override
    public void isSkipBtnShow(boolean isShow) {
        // The requested state is stored even in picture-in-picture, where the controller is hidden
        // instead; onPictureInPictureModeChanged reapplies it when the window returns to full
        // screen.
        isSkipBtnShow = isShow;
        if (AppUtils.INSTANCE.isPipMode()) {
            if (checkController()) {
                controller.playerControllerHide();
            }
        } else {
            if (checkController()) {
                controller.isSkipBtnShow(isShow);
            }
        }
    }

    @Override
    public void multipleAudioTrack(@NotNull ArrayList<AudioTrackModel> audioTrack) {
        if (checkController()) {
            controller.multipleAudioTrack(audioTrack);
        }
    }

    @Override
    public void multipleSubTitleTrack(@NotNull ArrayList<CCTrackModel> subTitleTrack) {
        if (checkController()) {
            controller.multipleSubTitleTrack(subTitleTrack);
        }
    }

    /**
     * Example: bandWidth 5,000,000 gives 5000; with no earlier report the change counts as 100
     * percent and is sent. Then 5,500,000 gives 5500, a 10 percent change from 5000, and is not
     * sent. Then 6,100,000 gives 6100, 22 percent, and is sent, which moves prevBandWidth to 6100.
     */
    @Override
    public void onBandWidthChange(long totalBytes, long bandWidth, long streamRate, long duration) {
        int _bandWidth = (int) bandWidth / 1000;
        double bandwidthPercentageDiff;
        // The first sample is treated as a full change, so it is always reported.
        if (this.prevBandWidth == 0L) {
            bandwidthPercentageDiff = 100.0;
        } else {
            long bandwidthDiff = (long) Math.abs(_bandWidth - this.prevBandWidth);
            bandwidthPercentageDiff = ((double) bandwidthDiff / this.prevBandWidth) * 100;
            long prevBandWidthPercent = Math.abs((long) _bandWidth - this.prevBandWidth) / this.prevBandWidth;
        }
        // Only changes above 20 percent of the last reported value are reported, and prevBandWidth
        // moves only then, so slow drift is measured from the last report rather than from the
        // last sample.
        if (bandwidthPercentageDiff > 20.0) {
            this.prevBandWidth = _bandWidth;
            setInternetBandwidth(_bandWidth, streamRate, duration);
        }
    }

    @Override
    public void onBufferingStart(long streamRate, long bufferTime, long duration) {
        // QoE events follow one pattern: refresh the QoE config, always send the generic analytics
        // event, and send the JTV QoE report only for main content.
        try {
            configVideoQoeAnalytics();
            JTVAnalytics.INSTANCE.sendBufferingStartEvent();
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                trackingData.put("videoStreamRate", streamRate);
                trackingData.put("bufferStart", bufferTime);
                trackingData.put("pauseTime", duration);
                jtvQoeReportAnalytics.sendJTVQoeEvent(trackingData, JTVQOELogEvent.JTVStartBuffering);
            }
        } catch (Throwable e) {
            // sneakyThrow rethrows the checked JSONException from put without declaring it; the
            // same pattern recurs in the other report methods.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onBufferingStop(long streamRate, long startTime, long bufferTime, long duration) {
        try {
            configVideoQoeAnalytics();
            // Buffer time is cast to int for the analytics call, but the report below keeps the
            // full long value.
            JTVAnalytics.INSTANCE.sendBufferingEndEvent((int) bufferTime);
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                trackingData.put("videoStreamRate", streamRate);
                trackingData.put("bufferEndTime", startTime);
                trackingData.put("bufferTime", bufferTime);
                trackingData.put("pauseTime", duration);
                jtvQoeReportAnalytics.sendJTVQoeEvent(trackingData, JTVQOELogEvent.JTVStopBuffering);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds the root views, reads report URLs and user data, sets up analytics and casting, then
     * parses the intent and builds the player. The steps that follow depend on this order.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        try {
            super.onCreate(bundle);
            // Sticky immersive mode with hidden navigation, plus the fullscreen window flag, so
            // the video covers the whole screen.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // parentLayout is a black FrameLayout; children added later, such as the thumbnail and
            // player layers from initLayout, are drawn above the progress layer added here.
            parentLayout = new FrameLayout(this);
            parentLayout.setLayoutParams(AppUtilsKt.relativeLayoutMatchMatch());
            parentLayout.setBackgroundColor(Color.BLACK);
            progressLayoutView = new RelativeLayout(this);
            progressLayoutView.setLayoutParams(AppUtilsKt.relativeLayoutMatchMatch());
            progressBar = new ProgressBar(this);
            RelativeLayout.LayoutParams progressBarParams = AppUtilsKt.relativeLayoutWrapWrap();
            progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressBar.setLayoutParams(progressBarParams);
            // Tints the spinner with the app colour by multiplying it into the indeterminate
            // drawable.
            progressBar
                    .getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(progressBar.getContext(), R.color.appColor),
                            PorterDuff.Mode.MULTIPLY);
            progressLayoutView.addView(progressBar);
            parentLayout.addView(progressLayoutView);

            userStatus = AppUtilsKt.getUserStatus();
            AppController appController = AppController.Companion.getInstance();
            // When AppController has no instance, String.valueOf turns the null into the text
            // "null", so these fields are never Java null.
            viewReportURL = String.valueOf(appController != null ? appController.getDmsConfigData("viewReportURL") : null);

            appController = AppController.Companion.getInstance();
            qoeReportURL = String.valueOf(appController != null ? appController.getDmsConfigData("qoeReportURL") : null);

            appController = AppController.Companion.getInstance();
            regReportURL = String.valueOf(appController != null ? appController.getDmsConfigData("regReportURL") : null);

            // Must exist before getVideoData, which hands it the cast elements of every response;
            // cast state changes come back through ChromeCastCallback.
            chromecastUtils = new ChromeCastUtils(this, "PlayerActivity", this, new ChromeCastCallback());

            togglePlaybackIntent = PendingIntent.getBroadcast(this,
                    !AppUtils.INSTANCE.isPlaying() ? 1 : 0, new Intent(ACTION_TOGGLE_PLAYBACK),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Registration data is stored on AppController; requireNonNull throws
            // NullPointerException here if there is no AppController instance.
            this.regData.put("sessionId", AppUtilsKt.getSessionId(this));
            this.regData.put("regReportURL", regReportURL);
            this.regData.put("secondaryRegReportUrl", "");
            Objects.requireNonNull(AppController.Companion.getInstance()).setRegData(this.regData);

            // User data replaces the empty default only when AppController has some; otherwise an
            // empty object is passed to registration analytics.
            if (Objects.requireNonNull(AppController.Companion.getInstance()).getUserData() != null) {
                JSONObject userData = Objects.requireNonNull(AppController.Companion.getInstance()).getUserData();
                this.userData = userData;
            }
            jtvRegistrationAnalytics = new JTVRegistrationAnalytics();
            jtvRegistrationAnalytics.configJTVRegistrationAnalytics(this.regData, this.userData);

            // Both report objects must exist before getVideoData, because its createViewLogData
            // call configures them.
            jtvViewReportAnalytics = new JTVViewReportAnalytics();
            jtvQoeReportAnalytics = new JTVQoeReportAnalytics();

            Intent intent = getIntent();
            if (intent != null) {
                String response = intent.getStringExtra("response");
                String trackingData = intent.getStringExtra("trackingData");

                // The response extra is required: a missing one throws NullPointerException and
                // malformed JSON throws JSONException, and both are rethrown through sneakyThrow.
                this.jsonObj = Objects.requireNonNull(response != null ? new JSONObject(response) : null);
                Log.e("trackingPixel___", "" + trackingData);
                // Tracking data is optional; without it videoEventInterval stays null and
                // sendViewTime never fires the pixel.
                if (trackingData != null) {
                    this.videoTrackingData = new JSONObject(trackingData);
                }

                // getVideoData must run before initLayout, because initLayout reads the thumbnail,
                // the subtitle URL, the promo flag and jsonObj that it fills.
                getVideoData(this.jsonObj);
                this.getVideoTrackingData(this.videoTrackingData);
                this.initLayout();
            }

            // A tap anywhere on the root toggles the controller through the static bridge.
            parentLayout.setOnClickListener(view -> togglePlayerControls(this, view));

            // The tree is attached as the content view only after it is fully built.
            this.setContentView(parentLayout);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The tapped view is ignored; only the controller visibility changes.
     */
    private static void togglePlayerControlsImpl(VideoPlayerActivity videoPlayerActivity, View it) {
        videoPlayerActivity.playerControllerShowHide();
    }

    private static void finishFromBackBtn(VideoPlayerActivity videoPlayerActivity) {
        videoPlayerActivity.finish();
    }

    private static void finishOnStateEnd(VideoPlayerActivity videoPlayerActivity) {
        videoPlayerActivity.finish();
    }

    private static void finishOnRelease(VideoPlayerActivity videoPlayerActivity) {
        videoPlayerActivity.finish();
    }

    /**
     * The controller exists only after initLayout, so most forwarding methods check it before
     * calling it.
     */
    private boolean checkController() {
        return controller != null;
    }

    private boolean checkSubTileInit() {
        return subTitleText != null;
    }

    @Override
    public void onDestroy() {
        // playerComp is created in initLayout, so this relies on onCreate having received a
        // response.
        playerComp.releasePlayer();
        if (subtitleProcessingTask != null) {
            try {
                // Stops queued subtitle updates before the subtitle file is deleted; any failure
                // during this cleanup is ignored.
                subtitleProcessingTask.subtitleDisplayHandler.removeCallbacks(subtitleProcessingTask.subtitleProcessesor);
                subtitleProcessingTask.deleteSubTitleFile();
                subtitleProcessingTask = null;
            } catch (Throwable e) {
            }
        }
        // Undoes the keep-screen-on flag that onResume adds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the first pause after a resume sends the player and controller to the background;
        // errors there are printed and ignored.
        if (!isHomeButtonPress) {
            try {
                playerComp.applicationSendToBackground();
                if (checkController()) {
                    controller.applicationSendToBackground();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Set after the check, so onResume knows it follows a pause.
        isHomeButtonPress = true;
    }

    @Override
    public void onPictureInPictureModeChanged(
            boolean isInPictureInPictureMode) {
        try {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode);
            isPIPMode = isInPictureInPictureMode;
            if (isInPictureInPictureMode) {
                // Hiding the controls in the Picture-In-Picture mode.
                if (subTitleText.getVisibility() == View.VISIBLE) {
                    subTitleText.setVisibility(View.GONE);
                }
                controller.playerControllerHide();
            } else {
                // Restore the full-screen UI.
                controller.playerControllerShowHide();
                // The saved skip-button state is reapplied; subtitles come back only when they
                // were on and no skip button is showing.
                if (checkController()) {
                    controller.isSkipBtnShow(isSkipBtnShow);
                }
                if (isSubtitleOn && !isSkipBtnShow) {
                    if (subTitleText.getVisibility() == View.GONE) {
                        subTitleText.setVisibility(View.VISIBLE);
                    }
                }

                // Leaving picture-in-picture while the app is reported as in the background, with
                // the pip flag still set, ends the session here. Stop events, the view report and
                // the partner log are sent here because videoStop skips them in pip mode. Then the
                // player is released and the activity finishes.
                if (AppUtilsKt.isAppInBackground(this) && AppUtils.INSTANCE.isPipMode()) {
                    configVideoAnalytics();
                    JTVAnalytics.INSTANCE.sendStopEvent();

                    JSONObject trackingData = new JSONObject();
                    trackingData.put("viewTime", lastViewTime);
                    trackingData.put("pauseTime", playerPosition);

                    if (Objects.requireNonNull(AppController.Companion.getInstance()).getExternalUserStatus()) {
                        // Episodes are logged under the series title, and other types under their
                        // own title.
                        String title = !Intrinsics.areEqual(assetType, "episodic") && !Intrinsics.areEqual(assetType, "episode") ? assetTitle : series_Title;
                        String appEUToken = Objects.requireNonNull(AppController.Companion.getInstance()).getExternalUserToken();
                        String contentId = assetItemId;
                        long viewTime = lastViewTime;
                        String assetType = this.assetType;
                        String deviceType = AppUtilsKt.getDeviceType();

                        // The partner play log is sent only when AppController reports an external
                        // user.
                        ExternalUserDetailsParams externalUserDetailsParams = new ExternalUserDetailsParams(appEUToken, contentId, viewTime, assetType, title, deviceType);
                        new ExternalPartnerLogParser().partnerPlayLog(externalUserDetailsParams);
                    }

                    jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVStopVideo);
                    jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit);

                    playerComp.releasePlayer();
                    Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(false);
                    this.finish();
                }
                // Cleared after the check above, so that check still sees the flag that
                // onUserLeaveHint set.
                AppUtils.INSTANCE.setPipMode(false);

            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onPlaybackError() {
        this.configVideoAnalytics();
        // Only pre-roll errors are handled: a bumper error event, a QoE error report with an empty
        // body, and a dialog whose OK button closes the activity. Other errors only refresh the
        // analytics config.
        if (isPreRollStatus) {
            JTVAnalytics.INSTANCE.sendBumperErrorEvent();
            jtvQoeReportAnalytics.sendJTVQoeEvent(new JSONObject(), JTVQOELogEvent.JTVErrorCode);
            new AlertDialogUtils.Builder(this)
                    .setTitle("Sorry")
                    .setMessage("This title can't be playing right now")
                    .setCustomButtonText("Ok")
                    .setSingleBtnShow(true)
                    .setCancelableOnTouchOutside(false)
                    .OnPositiveClicked(new AlertDialogUtils.AlertDialogListener() {
                        @Override
                        public void OnClick() {
                            finish();
                        }
                    }).OnNegativeClicked(new AlertDialogUtils.AlertDialogListener() {
                        @Override
                        public void OnClick() {

                        }
                    }).build();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onStop; it is registered as not exported, so
        // broadcasts from other apps are not delivered to it.
        registerReceiver(broadcastReceiver, new IntentFilter(ACTION_TOGGLE_PLAYBACK), RECEIVER_NOT_EXPORTED);
        // Keeps the screen awake during playback; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only a resume that follows a pause is handled. The branch depends on picture-in-picture
        // and on the shared playing flag.
        if (isHomeButtonPress) {
            // Playback was paused before leaving, so the background state is applied again and the
            // video stays paused.
            if (!isPIPMode && !AppUtils.INSTANCE.isPlaying()) {
                try {
                    playerComp.applicationSendToBackground();

                    if (checkController()) {
                        controller.applicationSendToBackground();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (!isPIPMode && AppUtils.INSTANCE.isPlaying()) {

                // Playback was running before leaving, so the player and controller return to the
                // foreground.
                try {
                    playerComp.applicationSendToForeground();

                    if (checkController()) {
                        controller.applicationSendToForeground();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {
                // In picture-in-picture the player returns to the foreground and a start event is
                // sent as well.
                try {
                    playerComp.applicationSendToForeground();
                    if (checkController()) {
                        controller.applicationSendToForeground();
                    }
                    videoStart();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        isHomeButtonPress = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and that is ignored here.
            unregisterReceiver(broadcastReceiver);
        }catch (Exception e){

        }

    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The pip flag is set even on devices without picture-in-picture; videoStop, isSkipBtnShow
        // and onPictureInPictureModeChanged read it.
        AppUtils.INSTANCE.setPipMode(true);
        // PictureInPictureParams and RemoteAction need API 26, which supportsPiPMode checks.
        if (supportsPiPMode()) {
            boolean isPlaying = AppUtils.INSTANCE.isPlaying();
            enterPictureInPictureMode(updatePictureInPictureParams(isPlaying));
        }

    }


    @Override
    public void playEpisodeItem(@NotNull JSONObject jsonObject) {
        // The current player is released and the controller hidden before the episode's play data
        // is requested; the new player is built only when the response arrives.
        playerComp.releasePlayer();
        if (checkController()) {
            controller.playerControllerHide();
        }
        this.onEpisodeClick(jsonObject);

    }

    @Override
    public void playerBackBtnClick() {
        // Stop reporting runs while the current state is still intact; the activity then finishes
        // 1000 ms later through closeFromBackButton.
        videoStop();
        Objects.requireNonNull(AppController.Companion.getInstance()).setNavigationThroughApp(true);
        (new Handler()).postDelayed(() -> closeFromBackButton(this), 1000L);
    }

    @Override
    public void playerBackward() {
        this.playerComp.playerBackward();
    }

    @Override
    public void playerControllerHide() {

    }

    @Override
    public void playerControllerShowHide() {
        if (checkController()) {
            controller.playerControllerShowHide();
        }
    }

    @Override
    public void playerCurrentPosition(long pos) {
        if (checkController()) {
            controller.playerCurrentPosition(pos);
        }
    }

    @Override
    public void playerDuration(long duration) {
        Log.e("playerDuration", " " + duration);
        if (checkController()) {
            controller.playerDuration(duration);
        }
    }

    @Override
    public void playerForward() {
        this.playerComp.playerForward();
    }

    @Override
    public void playerOnScrubStart() {
        this.playerComp.playerOnScrubStart();
    }

    @Override
    public void playerOnScrubStop() {
        this.playerComp.playerOnScrubStop();
    }

    @Override
    public void playerPause() {
        this.playerComp.playerPause();
    }

    @Override
    public void playerPlay() {
        this.playerComp.playerPlay();
    }

    @Override
    public void playerSeekTo(long pos) {
        this.playerComp.playerSeekTo(pos);
    }

    @Override
    public void playerStateBuffering() {
        if (checkController()) {
            controller.playerStateBuffering();
        }
    }

    @Override
    public void playerStateEnd() {
        // The controller sees the end first; then _isNextPlay decides between fetching the next
        // item and closing.
        if (checkController()) {
            controller.playerStateEnd();
        }
        if (this._isNextPlay) {
            callNextPlayVideo();
        }
        Log.e("_isNextPlay", " " + this._isNextPlay);
        if (!this._isNextPlay) {
            // With no next item, the player is released, stop is reported and the activity
            // finishes 1000 ms later; exceptions in this path are printed and ignored.
            try {
                playerComp.releasePlayer();
                videoStop();
                new Handler().postDelayed(() -> closeOnPlayerEnd(this), 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void playerStateIdle() {
        if (checkController()) {
            controller.playerStateIdle();
        }
    }

    @Override
    public void playerStateReady() {
        Log.e("playerStateReady ", " " + this.checkController());
        // The spinner is hidden on every ready state, including after a next item or episode
        // rebuilds the views.
        this.hideProgressView();
        // The cast listener is attached only on the first ready state of this activity.
        if (!isChromeCastSetUp) {
            chromecastUtils.setupCastListener();
            isChromeCastSetUp = true;
        }
        // The thumbnail layer is swapped for the player layer only when the controller exists.
        if (checkController()) {
            controller.playerStateReady();
            thumbnailLayoutView.setVisibility(View.GONE);
            playerLayoutView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void preRollEnd() {
        if (checkController()) {
            controller.preRollEnd();
        }
    }

    @Override
    public void preRollStart(boolean isPreRoll) {
        if (checkController()) {
            controller.preRollStart(isPreRoll);
            controller.isPreRoll(isPreRoll);
        }
    }

    @Override
    public void releasePlayer() {
        playerComp.releasePlayer();
        // Subtitle cleanup matches onDestroy: queued updates are removed and the file deleted,
        // with errors ignored.
        if (subtitleProcessingTask != null) {
            try {
                subtitleProcessingTask.subtitleDisplayHandler.removeCallbacks(subtitleProcessingTask.subtitleProcessesor);
                subtitleProcessingTask.deleteSubTitleFile();
                subtitleProcessingTask = null;
            } catch (Throwable e) {
            }
        }
        Log.e("_isNextPlay____", " " + this._isNextPlay);
        // When no next item or episode switch is pending, stop is reported and the activity closes
        // after 1000 ms. The fetch callbacks call this with _isNextPlay already true, so the
        // activity stays open for the new item.
        if (!this._isNextPlay) {
            videoStop();
            new Handler().postDelayed(() -> closeFromRelease(this), 1000L);
        }
    }

    @Override
    public void selectAudioTrack(@Nullable String trackType, @Nullable String trackName, @Nullable String langCode) {
        // The track-change event is sent only when the type, name and language code are all
        // present; the player and controller are told in every case.
        if (trackType != null && trackName != null && langCode != null) {
            JTVAnalytics.INSTANCE.sendTrackChangeEvent("audio", trackType, langCode, trackName);
        }
        playerComp.selectAudioTrack(trackType, trackName, langCode);
        if (checkController()) {
            controller.selectAudioTrack(trackType, trackName, langCode);
        }
    }

    @Override
    public void selectSubTitleTrack(@Nullable String trackType, @Nullable String trackName, @Nullable String langCode) {
        if (trackType != null && trackName != null && langCode != null) {
            JTVAnalytics.INSTANCE.sendTrackChangeEvent("text", trackType, langCode, trackName);
        }
        playerComp.selectSubTitleTrack(trackType, trackName, langCode);
        // A null language code switches on the side-loaded subtitle view rather than a player
        // track, and marks subtitles as on for picture-in-picture exit.
        if (langCode == null) {
            subTitleText.setVisibility(View.VISIBLE);
            isSubtitleOn = true;
        }
        if (checkController()) {
            controller.selectSubTitleTrack(trackType, trackName, langCode);
        }
    }

    /**
     * Example: with video_event_interval 30000 the pixel fires when time is 30; if repeat is true
     * the target becomes 60000, so the next hit is at 60. Without repeat it fires once, and a time
     * that skips 30 never fires it.
     */
    @Override
    public void sendViewTime(int time) {
        if (this.videoEventInterval != null) {
            if (time * 1000 == videoEventInterval) {
                if (this.repeat != null && Intrinsics.areEqual(repeat, true)) {
                    videoEventInterval = initEventInterval + videoEventInterval;
                }
                new PixelTrackingParser().getVideoTrackingFun(videoTrackingURL);
            }
        }
    }

    @Override
    public void setPlayerMute() {

    }

    @Override
    public void setPlayerUnmute() {

    }

    @Override
    public void setVideoPauseTime(long pauseTime) {
        Log.e("pauseTime____", " " + pauseTime);
        // Pause times below 120 are not saved; the request's result is ignored by
        // SetVideoPauseTimeCallback.
        if (pauseTime >= 120L) {
            new SetPauseTimeParser().setPauseTime(assetItemId, assetDuration, pauseTime, assetSessionId, assetCust, SetVideoPauseTimeCallback.INSTANCE);
        }
    }

    @Override
    public void showNextPlayItem() {
        if (checkController()) {
            // isNextPlayShow keeps repeated calls from showing the prompt more than once until it
            // is hidden or the views are rebuilt.
            if (!isNextPlayShow) {
                Log.e("showNextPlayItem__", " " + isNextPlayShow);
                isNextPlayShow = true;
                controller.showNextPlayItem();
            }
        }
    }

    @Override
    public void showSubTitle() {

    }

    @Override
    public void skipBtnShowTime(long time) {
        Log.e("skipBtnShowTime", " " + time);
    }

    @Override
    public void skipVideo() {
        // Skipping sends both a bumper skip and a bumper stop event before the player skips.
        this.configVideoAnalytics();
        JTVAnalytics.INSTANCE.sendBumperSkipEvent();
        JTVAnalytics.INSTANCE.sendBumperStopEvent();
        playerComp.skipVideo();
    }

    @Override
    public void updatePlayerPosition(long currentPosition, long duration, long bufferDuration) {
        if (checkController()) {
            controller.updatePlayerPosition(currentPosition, duration, bufferDuration);
        }
    }

    @Override
    public void videoAdBreakStart(int viewTime, long pauseTime) {
        try {
            // Ad and heartbeat view events follow one pattern: refresh the Video config, always
            // send the analytics event, and send the JTV view report only for main content outside
            // pre-roll.
            configVideoAnalytics();
            JTVAnalytics.INSTANCE.sendAdBreakStartEvent();
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                trackingData.put("viewTime", viewTime);
                trackingData.put("pauseTime", pauseTime);
                jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVAdStartVideo);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void videoAdBreakStop(int viewTime, long pauseTime) {
        try {
            configVideoAnalytics();
            JTVAnalytics.INSTANCE.sendAdBreakStopEvent();
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                // Ad stop, no-ad, ad start and ad end reports send the view time as "0", not the
                // viewTime argument.
                trackingData.put("viewTime", "0");
                trackingData.put("pauseTime", pauseTime);
                jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVAdSopVideo);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void videoCusterPause() {
        try {
            JSONObject trackingData = new JSONObject();
            trackingData.put("viewTime", lastViewTime);
            trackingData.put("pauseTime", playerPosition);
            configVideoAnalytics();
            // Cast pause refreshes the Video config and sends a cast event, then reports with the
            // stored last view time and position; none of the content-type checks apply.
            JTVAnalytics.INSTANCE.sendCasterStartEvent();
            jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVPauseCusterVideo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void videoCusterResume() {
        try {
            JSONObject trackingData = new JSONObject();
            trackingData.put("viewTime", lastViewTime);
            trackingData.put("pauseTime", playerPosition);
            // Cast resume sends only the view report, without a generic analytics event.
            jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVResumeCusterVideo);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void videoHeartBeat(int viewTime, long pauseTime) {
        try {
            configVideoAnalytics();
            JTVAnalytics.INSTANCE.sendHeartBeatEvent();
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                trackingData.put("viewTime", viewTime);
                trackingData.put("pauseTime", pauseTime);
                jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVHeartbeatVideo);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public void videoLoadComplete(long streamRate, long loadTime, long duration) {
        try {
            configVideoQoeAnalytics();
            // Stream rate and load time are cast to int for the analytics call; the report keeps
            // the long values.
            JTVAnalytics.INSTANCE.sendLoadingEvent((int) streamRate, (int) loadTime);
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                trackingData.put("videoStreamRate", streamRate);
                trackingData.put("loadingTime", loadTime);
                trackingData.put("pauseTime", duration);
                jtvQoeReportAnalytics.sendJTVQoeEvent(trackingData, JTVQOELogEvent.JTVLoadingDelay);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void videoNoAdReceived(int viewTime, long puaseTime) {
        try {
            configVideoAnalytics();
            JTVAnalytics.INSTANCE.sendNoAdReceiveEvent();
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                trackingData.put("viewTime", "0");
                trackingData.put("pauseTime", puaseTime);
                jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVNoAdvertise);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void videoPause(int viewTime, long pauseTime) {
        try {
            configVideoAnalytics();
            // The generic event is chosen by pre-roll state, and the view report is skipped during
            // pre-roll.
            if (isPreRollStatus) {
                JTVAnalytics.INSTANCE.sendBumperPauseEvent();
            } else {
                JTVAnalytics.INSTANCE.sendPauseEvent();
            }
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                trackingData.put("viewTime", viewTime);
                trackingData.put("pauseTime", pauseTime);
                jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVPauseVideo);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void videoResume() {
        if (isPreRollStatus) {
            JTVAnalytics.INSTANCE.sendBumperResumeEvent();
        } else {
            JTVAnalytics.INSTANCE.sendResumeEvent();
        }
        // The resume report has an empty body.
        if (!isTrailer && !isPromo && !isPreRollStatus) {
            jtvViewReportAnalytics.sendJTVViewEvent(new JSONObject(), JTVViewEvent.JTVResumeVideo);
        }
    }

    @Override
    public void videoStart() {
        Log.e("isTrailer_____", " " + isTrailer);
        configVideoAnalytics();
        JTVAnalytics.INSTANCE.sendStartEvent();
        // Unlike most reports, start is gated only on trailer and promo, so it is also sent while
        // a pre-roll is active.
        if (!isTrailer && !isPromo) {
            jtvViewReportAnalytics.sendJTVViewEvent(new JSONObject(), JTVViewEvent.JTVStartVideo);
        }
    }

    @Override
    public void videoStartAd(int viewTime, long pauseTime) {
        try {
            configVideoAnalytics();
            JTVAnalytics.INSTANCE.sendStartAdEvent();
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                trackingData.put("viewTime", "0");
                trackingData.put("pauseTime", pauseTime);
                jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVAdvertiseStart);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void videoStop() {
        // The generic stop event is always sent. The view report and partner log are skipped for
        // trailers and promos, while casting, and in picture-in-picture, where
        // onPictureInPictureModeChanged sends them itself.
        try {
            configVideoAnalytics();
            JTVAnalytics.INSTANCE.sendStopEvent();
            if (!isTrailer && !isPromo) {

                // Returns before building the report, so casting sessions send only the generic
                // stop.
                if (isCasting) return;
                JSONObject trackingData = new JSONObject();
                trackingData.put("viewTime", lastViewTime);
                trackingData.put("pauseTime", playerPosition);

                if (!AppUtils.INSTANCE.isPipMode()) {
                    if (Objects.requireNonNull(AppController.Companion.getInstance()).getExternalUserStatus()) {
                        String title = !Intrinsics.areEqual(assetType, "episodic") && !Intrinsics.areEqual(assetType, "episode") ? assetTitle : series_Title;
                        String appEUToken = Objects.requireNonNull(AppController.Companion.getInstance()).getExternalUserToken();
                        String contentId = assetItemId;
                        long viewTime = lastViewTime;
                        String assetType = this.assetType;
                        String deviceType = AppUtilsKt.getDeviceType();

                        ExternalUserDetailsParams externalUserDetailsParams = new ExternalUserDetailsParams(appEUToken, contentId, viewTime, assetType, title, deviceType);
                        new ExternalPartnerLogParser().partnerPlayLog(externalUserDetailsParams);
                    }
                    jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVStopVideo);
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public void videoStopAd(int viewTime, long pauseTime) {
        try {
            configVideoAnalytics();
            JTVAnalytics.INSTANCE.sendStopAdEvent();
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                trackingData.put("viewTime", "0");
                trackingData.put("pauseTime", pauseTime);
                jtvViewReportAnalytics.sendJTVViewEvent(trackingData, JTVViewEvent.JTVAdvertiseEnd);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds one picture-in-picture button: the string resource is used as both title and content
     * description, and the immutable broadcast carries the control type that broadcastReceiver
     * reads.
     */
    private final RemoteAction createRemoteAction(@DrawableRes int iconResId, @StringRes int titleResId, int requestCode, int controlType) {
        return new RemoteAction(Icon.createWithResource(this, iconResId), this.getString(titleResId), this.getString(titleResId), PendingIntent.getBroadcast(this, requestCode, (new Intent(this.ACTION_TOGGLE_PLAYBACK)).putExtra(this.EXTRA_CONTROL_TYPE, controlType), PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * 300 by 180 dp; at a density of 2 this is 600 by 360, a 5:3 window.
     */
    private final Rational getPipRatio() {
        int width = AppUtilsKt.dpToPx(this, 300);
        int height = AppUtilsKt.dpToPx(this, 180);
        return new Rational(width, height);
    }

    /**
     * Three actions in order: backward, then pause or play depending on isPlaying, then forward.
     * The params are applied at once, so an open window updates, and they are returned for
     * enterPictureInPictureMode.
     */
    private final PictureInPictureParams updatePictureInPictureParams(boolean isPlaying) {
        PictureInPictureParams params = (new Builder()).setActions(Arrays.asList(new RemoteAction[]{this.createRemoteAction(R.drawable.backward_pip, R.string.backward, REQUEST_BACKWARD, CONTROL_TYPE_BACKWARD), isPlaying ? this.createRemoteAction(R.drawable.pause_pip, R.string.pause, REQUEST_PAUSE, CONTROL_TYPE_PAUSE) : this.createRemoteAction(R.drawable.play_pip, R.string.start, REQUEST_PLAY, CONTROL_TYPE_START), createRemoteAction(R.drawable.forward_pip, R.string.forward, REQUEST_FORWARD, CONTROL_TYPE_FORWARD)})).setAspectRatio(this.getPipRatio()).build();
        this.setPictureInPictureParams(params);
        return params;
    }

    private final void hideProgressView() {
        progressLayoutView.setVisibility(View.GONE);
    }

    private final void showProgressView() {
        progressLayoutView.setVisibility(View.VISIBLE);
    }

    private final boolean supportsPiPMode() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * Starts the next item after playback ends. Paying users go through getButtonLabel and proceed
     * only when it returns "PLAY"; without a user status, only a free item proceeds. Any other
     * case does nothing, so the activity stays open on the ended video.
     */
    private final void callNextPlayVideo() {
        try {
            String subScriberType = "";

            // Missing fields default to an empty subscriber type and not rented or owned.
            if (nextPlayObj.has("subscriber_type")) {
                subScriberType = nextPlayObj.getString("subscriber_type");
            }
            boolean isRented = false;
            if (nextPlayObj.has("is_rented")) {
                isRented = nextPlayObj.getBoolean("is_rented");
            }
            boolean isOwn = false;
            if (nextPlayObj.has("is_own")) {
                isOwn = nextPlayObj.getBoolean("is_own");
            }
            AppController appController = AppController.Companion.getInstance();
            if (appController != null) {
                // Marks the navigation category before the request so later analytics see the
                // next-play source.
                appController.setNavCategory("NEXT_PLAY");
            }
            if (this.userStatus != null && !Intrinsics.areEqual(this.userStatus, "null")) {
                String buttonLabel = AppUtilsKt.getButtonLabel(subScriberType, isRented, isOwn, this.userStatus);

                Log.e("callNextPlayVideo", " " + buttonLabel);
                if (Intrinsics.areEqual(buttonLabel, "PLAY")) {
                    GetPlayVideoParser parser = new GetPlayVideoParser(this);

                    // Response callback: _isNextPlay is still true from the current response, so
                    // releasePlayer keeps the activity open. Then the new response replaces
                    // jsonObj, is parsed, and the views are rebuilt.
                    final class PaidNextPlayResponse extends Lambda implements Function1 {
                        PaidNextPlayResponse() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object response) {
                            invoke((Map) response);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(@NotNull Map it) {
                            Log.e("ITEM_RESPONSE", it.toString());
                            releasePlayer();
                            jsonObj = AppUtilsKt.convertMapToJSON(it);
                            getVideoData(jsonObj);
                            initLayout();
                        }
                    }
                    parser.callGetItemPlay(nextPlayObj, new PaidNextPlayResponse());
                }
            } else if (Intrinsics.areEqual(subScriberType, "free")) {
                // Users without a status reach this branch; only a free next item is requested.
                GetPlayVideoParser parser = new GetPlayVideoParser(this);

                final class FreeNextPlayResponse extends Lambda implements Function1 {
                    FreeNextPlayResponse() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object response) {
                        invoke((Map) response);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull Map it) {
                        Log.e("ITEM_RESPONSE", " " + it);
                        releasePlayer();
                        jsonObj = AppUtilsKt.convertMapToJSON(it);
                        getVideoData(jsonObj);
                        initLayout();
                    }
                }
                parser.callGetItemPlay(nextPlayObj, new FreeNextPlayResponse());
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    /**
     * Copies one play response into the fields used by the player, analytics and reports. A field
     * that is absent keeps its previous value, except the next-play flag, which is reset. A JSONException from a required lookup is rethrown
     * unchecked.
     */
    private final void getVideoData(JSONObject jsonObj) {
        try {
            JSONObject detailsObj;
            // Cast elements are refreshed first, from the whole response turned into a map.
            chromecastUtils.setCastElements(AppUtilsKt.convertJSONObjectToMap(jsonObj));
            if (jsonObj.has("title")) {
                assetTitle = jsonObj.getString("title");
            }
            if (jsonObj.has("session_id")) {
                assetSessionId = jsonObj.getString("session_id");
            }

            if (jsonObj.has("streamtype")) {
                streamtype = jsonObj.getString("streamtype");
            }

            // Only a true value is stored, so a later response parsed here cannot set the trailer
            // or promo flag back to false.
            if (jsonObj.has("trailer")) {
                if (jsonObj.getBoolean("trailer")) {
                    isTrailer = jsonObj.getBoolean("trailer");
                }
            }
            if (jsonObj.has("is_promo")) {
                if (jsonObj.getBoolean("is_promo")) {
                    isPromo = jsonObj.getBoolean("is_promo");
                }
            }
            if (jsonObj.has("url")) {
                videoUrl = jsonObj.getString("url");
            }
            // For DRM content the play URL is replaced by drm_info's wv_dash_url; a missing
            // wv_dash_url inside drm_info throws.
            if (jsonObj.has("is_drm_encrypted")) {
                if (jsonObj.getBoolean("is_drm_encrypted")) {
                    if (jsonObj.has("drm_info")) {
                        JSONObject jObj = jsonObj.getJSONObject("drm_info");
                        videoUrl = jObj.getString("wv_dash_url");
                    }
                }
            }


            // Each response with bif_url starts a new fetch task for the scrubbing preview images.
            if (jsonObj.has("bif_url")) {
                videoBifUrl = jsonObj.getString("bif_url");
                FetchBifTask fetchBifTask = new FetchBifTask(this);
                fetchBifTask.execute(new String[]{videoBifUrl});
            }
            // subtitle_url takes precedence over cc_url_vtt; with neither, the previous subtitle
            // URL is kept.
            if (jsonObj.has("subtitle_url")) {
                subTitleUrl = jsonObj.getString("subtitle_url");
            }  else if (jsonObj.has("cc_url_vtt")) {
                subTitleUrl = jsonObj.getString("cc_url_vtt");
            }

            // A non-empty err_msg shows a dialog whose OK closes the activity, but parsing
            // continues and the player is still built.
            if (jsonObj.has("err_msg")) {
                String errMsg = jsonObj.getString("err_msg");
                if (errMsg.length() > 0) {
                    (new AlertDialogUtils.Builder(this)).setTitle("Opps! Something went wrong").setMessage(jsonObj.getString("err_msg")).setPositiveBtnText("Ok").setSingleBtnShow(true).setCancelableOnTouchOutside(false).OnPositiveClicked(new AlertDialogUtils.AlertDialogListener() {
                        @Override
                        public void OnClick() {
                            finish();
                        }
                    }).OnNegativeClicked(new AlertDialogUtils.AlertDialogListener() {
                        @Override
                        public void OnClick() {

                        }
                    }).build();
                }
            }


            if (jsonObj.has("details")) {
                detailsObj = jsonObj.getJSONObject("details");
                // thumb_land is preferred; with neither key, getString throws and the
                // JSONException is rethrown.
                if (detailsObj.has("thumb_land")) {
                    thumbnail = detailsObj.getString("thumb_land");
                } else {
                    thumbnail = detailsObj.getString("thumbnail");
                }

                if (detailsObj.has("item_id")) {
                    // item_id fills both assetId and assetItemId, which go to different log keys.
                    assetId = detailsObj.getString("item_id");
                }
                if (detailsObj.has("type")) {
                    assetType = detailsObj.getString("type");
                }
                if (detailsObj.has("subscriber_type")) {
                    subscriber_type = detailsObj.getString("subscriber_type");
                }
                if (detailsObj.has("genres")) {
                    content_genres = detailsObj.getString("genres");
                }
                if (detailsObj.has("sub_channel")) {
                    // Only the first sub-channel is kept; an empty array keeps the previous value.
                    JSONArray subChannels = detailsObj.getJSONArray("sub_channel");
                    if (subChannels.length() > 0) {
                        sub_channel = subChannels.get(0).toString();
                    }
                }
                // For episodes, the series' first sub-channel overrides the item's own; this
                // lookup throws if series_details lacks a non-empty sub_channel.
                if (assetType.equals("episodic") || assetType.equals("episode")) {
                    if (detailsObj.has("series_details")) {
                        sub_channel = detailsObj.getJSONObject("series_details").getJSONArray("sub_channel").get(0).toString();
                    }
                }
                if (detailsObj.has("item_id")) {
                    assetItemId = detailsObj.getString("item_id");
                }
                Log.e("assetItemId____", " " + assetItemId);
                if (detailsObj.has("cust")) {
                    assetCust = detailsObj.getString("cust");
                }
                if (detailsObj.has("duration")) {
                    assetDuration = detailsObj.getLong("duration");
                }

                if (detailsObj.has("series_details")) {
                    JSONObject json = detailsObj.getJSONObject("series_details");
                    if (json.has("item_id")) {
                        series_id = json.getString("item_id");
                    }
                    if (json.has("title")) {
                        series_Title = json.getString("title");
                    }

                }
                if (detailsObj.has("episode")) {
                    episode = detailsObj.getInt("episode");
                }
                if (detailsObj.has("season")) {
                    season = detailsObj.getInt("season");
                }

            }
            // Reset on every parse, so only a response with next_item keeps the next-play path;
            // other next-play fields keep their old values.
            _isNextPlay = false;
            if (jsonObj.has("next_item")) {
                _isNextPlay = true;
                nextPlayObj = jsonObj.getJSONObject("next_item");
                if (nextPlayObj.has("thumb_land")) {
                    nextPlayThumbnail = nextPlayObj.getString("thumb_land");
                }
                if (nextPlayObj.has("notification_start_time")) {
                    // Seconds to milliseconds, as the field note shows: 30 becomes 30000.
                    nextPlayStartTime = nextPlayObj.getInt("notification_start_time");
                    nextPlayStartTime *= 1000;
                }
                if (nextPlayObj.has("notification_duration")) {
                    nextPlayDuration = nextPlayObj.getInt("notification_duration");
                }
                if (nextPlayObj.has("item_id")) {
                    nextPlayItemId = nextPlayObj.getString("item_id");
                }
            }

            // Runs last so the view and QoE log data use the values just parsed.
            createViewLogData();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A null object, such as an intent without tracking data, leaves all pixel fields unset.
     */
    private final void getVideoTrackingData(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            if (jsonData.has("video_tracking")) {
                videoTrackingURL = jsonData.getString("video_tracking");
            }

            if (jsonData.has("video_event_interval")) {
                // Both fields start from the same value; sendViewTime advances only
                // videoEventInterval.
                videoEventInterval = jsonData.getLong("video_event_interval");
                initEventInterval = videoEventInterval;
            }

            if (jsonData.has("repeat")) {
                repeat = jsonData.getBoolean("repeat");
            }

        }
    }

    /**
     * Rebuilds the thumbnail and player layers from the current fields each time a response is
     * parsed. It shows the spinner and clears the next-play prompt state so the new item starts
     * fresh.
     */
    private final void initLayout() {
        showProgressView();
        isNextPlayShow = false;
        // Old layers are removed so repeated calls do not stack views; the progress layer from
        // onCreate is kept.
        if (thumbnailLayoutView != null) {
            parentLayout.removeView(thumbnailLayoutView);
        }
        if (playerLayoutView != null) {
            parentLayout.removeView(playerLayoutView);
        }


        thumbnailLayoutView = new RelativeLayout(this);
        thumbnailLayoutView.setLayoutParams(AppUtilsKt.relativeLayoutMatchMatch());
        playerLayoutView = new RelativeLayout(this);
        playerLayoutView.setLayoutParams(AppUtilsKt.relativeLayoutMatchMatch());

        playerImageThumbnail = new CustomImageViewComponent(this);
        playerImageThumbnail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Promo items hide the thumbnail layer, but the image is still loaded into it.
        if (isPromo) {
            thumbnailLayoutView.setVisibility(View.GONE);
        }
        // Glide loads the thumbnail URL asynchronously into the image view.
        RequestManager requestManager = Glide.with(this);
        RequestBuilder<Drawable> thumbnailRequest = requestManager.load(this.thumbnail);
        thumbnailRequest.into(this.playerImageThumbnail);
        thumbnailLayoutView.addView(playerImageThumbnail);
        parentLayout.addView(thumbnailLayoutView);

        RelativeLayout.LayoutParams playerParams = AppUtilsKt.relativeLayoutMatchMatch();
        Map<String, Object> contexts = AppUtilsKt.convertJSONObjectToMap(jsonObj);
        // A new player component gets the response as a map and this activity as its callbacks;
        // the old component must already have been released.
        this.playerComp = new CustomPlayerComponent(this, this, this, contexts);
        playerComp.setLayoutParams(playerParams);
        playerLayoutView.addView(this.playerComp);

        RelativeLayout.LayoutParams controllerParams = AppUtilsKt.relativeLayoutMatchMatch();
        Window window = getWindow();
        // The controller gets the response and the window.
        this.controller = new PlayerControllerComponent(this, this, jsonObj, window);
        controller.setLayoutParams(controllerParams);
        playerLayoutView.addView(this.controller);


        // Bottom-aligned 30 dp above the edge, white centred text with a black shadow; hidden
        // until a subtitle track is chosen.
        RelativeLayout.LayoutParams subTitleParams = AppUtilsKt.relativeLayoutMatchWrap();
        subTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subTitleParams.setMargins(0, 0, 0, AppUtilsKt.dpToPx(this, 30));
        this.subTitleText = new CustomSmallTextView(this);

        subTitleText.setId(View.generateViewId());
        subTitleText.setShadowLayer(15f, 2f, 2f, ContextCompat.getColor(subTitleText.getContext(), R.color.black));
        subTitleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        subTitleText.setTextColor(ContextCompat.getColor(subTitleText.getContext(), R.color.white));
        subTitleText.setTextSize(20.0F);
        subTitleText.setVisibility(View.GONE);
        subTitleText.setLayoutParams(subTitleParams);
        playerLayoutView.addView(subTitleText);
        // The player layer stays hidden until playerStateReady swaps it in for the thumbnail.
        playerLayoutView.setVisibility(View.GONE);
        parentLayout.addView(playerLayoutView);
        // The subtitle task runs only when the response gave a subtitle URL; the format comes from
        // that URL.
        if (!Intrinsics.areEqual(subTitleUrl, "")) {
            ccType = AppUtilsKt.checkSubTitleType(subTitleUrl);
            setSubTitle(subTitleUrl, ccType, subTitleText);
        }
    }

    /**
     * Starts the subtitle task only when the player component's static ExoPlayer and the view both
     * exist; otherwise no subtitles run. Start failures are logged and ignored.
     */
    private final void setSubTitle(String url, SubtitleType subtitleType, CustomSmallTextView subTitleView) {
        if (url != null && subtitleType != null) {
            if (CustomPlayerComponent.Companion.getExoPlayer() != null && subTitleView != null) {
                try {
                    subtitleProcessingTask = new SubtitleProcessingTask(this, url, subtitleType, CustomPlayerComponent.Companion.getExoPlayer(), subTitleView);
                    subtitleProcessingTask.execute(new Void[0]);
                } catch (Throwable e) {
                    Log.i("SimpleJtvPlayerView", "Error in sub title  parse:: " + e.getMessage());
                }
            }
        }

    }

    private final void createViewLogData() {
        try {
            // Macros in the play URL are replaced once and the result is used in both log objects.
            String replacedVideoUrl = AppUtilsKt.replaceMacroInVideoUrl(this, videoUrl, content_genres);

            // Each report is configured only when its URL is neither null nor empty; navcat is
            // always "home".
            if (viewReportURL != null && !Intrinsics.areEqual(viewReportURL, "")) {
                JSONObject viewLogData = new JSONObject();
                viewLogData.put("sessionId", AppUtilsKt.getSessionId(this));
                viewLogData.put("viewReportURL", this.viewReportURL);
                viewLogData.put("streamtype", streamtype);
                viewLogData.put("navcat", "home");
                viewLogData.put("url", replacedVideoUrl);
                viewLogData.put("id", assetId);
                viewLogData.put("item_id", assetItemId);
                viewLogData.put("title", assetTitle);
                viewLogData.put("cust", assetCust);
                viewLogData.put("type", assetType);
                viewLogData.put("subscriber_type", subscriber_type);
                viewLogData.put("sub_channel", sub_channel);
                viewLogData.put("url", replacedVideoUrl);
                viewLogData.put("duration", assetDuration);

                //Add episodic Details
                viewLogData.put("parent_id", series_id);
                viewLogData.put("parent_title", series_Title);

                jtvViewReportAnalytics.configJTVViewAnalytics(viewLogData);
            }

            if (qoeReportURL != null && !Intrinsics.areEqual(qoeReportURL, "")) {
                JSONObject qoeLogData = new JSONObject();
                qoeLogData.put("sessionId", AppUtilsKt.getSessionId(this));
                qoeLogData.put("qoeReportURL", qoeReportURL);
                qoeLogData.put("asset_id", assetItemId);
                qoeLogData.put("title", assetTitle);
                qoeLogData.put("type", assetType);
                qoeLogData.put("streamtype", streamtype);
                qoeLogData.put("subscriber_type", subscriber_type);
                qoeLogData.put("asset_url", replacedVideoUrl);
                qoeLogData.put("sub_channel", sub_channel);
                qoeLogData.put("duration", assetDuration);

                jtvQoeReportAnalytics.configJTVQoeAnalytics(qoeLogData);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Pushes the latest position, view time and DRM flag into the Video analytics object before
     * each event reads them.
     */
    private final void configVideoAnalytics() {
        Video.INSTANCE.config(_playerPosition, _playerViewTime, isDrm);
    }

    /**
     * Pushes the latest stream URL and rate into the QoE analytics object.
     */
    private final void configVideoQoeAnalytics() {
        Qoe.INSTANCE.config(videoURL, _playerStreamRate);
    }

    private final void setInternetBandwidth(int bandWidth, long videoStreamRate, long pauseTime) {
        try {
            configVideoQoeAnalytics();
            // The generic bandwidth event carries the stream rate as an int; the report below also
            // carries the scaled bandwidth.
            JTVAnalytics.INSTANCE.sendBandwidthEvent((int) videoStreamRate);
            if (!isTrailer && !isPromo && !isPreRollStatus) {
                JSONObject trackingData = new JSONObject();
                trackingData.put("videoStreamRate", videoStreamRate);
                trackingData.put("internetBandWidth", bandWidth);
                trackingData.put("pauseTime", pauseTime);
                jtvQoeReportAnalytics.sendJTVQoeEvent(trackingData, JTVQOELogEvent.JTVCurrentBandwidth);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sets the window's screen brightness attribute; by the platform's rules 0 to 1 sets the level
     * and a negative value uses the user's preference.
     */
    private final void setBrightness(float brightness) {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.screenBrightness = brightness;
        this.getWindow().setAttributes(layoutParams);
    }


    /**
     * Plays an episode chosen in the controller, using the same access rule as callNextPlayVideo.
     * Unlike the next-item path, subscriber_type is required here, and a missing key throws.
     */
    private final void onEpisodeClick(final JSONObject jsonObject) {
        try {
            String subScriberType = jsonObject.getString("subscriber_type");
            boolean isRented = false;
            if (jsonObject.has("is_rented")) {
                isRented = jsonObject.getBoolean("is_rented");
            }
            boolean isOwn = false;
            if (jsonObject.has("is_own")) {
                isOwn = jsonObject.getBoolean("is_own");
            }
            if (this.userStatus != null && !Intrinsics.areEqual(this.userStatus, "null")) {
                String buttonLabel = AppUtilsKt.getButtonLabel(subScriberType, isRented, isOwn, this.userStatus);
                if (Intrinsics.areEqual(buttonLabel, "PLAY")) {
                    GetPlayVideoParser parser = new GetPlayVideoParser(this);

                    final class EpisodePaidResponse extends Lambda implements Function1 {
                        EpisodePaidResponse() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object response) {
                            invoke((Map) response);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(@NotNull Map it) {
                            Log.e("EpisodeDetails", it.toString());
                            // Set before releasePlayer so the release does not close the activity;
                            // getVideoData then resets it from the new response.
                            _isNextPlay = true;
                            releasePlayer();
                            jsonObj = AppUtilsKt.convertMapToJSON(it);
                            getVideoData(jsonObj);
                            initLayout();
                        }
                    }
                    parser.callGetItemPlay(jsonObject, new EpisodePaidResponse());
                }
            } else {
                if (Intrinsics.areEqual(subScriberType, "free")) {
                    GetPlayVideoParser parser = new GetPlayVideoParser(this);

                    final class EpisodeFreeResponse extends Lambda implements Function1 {
                        EpisodeFreeResponse() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object response) {
                            invoke((Map) response);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(@NotNull Map it) {
                            Log.e("ITEM_RESPONSE", " " + it);
                            _isNextPlay = true;
                            releasePlayer();
                            jsonObj = AppUtilsKt.convertMapToJSON(it);
                            getVideoData(jsonObj);
                            initLayout();
                        }
                    }
                    parser.callGetItemPlay(jsonObject, new EpisodeFreeResponse());
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    //ChromeCastHandler
    private final class ChromeCastCallback extends Lambda implements Function1 {
        /**
         * Receives cast state changes from ChromeCastUtils as a Boolean, or null when no state is
         * given.
         */
        ChromeCastCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object castState) {
            invoke((Boolean) castState);
            return Unit.INSTANCE;
        }

        public final void invoke(@Nullable Boolean casting) {
            Log.e("chromecastUtils______", " " + casting);
            // A null state leaves isCasting unchanged, but still leads to a resume report below.
            if (casting != null) {
                isCasting = casting;
            }
            // Only true sends the cast-pause report; false and null both send the cast-resume
            // report.
            if (Intrinsics.areEqual(casting, true)) {
                videoCusterPause();
            } else {
                videoCusterResume();
            }
        }
    }

    // Callback passed to the pause time request; the result is not used.
    private static final class SetVideoPauseTimeCallback extends Lambda implements Function1 {
        /**
         * One shared instance is enough because invoke keeps no state.
         */
        static final SetVideoPauseTimeCallback INSTANCE = new SetVideoPauseTimeCallback();

        SetVideoPauseTimeCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object result) {
            return Unit.INSTANCE;
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the checked exception passes
        // unchecked; callers write throw sneakyThrow(e) so the compiler treats the path as ending.
        throw (T) thrown;
    }

}
