/*
 * Gives the app one entry point for analytics events. Each send method passes its arguments
 * unchanged to AnalyticsHelper.INSTANCE. The init, launch and exit events also notify a
 * JTVRegistrationAnalytics tracker. That tracker is one static instance shared by all calls, and
 * configureJTVRegistrationAnalytics fills it with registration and user JSON. Methods that declare
 * JSONException pass it on from the helper, so their callers must catch it; the other methods
 * declare no checked exception. String and list parameters are checked for null before they are
 * passed on, while numbers are passed as given.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics;

import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegEvent;
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVRegistrationAnalytics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JTVAnalytics {
    public static final JTVAnalytics INSTANCE = new JTVAnalytics();
    /**
     * Created once with the class and reused, so the registration data set by
     * configureJTVRegistrationAnalytics stays in place for every later init, launch and exit
     * event.
     */
    private static final JTVRegistrationAnalytics jtvRegistrationAnalytics = new JTVRegistrationAnalytics();

    private JTVAnalytics() {
    }

    /**
     * Both objects are checked for null here and then handed to the shared tracker.
     */
    public final void configureJTVRegistrationAnalytics(JSONObject _reg, JSONObject _user) {
        Intrinsics.checkNotNullParameter(_reg, "_reg");
        Intrinsics.checkNotNullParameter(_user, "_user");
        jtvRegistrationAnalytics.configJTVRegistrationAnalytics(_reg, _user);
    }

    /**
     * Any JSONException the helper throws reaches the caller unchanged.
     */
    public final void sendAdBreakStartEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendAdBreakStartEvent();
    }

    public final void sendAdBreakStopEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendAdBreakStopEvent();
    }

    /**
     * Takes no asset argument, unlike sendRemoveToWatchListEvent, which takes a list.
     */
    public final void sendAddToWatchListEvent() {
        AnalyticsHelper.INSTANCE.sendAddToWatchListEvent();
    }

    /**
     * The rating is passed as an int together with its type string; only the string is checked for
     * null.
     */
    public final void sendAssetRatingEvent(int assetRating, String ratingType) {
        Intrinsics.checkNotNullParameter(ratingType, "ratingType");
        AnalyticsHelper.INSTANCE.sendAssetRatingEvent(assetRating, ratingType);
    }

    /**
     * The bandwidth figure is passed on as it is, with no range check in this class.
     */
    public final void sendBandwidthEvent(int bandwidthKBs) throws JSONException {
        AnalyticsHelper.INSTANCE.sendBandwidthEvent(bandwidthKBs);
    }

    /**
     * The duration is passed on unchanged; this class does no unit conversion.
     */
    public final void sendBufferingEndEvent(int duration) throws JSONException {
        AnalyticsHelper.INSTANCE.sendBufferingEndEvent(duration);
    }

    public final void sendBufferingStartEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendBufferingStartEvent();
    }

    /**
     * Bumper events carry no arguments through this class; some declare JSONException and some do
     * not.
     */
    public final void sendBumperErrorEvent() {
        AnalyticsHelper.INSTANCE.sendBumperErrorEvent();
    }

    public final void sendBumperPauseEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendBumperPauseEvent();
    }

    public final void sendBumperResumeEvent() {
        AnalyticsHelper.INSTANCE.sendBumperResumeEvent();
    }

    public final void sendBumperSkipEvent() {
        AnalyticsHelper.INSTANCE.sendBumperSkipEvent();
    }

    public final void sendBumperStartEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendBumperStartEvent();
    }

    public final void sendBumperStopEvent() {
        AnalyticsHelper.INSTANCE.sendBumperStopEvent();
    }

    /**
     * Error code and message are both strings here, unlike sendLoginFailEvent, where the code is
     * an int.
     */
    public final void sendBuyPurchaseErrorEvent(String errorCode, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsHelper.INSTANCE.sendBuyPurchaseErrorEvent(errorCode, errorMessage);
    }

    public final void sendBuyPurchaseInitEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendBuyPurchaseInitEvent();
    }

    /**
     * Price and receipt id are ints and are passed on without any checks.
     */
    public final void sendBuyPurchaseSuccessEvent(int productPrice, int receiptId) throws JSONException {
        AnalyticsHelper.INSTANCE.sendBuyPurchaseSuccessEvent(productPrice, receiptId);
    }

    /**
     * The caster start, stop, fail and error events take no arguments, and each can throw
     * JSONException.
     */
    public final void sendCasterErrorEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendCasterErrorEvent();
    }

    public final void sendCasterFailEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendCasterFailEvent();
    }

    public final void sendCasterStartEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendCasterStartEvent();
    }

    public final void sendCasterStopEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendCasterStopEvent();
    }

    /**
     * The helper event is sent before the JTV exit event. If the helper throws an unchecked
     * exception, the JTV event is not sent.
     */
    public final void sendExitEvent() {
        AnalyticsHelper.INSTANCE.sendExitEvent();
        jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVExit);
    }

    public final void sendHeartBeatEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendHeartBeatEvent();
    }

    /**
     * Sends the helper init event first, then the JTV init event on the shared tracker.
     */
    public final void sendInitEvent() {
        AnalyticsHelper.INSTANCE.sendInitEvent();
        jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVInit);
    }

    /**
     * Unlike init, launch and exit, the install event goes only to the helper.
     */
    public final void sendInstallEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendInstallEvent();
    }

    /**
     * Follows the same two-step order as sendInitEvent, with JTVLaunch.
     */
    public final void sendLaunchEvent() {
        AnalyticsHelper.INSTANCE.sendLaunchEvent();
        jtvRegistrationAnalytics.sendJTVRegistrationEvent(JTVRegEvent.JTVLaunch);
    }

    public final void sendLoadingEvent(int duration, int retries) throws JSONException {
        AnalyticsHelper.INSTANCE.sendLoadingEvent(duration, retries);
    }

    public final void sendLoginEvent() {
        AnalyticsHelper.INSTANCE.sendLoginEvent();
    }

    /**
     * The email is passed on together with the failure code and message, all unchanged.
     */
    public final void sendLoginFailEvent(String email, int errorCode, String errorMessage) throws JSONException {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsHelper.INSTANCE.sendLoginFailEvent(email, errorCode, errorMessage);
    }

    public final void sendLogoutEvent() {
        AnalyticsHelper.INSTANCE.sendLogoutEvent();
    }

    public final void sendNoAdReceiveEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendNoAdReceiveEvent();
    }

    public final void sendPauseEvent() {
        AnalyticsHelper.INSTANCE.sendPauseEvent();
    }

    public final void sendPlayBackErrorEvent(String errorCode, String errorMessage) throws JSONException {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsHelper.INSTANCE.sendPlayBackErrorEvent(errorCode, errorMessage);
    }

    public final void sendProfileSwitchEvent() {
        AnalyticsHelper.INSTANCE.sendProfileSwitchEvent();
    }

    public final void sendRegistrationEvent() {
        AnalyticsHelper.INSTANCE.sendRegistrationEvent();
    }

    /**
     * Works like sendLoginFailEvent but for registration, and it declares no JSONException.
     */
    public final void sendRegistrationFailEvent(String email, int errorCode, String errorMessage) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsHelper.INSTANCE.sendRegistrationFailEvent(email, errorCode, errorMessage);
    }

    /**
     * The list itself is checked for null, but its elements are not.
     */
    public final void sendRemoveToWatchListEvent(ArrayList<JSONObject> assets) {
        Intrinsics.checkNotNullParameter(assets, "assets");
        AnalyticsHelper.INSTANCE.sendRemoveToWatchListEvent(assets);
    }

    public final void sendRentPurchaseErrorEvent(String errorCode, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsHelper.INSTANCE.sendRentPurchaseErrorEvent(errorCode, errorMessage);
    }

    public final void sendRentPurchaseInitEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendRentPurchaseInitEvent();
    }

    public final void sendRentPurchaseSuccessEvent(int productPrice, int receiptId) throws JSONException {
        AnalyticsHelper.INSTANCE.sendRentPurchaseSuccessEvent(productPrice, receiptId);
    }

    public final void sendResumeEvent() {
        AnalyticsHelper.INSTANCE.sendResumeEvent();
    }

    /**
     * The search text and result count are passed on unchanged; a count of zero goes through like
     * any other value.
     */
    public final void sendSearchEvent(String searchStr, int resultCount) {
        Intrinsics.checkNotNullParameter(searchStr, "searchStr");
        AnalyticsHelper.INSTANCE.sendSearchEvent(searchStr, resultCount);
    }

    public final void sendShareAssetEvent() {
        AnalyticsHelper.INSTANCE.sendShareAssetEvent();
    }

    public final void sendStartAdEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendStartAdEvent();
    }

    public final void sendStartEvent() {
        AnalyticsHelper.INSTANCE.sendStartEvent();
    }

    public final void sendStopAdEvent() throws JSONException {
        AnalyticsHelper.INSTANCE.sendStopAdEvent();
    }

    public final void sendStopEvent() {
        AnalyticsHelper.INSTANCE.sendStopEvent();
    }

    public final void sendSubscriptionErrorEvent(String errorCode, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AnalyticsHelper.INSTANCE.sendSubscriptionErrorEvent(errorCode, errorMessage);
    }

    /**
     * Only the success event carries a receipt id; the init event takes no arguments.
     */
    public final void sendSubscriptionPurchaseInitEvent() {
        AnalyticsHelper.INSTANCE.sendSubscriptionPurchaseInitEvent();
    }

    public final void sendSubscriptionPurchaseSuccessEvent(int receiptId) {
        AnalyticsHelper.INSTANCE.sendSubscriptionPurchaseSuccessEvent(receiptId);
    }

    /**
     * All four track fields must be non-null, but the check does not reject empty strings.
     */
    public final void sendTrackChangeEvent(String trackType, String trackId, String trackLanguage, String trackName) {
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        Intrinsics.checkNotNullParameter(trackId, "trackId");
        Intrinsics.checkNotNullParameter(trackLanguage, "trackLanguage");
        Intrinsics.checkNotNullParameter(trackName, "trackName");
        AnalyticsHelper.INSTANCE.sendTrackChangeEvent(trackType, trackId, trackLanguage, trackName);
    }

}
