/*
 * Runs three background jobs of the app end to end under Robolectric: showing a push message,
 * sending analytics reports, and activating another device from a scanned code. Each test opens
 * its own AppHost in try-with-resources and launches SplashActivity before anything else. Results
 * are read from two places: the Android shadows for notifications and their pending intents, and
 * host.server, whose reports and requests lists record what the app sent. The helpers at the end
 * support the tests: play finds the details page's button, scan feeds a code to CameraStandIn and
 * waits for the activation request, and kind filters report events.
 */
package com.zennolia.asiancrush.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.zennolia.asiancrush.AppHost;
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonIconWithText;
import com.zennolia.asiancrush.fcm.ApplicationFirebaseMessagingService;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.activity.MainActivity;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.CameraStandIn;

/** Push notifications, the JTV analytics reports, activate another device by its code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ServicesJobsTest {
    @Test
    public void pushMessageShowsItsNotificationAndItsTapOpensTheApp() throws Exception {
        // Try-with-resources closes the host even when an assertion fails, so the next test does
        // not inherit this one's state.
        try (AppHost host = new AppHost()) {
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            host.follow();
            Bundle message = new Bundle();
            // These gcm.n.* keys are the ones a RemoteMessage built from a Bundle reads as its
            // notification part, so the title and body below reach the service as a notification,
            // not as a data-only message.
            message.putString("gcm.n.e", "1");
            message.putString("gcm.n.title", "New on the app");
            message.putString("gcm.n.body", "Campus Days season 2 is here");
            // The service is created and called directly through Robolectric instead of being
            // delivered by Firebase, so the test controls exactly which message arrives.
            Robolectric.setupService(ApplicationFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // The shadow NotificationManager keeps every posted notification. Exactly one is
            // expected, so a duplicate post would fail here.
            List<Notification> shown = shadowOf(nm).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("New on the app", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Campus Days season 2 is here", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // The shadow PendingIntent exposes the Intent it wraps, which shows where a tap on the
            // notification leads without performing the tap.
            Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
            assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
            // The saved intent is replayed as a fresh launch, so the tap must lead through
            // SplashActivity to MainActivity just as a normal start does.
            host.launch(SplashActivity.class, tap);
            host.follow();
            assertEquals(MainActivity.class, host.current.getClass());
        }
    }

    @Test
    public void startAndPlaybackSendTheirReports() throws Exception {
        try (AppHost host = new AppHost()) {
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            host.follow();
            // The reports list is the failure message, so a missing LAUNCH registration event
            // shows everything that was actually sent.
            assertTrue(host.server.reports.toString(), host.server.reports.stream()
                    .anyMatch(e -> kind(e, "registration") && e.get("EventType").getAsString().equals("LAUNCH")));
            host.openDetails("M1");
            // The button is searched from the decor view, so any visible part of the details
            // window can hold it.
            play(host.current.getWindow().getDecorView()).performClick();
            host.settle();
            host.follow();
            assertEquals("VideoPlayerActivity", host.current.getClass().getSimpleName());
            // Only a "view" event of type START whose Properties name the played title M1 counts.
            // A START for another title would not satisfy the check.
            assertTrue(host.server.reports.toString(), host.server.reports.stream()
                    .anyMatch(e -> kind(e, "view") && e.get("EventType").getAsString().equals("START")
                            && e.getAsJsonObject("Properties").get("AssetId").getAsString().equals("M1")));
        }
    }

    @Test
    @Config(shadows = {CameraStandIn.ProviderInstance.class, CameraStandIn.Provider.class, CameraStandIn.Analysis.class},
            instrumentedPackages = {"androidx.camera.core", "androidx.camera.lifecycle", "retrofit2"})
    public void signedInUserActivatesAWaitingDeviceAndAWrongCodeShowsTheServersMessage() throws Exception {
        // CameraStandIn is reset before the host starts, so analysis state from an earlier test
        // cannot make the analysing check below pass early.
        CameraStandIn.reset();
        try (AppHost host = new AppHost()) {
            HashMap<String, String> user = new HashMap<>();
            user.put("username", "viewer@example.com");
            user.put("email", "viewer@example.com");
            // A stored user plus a selected profile and age rating make the app start signed in,
            // without a login screen.
            new SharedPreferencesUtil().setUser(user, RuntimeEnvironment.getApplication());
            new SharedPreferencesUtil().setSelectedProfileID(RuntimeEnvironment.getApplication(), "u1-p1");
            new SharedPreferencesUtil().setSelectedProfileAgeRating(RuntimeEnvironment.getApplication(), 18);
            // The camera permission is granted ahead of time, which lets the activation screen
            // reach analysis with no permission prompt; the analysing check below depends on it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            host.follow();
            host.swipeFromLeftEdge();
            host.touch("Activate Device");
            assertEquals("ActivateDeviceFragment", host.topFragment().getClass().getSimpleName());
            assertTrue(CameraStandIn.analysing());

            // An expired or unknown code must show the server's message and keep the user on the
            // activation screen, so a second scan can follow.
            scan(host, "https://tv.example/activate?code=ZZ0000");
            assertTrue(host.texts().toString(), host.texts().contains("This activation code is not valid or has expired."));
            assertEquals("ActivateDeviceFragment", host.topFragment().getClass().getSimpleName());

            // A valid code shows the server's success text, and the activation screen closes.
            scan(host, "https://tv.example/activate?code=TV4821");
            assertTrue(host.texts().toString(), host.texts().contains("Living room TV is now signed in to your account."));
            assertFalse("ActivateDeviceFragment".equals(host.topFragment().getClass().getSimpleName()));
        }
    }

    /** The details page's "Play" button. */
    private static View play(View v) {
        // A button matches by both its class and its label, so other CustomButtonIconWithText
        // buttons on the page are passed over.
        if (v instanceof CustomButtonIconWithText && ((CustomButtonIconWithText) v).getTextView().getText().toString().equals("Play")) {
            return v;
        }
        // Only visible groups are searched, so a Play button inside a hidden container is never
        // returned.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = play(((ViewGroup) v).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static void scan(AppHost host, String qr) throws InterruptedException {
        // The request count is taken before the code is shown, so activation requests from an
        // earlier scan are not counted for this one.
        int before = host.server.requests.size();
        CameraStandIn.show(qr);
        // Polls at most 100 times, 50 ms apart (about 5 seconds), for a new request starting with
        // "POST /device/activate". It polls rather than checking once because the request may
        // arrive after show returns. If none comes, the loop simply ends and the caller's text
        // assertion fails.
        for (int i = 0; i < 100 && host.server.requests.subList(before, host.server.requests.size()).stream()
                .noneMatch(r -> r.startsWith("POST /device/activate")); i++) {
            Thread.sleep(50);
        }
        host.settle();
    }

    private static boolean kind(JsonObject event, String kind) {
        // The event must carry a "kind" field; get returns null without it, and getAsString on
        // null throws.
        return event.get("kind").getAsString().equals(kind);
    }
}
