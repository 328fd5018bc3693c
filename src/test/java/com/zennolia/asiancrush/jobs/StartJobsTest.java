/*
 * Starts the app from SplashActivity in several situations and checks where it lands: a guest
 * start, optional and forced update prompts, a stored session the server rejects, and links opened
 * from outside the app. Every scenario builds a fresh AppHost. Server data in host.server.data is
 * changed before launch to steer the start, and host.server.requests shows which calls the app
 * made.
 */
package com.zennolia.asiancrush.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import com.zennolia.asiancrush.AppHost;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.activity.MainActivity;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Open the app, keep the session valid, open the app from a link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartJobsTest {
    @Test
    public void guestStartReachesHomeWithTheServedShelves() throws Exception {
        try (AppHost host = new AppHost()) {
            // A plain launcher intent with no stored user is a guest start.
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            host.follow();
            assertEquals(MainActivity.class, host.current.getClass());
            assertEquals("HomeFragment", host.topFragment().getClass().getSimpleName());
            // "New Releases" is a shelf title from the server's data, so seeing it shows the home
            // screen was filled from the served shelves.
            assertTrue(host.texts().toString(), host.texts().contains("New Releases"));
        }
    }

    @Test
    public void optionalUpdateLetsTheUserGoOnAndForcedUpdateDoesNot() throws Exception {
        try (AppHost host = new AppHost()) {
            // Setting update=true before launch makes the start offer an update, and this dialog
            // can be dismissed.
            host.server.data.getAsJsonObject("app_version_update").addProperty("update", true);
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(host.texts().toString(), dialog != null && dialog.isShowing());
            // view_cancel is the dialog's button for going on without updating. The start
            // continues only after host.settle and host.follow.
            dialog.findViewById(com.zennolia.asiancrush.R.id.view_cancel).performClick();
            host.settle();
            host.follow();
            assertEquals(MainActivity.class, host.current.getClass());
        }
        // Each block opens its own host, so the update flags set in one block do not leak into the
        // next.
        try (AppHost host = new AppHost()) {
            host.server.data.getAsJsonObject("app_version_update").addProperty("forceupdate", true);
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            assertTrue(host.texts().contains("Update Available"));
            host.follow();
            // With forceupdate, the start stops at SplashActivity even after following, so the
            // user cannot reach the app.
            assertEquals(SplashActivity.class, host.current.getClass());
        }
        // Going on without the update, a partner link still signs its user in.
        try (AppHost host = new AppHost()) {
            host.server.data.getAsJsonObject("app_version_update").addProperty("update", true);
            // The partner link carries its sign-on token in the data parameter. Cancelling the
            // update prompt must not lose it.
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("asiancrush://external?data=pt-4711")));
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.zennolia.asiancrush.R.id.view_cancel).performClick();
            host.settle();
            host.follow();
            // The stored username comes from the partner account the server matched to the token,
            // which shows the sign-on completed after the prompt.
            assertEquals("partner.viewer@example.com", new SharedPreferencesUtil().getUser(host.current).get("username"));
        }
    }

    @Test
    public void storedSessionThatTheServerRefusesIsSignedOut() throws Exception {
        try (AppHost host = new AppHost()) {
            HashMap<String, String> user = new HashMap<>();
            user.put("username", "gone@example.com");
            user.put("email", "gone@example.com");
            // Only a user is stored, with no password or profile, so the start must check the
            // session with the server.
            new SharedPreferencesUtil().setUser(user, RuntimeEnvironment.getApplication());
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            host.follow();
            // The e-mail in the authenticate query is URL-encoded, so the "@" appears as %40.
            assertTrue(host.server.requests.toString(), host.server.requests.stream().anyMatch(r -> r.contains("/authenticate?") && r.contains("gone%40example.com")));
            HashMap<String, String> stored = new SharedPreferencesUtil().getUser(RuntimeEnvironment.getApplication());
            // Signing out may clear the stored user entirely or just its username, so both results
            // pass.
            assertTrue(String.valueOf(stored), stored == null || !stored.containsKey("username"));
        }
    }

    @Test
    public void detailsLinkOpensTheTitle() throws Exception {
        try (AppHost host = new AppHost()) {
            // The link names the title M1 directly. The app should fetch its details and show the
            // details page, with no tap needed.
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("asiancrush://details/M1")));
            host.follow();
            assertEquals("AssetDetailsFragment", host.topFragment().getClass().getSimpleName());
            assertTrue(host.server.requests.toString(), host.server.requests.stream().anyMatch(r -> r.startsWith("GET /details?id=M1")));
        }
    }
}
