/*
 * Enumerates video playback and ad lifecycle event kinds, including heartbeat and error signals.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics;

public enum JTVViewEvent {
  JTVStartVideo, JTVStopVideo, JTVPauseVideo, JTVResumeVideo, JTVHeartbeatVideo, JTVPlaybackError, JTVPauseCusterVideo, JTVResumeCusterVideo, JTVAdStartVideo, JTVAdSopVideo, JTVAdvertiseStart, JTVAdvertiseEnd, JTVNoAdvertise;
}
