/*
 * Launches the app from its splash screen as a guest under Robolectric and checks what each browse
 * screen shows. Each test starts through start, except the empty-shelf test, which builds its own
 * AppHost so it can edit the host's server data first. Tests act through the host (touch, swipe,
 * openDetails) or through tap and search, then read the screen back with texts, tiles and lists.
 * The host field is the only state the tests share: it is set per test and closed after each one.
 * Screen reading walks the current window's view tree, skips views that are not VISIBLE, and turns
 * each list's adapter models into titles.
 */
package com.zennolia.asiancrush.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zennolia.asiancrush.AppHost;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.adapter.CustomGridLayoutAdapter;
import com.zennolia.asiancrush.adapter.StripViewShelfListAdapter;
import com.zennolia.asiancrush.adapter.SubShelfAdapter;
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomBackButton;
import com.zennolia.asiancrush.model.CustomGridLayoutModel;
import com.zennolia.asiancrush.model.HomeShelfResponse;
import com.zennolia.asiancrush.navigation.NavigationSingleton;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.view.activity.MainActivity;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import com.zennolia.asiancrush.view.fragment.ChannelFragment;
import com.zennolia.asiancrush.view.fragment.GenreFragment;
import com.zennolia.asiancrush.view.fragment.HomeFragment;
import com.zennolia.asiancrush.view.fragment.LiveTvFragment;
import com.zennolia.asiancrush.view.fragment.MovieFragment;
import com.zennolia.asiancrush.view.fragment.ShelfDetailsFragment;
import com.zennolia.asiancrush.view.fragment.SearchFragment;
import com.zennolia.asiancrush.view.fragment.ShowsFragment;
import com.zennolia.asiancrush.view.fragment.SubShelfFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.DisplayStandIn;

/** Browsing the catalogue (home, movies, shows, genres, channel pages, shelves, search) as a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = {DisplayStandIn.class})
public class BrowseJobsTest {
    // Set by start, or directly by a test that must prepare data before launching; null until
    // then.
    private AppHost host;

    @After
    public void close() {
        // A test that fails before creating a host leaves the field null, so close must not call
        // through it.
        if (host != null) {
            host.close();
        }
    }

    // The cast assumes the splash hands over to MainActivity; if it lands on another activity, the
    // test fails here with a ClassCastException.
    private MainActivity start(Intent intent) throws Exception {
        host = new AppHost();
        host.launch(SplashActivity.class, intent);
        return (MainActivity) host.follow();
    }

    /** Home shows its shelves and their titles; the drawer's Movies and Shows show theirs. */
    @Test
    public void homeMoviesAndShowsShowTheirShelves() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        assertTrue(shown(HomeFragment.class));
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("New Releases", "Top 10", "Collections")));
        assertTrue(tiles().toString(), tiles().containsAll(Arrays.asList("Blade of the East", "Night Market Ghost", "Spring Rental",
                "Detective Lin", "Moonlit Harbour", "Campus Days", "Drama Picks", "Action Picks")));

        // The drawer is opened the way a user opens it, and its items are then touched by their
        // labels.
        host.swipeFromLeftEdge();
        host.touch("Movies");
        assertTrue(shown(MovieFragment.class));
        assertTrue(host.texts().toString(), host.texts().contains("All Movies"));
        // assertEquals pins the exact order and rules out extra titles; tiles counts a title once
        // even when it sits in several lists.
        assertEquals(Arrays.asList("Moonlit Harbour", "Blade of the East", "Night Market Ghost", "Spring Rental"), tiles());

        // Back returns to home, so the drawer's Shows item is chosen from home just like Movies
        // was.
        main.onBackPressed();
        host.settle();
        host.swipeFromLeftEdge();
        host.touch("Shows");
        assertTrue(shown(ShowsFragment.class));
        assertTrue(host.texts().toString(), host.texts().contains("All Shows"));
        assertEquals(Arrays.asList("Campus Days", "Detective Lin"), tiles());
    }

    /** Back on home from a title's details (which replaced home), a swipe from the edge opens the drawer again. */
    @Test
    public void drawerOpensAgainOnHomeAfterATitlesDetails() throws Exception {
        start(new Intent(Intent.ACTION_MAIN));
        // openDetails replaces home with the title's details, so home must come back through the
        // details screen's own back button.
        host.openDetails("M1");
        // The back button has no label to tap by, so it is found by its type in the window's view
        // tree.
        host.touch(find(host.current.getWindow().getDecorView(), CustomBackButton.class));
        assertTrue(fragments(), shown(HomeFragment.class));
        host.swipeFromLeftEdge();
        // The drawer's state is read from NavigationSingleton's layout; START is the edge the
        // swipe came from.
        assertTrue(NavigationSingleton.INSTANCE.getDrawer_layout().isDrawerOpen(GravityCompat.START));
    }

    /** The drawer lists the genres; a genre's page lists its titles, and a tapped title shows its sheet (a show's with its episode count). */
    @Test
    public void genreListsItsTitles() throws Exception {
        start(new Intent(Intent.ACTION_MAIN));
        // Opening without animation (false) lays the genre labels out at once, so they can be read
        // right after settle.
        NavigationSingleton.INSTANCE.getDrawer_layout().openDrawer(GravityCompat.START, false);
        host.settle();
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Action", "Comedy", "Drama", "Horror")));

        tap("Drama");
        assertTrue(fragments(), shown(GenreFragment.class));
        assertEquals(Arrays.asList("Moonlit Harbour", "Campus Days"), tiles());

        // The genre page's grid is the first list on screen; position 0 is Moonlit Harbour and
        // position 1 is Campus Days, as the tile order just asserted.
        RecyclerView grid = lists().get(0);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle();
        assertTrue(host.texts().toString(), host.texts().contains("Moonlit Harbour"));
        ((com.zennolia.asiancrush.utils.AssetBottomSheet) host.topFragment()).dismiss();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        // The second tile, Campus Days, is also listed under Shows, so its sheet carries an
        // episode count.
        assertTrue(host.texts().toString(), host.texts().contains("2 Episodes"));

        // Selecting the search tab from the genre page checks that the bottom navigation still
        // works there.
        NavigationSingleton.INSTANCE.getNavView().setSelectedItemId(R.id.navigation_search);
        host.settle();
        assertTrue(fragments(), shown(SearchFragment.class));
    }

    /** A channel of the home strip opens its channel page with the channel's shelves and titles. */
    @Test
    public void channelStripOpensChannelPage() throws Exception {
        start(new Intent(Intent.ACTION_MAIN));
        // "Action Hub" is a label inside the home strip; tap climbs from it to the first parent
        // that takes clicks.
        tap("Action Hub");
        assertTrue(fragments(), shown(ChannelFragment.class));
        assertTrue(host.texts().toString(), host.texts().contains("Hub Favourites"));
        assertEquals(Arrays.asList("Blade of the East", "Detective Lin"), tiles());
    }

    /** A shelf link opens the named shelf with its titles. */
    @Test
    public void shelfLinkOpensNamedShelf() throws Exception {
        // The deep link skips home and opens the shelf named by its last path segment directly.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("asiancrush://shelf/new-releases")));
        assertTrue(shown(ShelfDetailsFragment.class));
        assertTrue(host.texts().toString(), host.texts().contains("New Releases"));
        assertEquals(Arrays.asList("Blade of the East", "Night Market Ghost", "Spring Rental", "Detective Lin"), tiles());
    }

    /** A shelf that has no titles yet still turns with the device. */
    @Test
    public void shelfWithoutTitlesTurnsWithTheDevice() throws Exception {
        // The host is created by hand instead of through start so that its server data can be
        // changed before anything is launched.
        host = new AppHost();
        // Every home shelf whose uname is new-releases gets an empty items array, so the linked
        // shelf opens with no titles.
        for (com.google.gson.JsonElement shelf : host.server.data.getAsJsonObject("navigation").getAsJsonArray("home")) {
            if (shelf.getAsJsonObject().get("uname").getAsString().equals("new-releases")) {
                shelf.getAsJsonObject().add("items", new com.google.gson.JsonArray());
            }
        }
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("asiancrush://shelf/new-releases")));
        host.follow();
        assertTrue(shown(ShelfDetailsFragment.class));
        // The current configuration is copied and only its orientation is changed, so every other
        // setting stays as it was.
        android.content.res.Configuration turned = new android.content.res.Configuration(host.current.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // onConfigurationChanged is called directly on the running activity, so the test checks
        // that the shelf screen survives the callback without being recreated.
        host.current.onConfigurationChanged(turned);
        host.settle();
        assertTrue(shown(ShelfDetailsFragment.class));
        // The result is empty because lists skips any list that yields no titles.
        assertEquals(Arrays.asList(), tiles());
    }

    /** A tile of a sub-shelf strip opens the sub-shelf's grid of titles. */
    @Test
    public void subShelfTileOpensItsGrid() throws Exception {
        start(new Intent(Intent.ACTION_MAIN));
        // The home fragment is fetched so its click handler can be called directly with the
        // strip's own model for the tile.
        HomeFragment home = fragment(HomeFragment.class);
        home.onShelfItemClick(tile("Drama Picks"));
        host.settle();
        assertTrue(shown(SubShelfFragment.class));
        assertTrue(host.texts().toString(), host.texts().contains("Drama Picks"));
        assertEquals(Arrays.asList("Moonlit Harbour", "Campus Days"), tiles());
    }

    /** A word shows the titles that hold it among the results. */
    @Test
    public void searchFindsTitlesHoldingTheWord() throws Exception {
        // The results grid is the first list on screen; only its titles are compared, not the
        // recommendations below it.
        search("night");
        // The negative check guards against the no-results message showing even though a grid is
        // present.
        assertFalse(host.texts().toString(), host.texts().contains("No results for \"night\""));
        assertEquals(Arrays.asList("Night Market Ghost"), titles(lists().get(0)));
    }

    /** A live channel's name finds the channel among the hits; tapping it plays that channel on Live TV. */
    @Test
    public void searchHitOfALiveChannelPlaysIt() throws Exception {
        // "drama" matches the live channel Drama Plus, and it is the only hit in the first list.
        search("drama");
        RecyclerView hits = lists().get(0);
        assertEquals(Arrays.asList("Drama Plus"), titles(hits));
        hits.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle();
        assertTrue(fragments(), shown(LiveTvFragment.class));
        // The trailing "&" makes the match exact, so C2 is the whole channel parameter and another
        // id that starts with C2 would not count.
        assertTrue(host.server.requests.toString(), host.server.requests.stream().anyMatch(r -> r.startsWith("GET /live/play?channel=C2&")));
        // AppController holds the id of the channel now playing, which Live TV reads.
        assertEquals("C2", AppController.Companion.getInstance().getLivePlayingChannelId());
    }

    /** A word no title holds shows the server's no-results message and no result grid. */
    @Test
    public void searchWithoutHitsShowsNoResults() throws Exception {
        search("zzzz");
        assertTrue(host.texts().toString(), host.texts().contains("No results for \"zzzz\""));
        List<RecyclerView> lists = lists();
        // With no hits, the only list left on screen is the recommendations, which still hold
        // Moonlit Harbour.
        assertEquals("only the recommendations show", 1, lists.size());
        assertTrue(titles(lists.get(0)).contains("Moonlit Harbour"));
    }

    // --- acting and reading as a user ---

    /** From the app's start, the search tab: types into its box and waits for the app's delayed search to be answered. */
    private void search(String text) throws Exception {
        // Each search starts a fresh app, so search can be called only once per test.
        start(new Intent(Intent.ACTION_MAIN));
        NavigationSingleton.INSTANCE.getNavView().setSelectedItemId(R.id.navigation_search);
        host.settle();
        EditText box = find(host.current.getWindow().getDecorView(), EditText.class);
        // The request count before typing marks where this search's requests begin, so requests
        // made at startup are not counted.
        int before = host.server.requests.size();
        box.setText(text);
        // Each round runs queued main-looper tasks and then sleeps 50 ms, so the wait is capped at
        // about 100 rounds, roughly 5 seconds.
        for (int i = 0; i < 100 && !searched(before, text); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The message lists every request so a failure shows what was sent instead.
        assertTrue(host.server.requests.toString(), searched(before, text));
        host.settle();
    }

    private boolean searched(int from, String text) {
        // A copy of the request list is taken once and only its part from index from to the end is
        // scanned.
        List<String> calls = new ArrayList<>(host.server.requests);
        for (String call : calls.subList(from, calls.size())) {
            // The text goes into the pattern unencoded; "night" matches "/search?q=night&…", while
            // the trailing "&" stops a shorter word such as "nigh" from matching.
            if (call.contains("/search?q=" + text + "&")) {
                return true;
            }
        }
        return false;
    }

    /** Taps the visible view showing this text, or the nearest parent that takes taps. */
    private void tap(String text) {
        // The failure message lists the texts on screen, which shows what the label search saw.
        View v = findText(host.current.getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" in " + host.texts(), v != null);
        // The climb stops at the first view with a click listener, or at the root whose parent is
        // not a View; the root is clicked even if it has no listener.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.settle();
    }

    private String fragments() {
        // Used only as an assertion message: the fragments in the manager followed by every
        // recorded request.
        return ((MainActivity) host.current).getSupportFragmentManager().getFragments() + " " + host.server.requests;
    }

    private boolean shown(Class<? extends Fragment> cls) {
        // fragment skips hidden instances; isVisible additionally requires the fragment to be
        // added and its view shown.
        Fragment f = fragment(cls);
        return f != null && f.isVisible();
    }

    private <T extends Fragment> T fragment(Class<T> cls) {
        // The first instance that is not hidden wins, so an earlier hidden copy of the same class
        // is passed over.
        for (Fragment f : ((MainActivity) host.current).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && !f.isHidden()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** A tile of the home screen's strips, as the strip holds it. */
    private HomeShelfResponse tile(String name) {
        // Only strip lists are searched, and tiles are matched by name, not by title.
        for (RecyclerView list : lists()) {
            if (list.getAdapter() instanceof StripViewShelfListAdapter) {
                for (HomeShelfResponse r : ((StripViewShelfListAdapter) list.getAdapter()).getModelList()) {
                    if (name.equals(r.getName())) {
                        return r;
                    }
                }
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The titles of the tiles on screen, list by list, in order, each once. */
    private List<String> tiles() {
        List<String> out = new ArrayList<>();
        for (RecyclerView list : lists()) {
            for (String t : titles(list)) {
                if (!out.contains(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    // The title comes from the adapter's model list, so titles not yet bound to a row still count;
    // an adapter of any other type yields an empty list.
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<?> a = list.getAdapter();
        Gson gson = new Gson();
        if (a instanceof StripViewShelfListAdapter) {
            for (HomeShelfResponse r : ((StripViewShelfListAdapter) a).getModelList()) {
                // A strip model without a title falls back to its name, which is how channel and
                // sub-shelf tiles are read.
                out.add(r.getTitle() != null ? r.getTitle() : r.getName());
            }
        } else if (a instanceof SubShelfAdapter) {
            for (Object m : ((SubShelfAdapter) a).getModelList()) {
                // The sub-shelf models are turned into JSON with Gson and their "title" field is
                // read, so any model class with that field works.
                out.add(gson.fromJson(gson.toJson(m), JsonObject.class).get("title").getAsString());
            }
        } else if (a instanceof CustomGridLayoutAdapter) {
            for (CustomGridLayoutModel m : ((CustomGridLayoutAdapter) a).getModelList()) {
                out.add(m.getTitle());
            }
        }
        return out;
    }

    /** The visible lists of tiles of the current screen, in layout order. */
    private List<RecyclerView> lists() {
        List<RecyclerView> out = new ArrayList<>();
        collect(host.current.getWindow().getDecorView(), out);
        return out;
    }

    // A depth-first walk that prunes any subtree whose root is not VISIBLE, whether it is GONE or
    // INVISIBLE.
    private static void collect(View v, List<RecyclerView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof RecyclerView && !titles((RecyclerView) v).isEmpty()) {
            out.add((RecyclerView) v);
        }
        // A RecyclerView is itself a ViewGroup, so the walk also enters it and collects nested
        // lists, such as strips inside a vertical list.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    // Returns the first visible TextView in depth-first child order whose whole text equals the
    // given string; contentEquals compares the characters, ignoring styling.
    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Returns the first visible view of the class, searching depth-first with parents before
    // children.
    private static <T extends View> T find(View v, Class<T> cls) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
