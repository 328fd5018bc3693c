/*
 * Enumerates playback-quality event kinds for both content and ads.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics;

public enum JTVQOELogEvent {
  JTVLoadingDelay, JTVCurrentBandwidth, JTVStartBuffering, JTVStopBuffering, JTVErrorCode, JTVAdStartBuffering, JTVAdStopBuffering;
}
