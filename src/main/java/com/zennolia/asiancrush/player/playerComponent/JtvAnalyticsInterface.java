/*
 * Declares the analytics callbacks a player reports through. They cover position and view time,
 * stream rate and bandwidth changes, bumper and video start and stop, buffering windows bracketed
 * by start and stop times, pauses and resumes, and playback errors. Ad breaks, heartbeats and ad
 * outcomes are each keyed by an int ad id plus a timestamp.
 */
package com.zennolia.asiancrush.player.playerComponent;

import org.json.JSONException;

public interface JtvAnalyticsInterface {

    void getPlayerPositionAndViewTime(long playerPosition, int viewTime);

    void getPlayerStreamRate(String streamRate, long PlayerCurrentTime);

    void onBandWidthChange(long bandWidth, long selectedResolution, long playerCurrentPosition, long viewTime);

    /**
     * This is the only method here that throws the checked JSONException, so every caller of
     * bumperStart must catch or declare it.
     */
    void bumperStart() throws JSONException;

    void bumperStop();

    void videoStart();

    void videoLoadComplete(long bufferLoadDuration, long averageBandWidth, long playerCurrentPosition);

    void onBufferingStart(long playerCurrentPosition, long viewTime, long bufferStartTime);

    void onBufferingStop(long playerCurrentPosition, long viewTime, long bufferStartTime, long bufferStopTime);

    void videoPause(int adId, long adTimeStamp);

    void videoResume();

    void videoAdBreakStart(int adId, long adTimeStamp);

    void videoAdBreakStop(int adId, long adTimeStamp);

    void videoHeartBeat(int adId, long adTimeStamp);

    void videoStop();

    void setVideoPauseTime(long playerCurrentPosition);

    void videoCusterPause();

    void videoCusterResume();

    void videoStartAd(int adId, long adTimeStamp);

    void videoStopAd(int adId, long adTimeStamp);

    void videoNoAdReceived(int adId, long adTimeStamp);

    void onPlaybackError();
}
