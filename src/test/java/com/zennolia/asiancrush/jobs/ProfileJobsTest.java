/*
 * Robolectric tests of choosing and managing profiles: a chosen profile's id and rating appear on
 * navigation calls, a PIN-protected profile opens only with its PIN, and profiles are created,
 * edited, given a PIN and deleted. Each test opens its own AppHost in try-with-resources, and
 * state another device of the account would have made is set up through real HTTP calls to the
 * host's server. Screens are driven with launch, follow, settle, click and touch on the host.
 * Helpers find views by class and text, tap the first clickable view inside a container, type PIN
 * digits and pass an activity's result back to the screen that asked for it.
 */
package com.zennolia.asiancrush.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.zennolia.asiancrush.AppHost;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.AddProfileComponent;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomTextViewClass;
import com.zennolia.asiancrush.component.CustomToggleSwitch;
import com.zennolia.asiancrush.component.EditImageComponent;
import com.zennolia.asiancrush.component.EditProfileMenuComponent;
import com.zennolia.asiancrush.component.MaturityRatingComponent;
import com.zennolia.asiancrush.component.PINInputComponent.PinInputLayout;
import com.zennolia.asiancrush.component.ProfileComponent;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.LayoutClasses.ProfileImageShelfListLayout;
import com.zennolia.asiancrush.view.activity.ChooseProfileActivity;
import com.zennolia.asiancrush.view.activity.ChooseProfileImageActivity;
import com.zennolia.asiancrush.view.activity.CreateProfileActivity;
import com.zennolia.asiancrush.view.activity.EditProfileActivity;
import com.zennolia.asiancrush.view.activity.InputPinActivity;
import com.zennolia.asiancrush.view.activity.MainActivity;
import com.zennolia.asiancrush.view.activity.MaturityRatingActivity;
import com.zennolia.asiancrush.view.activity.ManageProfileActivity;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Choose who is watching, manage profiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileJobsTest {
    /**
     * Signed in with no profile chosen; picking one must lead to the main screen and put its id
     * and rating on a navigation call.
     */
    @Test
    public void signedInUserChoosesAProfileWhoseIdAndRatingGoIntoTheCalls() throws Exception {
        // try-with-resources closes the host even when an assertion fails.
        try (AppHost host = new AppHost()) {
            startSignedIn(host);
            assertEquals(ChooseProfileActivity.class, host.current.getClass());
            // Clears the requests made during startup, so the check below sees only calls made
            // after choosing.
            host.server.requests.clear();
            clickProfile(host, "Vera");
            host.follow();
            assertEquals(MainActivity.class, host.current.getClass());
            // The literal "profile=u1-p1&rating=18" requires both parameters, adjacent and in that
            // order.
            assertTrue(host.server.requests.toString(), host.server.requests.stream()
                    .anyMatch(r -> r.startsWith("GET /navigation/") && r.contains("profile=u1-p1&rating=18")));
        }
    }

    @Test
    public void pinProtectedProfileOpensWithItsPinAndNotWithAnother() throws Exception {
        try (AppHost host = new AppHost()) {
            // Adds a second profile, which the PIN call then addresses as u1-p2, before the app
            // starts, so the chooser lists it.
            serverCall(host, "/profiles/add?uid=u1", "profName=Locked&isChild=false");
            serverCall(host, "/profiles/pin?id=u1-p2", "pin=1234");
            startSignedIn(host);
            clickProfile(host, "Locked");
            host.follow();
            assertEquals(InputPinActivity.class, host.current.getClass());
            // A wrong PIN keeps the PIN screen with an error text; the right one goes on to the
            // main screen and stores u1-p2 as the chosen profile.
            enterPin(host, "9999");
            host.click("Enter Pin");
            host.follow();
            assertEquals(InputPinActivity.class, host.current.getClass());
            assertTrue(host.texts().toString(), host.texts().contains("Incorrect PIN. Please try again."));
            enterPin(host, "1234");
            host.click("Enter Pin");
            host.follow();
            assertEquals(MainActivity.class, host.current.getClass());
            assertEquals("u1-p2", new SharedPreferencesUtil().getSelectedProfileID(host.current));
        }
    }

    @Test
    public void createdProfileShowsAmongTheProfilesAndAnEmptyNameIsRefused() throws Exception {
        try (AppHost host = new AppHost()) {
            ManageProfileActivity manage = openManage(host, "u1-p1");
            // The add tile is the first AddProfileComponent in the tree; no text filter.
            find(manage.getWindow().getDecorView(), AddProfileComponent.class, null).performClick();
            host.settle();
            host.follow();
            assertEquals(CreateProfileActivity.class, host.current.getClass());
            assertTrue(host.texts().toString(), host.texts().contains("Kids"));
            // The empty-name attempt is checked by both a recorded add request and the "Enter a
            // profile name." message; Ok dismisses that dialog.
            host.click("Create Profile");
            assertTrue(host.server.requests.toString(), host.server.requests.stream().anyMatch(r -> r.startsWith("POST /profiles/add?uid=u1")));
            assertTrue(host.texts().toString(), host.texts().contains("Enter a profile name."));
            host.click("Ok");
            find(host.current.getWindow().getDecorView(), EditText.class, null).setText("Kiddo");
            // Names the profile, then flips the first CustomToggleSwitch on the screen before
            // creating.
            find(host.current.getWindow().getDecorView(), CustomToggleSwitch.class, null).performClick();
            host.click("Create Profile");
            assertTrue(host.texts() + " " + host.server.requests, host.texts().contains("Profile Kiddo created."));
            pressOk(host);
            assertTrue(host.current.isFinishing());
            // The create screen finished, so the host is pointed back at the manage screen and
            // onRestart is called directly; the list then shows two profiles, the new one among
            // them.
            host.current = manage;
            manage.onRestart();
            host.settle();
            assertEquals(host.texts().toString(), 2, profileCount(host));
            assertTrue(host.texts().toString(), host.texts().contains("Kiddo"));
        }
    }

    @Test
    public void editedNameAndMaturityRatingAreSaved() throws Exception {
        try (AppHost host = new AppHost()) {
            ManageProfileActivity manage = openManage(host, "u1-p1");
            // Edit mode, then a tap on the profile, opens its edit screen, which for this profile
            // shows no Delete Profile entry.
            host.click("Edit");
            clickProfile(host, "Vera");
            host.follow();
            assertEquals(EditProfileActivity.class, host.current.getClass());
            EditProfileActivity edit = (EditProfileActivity) host.current;
            assertFalse(host.texts().toString(), host.texts().contains("Delete Profile"));
            find(edit.getWindow().getDecorView(), EditText.class, null).setText("Vera V");
            // The image control opens the image chooser; the first tappable view in its shelf list
            // is picked and returnResult hands the choice back to the edit screen.
            clickIn(find(edit.getWindow().getDecorView(), EditImageComponent.class, null));
            host.follow();
            assertEquals(ChooseProfileImageActivity.class, host.current.getClass());
            clickIn(find(host.current.getWindow().getDecorView(), ProfileImageShelfListLayout.class, null));
            returnResult(host, edit);
            // The Maturity Rating row is found by its label; Teens and Save & Continue return a
            // rating to the edit screen, which then saves the profile.
            clickIn(find(edit.getWindow().getDecorView(), EditProfileMenuComponent.class, "Maturity Rating"));
            host.follow();
            assertEquals(MaturityRatingActivity.class, host.current.getClass());
            clickIn(find(host.current.getWindow().getDecorView(), MaturityRatingComponent.class, "Teens"));
            host.click("Save & Continue");
            returnResult(host, edit);
            assertTrue(host.texts().toString(), host.texts().contains("Profile Vera V saved."));
            // Read back from the server, %40 being the URL-encoded @ of the signed-in email: the
            // new name, ageRating 13 after choosing Teens, and an avatar- image.
            String details = serverCall(host, "/profileDetails?sub=viewer%40example.com", null);
            assertTrue(details, details.contains("\"profileName\":\"Vera V\"") && details.contains("\"ageRating\":13")
                    && details.contains("avatar-"));
        }
    }

    @Test
    public void maturityRatingChangedAloneIsSavedWithTheName() throws Exception {
        // Drives the same path with host.touch instead of clicks and changes only the rating; the
        // save must still carry the unchanged name along with rating 13.
        try (AppHost host = new AppHost()) {
            openManage(host, "u1-p1");
            host.touch("Edit");
            host.touch(find(host.current.getWindow().getDecorView(), ProfileComponent.class, "Vera"));
            host.follow();
            EditProfileActivity edit = (EditProfileActivity) host.current;
            // The finger lands on the row's label, which hands the tap to its row.
            host.touch("Maturity Rating");
            host.follow();
            assertEquals(MaturityRatingActivity.class, host.current.getClass());
            host.touch("Teens");
            host.touch("Save & Continue");
            returnResult(host, edit);
            assertTrue(host.texts().toString(), host.texts().contains("Profile Vera saved."));
            String details = serverCall(host, "/profileDetails?sub=viewer%40example.com", null);
            assertTrue(details, details.contains("\"profileName\":\"Vera\"") && details.contains("\"ageRating\":13"));
        }
    }

    @Test
    public void pinIsSetAndTheActiveProfileDeletedWhichGoesBackToChoosing() throws Exception {
        try (AppHost host = new AppHost()) {
            // Adds a second profile and chooses it, so the profile deleted below is the active
            // one.
            serverCall(host, "/profiles/add?uid=u1", "profName=Second&isChild=false");
            ManageProfileActivity manage = openManage(host, "u1-p2");
            host.click("Edit");
            clickProfile(host, "Second");
            host.follow();
            EditProfileActivity edit = (EditProfileActivity) host.current;
            // Set Pin opens the PIN screen; after Save Pin and its confirmation, returning to the
            // edit screen turns the entry into Change Pin and Delete Pin.
            clickIn(find(edit.getWindow().getDecorView(), EditProfileMenuComponent.class, "Set Pin"));
            host.follow();
            assertEquals(InputPinActivity.class, host.current.getClass());
            enterPin(host, "4321");
            host.click("Save Pin");
            assertTrue(host.texts().toString(), host.texts().contains("PIN saved."));
            pressOk(host);
            returnResult(host, edit);
            assertTrue(host.texts().toString(), host.texts().contains("Change Pin") && host.texts().contains("Delete Pin"));
            // Delete asks for confirmation, then reports the deletion; after that Ok the app goes
            // to profile choosing with one profile left.
            clickIn(find(edit.getWindow().getDecorView(), EditProfileMenuComponent.class, "Delete Profile"));
            pressOk(host);
            assertTrue(host.texts().toString(), host.texts().contains("Profile Second deleted."));
            pressOk(host);
            host.follow();
            assertEquals(ChooseProfileActivity.class, host.current.getClass());
            assertEquals(host.texts().toString(), 1, profileCount(host));
        }
    }

    /** The viewer, signed in with this profile chosen, opens Manage Profile from the profile tab. */
    private static ManageProfileActivity openManage(AppHost host, String profileId) throws Exception {
        // With a profile id and a rating stored, the splash goes straight to the main screen
        // instead of the chooser that startSignedIn reaches.
        signIn();
        new SharedPreferencesUtil().setSelectedProfileID(RuntimeEnvironment.getApplication(), profileId);
        new SharedPreferencesUtil().setSelectedProfileAgeRating(RuntimeEnvironment.getApplication(), 18);
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.follow();
        assertEquals(MainActivity.class, host.current.getClass());
        // The profile tab is clicked by its view id; Manage Profile is then tapped by its label.
        host.current.findViewById(R.id.navigation_profile).performClick();
        host.settle();
        host.click("Manage Profile");
        host.follow();
        assertEquals(ManageProfileActivity.class, host.current.getClass());
        return (ManageProfileActivity) host.current;
    }

    /** The current screen has finished with a result: the screen that asked for it receives it. */
    private static void returnResult(AppHost host, android.app.Activity caller) {
        // Requires the current screen to be finishing. The caller's shadow gives back the intent
        // it started for a result and then receives the finished screen's result code and data,
        // which delivers them to the caller; the host is then pointed back at the caller.
        android.app.Activity done = host.current;
        assertTrue(done.isFinishing());
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        host.current = caller;
        host.settle();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so hidden profile
     * tiles in the tree are not counted.
     */
    private static int profileCount(AppHost host) {
        int n = 0;
        for (View v : descendants(host.current.getWindow().getDecorView())) {
            if (v instanceof ProfileComponent && v.isShown()) {
                n++;
            }
        }
        return n;
    }

    /** Taps the showing dialog's Ok: its one wide button, or the confirm side of a Cancel / Ok pair. */
    private static void pressOk(AppHost host) {
        // Uses the latest dialog Robolectric recorded and fails if none is showing. If the
        // single-button row is shown it gets the tap; otherwise the confirm text of the two-button
        // layout does.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(host.texts().toString(), dialog != null && dialog.isShowing());
        View single = dialog.findViewById(R.id.rl_button);
        (single.isShown() ? single : dialog.findViewById(R.id.alert_confirm_text)).performClick();
        host.settle();
    }

    /** Taps the first shown view in this one that takes taps (labels, which take taps and do nothing, aside). */
    private static void clickIn(View container) {
        // Walks the tree in pre-order, the container first, and keeps the first view that has a
        // click listener, is shown and is not a CustomTextViewClass; later matches are ignored.
        // Throws AssertionError if nothing qualifies.
        View target = null;
        for (View v : descendants(container)) {
            if (target == null && v.hasOnClickListeners() && v.isShown() && !(v instanceof CustomTextViewClass)) {
                target = v;
            }
        }
        if (target == null) {
            throw new AssertionError("nothing to tap in " + container);
        }
        target.performClick();
    }

    /** The viewer, signed in with no profile chosen yet, starts the app: it opens the chooser. */
    private static void startSignedIn(AppHost host) throws Exception {
        signIn();
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.follow();
        assertEquals(ChooseProfileActivity.class, host.current.getClass());
    }

    private static void signIn() {
        // No profile is chosen here. The uid u1 matches the uid in the server calls and the u1-
        // prefix of the profile ids these tests use.
        HashMap<String, String> user = new HashMap<>();
        user.put("username", "viewer@example.com");
        user.put("email", "viewer@example.com");
        user.put("UId", "u1");
        user.put("status", "registered");
        new SharedPreferencesUtil().setUser(user, RuntimeEnvironment.getApplication());
    }

    /** Taps the profile of this name in a profile list (its picture, or the overlay that covers it). */
    private static void clickProfile(AppHost host, String name) {
        // The name must equal the text of some TextView inside the profile exactly; on failure the
        // message lists the texts on screen.
        ProfileComponent p = find(host.current.getWindow().getDecorView(), ProfileComponent.class, name);
        if (p == null) {
            throw new AssertionError("no profile \"" + name + "\" in " + host.texts());
        }
        clickIn(p);
        host.settle();
    }

    /**
     * Puts one character of the pin into each EditText of the first PinInputLayout, in tree order:
     * for "1234" and four fields, 1, 2, 3 and 4 go in that order. Extra characters are left
     * unused, and more fields than characters makes charAt throw.
     */
    private static void enterPin(AppHost host, String pin) {
        PinInputLayout layout = find(host.current.getWindow().getDecorView(), PinInputLayout.class, null);
        int i = 0;
        for (View v : descendants(layout)) {
            if (v instanceof EditText) {
                ((EditText) v).setText(String.valueOf(pin.charAt(i++)));
            }
        }
    }

    /**
     * Depth-first search for the first visible view of the class; when text is given, the view's
     * own subtree, itself included, must hold a TextView whose text equals it exactly. A view that
     * is not VISIBLE hides its whole subtree. Returns null if nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> cls, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (cls.isInstance(v) && (text == null || descendants(v).stream()
                .anyMatch(c -> c instanceof TextView && text.contentEquals(((TextView) c).getText())))) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pre-order list of v and every view under it, v first, with no visibility filter.
     */
    private static java.util.List<View> descendants(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(descendants(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Sets up the stand-in's state the way another device of the account would: by a call to it. */
    private static String serverCall(AppHost host, String path, String form) throws Exception {
        // A null form sends a GET; otherwise the form string goes as a form-urlencoded POST.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(host.server.baseUrl() + path));
        if (form != null) {
            b.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
        }
        HttpResponse<String> r = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
        // A POST must answer with "code":0 in its body or the test fails showing that body; GET
        // bodies come back unchecked.
        assertTrue(r.body(), form == null || r.body().contains("\"code\":0"));
        return r.body();
    }
}
