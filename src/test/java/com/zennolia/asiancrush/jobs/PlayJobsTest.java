/*
 * Robolectric tests that start the app, reach a title's details screen and then exercise playback:
 * a free title's player and its controls, a trailer, a series' episode list and next episode, a
 * paid title for a free user, resuming from a saved position, and handing playback to a Cast
 * session. Each test gets a new AppHost in setUp that tearDown closes. Assertions read the
 * requests the host's server recorded, the shared ExoPlayer held by CustomPlayerComponent, and
 * private fields of the player screen and its controller read by reflection. The find, findList,
 * texts and topWindow helpers walk view trees to reach buttons, lists and popup windows.
 */
package com.zennolia.asiancrush.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.exoplayer2.ExoPlayer;
import com.zennolia.asiancrush.AppHost;
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonIconWithText;
import com.zennolia.asiancrush.player.VideoPlayerActivity;
import com.zennolia.asiancrush.player.expandedcontrols.ExpandedControlsActivity;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import stubs.CastStandIn;
import stubs.MediaRouterStandIn;
import com.zennolia.asiancrush.player.playerComponent.CustomPlayerComponent;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import com.zennolia.asiancrush.view.activity.SubscriptionActivity;
import com.zennolia.asiancrush.view.fragment.AssetDetailsFragment;
import java.time.Duration;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Playing a title, trailers, and casting to a stand-in cast device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = {CastStandIn.NoModule.class, MediaRouterStandIn.class})
public class PlayJobsTest {
    // Replaced before each test; every helper reads the current activity and the server's request
    // log through it.
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A new host per test, so the request log and the current screen start from this test's
        // own launch.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test failed, so the host is closed either way.
        host.close();
    }

    /** A catalogue user's session, stored the way the app stores it after sign-in. */
    private void signIn(String email, String profileId) {
        // Stores the user map, then the chosen profile id and an age rating of 18, so the app
        // starts signed in with a profile already picked.
        HashMap<String, String> user = new HashMap<>();
        user.put("username", email);
        user.put("email", email);
        new SharedPreferencesUtil().setUser(user, RuntimeEnvironment.getApplication());
        new SharedPreferencesUtil().setSelectedProfileID(RuntimeEnvironment.getApplication(), profileId);
        new SharedPreferencesUtil().setSelectedProfileAgeRating(RuntimeEnvironment.getApplication(), 18);
    }

    /** Starts the app, taps the title's tile on the home screen (a phone's quick preview) and its "more info". */
    private void openDetails(String id) throws Exception {
        // The splash screen is started with ACTION_MAIN, as a launcher starts it; follow and
        // settle run before openDetails so the home screen is up when the title's tile is tapped.
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.follow();
        host.settle();
        host.openDetails(id);
        // The message names whatever is on top when it is not the details fragment.
        assertTrue(String.valueOf(host.topFragment()), host.topFragment() instanceof AssetDetailsFragment);
    }

    private void tap(String label) throws Exception {
        // Searches the current activity's whole decor view, so a button is found however deep it
        // sits; only visible buttons count (see find).
        View button = find(host.current.getWindow().getDecorView(), label);
        assertNotNull("no button " + label + " among " + host.texts(), button);
        button.performClick();
        // After the click the host follows any screen it started, so callers can assert on
        // host.current straight away; the settle calls on either side let pending main-thread work
        // run.
        host.settle();
        host.follow();
        host.settle();
    }

    // Depth-first search: a view that is not VISIBLE is skipped with its whole subtree, and a
    // CustomButtonIconWithText matches only when its text equals the label exactly. The first
    // match in child order wins; null if none.
    private static View find(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof CustomButtonIconWithText && ((CustomButtonIconWithText) v).getTextView().getText().toString().equals(label)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), label);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    // Returns the first RecyclerView, depth first, that has an adapter; one with no adapter is
    // passed over and searched inside. Unlike find it does not check visibility.
    private static androidx.recyclerview.widget.RecyclerView findList(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null) {
            return (androidx.recyclerview.widget.RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView hit = findList(((ViewGroup) v).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The window on top: a popup overlay the player opened over its screen. */
    private View topWindow() {
        // Reads the window manager's private list of root views by reflection; the last entry is
        // the most recently added window, here the popup the player opened.
        java.util.List<View> windows = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        View top = windows.get(windows.size() - 1);
        // Fails if nothing was opened over the player, since then the last root is the activity's
        // own window.
        assertTrue(top != host.current.getWindow().getDecorView());
        return top;
    }

    // Appends, in tree order, the text of every TextView under v whose text is not empty,
    // including hidden ones.
    private static void texts(View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private ExoPlayer player() {
        // The player comes from the player component's companion, not from the activity; it is the
        // instance all playback assertions below inspect.
        return CustomPlayerComponent.Companion.getExoPlayer();
    }

    @Test
    public void playOnAFreeTitleOpensThePlayerOnTheStandInsMediaWithItsTitleAndControls() throws Exception {
        // No sign-in here: Play must open the player directly.
        openDetails("M1");
        tap("Play");
        assertTrue(host.current instanceof VideoPlayerActivity);
        // Only the id at the start of the play call's query is checked, hence startsWith on
        // "id=M1&".
        assertTrue(host.server.requests.stream().anyMatch(r -> r.startsWith("GET /play?id=M1&")));
        assertEquals(host.server.baseUrl() + "/media/feature.mp4",
                player().getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("Moonlit Harbour", ((android.widget.TextView) ReflectionHelpers.getField(controller(), "videoTitle")).getText().toString());

        // The view held in playImageView pauses (playWhenReady goes false) and the one in
        // pauseImageView resumes.
        View pause = ReflectionHelpers.getField(controller(), "playImageView");
        pause.performClick();
        assertFalse(player().getPlayWhenReady());
        View play = ReflectionHelpers.getField(controller(), "pauseImageView");
        play.performClick();
        assertTrue(player().getPlayWhenReady());
        ((VideoPlayerActivity) host.current).playerSeekTo(1_500);
        // playerSeekTo on the activity just above moves the player to exactly 1,500 ms.
        assertEquals(1_500, player().getCurrentPosition());

        // Starting playback also fetched the subtitle file and the BIF thumbnail file, and the
        // controller's static baseIndexFrames then holds 15 entries.
        assertTrue(host.server.requests.contains("GET /media/subtitles.vtt"));
        assertTrue(host.server.requests.contains("GET /media/feature.bif"));
        assertEquals(15, com.zennolia.asiancrush.player.playerComponent.PlayerControllerComponent.baseIndexFrames.getCount());
        // Idling the main looper 300 ms lets the timed caption update run; at 1.5 s the caption
        // reads Goodbye.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        android.widget.TextView caption = ReflectionHelpers.getField(host.current, "subTitleText");
        assertEquals("Goodbye", caption.getText().toString());
        // Past the last caption's end the caption goes.
        ((VideoPlayerActivity) host.current).playerSeekTo(2_500);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("", caption.getText().toString());

        // Opening settings pauses playback and shows an overlay window whose texts include the
        // SUBTITLE heading and an Off choice.
        View settings = ReflectionHelpers.getField(controller(), "settingImageView");
        settings.performClick();
        host.settle();
        assertFalse(player().getPlayWhenReady());
        java.util.List<String> overlay = new java.util.ArrayList<>();
        texts(topWindow(), overlay);
        assertTrue(overlay.toString(), overlay.contains("SUBTITLE") && overlay.contains("Off"));
    }

    @Test
    public void theTrailerOfATitlePlaysByTheSamePathAsATrailer() throws Exception {
        // The trailer goes through the same play call, marked with isTrailer=true, plays a
        // different file, and has its settings control GONE.
        openDetails("M2");
        tap("Trailer");
        assertTrue(host.current instanceof VideoPlayerActivity);
        assertTrue(host.server.requests.toString(),
                host.server.requests.stream().anyMatch(r -> r.startsWith("GET /play?id=M2&") && r.contains("&isTrailer=true")));
        assertEquals(host.server.baseUrl() + "/media/clip.mp4",
                player().getCurrentMediaItem().playbackProperties.uri.toString());
        View settings = ReflectionHelpers.getField(controller(), "settingImageView");
        assertEquals(View.GONE, settings.getVisibility());
    }

    @Test
    public void aSeriesPlaysItsEpisodeListsTheOthersAndMovesOnToTheNextEpisode() throws Exception {
        // A series' Play starts its first episode; the episodes control is shown, and opening it
        // pauses playback and lists two items in a popup.
        openDetails("S1");
        tap("Play");
        assertTrue(host.current instanceof VideoPlayerActivity);
        assertEquals("Campus Days Episode 1", ((android.widget.TextView) ReflectionHelpers.getField(controller(), "videoTitle")).getText().toString());

        View episodes = ReflectionHelpers.getField(controller(), "episodeImageView");
        assertEquals(View.VISIBLE, episodes.getVisibility());
        episodes.performClick();
        host.settle();
        assertFalse(player().getPlayWhenReady());
        androidx.recyclerview.widget.RecyclerView list = findList(topWindow());
        assertNotNull(list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Next loads episode 2 through its own play call and retitles the player.
        View next = ReflectionHelpers.getField(controller(), "nextPlayView");
        next.performClick();
        host.settle();
        assertTrue(host.server.requests.stream().anyMatch(r -> r.startsWith("GET /play?id=S1E2&")));
        assertEquals("Campus Days Episode 2", ((android.widget.TextView) ReflectionHelpers.getField(controller(), "videoTitle")).getText().toString());

        // The last episode has no next item: at its end the player closes instead of loading it again.
        android.app.Activity lastEpisode = host.current;
        ((View) ReflectionHelpers.getField(controller(), "nextPlayView")).performClick();
        // Two seconds of main-thread time let the end handling run; a count of exactly one S1E2
        // play call means the tap requested nothing new, and the held activity must be finishing.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, host.server.requests.stream().filter(r -> r.startsWith("GET /play?id=S1E2&")).count());
        assertTrue(lastEpisode.isFinishing());
    }

    private Object controller() {
        // Reads the player screen's private controller field; every control check in these tests
        // goes through it.
        return ReflectionHelpers.getField(host.current, "controller");
    }

    @Test
    public void aPaidTitleForAFreeUserLeadsToTheSubscriptionScreenNotThePlayer() throws Exception {
        // Signed in as a free user with a profile chosen: the paid title's details offer
        // Subscribe, which must lead to the subscription screen without any play call reaching the
        // server.
        signIn("viewer@example.com", "u1-p1");
        openDetails("M2");
        tap("Subscribe");
        assertTrue(host.current.getClass().getName(), host.current instanceof SubscriptionActivity);
        assertFalse(host.server.requests.stream().anyMatch(r -> r.startsWith("GET /play?")));
    }

    @Test
    public void leavingThePlayerStoresThePositionThatTheDetailsThenResumeFrom() throws Exception {
        signIn("viewer@example.com", "u1-p1");
        openDetails("M1");
        tap("Play");
        VideoPlayerActivity playerScreen = (VideoPlayerActivity) host.current;
        // Seeks to 600,000 ms, idles 90 s so playback runs on, then presses the player's back
        // control; leaving saves the position with a pause call carrying id and time.
        playerScreen.playerSeekTo(600_000);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        host.settle();
        playerScreen.playerBackBtnClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.settle();
        assertTrue(playerScreen.isFinishing());
        // Takes the last pause call for M1, since more than one may have been sent; with none the
        // failure lists every request.
        String saved = host.server.requests.stream().filter(r -> r.startsWith("GET /pause?id=M1&time=")).reduce((x, y) -> y)
                .orElseThrow(() -> new AssertionError(host.server.requests.toString()));
        // substring(4) drops the leading "GET " (four characters), so the rest parses as a URI
        // whose time parameter can be read.
        long pausedAt = Long.parseLong(Uri.parse(saved.substring(4)).getQueryParameter("time"));
        // At least 600,000 because the seek went there and playback may have moved on during the
        // idle.
        assertTrue(saved, pausedAt >= 600_000);

        host.back();
        assertTrue(host.topFragment() instanceof AssetDetailsFragment);
        // Back on the details screen a remaining-time label shows, and Play resumes within 1,000
        // ms of the saved time.
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.endsWith(" remaining")));
        tap("Play");
        assertTrue(Math.abs(player().getCurrentPosition() - pausedAt) < 1_000);
    }

    @Test
    public void theCastButtonSearchesForDevicesAndAConnectedSessionIsHandedTheTitleFromWhereThePlayerStands() throws Exception {
        openDetails("M1");
        tap("Play");
        // The cast button opens the device chooser titled "Cast to" while playback carries on.
        View cast = ReflectionHelpers.getField(controller(), "mediaRouteBtn");
        cast.performClick();
        host.settle();
        assertTrue(host.texts().toString(), host.texts().contains("Cast to"));
        assertTrue(player().getPlayWhenReady());

        // With no Cast module here no session manager calls the player's session listener: the test does, as the
        // framework does when the user picks a device.
        player().seekTo(60_000);
        // The listener is taken from the player screen's chromecastUtils by reflection and given a
        // session from CastStandIn; the seek to 60,000 ms just before sets where the handed-over
        // load starts.
        Object castUtils = ReflectionHelpers.getField(host.current, "chromecastUtils");
        SessionManagerListener<CastSession> listener = ReflectionHelpers.getField(castUtils, "sessionManagerListener");
        listener.onSessionStarted(CastStandIn.session(host.current), "stand-in-session");
        host.settle();
        // Exactly one load reached the session, with the feature's URL, the title in its metadata
        // and the player's 60,000 ms position; the expanded controls screen is then started.
        assertEquals(1, CastStandIn.loaded.size());
        MediaLoadRequestData load = CastStandIn.loaded.get(0);
        assertEquals(host.server.baseUrl() + "/media/feature.mp4", load.getMediaInfo().getContentId());
        assertEquals("Moonlit Harbour", load.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(60_000, load.getCurrentTime());
        assertEquals(ExpandedControlsActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(host.current).getNextStartedActivity().getComponent().getClassName());
    }
}
