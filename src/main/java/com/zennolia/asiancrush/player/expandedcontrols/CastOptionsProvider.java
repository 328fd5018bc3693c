/*
 * Builds the Cast framework configuration. The media notification gets rewind, play/pause, forward
 * and stop-casting actions, and both the notification and the expanded controls open
 * ExpandedControlsActivity. The launch options mark the app as Android-receiver compatible and
 * attach a fixed credentials JSON string. The receiver application ID comes from the constant
 * below.
 */
package com.zennolia.asiancrush.player.expandedcontrols;

import android.content.Context;

import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

public final class CastOptionsProvider implements OptionsProvider {
    /**
     * Passed as the receiver application ID, so the sender only launches the receiver registered
     * under this value.
     */
    private final String LIVE_CAST_APPLICATION_ID = "YOUR_CAST_APP_ID";

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null adds no session providers beyond the default Cast one.
        return null;
    }

    @Override
    public CastOptions getCastOptions(Context context) {
        List<String> buttonActions = new ArrayList<>();
        buttonActions.add(MediaIntentReceiver.ACTION_REWIND);
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        buttonActions.add(MediaIntentReceiver.ACTION_FORWARD);
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING);

        // Positions in buttonActions shown in the compact notification: 1 is toggle playback and 3
        // is stop casting.
        int[] compatButtonActionsIndices = new int[]{1, 3};
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(
                        buttonActions,
                        compatButtonActionsIndices)
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .build();
        //Change with your Credentials

        CastMediaOptions castMediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();
        // This JSON string is sent to the receiver as credentials data when the session launches.
        CredentialsData credentialsData = new CredentialsData.Builder()
                .setCredentials("{\"userId\": \"abc\"}")
                .build();
        // Lets sessions also launch on Android-based receivers, and carries the credentials set
        // above.
        LaunchOptions launchOptions = new LaunchOptions.Builder()
                .setAndroidReceiverCompatible(true)
                .setCredentialsData(credentialsData)
                .build();
        CastOptions castOptions = new CastOptions.Builder()
                .setLaunchOptions(launchOptions)
                .setReceiverApplicationId(LIVE_CAST_APPLICATION_ID).setCastMediaOptions(castMediaOptions)
                .build();
        return castOptions;
    }
}
