/*
 * Drives account flows end to end under Robolectric through AppHost: each test opens a fresh host
 * in try-with-resources and reaches its starting screen through startGuest, startSignedIn,
 * openSignUp or openSignIn. Helpers then act on views found by visible text, hint or position in
 * the decor view tree. Assertions check the shown texts, the class of host.current, values stored
 * through SharedPreferencesUtil, and the requests and user records kept by host.server. The order
 * of calls matters: after an action that starts a screen, the test calls host.follow before
 * asserting on host.current, and the helpers call host.settle after taps before texts are read.
 */
package com.zennolia.asiancrush.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.zennolia.asiancrush.AppHost;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.ProfileComponent;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.activity.AccountActivity;
import com.zennolia.asiancrush.view.activity.ChooseProfileActivity;
import com.zennolia.asiancrush.view.activity.ForgotPasswordActivity;
import com.zennolia.asiancrush.view.activity.LoginActivity;
import com.zennolia.asiancrush.view.activity.MainActivity;
import com.zennolia.asiancrush.view.activity.NotificationActivity;
import com.zennolia.asiancrush.view.activity.PrivacyPolicyActivity;
import com.zennolia.asiancrush.view.activity.RegistrationActivity;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sign in, register, forgot password, sign out, partner sign-on, account, notifications, legal
 * pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountJobsTest {
    /** Sign-in through the screens: the chooser's picture opens home, whose tabs now belong to the signed-in user. */
    @Test
    public void newUserRegistersThenSignsInAndChoosesTheirProfile() throws Exception {
        try (AppHost host = new AppHost()) {
            openSignUp(host);
            fill(host, "First Name", "Rita");
            fill(host, "Last Name", "Reader");
            fill(host, "Email", "rita@example.com");
            fill(host, "Password", "rita1234");
            // press settles, so the confirmation dialog's text is already among host.texts when it
            // is checked.
            press(host, "Sign Up");
            assertTrue(host.texts().toString(), host.texts().contains("Your account has been created. Please sign in."));
            // tap looks in the showing dialog before the screen, so this "Ok" is the dialog's
            // button; dismissing it starts sign-in, which follow then picks up.
            tap(host, "Ok");
            host.follow();
            assertEquals(LoginActivity.class, host.current.getClass());
            fill(host, "Email", "rita@example.com");
            fill(host, "Password", "rita1234");
            // The lowercase label matters: button matches text exactly and case-sensitively.
            host.touch(button(host, "sign in"));
            host.follow();
            assertEquals(ChooseProfileActivity.class, host.current.getClass());
            assertTrue(host.texts().toString(), host.texts().contains("Rita"));
            // The stored username is the email typed on the sign-in screen.
            assertEquals("rita@example.com", new SharedPreferencesUtil().getUser(host.current).get("username"));
            // Signing in is expected to have queried the plan status by this point.
            assertTrue(host.server.requests.toString(), host.server.requests.stream().anyMatch(r -> r.startsWith("GET /planStatus")));

            // The first ImageView inside the first ProfileComponent is the profile picture;
            // touching it chooses that profile and opens home.
            host.touch(views(views(host.current.getWindow().getDecorView(), ProfileComponent.class).get(0), ImageView.class).get(0));
            host.follow();
            assertEquals(MainActivity.class, host.current.getClass());
            assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("New Releases", "Top 10", "Collections")));
            // Once the tab is touched, the profile tab shows the signed-in line without needing
            // follow, since it stays in the same activity.
            host.touch(host.current.findViewById(R.id.navigation_profile));
            assertTrue(host.texts().toString(), host.texts().contains("Signed in as rita@example.com"));
        }
    }

    @Test
    public void signUpRefusesAnEmailAlreadyInUse() throws Exception {
        try (AppHost host = new AppHost()) {
            openSignUp(host);
            fill(host, "First Name", "Vera");
            // This email belongs to the account the server already holds, the same one
            // startSignedIn stores and whose password the account test checks.
            fill(host, "Email", "viewer@example.com");
            fill(host, "Password", "another1");
            press(host, "Sign Up");
            assertTrue(host.texts().toString(), host.texts().contains("An account with this e-mail address already exists."));
            // The refusal leaves the registration screen in place, so no follow is needed.
            assertEquals(RegistrationActivity.class, host.current.getClass());
        }
    }

    @Test
    public void signInRefusesAnEmailWithoutAtBeforeAnyCallAndShowsTheServersMessageForAWrongPassword() throws Exception {
        try (AppHost host = new AppHost()) {
            openSignIn(host);
            // An address without '@' must be refused on the device: the next assertion proves no
            // /login request was made at all.
            fill(host, "Email", "viewer.example.com");
            fill(host, "Password", "secret12");
            press(host, "sign in");
            assertTrue(host.texts().toString(), host.texts().contains("Please enter a valid email"));
            assertFalse(host.server.requests.toString(), host.server.requests.stream().anyMatch(r -> r.contains("/login")));

            fill(host, "Email", "viewer@example.com");
            fill(host, "Password", "wrong-password");
            press(host, "sign in");
            // follow is called to catch any screen change; the assertion proves the wrong password
            // keeps the user on sign-in with the server's message.
            host.follow();
            assertEquals(LoginActivity.class, host.current.getClass());
            assertTrue(host.texts().toString(), host.texts().contains("The e-mail or password is not correct."));
        }
    }

    @Test
    public void forgottenPasswordSendsTheResetAndReturnsToSignIn() throws Exception {
        try (AppHost host = new AppHost()) {
            openSignIn(host);
            host.click("Forgot Password?");
            host.follow();
            assertEquals(ForgotPasswordActivity.class, host.current.getClass());
            fill(host, "Email", "viewer@example.com");
            // The button label comes from the string resource, so the test follows whatever text
            // the app defines.
            press(host, host.current.getString(R.string.RESET_PASSWORD));
            assertTrue(host.server.requests.toString(), host.server.requests.stream()
                    .anyMatch(r -> r.startsWith("GET /forgotPassword") && r.contains("sub=viewer%40example.com")));
            assertTrue(host.texts().toString(), host.texts().contains("We have sent you an e-mail with a link to reset your password."));
            tap(host, "Ok");
            host.follow();
            assertEquals(LoginActivity.class, host.current.getClass());
        }
    }

    @Test
    public void signOutCallsTheServerAndRestartsAsAGuest() throws Exception {
        try (AppHost host = new AppHost()) {
            // Stores the session before launch, so the app starts already signed in.
            startSignedIn(host);
            openProfileTab(host);
            assertTrue(host.texts().toString(), host.texts().contains("Signed in as viewer@example.com"));
            press(host, "Sign Out");
            assertTrue(host.server.requests.toString(), host.server.requests.stream()
                    .anyMatch(r -> r.startsWith("GET /logout") && r.contains("sub=viewer%40example.com")));
            host.follow();
            assertEquals(MainActivity.class, host.current.getClass());
            // Signing out clears the stored username, so the lookup yields null.
            assertEquals(null, new SharedPreferencesUtil().getUser(host.current).get("username"));
            assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("New Releases", "Top 10", "Collections")));
        }
        // Leaving the app before the server's reply still signs out.
        try (AppHost host = new AppHost()) {
            startSignedIn(host);
            openProfileTab(host);
            // performClick without settle leaves the server's reply unhandled when the screen is
            // finished.
            button(host, "Sign Out").performClick();
            host.current.finish();
            // After the activity is finished and reaped, settle lets the pending sign-out
            // complete; the check reads preferences through the application because the activity
            // is gone.
            host.reap();
            host.settle();
            assertEquals(null, new SharedPreferencesUtil().getUser(RuntimeEnvironment.getApplication()).get("username"));
        }
    }

    @Test
    public void partnerLinkSignsTheUserInWithItsToken() throws Exception {
        try (AppHost host = new AppHost()) {
            // The token arrives as the data query parameter of the link opened on the splash
            // screen.
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("asiancrush://external?data=pt-4711")));
            host.follow();
            assertEquals(MainActivity.class, host.current.getClass());
            assertTrue(host.server.requests.toString(), host.server.requests.stream()
                    .anyMatch(r -> r.startsWith("GET /partnerUser") && r.contains("token=pt-4711")));
            assertEquals("partner.viewer@example.com", new SharedPreferencesUtil().getUser(host.current).get("username"));
            // The partner flag set here is what hides the Account entry checked below.
            assertTrue(new SharedPreferencesUtil().getExternalUserStatus(host.current));
            openProfileTab(host);
            assertFalse(host.texts().toString(), host.texts().contains("Account"));
        }
        // A stored partner session that the server no longer takes still reaches home.
        try (AppHost host = new AppHost()) {
            // Only a partner token is stored, with no user map, before a plain launch.
            new SharedPreferencesUtil().setExternalUserToken(RuntimeEnvironment.getApplication(), "pt-0000");
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            host.follow();
            assertEquals(MainActivity.class, host.current.getClass());
        }
    }

    @Test
    public void accountScreenChangesTheNameAndPasswordUploadsAPhotoAndLinksToDeletion() throws Exception {
        try (AppHost host = new AppHost()) {
            startSignedIn(host);
            openProfileTab(host);
            host.click("Account");
            host.follow();
            assertEquals(AccountActivity.class, host.current.getClass());
            // Kept in a local because host.current moves with later follow calls.
            AccountActivity account = (AccountActivity) host.current;

            assertTrue(host.texts().toString(), host.texts().contains("Vera Viewer"));
            // On the profile tab the first visible field is the name field.
            fillNth(host, 0, "Vera V");
            press(host, "Save");
            assertTrue(host.texts().toString(), host.texts().contains("Account updated successfully"));
            // The server record, not just the screen, carries the new first name.
            assertEquals("Vera V", host.server.user("viewer@example.com").get("fname").getAsString());
            tap(host, "Ok");
            account.onBackPressed();
            // onBackPressed closes the account screen and host.back returns to home, so the next
            // click opens a fresh account screen that reloads the name.
            host.back();
            host.click("Account");
            account = (AccountActivity) host.follow();
            assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.trim().equals("Vera V")));
            // Checks the whole text dump, so the old surname must be gone from every view.
            assertFalse(host.texts().toString(), host.texts().toString().contains("Viewer"));

            // Tab index 1 is the password tab; settle lets its fields show before fillNth counts
            // visible ones.
            views(account.getWindow().getDecorView(), com.google.android.material.tabs.TabLayout.class).get(0).getTabAt(1).select();
            host.settle();
            // Fields in visible order are current, new and confirmation; a wrong current password
            // must leave the stored password unchanged.
            fillNth(host, 0, "Wrong123");
            fillNth(host, 1, "Better123");
            fillNth(host, 2, "Better123");
            press(host, "Change Password");
            assertTrue(host.texts().toString(), host.texts().contains("The current password is incorrect"));
            assertEquals("secret12", host.server.user("viewer@example.com").get("password").getAsString());
            tap(host, "Ok");
            fillNth(host, 0, "secret12");
            fillNth(host, 1, "Better123");
            fillNth(host, 2, "Better123");
            press(host, "Change Password");
            assertTrue(host.texts().toString(), host.texts().contains("Account updated successfully"));
            assertEquals("Better123", host.server.user("viewer@example.com").get("password").getAsString());
            tap(host, "Ok");

            // A temp file holding a few bytes serves as the picked photo, registered with the
            // shadow content resolver so reading the picked Uri returns its contents.
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            Uri picked = Uri.fromFile(photo);
            shadowOf(account.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
            // Granting these permissions up front keeps a permission request from interrupting the
            // photo sheet.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            // The edit icon is found by the drawable resource it was created from; every ImageView
            // showing it is clicked.
            for (android.widget.ImageView iv : views(account.getWindow().getDecorView(), android.widget.ImageView.class)) {
                if (iv.getDrawable() != null && shadowOf(iv.getDrawable()).getCreatedFromResId() == R.drawable.edit) {
                    iv.performClick();
                }
            }
            host.settle();
            tap(host, "Choose from Gallery");
            // Robolectric records the gallery request instead of opening it; receiveResult hands
            // back the picked Uri as if the user chose it.
            Intent request = shadowOf(account).getNextStartedActivityForResult().intent;
            assertNotNull(request);
            shadowOf(account).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
            host.settle();
            // The upload is posted for uid u1, the UId that startSignedIn stored.
            assertTrue(host.server.requests.toString(), host.server.requests.stream().anyMatch(r -> r.startsWith("POST /profileImage/update?uid=u1")));
            assertTrue(host.texts().toString(), host.texts().contains(account.getString(R.string.profile_image_uploaded)));
            tap(host, "Ok");

            // Tab index 0 holds the Delete Account link.
            views(account.getWindow().getDecorView(), com.google.android.material.tabs.TabLayout.class).get(0).getTabAt(0).select();
            host.settle();
            tap(host, "Delete Account?");
            Intent browser;
            // Drains started activities until one has ACTION_VIEW; if none does, the loop ends on
            // null and assertNotNull fails.
            do {
                browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (browser != null && !Intent.ACTION_VIEW.equals(browser.getAction()));
            assertNotNull(browser);
            // The browser opens the server's deletion page with the user's encoded email as sub.
            assertTrue(browser.getDataString(), browser.getDataString().startsWith(host.server.baseUrl() + "/deleteAccount?sub=viewer%40example.com"));

            // The photo sheet left open when the system re-creates the screen closes, and the screen comes back.
            for (android.widget.ImageView iv : views(account.getWindow().getDecorView(), android.widget.ImageView.class)) {
                // Reopens the photo sheet so the recreate below happens while it is showing.
                if (iv.getDrawable() != null && shadowOf(iv.getDrawable()).getCreatedFromResId() == R.drawable.edit) {
                    iv.performClick();
                }
            }
            host.settle();
            assertTrue(host.texts().toString(), host.texts().contains("Choose from Gallery"));
            // After recreate the screen must still be the account screen and the sheet must not
            // come back.
            host.recreate();
            assertEquals(AccountActivity.class, host.current.getClass());
            assertFalse(host.texts().toString(), host.texts().contains("Choose from Gallery"));
        }
    }

    @Test
    public void emailNotificationSwitchSavesThePreference() throws Exception {
        try (AppHost host = new AppHost()) {
            startSignedIn(host);
            openProfileTab(host);
            host.click("Notification");
            host.follow();
            assertEquals(NotificationActivity.class, host.current.getClass());
            List<CompoundButton> switches = views(host.current.getWindow().getDecorView(), CompoundButton.class);
            // The email switch is the last CompoundButton in tree order.
            CompoundButton email = switches.get(switches.size() - 1);
            assertTrue("the stored preference shows", email.isChecked());
            boolean was = email.isChecked();
            email.performClick();
            host.settle();
            // Each click is saved to the server at once, and the switch shows the new value.
            assertEquals(!was, host.server.user("viewer@example.com").get("notificationEmail").getAsBoolean());
            assertEquals(!was, email.isChecked());
            // A second click restores both the server value and the switch.
            email.performClick();
            host.settle();
            assertEquals(was, host.server.user("viewer@example.com").get("notificationEmail").getAsBoolean());
            assertEquals(was, email.isChecked());
        }
    }

    @Test
    public void legalPagesShowTheConfiguredTexts() throws Exception {
        try (AppHost host = new AppHost()) {
            startGuest(host);
            openProfileTab(host);
            // Each pair is a label on the profile tab and the text its page must show; all three
            // open the same activity class.
            String[][] pages = {{"Privacy Policy", "Privacy policy."}, {"Terms of Service", "Terms and conditions."}, {"About Us", "About us."}};
            Activity main = host.current;
            for (String[] page : pages) {
                // Resets host.current to home, because follow moved it to the opened page and each
                // label is on the home screen.
                host.current = main;
                host.click(page[0]);
                host.follow();
                assertEquals(PrivacyPolicyActivity.class, host.current.getClass());
                assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.trim().equals(page[1])));
            }
        }
    }

    /**
     * Launches from the splash screen with a plain main intent and expects home.
     */
    private static void startGuest(AppHost host) throws Exception {
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.follow();
        assertEquals(MainActivity.class, host.current.getClass());
    }

    /** The viewer's session as the app stores it after signing in and choosing the default profile. */
    private static void startSignedIn(AppHost host) throws Exception {
        // The map uses the same keys the app reads back, such as username.
        HashMap<String, String> user = new HashMap<>();
        user.put("username", "viewer@example.com");
        user.put("email", "viewer@example.com");
        user.put("UId", "u1");
        user.put("status", "registered");
        new SharedPreferencesUtil().setUser(user, RuntimeEnvironment.getApplication());
        new SharedPreferencesUtil().setSelectedProfileID(RuntimeEnvironment.getApplication(), "u1-p1");
        // Age rating 18 is stored alongside the chosen profile.
        new SharedPreferencesUtil().setSelectedProfileAgeRating(RuntimeEnvironment.getApplication(), 18);
        // The launch is the guest one, but the stored session makes the app start signed in.
        startGuest(host);
    }

    private static void openProfileTab(AppHost host) {
        // Clicks the bottom navigation item and settles so the tab's views are shown before texts
        // are read.
        host.current.findViewById(R.id.navigation_profile).performClick();
        host.settle();
    }

    /** A guest opens the profile tab and taps its sign-up button. */
    private static void openSignUp(AppHost host) throws Exception {
        startGuest(host);
        openProfileTab(host);
        // The profile tab's lowercase "sign up" opens registration, which follow picks up.
        press(host, "sign up");
        host.follow();
        assertEquals(RegistrationActivity.class, host.current.getClass());
    }

    private static void openSignIn(AppHost host) throws Exception {
        openSignUp(host);
        // The registration screen's "sign in" link opens sign-in.
        host.click("sign in");
        host.follow();
        assertEquals(LoginActivity.class, host.current.getClass());
    }

    /** Taps the text in the showing dialog, or else on the screen: the view around it that takes taps, or the dialog's button row. */
    private static void tap(AppHost host, String text) {
        // A dialog is searched first only while it is still showing; a dismissed latest dialog is
        // skipped.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<View> roots = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(host.current.getWindow().getDecorView());
        for (View root : roots) {
            for (TextView t : views(root, TextView.class)) {
                if (t.isShown() && text.contentEquals(t.getText())) {
                    // A text with id txt_btn belongs to a custom button whose clickable part is
                    // the rl_button view in the same root.
                    View v = t.getId() == R.id.txt_btn ? root.findViewById(R.id.rl_button) : t;
                    // Climbs from the text to the nearest ancestor with a click listener, such as
                    // a list row holding a label; at the top with none, it clicks the last view
                    // reached.
                    while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                        v = (View) v.getParent();
                    }
                    v.performClick();
                    host.settle();
                    return;
                }
            }
        }
        // The failure lists every text on screen to show what was there.
        throw new AssertionError("no \"" + text + "\" in " + host.texts());
    }

    /** Types into the visible text field with this hint. */
    private static void fill(AppHost host, String hint, String text) {
        for (EditText e : views(host.current.getWindow().getDecorView(), EditText.class)) {
            // Fields without a hint are skipped, and the first visible match in tree order wins.
            if (e.isShown() && e.getHint() != null && hint.contentEquals(e.getHint())) {
                e.setText(text);
                return;
            }
        }
        throw new AssertionError("no field \"" + hint + "\" in " + host.texts());
    }

    /** Types into the n-th visible text field of the screen. */
    private static void fillNth(AppHost host, int n, String text) {
        List<EditText> shown = new ArrayList<>();
        for (EditText e : views(host.current.getWindow().getDecorView(), EditText.class)) {
            if (e.isShown()) {
                shown.add(e);
            }
        }
        // Throws IndexOutOfBoundsException when fewer than n + 1 fields are visible.
        shown.get(n).setText(text);
    }

    /** Taps the visible button with this text. */
    private static void press(AppHost host, String text) {
        // Clicks then settles, so results of the click show before the caller reads texts.
        button(host, text).performClick();
        host.settle();
    }

    private static Button button(AppHost host, String text) {
        for (Button b : views(host.current.getWindow().getDecorView(), Button.class)) {
            // Hidden buttons are skipped, and the text must match exactly, including case.
            if (b.isShown() && text.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button \"" + text + "\" in " + host.texts());
    }

    /**
     * Collects matches depth-first, the root before its children and children in index order;
     * fillNth indexes and the last switch depend on this order.
     */
    private static <T extends View> List<T> views(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) v).getChildAt(i), cls));
            }
        }
        return out;
    }
}
