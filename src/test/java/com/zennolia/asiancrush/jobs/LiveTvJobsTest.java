/*
 * Checks the Live TV tab: the channel guide, the programme on now for each channel, and which
 * channel's stream plays. setUp gives each test a fresh AppHost and tearDown closes it; openLiveTv
 * launches from the splash screen and selects the tab. assertPlaying checks three things together:
 * the play request the host's server recorded, the channel id AppController holds, and the media
 * URI loaded into CustomPlayerComponent's ExoPlayer.
 */
package com.zennolia.asiancrush.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.zennolia.asiancrush.AppHost;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.navigation.NavigationSingleton;
import com.zennolia.asiancrush.player.playerComponent.CustomPlayerComponent;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.view.LayoutClasses.LiveEPGChannelListLayout;
import com.zennolia.asiancrush.view.activity.MainActivity;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import com.zennolia.asiancrush.view.fragment.LiveTvFragment;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Watching live TV: the channels, the programme guide and playing a channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveTvJobsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** From the app's start to the Live TV tab of the bottom navigation. */
    private LiveTvFragment openLiveTv() throws Exception {
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // The message shows the activity the host ended on and every request, in case the splash
        // screen did not reach MainActivity.
        assertTrue(host.current + " " + host.server.requests, host.follow() instanceof MainActivity);
        host.settle();
        NavigationSingleton.INSTANCE.getNavView().setSelectedItemId(R.id.navigation_livetv);
        host.settle();
        assertTrue(String.valueOf(host.topFragment()), host.topFragment() instanceof LiveTvFragment);
        return (LiveTvFragment) host.topFragment();
    }

    private String playing() {
        // The player is a static one shared through CustomPlayerComponent; the test fails here if
        // none was created.
        ExoPlayer player = CustomPlayerComponent.Companion.getExoPlayer();
        assertNotNull("no player", player);
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** The stand-in's programme list of a channel and the one on now, as its guide cell reads: start, length, title. */
    private List<String> nowOn(String... programmes) {
        // slot is the current half-hour of the day, from 0 to 47; at 14:47 it is 29, so the cell
        // starts at 14:30 and shows programme 29 % 4 = 1, "Market Watch", for a four-programme
        // channel.
        Calendar now = Calendar.getInstance();
        int slot = now.get(Calendar.HOUR_OF_DAY) * 2 + now.get(Calendar.MINUTE) / 30;
        now.set(Calendar.HOUR_OF_DAY, slot / 2);
        now.set(Calendar.MINUTE, slot % 2 * 30);
        // Seconds are left as they are in the Calendar, but the HH:mm format drops them.
        return List.of(new SimpleDateFormat("HH:mm").format(now.getTime()), "30 min", programmes[slot % programmes.length]);
    }

    @Test
    public void liveTvShowsEachChannelWithTheProgrammeOnNowAndPlaysTheFirstChannel() throws Exception {
        openLiveTv();
        assertTrue(host.server.requests.stream().anyMatch(r -> r.startsWith("GET /live/feeds?")));
        // The guide list is read from a static field on the layout class and must hold exactly two
        // channels.
        assertEquals(2, LiveEPGChannelListLayout.epgRecyclerView.getAdapter().getItemCount());
        List<String> texts = host.texts();
        // indexOfSubList requires start, length and title to appear next to each other, in that
        // order, among the screen texts.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts,
                nowOn("Morning News", "Market Watch", "World Report", "Evening News")) >= 0);
        assertTrue(texts.toString(), Collections.indexOfSubList(texts,
                nowOn("Campus Days", "Moonlit Harbour", "Detective Lin")) >= 0);
        // The first channel plays without any selection.
        assertPlaying("C1");
    }

    @Test
    public void choosingAChannelPlaysItsStream() throws Exception {
        openLiveTv();
        RecyclerView channels = LiveEPGChannelListLayout.epgRecyclerView;
        // Position 1 is the second channel in the guide, C2.
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        assertPlaying("C2");
    }

    private void assertPlaying(String channel) {
        assertTrue(host.server.requests.toString(),
                host.server.requests.stream().anyMatch(r -> r.startsWith("GET /live/play?channel=" + channel + "&")));
        assertEquals(channel, AppController.Companion.getInstance().getLivePlayingChannelId());
        // Every channel here resolves to the same media URI, so the channel itself is identified
        // by the request and the stored id.
        assertEquals(host.server.baseUrl() + "/media/live.m3u8", playing());
    }

    @Test
    public void aLiveTvLinkOpensTheChannelItNames() throws Exception {
        // The link names the channel by its slug, drama-plus, and the app must resolve it to id
        // C2.
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("asiancrush://livetv?q=drama-plus")));
        host.follow();
        host.settle();
        assertTrue(String.valueOf(host.topFragment()), host.topFragment() instanceof LiveTvFragment);
        assertPlaying("C2");
    }
}
