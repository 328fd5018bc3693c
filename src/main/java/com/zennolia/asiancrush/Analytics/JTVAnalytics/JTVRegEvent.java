/*
 * Enumerates app lifecycle and account events, each sent under an upper-case name.
 */
package com.zennolia.asiancrush.Analytics.JTVAnalytics;

public enum JTVRegEvent {
  JTVInstall, JTVInit, JTVLogin, JTVLaunch, JTVRegister, JTVExit;
}
