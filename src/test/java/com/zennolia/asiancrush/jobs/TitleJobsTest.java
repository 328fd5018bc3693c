/*
 * Tests a title's details page, its quick preview, likes, the watchlist, continue watching and
 * rentals, all as a signed-in user under Robolectric. Each test gets a fresh AppHost in start(),
 * and the process-wide list caches in AppUtils are emptied first; the host is closed in stop().
 * Most tests begin with signIn, which fetches a real user from the host's server and stores it
 * before launching SplashActivity, then drive the screen through host calls and the view-tree
 * helpers at the bottom. Results are checked both on screen (texts, grid counts, drawables) and in
 * host.server.requests, using called for the requests the app sent.
 */
package com.zennolia.asiancrush.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennolia.asiancrush.AppHost;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomButtonComponent.AssetButtonComponent;
import com.zennolia.asiancrush.navigation.NavigationSingleton;
import com.zennolia.asiancrush.parser.SetPauseTimeParser;
import com.zennolia.asiancrush.utils.AppUtils;
import com.zennolia.asiancrush.utils.AssetBottomSheet;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.zennolia.asiancrush.view.activity.MainActivity;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import com.zennolia.asiancrush.view.fragment.AssetDetailsFragment;
import com.zennolia.asiancrush.view.fragment.WatchListFragment;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import stubs.DisplayStandIn;

/** A title's details and quick preview, rating, the watchlist, continue watching and rented titles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = {DisplayStandIn.class})
public class TitleJobsTest {
    // A new host for each test, created in start and closed in stop.
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        // A fresh process: the app's process-wide list caches start empty.
        AppUtils.INSTANCE.getWatchListData().clear();
        AppUtils.INSTANCE.getRentedListData().clear();
    }

    @After
    public void stop() {
        host.close();
    }

    /** A paid title opened by a free user offers Subscribe, not Play, with its tabs, and shares its link. */
    @Test
    public void paidTitleShowsSubscribeToAFreeUser() throws Exception {
        // The free account opens the paid title M2.
        signIn("viewer@example.com", "secret12");
        openDetails("M2");
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Blade of the East"));
        assertTrue(texts.toString(), texts.contains("Subscribe"));
        // Subscribe replaces Play, so the label "Play" must be nowhere among the shown texts.
        assertFalse(texts.toString(), texts.contains("Play"));
        assertTrue(texts.toString(), texts.contains("More Like This"));
        assertTrue(texts.toString(), texts.contains("Details"));
        // Opening the page also fetches its related titles for the More Like This tab.
        assertTrue(host.server.requests.toString(), called("/related?id=M2"));

        // The share button is found by the drawable it shows, because it has no text.
        View share = withImage(host.current.getWindow().getDecorView(), R.drawable.share);
        assertNotNull("share button", share);
        share.performClick();
        // Sharing starts a chooser activity. The actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the title's id followed by /vod.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("M2/vod"));
    }

    /** A series shows its episodes in the Episodes tab. */
    @Test
    public void seriesShowsItsEpisodes() throws Exception {
        signIn("viewer@example.com", "secret12");
        openDetails("S1");
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Episodes"));
        assertTrue(host.server.requests.toString(), called("/episodes?id=S1"));
        // The expected episode title is read from the same server response the app used (first
        // season, first episode), so the test does not hard-code it.
        JsonObject firstEpisode = JsonParser.parseString(get("/episodes?id=S1")).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("episodes").get(0).getAsJsonObject();
        // contains, not equals, is used because the app may show the title inside a longer label.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains(firstEpisode.get("title").getAsString())));
    }

    /** The quick preview adds a title to the watchlist; the watchlist tab lists it; bulk removal empties it. */
    @Test
    public void watchlistAddedFromThePreviewIsListedAndRemoved() throws Exception {
        signIn("viewer@example.com", "secret12");
        AssetBottomSheet sheet = host.openPreview("M1");
        View sheetRoot = sheet.getDialog().getWindow().getDecorView();
        assertTrue(texts(sheetRoot).toString(), texts(sheetRoot).contains("Moonlit Harbour"));
        // Adding from the preview must send remove=false for M1 and swap in the remove button.
        sheetRoot.findViewById(R.id.add_to_watchList).performClick();
        host.settle();
        assertTrue(host.server.requests.toString(), called("/favorites?remove=false&ids=M1"));
        assertEquals(View.VISIBLE, sheetRoot.findViewById(R.id.remove_to_watchList).getVisibility());
        sheet.dismiss();
        host.settle();

        // watchList is the bottom navigation entry that opens the watchlist screen.
        host.current.findViewById(R.id.watchList).performClick();
        host.settle();
        WatchListFragment list = fragment(WatchListFragment.class);
        assertEquals(1, gridItems());

        // The long click is called directly on the fragment to enter selection with M1. The empty
        // list is the third argument as the fragment takes it.
        list.onItemLongClick("M1", true, new ArrayList<>());
        host.settle();
        clickText("Remove");
        host.settle();
        // Bulk removal sends remove=true for the same id, and the grid must then be empty.
        assertTrue(host.server.requests.toString(), called("/favorites?remove=true&ids=M1"));
        assertEquals(0, gridItems());
    }

    /** A preview left open when the system re-creates the screen closes, and the screen comes back. */
    @Test
    public void previewOpenWhenTheScreenIsRecreatedCloses() throws Exception {
        signIn("viewer@example.com", "secret12");
        host.openPreview("M1");
        // host.recreate rebuilds the activity as the system would, while the preview is still
        // open.
        host.recreate();
        assertEquals(MainActivity.class, host.current.getClass());
        java.util.List<Fragment> shown = ((FragmentActivity) host.current).getSupportFragmentManager().getFragments();
        // No AssetBottomSheet may survive among the re-created activity's fragments.
        assertTrue(shown.toString(), shown.stream().noneMatch(f -> f instanceof AssetBottomSheet));
    }

    /** A like shows as liked once the server has taken it, and the next visit shows the server's state. */
    @Test
    public void likeShowsAsLikedAfterTheServersReply() throws Exception {
        signIn("viewer@example.com", "secret12");
        openDetails("M1");
        View like = likeButton();
        like.performClick();
        host.settle();
        // A like is sent as value 10 for the title.
        assertTrue(host.server.requests.toString(), called("/rating?id=M1&value=10"));
        // The orange icon is expected only after host.settle, once the server's reply has been
        // handled.
        assertEquals(R.drawable.like_orange, shownImage(like));

        // The first back press leaves the details page. The second, at the top level, must only
        // show the exit toast, which shows the app is still running.
        host.current.onBackPressed();
        host.settle();
        host.current.onBackPressed();
        assertEquals("Press one more time to exit", ShadowToast.getTextOfLatestToast());
        openDetails("M1");
        // On reopening, the icon must again be orange, this time from what the server reports for
        // M1.
        assertEquals(R.drawable.like_orange, shownImage(likeButton()));
    }

    /** A like tapped on the details page reaches the analytics log as a rating event. */
    @Test
    public void likeReachesTheAnalyticsLog() throws Exception {
        signIn("viewer@example.com", "secret12");
        openDetails("M1");
        // The test touches the like button's first ImageView through host.touch, rather than
        // calling performClick on the button.
        host.touch(all(likeButton(), ImageView.class).get(0));
        // The analytics entry must have kind log, event ASSET_RATE and rating 10, matching the
        // value sent to the server.
        assertTrue(host.server.reports.toString(), host.server.reports.stream().anyMatch(r -> r.get("kind").getAsString().equals("log")
                && r.get("event_name").getAsString().equals("ASSET_RATE") && r.get("rating").getAsInt() == 10));
    }

    /** The details page's like button (icon over its label). */
    private View likeButton() {
        // The label is looked up from the app's like_text string resource, so the search follows
        // the app's wording.
        View v = find(host.current.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.like_text));
        assertNotNull("like in " + host.texts(), v);
        // The search climbs from the label to its AssetButtonComponent ancestor, because that
        // ancestor, not the label, holds the click handling and the icon.
        while (!(v instanceof AssetButtonComponent)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The pause time the player saves puts the title on the home strip and the continue tab; removal clears it. */
    @Test
    public void continueWatchingFromTheSavedPauseTime() throws Exception {
        signIn("viewer@example.com", "secret12");
        // The player's save on leaving a title at 20 of its 90 minutes.
        new SetPauseTimeParser().setPauseTime("M1", 5400, 1200, "s1", "asiancrush", m -> Unit.INSTANCE);
        host.settle();
        // The pause time is sent in milliseconds: 1200 seconds become 1,200,000.
        assertTrue(host.server.requests.toString(), called("/pause?id=M1&time=1200000"));
        // The server may send a title without its offers.
        for (com.google.gson.JsonElement t : host.server.data.getAsJsonArray("titles")) {
            if (t.getAsJsonObject().get("item_id").getAsString().equals("M1")) {
                // Removing "product" from M1 in the server's titles means the next start must list
                // a title with no offers.
                t.getAsJsonObject().remove("product");
            }
        }

        // NavigationSingleton's fragment lists are process-wide, so they are cleared before
        // relaunching; otherwise the new start would still hold the previous screen's entries.
        NavigationSingleton.INSTANCE.getFragmentList().clear();
        NavigationSingleton.INSTANCE.getFragmentTagList().clear();
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.follow();
        host.settle();
        assertTrue(host.texts() + " " + host.server.requests, host.texts().contains("Continue Watching"));

        host.current.findViewById(R.id.watchList).performClick();
        host.settle();
        WatchListFragment list = fragment(WatchListFragment.class);
        TabLayout tabs = find(host.current.getWindow().getDecorView(), TabLayout.class);
        // Tab index 1 of the watchlist screen is the tab that holds continue-watching titles.
        tabs.getTabAt(1).select();
        host.settle();
        assertEquals(1, gridItems());

        list.onItemLongClick("M1", true, new ArrayList<>());
        host.settle();
        clickText("Remove");
        host.settle();
        // Removing a title from continue watching sends a pause time of 0 for it.
        assertTrue(host.server.requests.toString(), called("/pause?id=M1&time=0"));
        assertEquals(0, gridItems());
    }

    /** A rented title is listed with the time its rental has left. */
    @Test
    public void rentedTitleShowsItsTimeLeft() throws Exception {
        // The rental is added before signIn, so it is already on the account when the app starts.
        // Its time left is (26 × 60 + 10) minutes = 1,570 minutes = 94,200,000 ms, that is 26 h 10
        // min. It is shown as "1 day 2 hours", with the minutes left out.
        rent("viewer@example.com", "M4", (26 * 60 + 10) * 60_000L);
        signIn("viewer@example.com", "secret12");
        host.current.findViewById(R.id.rented).performClick();
        host.settle();
        assertEquals(1, gridItems());
        assertTrue(host.texts().toString(), host.texts().contains("Expires in 1 day 2 hours"));
    }

    // --- the app's start, as a signed-in user ---

    private void signIn(String email, String password) throws Exception {
        // The user comes from the host server's login call, so the stored fields are the ones that
        // server returns.
        JsonObject user = JsonParser.parseString(get("/login?sub=" + email + "&password=" + password)).getAsJsonObject()
                .getAsJsonObject("user");
        HashMap<String, String> stored = new HashMap<>();
        for (String k : user.keySet()) {
            // Every field is stored as a string, as setUser takes a map of strings.
            stored.put(k, user.get(k).getAsString());
        }
        Context app = RuntimeEnvironment.getApplication();
        new SharedPreferencesUtil().setUser(stored, app);
        // The selected profile id is the user's UId plus "-p1", for example u1 gives u1-p1.
        new SharedPreferencesUtil().setSelectedProfileID(app, user.get("UId").getAsString() + "-p1");
        new SharedPreferencesUtil().setSelectedProfileAgeRating(app, 18);
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.follow();
        host.settle();
        // The launch must end on MainActivity; any other screen fails the test, and the current
        // activity is the failure message.
        assertTrue(String.valueOf(host.current), host.current instanceof MainActivity);
    }

    /** The preview's "more info": the title's details page. */
    private void openDetails(String id) throws Exception {
        host.openDetails(id);
        // The details page must be a visible AssetDetailsFragment after the host opens it.
        assertNotNull("details", fragment(AssetDetailsFragment.class));
    }

    /** The shown fragment of this class on the current screen. */
    private <T extends Fragment> T fragment(Class<T> cls) {
        for (Fragment f : ((FragmentActivity) host.current).getSupportFragmentManager().getFragments()) {
            // Only a visible fragment counts, so a fragment that is attached but hidden is
            // skipped. It returns the first match in the fragment manager's order, or null if
            // there is none.
            if (cls.isInstance(f) && f.isVisible()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private boolean called(String pathAndQuery) {
        // The lock is held while streaming requests. This guards the iteration against writers
        // that lock the same list.
        synchronized (host.server.requests) {
            // A recorded request reads "METHOD path", so the leading space makes the match start
            // at the path. The check is still a substring test, so "ids=M1" would also match
            // "ids=M10".
            return host.server.requests.stream().anyMatch(r -> r.contains(" " + pathAndQuery));
        }
    }

    private String get(String pathAndQuery) throws Exception {
        // Reads the server directly over HTTP, outside the app, and decodes the whole body as
        // UTF-8.
        try (InputStream in = new URL(host.server.baseUrl() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A rental the store granted: kept by the stand-in with the account, as a purchase would leave it. */
    private void rent(String email, String id, long msLeft) {
        // The rental is added to the server's own account record; it is not stored on the device.
        JsonObject user = host.server.user(email);
        JsonObject rental = new JsonObject();
        rental.addProperty("item_id", id);
        // The expiry is an absolute time: the current clock plus the time left.
        rental.addProperty("expires", System.currentTimeMillis() + msLeft);
        // The rented array is created on first use, so later rentals are appended to the same
        // array.
        if (!user.has("rented")) {
            user.add("rented", new com.google.gson.JsonArray());
        }
        user.getAsJsonArray("rented").add(rental);
    }

    // --- reading and touching the screen ---

    /** Items in the visible grid of the current screen. */
    private int gridItems() {
        int n = 0;
        for (RecyclerView r : all(host.current.getWindow().getDecorView(), RecyclerView.class)) {
            // Only shown RecyclerViews whose adapter class is named CustomGridLayoutAdapter count,
            // and their item counts are summed; a watchlist holding M1 alone gives 1.
            if (r.isShown() && r.getAdapter() != null && r.getAdapter().getClass().getSimpleName().equals("CustomGridLayoutAdapter")) {
                n += r.getAdapter().getItemCount();
            }
        }
        return n;
    }

    private View clickText(String text) {
        View v = find(host.current.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + host.texts(), v);
        // A label usually has no listener of its own, so the click goes to the nearest ancestor
        // that has one.
        View target = clickable(v);
        target.performClick();
        return target;
    }

    private static View clickable(View v) {
        // The search climbs until a view has a click listener or the parent is no longer a View,
        // as at the window's root. In the second case it returns the topmost view.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The drawable resource the first image inside v shows. */
    private static int shownImage(View v) {
        ImageView image = v instanceof ImageView ? (ImageView) v : all(v, ImageView.class).get(0);
        Drawable d = image.getDrawable();
        // The Robolectric shadow records the resource id a drawable was created from, so icons can
        // be compared by id.
        return shadowOf(d).getCreatedFromResId();
    }

    private static View withImage(View root, int res) {
        for (ImageView i : all(root, ImageView.class)) {
            // The first shown ImageView that draws the given resource wins; hidden ones and those
            // without a drawable are skipped.
            if (i.isShown() && i.getDrawable() != null && shadowOf(i.getDrawable()).getCreatedFromResId() == res) {
                return i;
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        for (TextView t : all(root, TextView.class)) {
            // contentEquals compares the characters of any CharSequence, so styled text matches
            // the plain string.
            if (t.isShown() && text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> cls) {
        List<T> found = all(root, cls);
        // Returns the first match in depth-first order, or null if there is none.
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : all(root, TextView.class)) {
            // Only visible, non-empty texts are collected, in tree order.
            if (t.isShown() && t.getText().length() > 0) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static <T extends View> List<T> all(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        // The root itself is included, and hidden views are also collected. Callers filter with
        // isShown where that matters.
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
            }
        }
        return out;
    }
}
