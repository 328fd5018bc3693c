/*
 * Drives the buy, rent, subscribe and cancel flows through AppHost, each test opening its own host
 * with try-with-resources so it is closed even when an assertion fails. A signed-in user is set up
 * before launch by writing the user and profile data with SharedPreferencesUtil; a guest test
 * writes none. Results are read from three places: the requests the host's server recorded, the
 * next activity Robolectric saw started, and the texts on screen. tap and shown check a showing
 * dialog before the activity window and retry with settle, since sheets and dialogs are drawn by
 * later callbacks.
 */
package com.zennolia.asiancrush.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zennolia.asiancrush.AppHost;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.activity.MainActivity;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import com.zennolia.asiancrush.view.activity.SubscriptionActivity;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Buy or rent a title, subscribe, cancel a subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CommerceJobsTest {
    /**
     * A pending rental record is saved before launch; opening the rental must post it, receive the
     * grant, clear the record and offer Play.
     */
    @Test
    public void queuedPurchaseIsResentAtStartUntilGranted() throws Exception {
        try (AppHost host = new AppHost()) {
            JSONObject queued = new JSONObject();
            queued.put("user_name", "viewer@example.com");
            // The record uses uid u1 and the same email that openRentalAsViewer signs in with, so
            // it belongs to the signed-in user.
            queued.put("user_uid", "u1");
            queued.put("type", "rent");
            queued.put("product_quality", "HD");
            queued.put("item_id", "M4");
            queued.put("asset_type", "vod");
            queued.put("transaction_id", "17000000000001700000000000");
            queued.put("trans_token", "a-1-b-1__$'$'__DUMMY");
            new SharedPreferencesUtil().saveBuyRentData(RuntimeEnvironment.getApplication(), queued);
            openRentalAsViewer(host);
            assertTrue(host.server.requests.toString(), posted(host, "/commerce/transaction") && posted(host, "/commerce/grant"));
            // An empty stored record shows the queue was cleared once the grant went through.
            assertTrue(new SharedPreferencesUtil().getBuyRentData(RuntimeEnvironment.getApplication()).isEmpty());
            assertTrue(host.texts().toString(), shows(host, "Play"));
        }
    }

    @Test
    public void guestTappingSubscribeIsSentToRegistration() throws Exception {
        try (AppHost host = new AppHost()) {
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            host.follow();
            profileTab(host);
            tap(host, "Subscription");
            // follow moves host.current to the activity the Subscription row started.
            host.follow();
            assertEquals(SubscriptionActivity.class, host.current.getClass());
            host.current.findViewById(R.id.btnSubscribe).performClick();
            host.settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Everything up to the last dot is stripped, so only the simple class name is
            // compared, whatever the package.
            assertEquals("RegistrationActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }

    @Test
    public void activeSubscriberCancelsThroughTheConfigLink() throws Exception {
        try (AppHost host = new AppHost()) {
            // Status "active" is what makes the profile offer Cancel Subscription.
            signIn("subscriber@example.com", "u2", "active");
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            host.follow();
            profileTab(host);
            tap(host, "Cancel Subscription");
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            String url = view.getData().toString();
            // The cancel link is built on the host server's base URL, and the subscriber's email
            // is URL-encoded, with "@" becoming "%40".
            assertTrue(url, url.startsWith(host.server.baseUrl() + "/commerce/cancel?") && url.contains("sub=subscriber%40example.com"));
        }
    }

    @Test
    public void storePurchaseBillingLeavesUnpaidGrantsNothing() throws Exception {
        try (AppHost host = new AppHost()) {
            openRentalAsViewer(host);
            tap(host, "Get");
            assertEquals("BuyRentFragment", host.topFragment().getClass().getSimpleName());
            tap(host, "Rent");
            tap(host, "$3.99");
            assertEquals("ConfirmPayFragment", host.topFragment().getClass().getSimpleName());
            tap(host, host.current.getString(R.string.pay_now_text));
            // Without the wallet box, Pay Now only looks the product up; no transaction or grant
            // is posted.
            assertTrue(host.server.requests.toString(), host.server.requests.stream().anyMatch(r -> r.startsWith("GET /commerce/product?")));
            assertFalse(host.server.requests.toString(), posted(host, "/commerce/grant"));
            assertFalse(host.server.requests.toString(), posted(host, "/commerce/transaction"));
            // Two header backs leave ConfirmPay and then BuyRent, and details still offer Get
            // because nothing was granted.
            headerBack(host);
            headerBack(host);
            assertEquals("AssetDetailsFragment", host.topFragment().getClass().getSimpleName());
            assertTrue(host.texts().toString(), shows(host, "Get"));
        }
    }

    @Test
    public void walletCoveredRentalIsGrantedAndThenPlays() throws Exception {
        try (AppHost host = new AppHost()) {
            openRentalAsViewer(host);
            tap(host, "Get");
            // The wallet box is ticked before the rent option, so the payment is covered by the
            // wallet and the grant is posted.
            tapWalletBox(host);
            tap(host, "Rent");
            tap(host, "$3.99");
            assertEquals("ConfirmPayFragment", host.topFragment().getClass().getSimpleName());
            tap(host, host.current.getString(R.string.pay_now_text));
            assertTrue(host.server.requests.toString(), posted(host, "/commerce/grant"));
            // "Ok" closes the confirmation, which returns to the details screen, now offering
            // Play.
            tap(host, "Ok");
            assertEquals("AssetDetailsFragment", host.topFragment().getClass().getSimpleName());
            assertTrue(host.texts().toString(), shows(host, "Play"));
        }
    }

    /**
     * Writes the user map and picks a profile id derived from the uid (u1 gives u1-p1) with age
     * rating 18, all before launch.
     */
    private static void signIn(String email, String uid, String status) {
        HashMap<String, String> user = new HashMap<>();
        user.put("username", email);
        user.put("email", email);
        user.put("UId", uid);
        user.put("status", status);
        new SharedPreferencesUtil().setUser(user, RuntimeEnvironment.getApplication());
        new SharedPreferencesUtil().setSelectedProfileID(RuntimeEnvironment.getApplication(), uid + "-p1");
        new SharedPreferencesUtil().setSelectedProfileAgeRating(RuntimeEnvironment.getApplication(), 18);
    }

    /** The signed-in viewer starts the app, taps the rental title's tile (a phone's quick preview) and its "more info". */
    private static void openRentalAsViewer(AppHost host) throws Exception {
        signIn("viewer@example.com", "u1", "registered");
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.follow();
        // An extra settle after follow lets MainActivity finish loading before the details screen
        // is opened.
        host.settle();
        assertEquals(MainActivity.class, host.current.getClass());
        host.openDetails("M4");
        assertEquals("AssetDetailsFragment", host.topFragment().getClass().getSimpleName());
    }

    private static void profileTab(AppHost host) {
        // The profile tab is clicked by its menu id, not by its label.
        host.current.findViewById(R.id.navigation_profile).performClick();
        host.settle();
    }

    private static boolean posted(AppHost host, String path) {
        // The path must be followed by "?", so only that exact path with a query string matches.
        return host.server.requests.stream().anyMatch(r -> r.startsWith("POST " + path + "?"));
    }

    /** Taps the view showing this text the way a finger does: the nearest view that takes clicks. */
    private static void tap(AppHost host, String text) {
        View v = shown(host, text);
        if (v == null) {
            throw new AssertionError("no visible view shows \"" + text + "\" in " + host.texts());
        }
        // A TabView selects its tab in performClick without having an OnClickListener, so the
        // climb must stop on it as well.
        while (!v.hasOnClickListeners() && !(v instanceof com.google.android.material.tabs.TabLayout.TabView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.settle();
    }

    /** The visible view showing this text, in a showing dialog first; waits a while for the app's callbacks to draw it. */
    private static View shown(AppHost host, String text) {
        // Up to 40 rounds with a settle between them; a showing dialog is searched first, so a
        // label present both in the dialog and behind it resolves to the dialog's view.
        for (int i = 0; i < 40; i++) {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (v == null) {
                v = find(host.current.getWindow().getDecorView(), text);
            }
            if (v != null) {
                return v;
            }
            host.settle();
        }
        return null;
    }

    private static boolean shows(AppHost host, String text) {
        return shown(host, text) != null;
    }

    /** Taps the back arrow in the header of the screen on top. */
    private static void headerBack(AppHost host) {
        // The arrow is the first child of the CustomBackButton, and the click goes to that child
        // rather than to the container.
        ViewGroup back = backButton(host.topFragment().getView());
        back.getChildAt(0).performClick();
        host.settle();
    }

    /**
     * Unlike find, this walk ignores visibility and returns the first CustomBackButton in the top
     * fragment's view.
     */
    private static ViewGroup backButton(View v) {
        if (v instanceof com.zennolia.asiancrush.component.CustomButtonComponent.CustomBackButton) {
            return (ViewGroup) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = backButton(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ticks "use my wallet": the box left of its text. */
    private static void tapWalletBox(AppHost host) {
        // The layout is assumed to be a row whose first child holds the box and whose grandchild
        // is the label, so the label's grandparent is the row.
        View text = find(host.current.getWindow().getDecorView(), host.current.getString(R.string.use_my_wallet));
        ViewGroup row = (ViewGroup) text.getParent().getParent();
        View box = row.getChildAt(0);
        // Descends through first children until one takes clicks or a view that is not a ViewGroup
        // is reached.
        while (!box.hasOnClickListeners() && box instanceof ViewGroup) {
            box = ((ViewGroup) box).getChildAt(0);
        }
        box.performClick();
        host.settle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Children are scanned last to first, so among matching siblings the one drawn later,
            // on top, is found; BrowseJobsTest's search scans first to last.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
