/*
 * Main screen that hosts section fragments in content_layout, overlay fragments in section_content
 * and rootLayout, and a persistent video header fragment above them. Taps and events reach it
 * through the navigation presenter, Router and EventBus; openEpisode and openVideo then send a
 * video to the linear header, an in-activity playback fragment, a cast control fragment or a
 * separate PlaybackActivity. currentSection, currentEpisode, wasOffline/connectionState and the
 * needsSectionReload/sectionsReset flags are shared by these paths and read again by back handling
 * and header updates. onCreate sets up trackers, update checks, the header and billing. Router's
 * loader and EventBus subscription are live only between onResume and onPause.
 */
package com.prinorix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.prinorix.AppModule;
import com.prinorix.analytics.AnalyticsManager;
import com.prinorix.analytics.FacebookTracker;
import com.prinorix.analytics.KochavaTracker;
import com.prinorix.analytics.MatTracker;
import com.prinorix.analytics.OmTracker;
import com.prinorix.app.App;
import com.prinorix.billing.BillingManager;
import com.prinorix.connectsdk.CastRadioPlayer;
import com.prinorix.connectsdk.ConnectManager;
import com.prinorix.connectsdk.ui.ControlFragment;
import com.prinorix.core.SimpleActivityLifecycleCallbacks;
import com.prinorix.core.VideoUtils;
import com.prinorix.core.di.ServiceLocator;
import com.prinorix.data.ConfigManager;
import com.prinorix.data.messages.MessagesManager;
import com.prinorix.data.model.AppConfig;
import com.prinorix.data.model.Dialogs;
import com.prinorix.data.model.Endpoint;
import com.prinorix.data.model.LinearInfo;
import com.prinorix.data.model.LinearState;
import com.prinorix.data.model.Section;
import com.prinorix.data.model.Theme;
import com.prinorix.data.router.Loader;
import com.prinorix.data.router.Router;
import com.prinorix.downloads.recording.RecordingHelper;
import com.prinorix.entity.ContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.PlaylistObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.message.InboxMessage;
import com.prinorix.events.ClearBadgeEvent;
import com.prinorix.events.ConnectivityEvent;
import com.prinorix.events.ErrorDialogEvent;
import com.prinorix.events.RadioButtonEvent;
import com.prinorix.events.ResetSectionsEvent;
import com.prinorix.events.ShowMessageEvent;
import com.prinorix.events.VideoOpenedEvent;
import com.prinorix.events.toolbar.ToolbarUpdateEvent;
import com.prinorix.manager.LinearManager;
import com.prinorix.manager.LinearRepository;
import com.prinorix.manager.UserManager;
import com.prinorix.navigation.Navigator;
import com.prinorix.network.Api;
import com.prinorix.network.ApiClient;
import com.prinorix.network.UpdateApi;
import com.prinorix.network.connectivity.ConnectionState;
import com.prinorix.network.connectivity.ConnectivityMonitor;
import com.prinorix.network.request.EmptyCallback;
import com.prinorix.network.request.Request;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.radio.RadioManager;
import com.prinorix.radio.StreamRadioPlayer;
import com.prinorix.storage.DownloadCompletedEvent;
import com.prinorix.ui.assets.AssetsFragment;
import com.prinorix.ui.assets.BaseAssetsFragment;
import com.prinorix.ui.assets.TabletAssetsFragment;
import com.prinorix.ui.assets.TvAssetsFragment;
import com.prinorix.ui.base.BaseActivity;
import com.prinorix.ui.base.SectionFragment;
import com.prinorix.ui.base.TitledFragment;
import com.prinorix.ui.base.sections.ColumnsFragment;
import com.prinorix.ui.base.sections.GridSectionFragment;
import com.prinorix.ui.base.sections.LayoutFragment;
import com.prinorix.ui.base.sections.PostFragment;
import com.prinorix.ui.base.sections.SectionPageFragment;
import com.prinorix.ui.base.sections.SectionPagerAdapter;
import com.prinorix.ui.base.sections.SectionPagerFragment;
import com.prinorix.ui.messages.MessageDialogFragment;
import com.prinorix.ui.navigation.BaseNavigationPresenter;
import com.prinorix.ui.navigation.NavigationPresenter;
import com.prinorix.ui.navigation.NavigationPresenterImpl;
import com.prinorix.ui.playlist.AddToPlaylistFragment;
import com.prinorix.ui.social.SearchFragment;
import com.prinorix.ui.social.UserFragment;
import com.prinorix.ui.view.background.BackgroundTransition;
import com.prinorix.ui.view.update.UpdateManager;
import com.prinorix.ui.web.WebViewFragment;
import com.prinorix.ui.web.account.AccountFragment;
import com.prinorix.update.CleanupTask;
import com.prinorix.update.UpdateChecker;
import com.prinorix.update.UpdateRequest;
import com.prinorix.update.VersionCheckTask;
import com.prinorix.user.ProfileController;
import com.prinorix.utils.Dimensions;
import com.prinorix.utils.HeaderUtils;
import com.prinorix.utils.PreferencesHelper;
import com.prinorix.utils.Utils;
import com.prinorix.video.BasePlaybackFragment;
import com.prinorix.video.SimplePlaybackFragment;
import com.prinorix.video.header.PhoneVideoHeaderFragment;
import com.prinorix.video.header.TvVideoHeaderFragment;
import com.prinorix.video.header.VideoHeaderFragment;
import com.zennolia.asiancrush.R;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.kochava.base.Tracker;

import java.net.URI;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;
import java8.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Passes itself to the navigation presenter as both host and callback in onCreate and onResume,
 * and acts as the callback of its RecordingHelper, whose permission results it forwards from
 * onRequestPermissionsResult.
 */
public class CODESMainActivity extends BaseActivity implements NavigationPresenter.Callback, RecordingHelper.Callback {
    public static final int DEFAULT_FLAG = 0;

    public MainViewModel mainViewModel;
    public BackgroundTransition backgroundTransition;
    public ConnectionState connectionState;
    public Navigator navigator;
    public RecordingHelper permissionsHelper;
    /**
     * Its tag doubles as the tag of that section's fragment in the support FragmentManager, so
     * most lookups here go through currentSection.getTag(). Only onSectionSelected assigns it, and
     * only for sections without a link.
     */
    public Section currentSection;
    /**
     * Set in onCreate from the login state and consumed once in onResume, which then asks
     * MessagesManager to check messages.
     */
    public boolean radioRestorePending;
    /**
     * Both layout flags come from the theme and default to false when no theme is present;
     * useTabletLayout chooses the asset fragment in openEpisodeAsset.
     */
    public boolean useTabletLayout;
    public boolean useSimpleLayout;
    /**
     * Attached to Router in onResume, detached in onPause and nulled in onDestroy, so every reload
     * call checks it for null first.
     */
    public MainLoader mainLoader;
    public View videoHeaderView;
    public View headerShadowView;
    public VideoHeaderFragment videoHeaderFragment;

    /**
     * Starts true and is paired with connectionState UNDEFINED so the first state handled after
     * creation always takes effect, whether online or offline.
     */
    public boolean wasOffline = true;
    /**
     * Forces onSectionReselected to rebuild the section instead of scrolling it; set by
     * onResetAllSections and whenever the current section fragment cannot be found.
     */
    public boolean needsSectionReload = false;
    /**
     * Set by onResetAllSections and consumed by the next onResume, which reattaches the presenter
     * and reloads.
     */
    public boolean sectionsReset = false;
    /**
     * Last video handed to the linear header; openVideo skips restarting when the same episode is
     * opened from the root again, and back handling and resumeLinearPlayer check it before
     * touching the header.
     */
    public Video currentEpisode = null;
    /**
     * Registered on the Application in onCreate and unregistered in onDestroy; onResume reads its
     * mainActivityStopped flag to decide whether to check the refresh interval.
     */
    public final ActivityTracker activityTracker = new ActivityTracker();
    /**
     * Kept so onDestroy can remove exactly the listener instance that onCreate added to
     * UpdateManager.
     */
    private UpdateManager.Listener updateListener;

    /**
     * Both conditions must hold: a video typed "linear" still goes to normal playback when
     * LinearManager is disabled.
     */
    public static boolean isLinearPlayback(Video episode) {
        return episode.isType("linear") && LinearManager.instance.isEnabled();
    }

    /**
     * Returns the child back stack count of the current section fragment when it is non-zero, and
     * falls back to the activity back stack only otherwise. Example: child count 2 and activity
     * count 1 gives 2; child count 0 and activity count 1 gives 1. scrollCurrentSectionToTop uses
     * it to decide between popping and scrolling.
     */
    public int getBackStackDepth() {
        int backStack = 0;
        if (currentSection != null && currentSection.getTag() != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTag());
            if (fragment != null) {
                backStack = fragment.getChildFragmentManager().getBackStackEntryCount();
            }
        }
        if (backStack == 0) {
            backStack = getSupportFragmentManager().getBackStackEntryCount();
        }
        return backStack;
    }

    /**
     * The presenter lives in the ServiceLocator, so it outlives this activity and is created
     * lazily on first use; the check is not synchronized, so calls are expected on the main
     * thread.
     */
    public final NavigationPresenter getPresenter() {
        ServiceLocator services = App.instance.services;
        if (services.navigationPresenter == null) {
            services.navigationPresenter = new NavigationPresenterImpl();
        }
        return services.navigationPresenter;
    }

    /**
     * The asset overlay is popped first, but only when it is the top back stack entry (see
     * popFragmentIfPresent).
     */
    public void openAssetSection(Section section) {
        popFragmentIfPresent("BaseAssetsFragment");
        getPresenter().openAssetSection(section);
    }

    /**
     * Empties the section's own child back stack, inclusive of its first entry, so the section
     * reopens at its root instead of a nested child. User layouts are opened by the profile when
     * one is present; with no profile nothing is opened.
     */
    public void openSection(Section section, int index) {
        if (section.getTag() != null) {
            Fragment sectionFragment = getSupportFragmentManager().findFragmentByTag(section.getTag());
            if (sectionFragment != null) {
                sectionFragment.getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        popFragmentIfPresent("BaseAssetsFragment");

        if (section.isUserLayout()) {
            Timber.d("openUserSectionAsLayout");
            UserManager.instance.getProfile().ifPresent(profile -> profile.openAsLayout(this));
        } else {
            getPresenter().openSection(section, index);
        }
    }

    /**
     * Checks whether the top entry of the back stack is named {@code back}.
     */
    public boolean popBackStackTo(String back) {
        // Safe on an empty back stack and on entries without a name: both give false. Despite the
        // name, nothing is popped here; popFragmentIfPresent does the popping.
        return Optional.ofNullable(getSupportFragmentManager())
                .filter(fm -> fm.getBackStackEntryCount() > 0)
                .map(fm -> fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1))
                .map(FragmentManager.BackStackEntry::getName)
                .filter(back::equals)
                .isPresent();
    }

    /**
     * True only when the fragment currently in section_content is an asset screen of any variant,
     * including TV and tablet.
     */
    public boolean hasVideoInSectionContent() {
        return getSupportFragmentManager().findFragmentById(R.id.section_content) instanceof BaseAssetsFragment;
    }

    /**
     * The event is tracked before the request. A null section in the callback is ignored, and a
     * returned section opens at group index 0.
     */
    public void onJumpSelected() {
        ((AnalyticsManager) App.instance.services.analytics()).trackEvent(R.string.event_selected_jump);
        Api api = App.instance.services.api;
        ((ApiClient) api).requestJump(null, null, null, null, section -> {
            if (section != null)
                onSectionSelected(section, 0);
        });
    }

    /**
     * Deduplicates transitions through wasOffline: a repeated offline or online state returns
     * early unless connectionState is still UNDEFINED, as it is after onCreate. Example:
     * wasOffline true and connectionState UNDEFINED, state OFFLINE, so the notice is shown; a
     * second OFFLINE after connectionState has been set is ignored.
     */
    public final void handleConnectionState(ConnectionState connectionState) {
        if (connectionState == ConnectionState.OFFLINE) {
            Timber.d("goToOffline");
            if (wasOffline && this.connectionState != ConnectionState.UNDEFINED) return;

            Timber.d("Offline");
            wasOffline = true;

            // show the offline notice if the current content allows it
            if (App.instance.services.contentStore().getCurrent()
                    .map(content -> content.showsOfflineNotice())
                    .orElse(Boolean.TRUE)) {
                // When no content is current, the orElse(TRUE) means the offline screen and toast
                // are shown; they are skipped only when the current content reports it should not
                // show the notice.
                Router.showScreen("offline");

                String whoops = getString(R.string.whoops_offline);
                String checkConnection = getString(R.string.check_connection);
                Dialogs.showToast(this, whoops + checkConnection);
            }
        } else {
            Timber.d("goToOnline");
            if (!wasOffline && this.connectionState != ConnectionState.UNDEFINED) return;

            Timber.d("Online");
            wasOffline = false;
            // Going online removes the offline screen by tag, whether or not it is on the back
            // stack, and reloads through the loader from index 0 while the loader is alive.
            removeFragmentByTag("offline");
            if (mainLoader != null)
                mainLoader.reload(0);
        }
    }

    /**
     * Acts as a tap-to-top. With a non-empty back stack (see getBackStackDepth) it clears the
     * section's child stack asynchronously. Otherwise it looks at the first child of the section
     * fragment, and only when that is a pager whose adapter is a SectionPagerAdapter does it act
     * on the visible page.
     */
    public void scrollCurrentSectionToTop() {
        if (getBackStackDepth() > 0) {
            if (currentSection != null && currentSection.getTag() != null) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTag());
                if (fragment != null && fragment.isAdded()) {
                    FragmentManager fm = fragment.getChildFragmentManager();
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        } else {
            if (currentSection != null && currentSection.getTag() != null) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTag());
                if (fragment != null && !fragment.getChildFragmentManager().getFragments().isEmpty()) {
                    Fragment content = fragment.getChildFragmentManager().getFragments().get(0);
                    if (content instanceof SectionPagerFragment) {
                        SectionPagerFragment pagerFragment = (SectionPagerFragment) content;
                        ViewPager viewPager = pagerFragment.viewPager;
                        if (viewPager != null
                                && viewPager.getAdapter() instanceof SectionPagerAdapter) {
                            SectionPagerAdapter adapter = (SectionPagerAdapter) pagerFragment.viewPager.getAdapter();
                            int activeIndex = pagerFragment.viewPager.getCurrentItem();
                            // A page not yet created in the adapter's list yields null and is
                            // skipped.
                            SectionPageFragment activeFragment = adapter.pages.get(activeIndex);

                            if (activeFragment != null) {
                                // Only a list that has children and a positive vertical scroll
                                // offset is scrolled with n0(0); a list already at the top, empty
                                // or missing is refreshed instead, so a second tap reloads the
                                // page.
                                if (activeFragment.recyclerView != null
                                        && activeFragment.recyclerView.getChildCount() > 0
                                        && activeFragment.recyclerView.computeVerticalScrollOffset() > 0)
                                    activeFragment.recyclerView.n0(0);
                                else activeFragment.refresh();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Triggered when re-selecting the same section.
     *
     * @param section the selected section
     * @param index   the group index to show.
     */
    public void onSectionReselected(Section section, int index) {
        Timber.d("onSectionReSelected %s", section);

        // A missing current section fragment, for example after onResetAllSections removed it,
        // turns the reselection into a full reselect.
        if ((currentSection == null || getSupportFragmentManager().findFragmentByTag(currentSection.getTag()) == null))
            needsSectionReload = true;

        if (needsSectionReload) {
            needsSectionReload = false;
            // The flag is cleared before the call so a failure does not leave it set. An
            // IllegalStateException, which fragment commits raise after the state is saved, is
            // swallowed, and in that case the section is not shown.
            try {
                onSectionSelected(section, index);
            } catch (IllegalStateException ignored) {
            }
        } else {
            // Scrolls or unwinds the section itself and then pops one activity-level entry if
            // there is one.
            scrollCurrentSectionToTop();

            if (!isBackStackEmpty())
                getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Triggered when selecting a section from the menu.
     */
    public void onSectionSelected(Section section, int index) {
        Timber.d("onSectionSelected %s", section.getType());

        // For section types MessagesManager tracks, a "messages" request is sent with the section
        // type as its "context" parameter. The EmptyCallback means this screen does not use the
        // response.
        if (MessagesManager.getInstance().isTracked(section.getType())) {
            MessagesManager messagesManager = MessagesManager.getInstance();
            String sectionType = section.getType();
            Objects.requireNonNull(messagesManager);
            ApiClient api = (ApiClient) App.instance.services.api;
            Endpoint endpoint = api.endpoints.get("messages");
            Request request = api.requests.build(endpoint);
            request.params.put("context", String.valueOf(sectionType));
            EmptyCallback callback = new EmptyCallback();
            api.prepare("messages", request);
            api.requests.execute(request, callback);
        }

        // Tracked before the link check, so sections that only open a link are counted too.
        App.instance.services.viewTracker().trackSection(section.getTag());

        // With no current section the "-" tag is looked up, which normally finds nothing, so no
        // fragment is hidden.
        String currentTag = currentSection != null ? currentSection.getTag() : "-";
        // Captured before currentSection changes, because it names the fragment the transaction
        // must hide.
        Fragment previousSectionFragment = getSupportFragmentManager().findFragmentByTag(currentTag);
        // Sections that carry a link are handed to Router and leave currentSection and the
        // fragments unchanged.
        if (TextUtils.isEmpty(section.getLink())) {
            currentSection = section;

            // The header is sized for the new section before the search and asset overlays are
            // popped.
            updateVideoHeader(section);
            popFragmentIfPresent("BaseAssetsFragment");
            popFragmentIfPresent("SearchFragment");

            // An existing fragment for the tag is shown again instead of being re-created, so each
            // section keeps its own state and scroll position between switches.
            Fragment currentSectionFragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTag());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // in any case, hide the last visible section if there is one...
            Timber.i("new section fragment loading: %s", currentSection.getTag());
            if (previousSectionFragment != null) {
                Timber.i("hiding %s", previousSectionFragment);
                ft.hide(previousSectionFragment);
            }
            if (currentSectionFragment != null) {
                Timber.i("showing %s", currentSectionFragment);
                if (currentSectionFragment instanceof LayoutFragment) {
                    // set the group index
                    ((LayoutFragment) currentSectionFragment).groupIndex = index;

                    if (index != 0)
                        ((LayoutFragment) currentSectionFragment).scrollToGroup();
                }
                ft.show(currentSectionFragment);
            } else {
                Fragment fragment;
                // The columns layout applies only off TV. On TV a columns section falls through to
                // the grid check below. Within columns the type chooses the fragment, and only
                // "post" receives no group index.
                if ("columns".equals(currentSection.getLayout()) && !App.instance.services.deviceInfo().isTv()) {
                    switch (currentSection.getType()) {
                        case "user":
                            fragment = new UserFragment();
                            Bundle b = new Bundle();
                            b.putSerializable("section", currentSection);
                            b.putInt("group_index", index);
                            fragment.setArguments(b);
                            break;
                        case "post":
                            fragment = new PostFragment();
                            b = new Bundle();
                            b.putSerializable("section", currentSection);
                            fragment.setArguments(b);
                            break;
                        case "search":
                        case "search_social":
                            fragment = new SearchFragment();
                            b = new Bundle();
                            b.putSerializable("section", currentSection);
                            b.putInt("group_index", index);
                            fragment.setArguments(b);
                            break;
                        default:
                            fragment = new ColumnsFragment();
                            b = new Bundle();
                            b.putSerializable("section", currentSection);
                            b.putInt("group_index", index);
                            fragment.setArguments(b);
                            break;
                    }
                } else if (e.c0.f_2.r(currentSection)) {
                    fragment = new GridSectionFragment();
                    Bundle b = new Bundle();
                    b.putSerializable("section", currentSection);
                    b.putInt("group_index", index);
                    fragment.setArguments(b);
                } else {
                    fragment = SectionFragment.newInstance(currentSection);
                }

                Timber.i("creating and adding new fragment for section %1$s: %2$s", currentSection.getTag(), fragment);
                // Added, not replaced, under the section tag, so earlier sections stay hidden in
                // content_layout and can be shown again later.
                ft.add(R.id.content_layout, fragment, currentSection.getTag());
            }
            // Plain commit, which throws after the state is saved; onSectionReselected catches
            // that case.
            ft.commit();

        } else {
            Router.openLink(section.getLink());
        }
    }

    /**
     * Replaces whatever sits in rootLayout and is named "addToPlayList" on the back stack, so one
     * back press pops it.
     */
    public void showAddToPlaylist(PlaylistObject episode) {
        Fragment fragment = new AddToPlaylistFragment();
        Bundle b = new Bundle();
        b.putSerializable("param_object", episode);
        fragment.setArguments(b);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(com.connectsdk.R.anim.abc_fade_in, com.connectsdk.R.anim.abc_fade_out, 0, 0);
        ft.replace(R.id.rootLayout, fragment, "addToPlayList");
        ft.addToBackStack("addToPlayList");
        ft.commit();
    }

    /**
     * A child transaction needs a container id, so the section's root view is given a generated id
     * when it has none. The fragment goes onto the section's child back stack, which
     * getBackStackDepth, onBackPressed and openSection then see and pop. If no section fragment or
     * view exists, nothing happens.
     */
    public void openChildFragment(Fragment fragment, String tag) {
        Timber.d("openAsChildFragment %s", fragment);
        if (currentSection != null && currentSection.getTag() != null) {
            Fragment currentSectionFragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTag());
            if (currentSectionFragment != null && currentSectionFragment.getView() != null) {
                if (currentSectionFragment.getView().getId() == View.NO_ID)
                    currentSectionFragment.getView().setId(View.generateViewId());

                FragmentTransaction ft = currentSectionFragment.getChildFragmentManager().beginTransaction();
                ft.add(currentSectionFragment.getView().getId(), fragment, tag);
                ft.addToBackStack(tag);
                ft.commit();
            }
        }
    }

    /**
     * Analytics records the play attempt before any check, so unplayable or out-of-window videos
     * are still counted. Global radio is hidden and a stream radio is stopped before playback
     * routing.
     */
    public void openEpisode(Video episode) {
        Timber.d("openEpisode");
        ((AnalyticsManager) App.instance.services.analytics()).trackVideoEvent(R.string.event_play_video, episode);

        if (!VideoUtils.isPlayable(episode)) {
            Dialogs.showUnavailable(this, 0);
            return;
        }
        showGlobalRadioButton(false);

        if (RadioManager.getPlayer() instanceof StreamRadioPlayer) {
            RadioManager.getPlayer().stop(true);
        }

        // Check if live stream is available
        if (episode.isLive()) {
            // Compares Unix seconds with the live window, where -1 marks an unset bound. Example:
            // start 1000, end 2000, now 2500 gives 2500 > 2000, so the "between" message is shown;
            // with start -1, end 2000 and now 2500, the "ended" message is shown; with both unset
            // the video plays.
            int currentTime = (int) (System.currentTimeMillis() / 1000L);
            if (currentTime < episode.getLiveStart() || (currentTime > episode.getLiveEnd() && episode.getLiveEnd() >= 0)) {
                String message = "";
                if (episode.getLiveStart() > -1 && episode.getLiveEnd() > -1) {
                    message = getString(R.string.live_stream_available_between, Utils.formatTime(episode.getLiveStart()), Utils.formatTime(episode.getLiveEnd()));
                } else if (episode.getLiveStart() > -1) {
                    message = getString(R.string.live_stream_available_after, Utils.formatTime(episode.getLiveStart()));
                } else if (episode.getLiveEnd() > -1) {
                    message = getString(R.string.live_stream_ended);
                }
                Dialogs.showAlert(this, R.string.hey, message);
                return;
            }
        }

        // a connected device takes over playback
        if (((ConnectManager) App.instance.services.connectManager()).isConnected()
                && (!episode.requiresCastUrl() || episode.getCastUrl().length() > 0)) {
            Timber.d("connect sdk connected");

            boolean hidden = isLinearPlayback(episode);
            Objects.requireNonNull((ConnectManager) App.instance.services.connectManager());
            // The episode becomes the current content before ControlFragment is added to
            // rootLayout with a back stack entry.
            App.instance.services.contentStore().setCurrent(episode);

            // show control fragment to cast to output screen
            Timber.d("newInstance");
            Fragment fragment = new ControlFragment();
            Bundle b = new Bundle();
            b.putSerializable("param_episode", episode);
            b.putBoolean("param_hidden", hidden);
            fragment.setArguments(b);

            addRootFragment(fragment, true, null);

            // For linear content the control fragment is created hidden and the header also opens
            // the video through openVideo; pauseVideoHeader then runs in both cases.
            if (hidden)
                openVideo(episode);

            pauseVideoHeader();
        } else {
            openVideo(episode);
        }
    }

    /**
     * A null video returns silently, and an unplayable one shows the unavailable dialog. The
     * fragment class depends on TV first, then the tablet theme flag, and all three get the same
     * "param_episode" argument.
     */
    public void openEpisodeAsset(Video video) {
        if (video == null) {
            return;
        }
        Timber.d("openEpisodeAssetFragment");

        if (!VideoUtils.isPlayable(video)) {
            Dialogs.showUnavailable(this, 0);
            return;
        }

        Fragment fragment;
        if (App.instance.services.deviceInfo().isTv()) {
            fragment = new TvAssetsFragment();
            Bundle b = new Bundle();
            b.putSerializable("param_episode", video);
            fragment.setArguments(b);
        } else if (useTabletLayout) {
            fragment = new TabletAssetsFragment();
            Bundle b = new Bundle();
            b.putSerializable("param_episode", video);
            fragment.setArguments(b);
        } else {
            fragment = new AssetsFragment();
            Bundle b = new Bundle();
            b.putSerializable("param_episode", video);
            fragment.setArguments(b);
        }

        // first remove the current one if it is a video section
        if (hasVideoInSectionContent()) {
            popFragmentIfPresent("BaseAssetsFragment");
        }
        showFragment(fragment, true, "BaseAssetsFragment");

        // The auto-play flag is cleared before playing, so reopening this same Video object later
        // shows the asset without starting playback again.
        if (video.getAutoPlay() != null && video.getAutoPlay()) {
            video.setAutoPlay(Boolean.FALSE);
            openEpisode(video);
        }
    }

    /**
     * Posts VideoOpenedEvent and records watch history before routing. Linear videos stay in the
     * header, simple-playback videos get a fragment in rootLayout, and everything else starts
     * PlaybackActivity.
     */
    public final void openVideo(Video episode) {
        Timber.d("openVideo %s", episode);
        EventBus.getDefault().post(new VideoOpenedEvent());
        App.instance.services.watchHistory().add(episode);

        String sectionType = null;
        if (isLinearPlayback(episode)) {
            boolean startFromRoot;
            // Search is popped first because popFragmentIfPresent only pops the top entry; if
            // search was on top, the asset overlay under it is popped too and startFromRoot is
            // true even when no asset was there.
            if (popFragmentIfPresent("SearchFragment")) {
                popFragmentIfPresent("BaseAssetsFragment");
                startFromRoot = true;
            } else {
                startFromRoot = popFragmentIfPresent("BaseAssetsFragment");
            }
            if (startFromRoot) {
                Timber.d("openOrRestoreSection");
                // After unwinding the overlays the home section is needed for the header: an
                // active home is only refreshed, otherwise the first section of type "home" in the
                // config is opened at group 0.
                if ("home".equalsIgnoreCase(currentSection.getType())) {
                    updateVideoHeader(currentSection);
                } else {
                    f.s.a.a.i_2.M0(ConfigManager.getSections())
                            .filter(section -> "home".equals(section.getType()))
                            .findFirst()
                            .ifPresent(home -> openSection(home, 0));
                }

                // Opening the episode already in the header from the root returns here, so it is
                // not restarted.
                if (currentEpisode != null && currentEpisode.equals(episode)) {
                    return;
                }
            }

            // pick the section that hosts the linear content
            if (currentSection != null) {
                String currentType = currentSection.getType();
                // Missing linear state, info or section list falls back to the value on the orElse
                // line instead of failing.
                List<String> linearSections = Optional.ofNullable(LinearManager.instance.getValue())
                        .map(LinearState::getInfo)
                        .map(LinearInfo::getSections)
                        .map(f.s.a.a.i_2::M0)
                        .orElse(f.s.a.a.i_2.D())
                        .collect(Collectors.toList());
                if (currentType != null && linearSections.contains(currentType)) {
                    sectionType = currentType;
                } else if (!linearSections.isEmpty()) {
                    sectionType = linearSections.get(0);
                }
                if (!currentSection.getType().equals(sectionType)) {
                    Router.openItem("section", sectionType);
                }
            }

            // currentEpisode is set before the header is updated so later resume, pause and back
            // calls refer to this video. The thumbnail is loaded only when its URL is non-empty.
            currentEpisode = episode;
            VideoHeaderFragment header = videoHeaderFragment;
            if (header != null) {
                Timber.d("updateVideo %s", episode);
                header.video = episode;
                if (!TextUtils.isEmpty(episode.getThumbnailUrl())) {
                    App.instance.services.imageLoader().load(episode.getThumbnailUrl(), header.thumbnailView);
                }
                videoHeaderFragment.startPlayback();
            }

        } else if (VideoUtils.isSimplePlayback(episode)) {
            // first remove the current one if it is a video section
            if (getSupportFragmentManager().findFragmentById(R.id.section_content) instanceof BaseAssetsFragment) {
                popFragmentIfPresent("BaseAssetsFragment");
            }

            removeFragmentByTag("SimplePlaybackFragment");
            pauseVideoHeader();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new SimplePlaybackFragment();
            Bundle b = BasePlaybackFragment.createArguments(episode, 0, null);
            fragment.setArguments(b);
            ft.add(R.id.rootLayout, fragment, "SimplePlaybackFragment");
            // commitAllowingStateLoss lets this transaction go through even after the activity
            // state is saved.
            ft.commitAllowingStateLoss();
        } else {
            pauseVideoHeader();
            Intent playbackIntent = new Intent(this, PlaybackActivity.class);
            playbackIntent.putExtra("param_video", episode);
            // Portrait is requested for videos that are square or taller, for example 9:16 =
            // 0.5625, and only off TV; wider videos leave the playback activity's orientation
            // unchanged.
            if (episode.getAspectRatio() <= 1.0F && !App.instance.services.deviceInfo().isTv()) {
                playbackIntent.putExtra("param_orientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            startActivity(playbackIntent);
        }
    }

    /**
     * Pops only when the top entry is named tag, and synchronously, so the next lookup already
     * sees the result. Example: top entry "SearchFragment" with tag "BaseAssetsFragment" returns
     * false and pops nothing.
     */
    public boolean popFragmentIfPresent(String tag) {
        if (popBackStackTo(tag)) {
            getSupportFragmentManager().popBackStackImmediate();
            return true;
        }

        return false;
    }

    /**
     * Works by tag rather than by back stack, so it also removes fragments added without a back
     * stack entry, and it may run after the state is saved.
     */
    public boolean removeFragmentByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Replaces the current root fragment. The back stack entry has no name, so
     * popFragmentIfPresent cannot target it; back presses pop it through the default path. A null
     * fragment is ignored.
     */
    public void addRootFragment(Fragment fragment, boolean backstack, String tag) {
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.rootLayout, fragment, tag);
            if (backstack) {
                ft.addToBackStack(null);
            }
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Acts only when a header and an episode exist and linear playback is enabled for the current
     * section type (null when there is no section). A STOPPED header is restarted through
     * openVideo; any other state is resumed.
     */
    public void resumeLinearPlayer() {
        Timber.d("resumeLinearPlayer");
        if (videoHeaderFragment != null && currentEpisode != null) {
            if (LinearManager.instance.isEnabledForSection(currentSection != null ? currentSection.getType() : null)) {
                if (videoHeaderFragment.state == VideoHeaderFragment.State.STOPPED) {
                    openVideo(currentEpisode);
                } else {
                    videoHeaderFragment.resume();
                }
            }
        }
    }

    @Override
    public void refreshMenu() {
        getPresenter().refreshMenu();
    }

    /**
     * The backstack flag only picks the fade animation; the fragment is always added to the back
     * stack under tag, which popFragmentIfPresent and popBackStackTo depend on. A missing
     * container only logs, and a commit after state save is caught and logged.
     */
    public void showFragment(Fragment fragment, boolean backstack, String tag) {
        Timber.d("show %s", fragment);
        if (findViewById(R.id.section_content) != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                if (backstack) {
                    ft.setCustomAnimations(com.connectsdk.R.anim.abc_fade_in, com.connectsdk.R.anim.abc_fade_out, 0, 0);
                }
                ft.add(R.id.section_content, fragment, tag);
                ft.addToBackStack(tag);
                ft.commit();
            } catch (IllegalStateException e) {
                Timber.e("Unable to show CODESMainActivity");
            }
        } else {
            Timber.w("R.id.section_content is null");
        }
    }

    @Override
    public void openMenu() {
        getPresenter().openMenu();
    }

    /**
     * Sets whether the global radio button on the toolbar is visible.
     *
     * @param show when true show the icon.
     */
    public void showGlobalRadioButton(boolean show) {
        Timber.d("showGlobalRadioButton: %s", show);

        // The icon is set from the current player before the view becomes visible, so it matches
        // that player.
        if (show && RadioManager.getPlayer() != null) {
            // before we make it visible make sure we're using the right icon
            ImageView iconButton = findViewById(R.id.global_radio_icon);
            int id = RadioManager.getPlayer().getIconRes();
            if (iconButton != null)
                iconButton.setImageResource(id);
        }

        // Visibility is posted to the UI thread, so it may apply after the receiver work below has
        // run.
        runOnUiThread(() -> findViewById(R.id.global_radio_icon).setVisibility(show ? View.VISIBLE : View.GONE));
        // The state receiver is registered at most once, because the field is checked first, and
        // hiding unregisters it and clears the field so the next show registers a new one.
        if (RadioManager.getPlayer() != null && RadioManager.getPlayer() instanceof StreamRadioPlayer) {
            if (show) {
                StreamRadioPlayer radioService = (StreamRadioPlayer) RadioManager.getPlayer();
                Timber.d("register radio service receiver");
                if (radioService.stateReceiver == null) {
                    radioService.stateReceiver = radioService.new StateReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.prinorix.radio.action_radio_state_changed");
                    intentFilter.addAction("com.prinorix.radio.RadioSettings.LOGOUT");
                    intentFilter.addAction("com.prinorix.radio.RadioSettings.PERMISSION_DENIED");
                    intentFilter.addAction("com.prinorix.radio.RadioSettings.INTERRUPTED");
                    registerReceiver(radioService.stateReceiver, intentFilter);
                }
            } else {
                StreamRadioPlayer radioService = (StreamRadioPlayer) RadioManager.getPlayer();
                Timber.d("unRegister radio service receiver");
                StreamRadioPlayer.StateReceiver receiver = radioService.stateReceiver;
                if (receiver != null) {
                    unregisterReceiver(receiver);
                    radioService.stateReceiver = null;
                }
            }
        }
    }

    /**
     * Pauses only when an episode has been shown in the header; both fields must be set.
     */
    public final void pauseVideoHeader() {
        if (currentEpisode != null && videoHeaderFragment != null)
            videoHeaderFragment.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearNotificationBadge(ClearBadgeEvent event) {
        Objects.requireNonNull((BaseNavigationPresenter) getPresenter());
    }

    /**
     * Sizes the header for the section and tells the header fragment the screen width and new
     * height. The shadow is shown only when that height is above zero. It then opens any pending
     * linear video, and resumes the linear player when the header grew.
     */
    public final void updateSectionVideoHeader(Section section) {
        Timber.d("updateSectionVideoHeader");
        if (videoHeaderView != null && videoHeaderFragment != null) {
            int preHeaderViewHeight = videoHeaderView.getLayoutParams().height;
            HeaderUtils.resize(section, videoHeaderView, theme);

            int currentHeaderViewHeight = videoHeaderView.getLayoutParams().height;
            int overrideWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int overrideHeight = currentHeaderViewHeight;
            videoHeaderFragment.configure(section, new Dimensions(overrideWidth, overrideHeight));
            if (headerShadowView != null)
                headerShadowView.setVisibility(overrideHeight > 0 ? View.VISIBLE : View.GONE);

            Timber.d("launchHeaderVideo");
            Optional<Video> video = ConfigManager.getHeaderVideo(section);
            // opens a pending linear video, if any, and clears it afterwards
            launchPendingVideo:
            if (LinearManager.instance.isEnabledForSection(section.getType()) && video.isPresent()) {
                Optional<LinearInfo> linearInfo = Optional.ofNullable(LinearRepository.info.getValue());
                Video e = linearInfo
                        .map(LinearInfo::getPendingVideo)
                        .map(content -> (Video) content)
                        .orElse(null);
                String s = linearInfo
                        .map(LinearInfo::getPendingVideoId)
                        .orElse(null);
                if (e != null) {
                    Router.openVideo(e);
                } else if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
                    Router.openItem("video", s);
                } else {
                    break launchPendingVideo;
                }
                // Both pending fields are cleared after a launch, so the same pending video opens
                // only once.
                Optional.ofNullable(LinearRepository.info.getValue()).ifPresent(info -> info.setPendingVideo(null));
                Optional.ofNullable(LinearRepository.info.getValue()).ifPresent(info -> info.setPendingVideoId(null));
            }

            // Resumes only when the header got taller, for example from 0 to 300 px when returning
            // to a section with a header. A current video with auto-resume off prevents it; no
            // current content counts as resume.
            if (preHeaderViewHeight < currentHeaderViewHeight) {
                boolean resume = App.instance.services.contentStore().getCurrent()
                        .filter(ObjectType.VIDEO::isTypeOf)
                        .map(content -> (Video) content)
                        .map(Video::isAutoResume)
                        .orElse(Boolean.TRUE);
                if (resume) {
                    resumeLinearPlayer();
                }
            }
        }
    }

    /**
     * Instructs the menu to update the title...
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void updateToolBarTitle() {
        // Only fragments attached directly to the activity are asked to update; titled fragments
        // nested in a section's child manager are not reached here.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TitledFragment) {
                    ((TitledFragment) fragment).updateToolbarTitle();
                }
            }
        }
    }

    /**
     * Picks the section the header should describe. If the section fragment is added and the top
     * entry of its child back stack names a LayoutFragment, that layout's section is used;
     * otherwise the given section is. Example: a nested layout opened via openChildFragment makes
     * the header follow that layout's section.
     */
    public void updateVideoHeader(Section section) {
        Timber.d("updateVideoHeader");
        FragmentManager fmgr = Optional.ofNullable(section)
                .map(Section::getTag)
                .map(tag -> getSupportFragmentManager().findFragmentByTag(tag))
                .filter(Fragment::isAdded)
                .map(Fragment::getChildFragmentManager)
                .orElse(null);

        if (fmgr == null) {
            // No added section fragment, for example a null section or one not created yet, falls
            // straight back to the given section.
            updateSectionVideoHeader(section);
            return;
        }

        String lastTag = Optional.ofNullable(fmgr)
                .filter(fm -> fm.getBackStackEntryCount() > 0)
                .map(fm -> fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1))
                .map(FragmentManager.BackStackEntry::getName)
                .orElse(null);

        if (TextUtils.isEmpty(lastTag)) {
            updateSectionVideoHeader(section);
            return;
        }

        Optional.ofNullable(lastTag)
                .map(fmgr::findFragmentByTag)
                .filter(fragment -> fragment instanceof LayoutFragment)
                .map(fragment -> (LayoutFragment) fragment)
                .map(LayoutFragment::getSection)
                .ifPresentOrElse(this::updateSectionVideoHeader, () -> updateSectionVideoHeader(section));
    }

    @Override
    public void closeMenu() {
        getPresenter().closeMenu();
    }

    @Override
    public void onBackPressed() {
        Timber.d("onBackPressed");

        if (getPresenter().onBackPressed()) {
            return;
        }

        Fragment rootFragment = getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        if (rootFragment instanceof BasePlaybackFragment) {
            ((BasePlaybackFragment) rootFragment).handleBack();
            return;
        } else if (rootFragment instanceof AccountFragment && !Router.isLoggedIn() && "login".equalsIgnoreCase(((AccountFragment) rootFragment).action)) {
            Router.clearPendingActions();
        }

        Fragment webViewFragment = getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        if (webViewFragment != null && webViewFragment.isVisible()) {
            WebViewFragment webFragment = (WebViewFragment) webViewFragment;
            // The web view's own history is walked first; when it has none, the fragment is popped
            // through its activity's manager.
            if (webFragment.webView.canGoBack()) {
                webFragment.webView.goBack();
            } else if (webFragment.getActivity() != null) {
                webFragment.getActivity().getSupportFragmentManager().popBackStack();
            }
            return;
        }

        // if you are looking at search, go back to show a video header
        if (popFragmentIfPresent("SearchFragment")) {
            updateVideoHeader(currentSection);
        } else if (currentSection != null &&
                currentSection.getTag() != null) {
            Fragment sectionFragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTag());
            if (sectionFragment != null && sectionFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                sectionFragment.getChildFragmentManager().popBackStackImmediate();
                // Each nested pop can change which section the header describes (see
                // updateVideoHeader), so the header is refreshed after it.
                updateVideoHeader(currentSection);
            } else {
                super.onBackPressed();
                // After the default pop, the header is refreshed only when the activity back stack
                // is empty and an episode has been shown.
                if (isBackStackEmpty() && currentEpisode != null) {
                    updateVideoHeader(currentSection);
                }
            }
        } else {
            super.onBackPressed();
            if (isBackStackEmpty() && currentEpisode != null) {
                updateVideoHeader(currentSection);
            }
        }
    }

    /**
     * No thread mode is given, so this runs on the thread that posted the event.
     */
    @Subscribe
    public void onConnectivityChanged(ConnectivityEvent event) {
        handleConnectionState(event.state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer defaultValue = 0;
        Timber.d("onCreate");

        // The view model, lifecycle callbacks, loader and recording helper are created before the
        // initialization check, so they exist even when this instance only redirects to the splash
        // screen.
        mainViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(MainViewModel.class);
        getApplication().registerActivityLifecycleCallbacks(activityTracker);
        mainLoader = new MainLoader();
        permissionsHelper = new RecordingHelper(this);

        useTabletLayout = theme.map(Theme::isTabletLayout).orElse(Boolean.FALSE);
        useSimpleLayout = theme.map(Theme::isSimpleLayout).orElse(Boolean.FALSE);
        PreferencesHelper.updateRefreshTime();

        // An un-initialized app is sent back to the splash screen and this activity finishes;
        // nothing below runs.
        if (!App.instance.initialized.get()) {
            Timber.w("preventing start of un-initialized app");
            SplashActivity.start(this);
            finish();
            return;
        }
        if (App.instance.services.deviceInfo().isTv()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The presenter supplies the layout, so it must be attached after setContentView and
        // before any findViewById below.
        setContentView(getPresenter().getLayoutId());
        getPresenter().attach(this, this);

        View rootView = findViewById(R.id.background_first_layer);
        backgroundTransition = new BackgroundTransition();
        LinkedList<TransitionDrawable> mBgTransition2 = new LinkedList<>();
        String imageStr = theme.map(currentTheme -> currentTheme.getBackgroundUrl(this)).orElse(null);
        if (!TextUtils.isEmpty(imageStr)) {
            Utils.loadBackground(this, rootView, imageStr);
            // The backgrounds are cast to TransitionDrawable, so the theme background and the tool
            // bar and tab bar layouts must provide that drawable type; missing views are skipped.
            mBgTransition2.add((TransitionDrawable) rootView.getBackground());
        }
        if (findViewById(R.id.codes_tool_bar) != null)
            mBgTransition2.add((TransitionDrawable) findViewById(R.id.codes_tool_bar).getBackground());
        if (findViewById(R.id.tabBarBg) != null)
            mBgTransition2.add((TransitionDrawable) findViewById(R.id.tabBarBg).getBackground());
        backgroundTransition.drawables = mBgTransition2;

        // Kochava
        String appGuid = appConfig.map(AppConfig::getKochavaAppGuid).orElse(null);
        // Configured at most once per tracker through its configured flag, and only when the GUID
        // is non-empty and the tracker is not disabled; the event list is read from the config at
        // the same time.
        if (appGuid != null) {
            KochavaTracker tracker = (KochavaTracker) App.instance.services.kochavaTracker();
            Objects.requireNonNull(tracker);
            if (!TextUtils.isEmpty(appGuid) &&
                    !tracker.configured &&
                    !tracker.isDisabled()) {
                tracker.configured = true;
                Tracker.configure(new Tracker.Configuration(tracker.context)
                        .setAppGuid(appGuid)
                        .setLogLevel(3));
                tracker.events = ConfigManager.getConfig().map(AppConfig::getKochavaEvents).orElse(null);
            }
        }

        String appId = appConfig.map(AppConfig::getViewTrackingId).filter(value -> !TextUtils.isEmpty(value)).orElse(null);
        String hash = appConfig.map(AppConfig::getViewTrackingKey).filter(value -> !TextUtils.isEmpty(value)).orElse(null);
        // The view tracker starts only with a non-empty id; the key may be null.
        if (!TextUtils.isEmpty(appId)) {
            App.instance.services.viewTracker().init(appId, hash);
            App.instance.services.viewTracker().start();
        }

        // Facebook SDK
        String facebookAppId = appConfig.map(AppConfig::getFacebookAppId).filter(value -> !TextUtils.isEmpty(value)).orElse(null);
        // The application id is always set when present, but activation, auto logging and
        // advertiser-ID collection happen only when the config does not disable these events.
        if (!TextUtils.isEmpty(facebookAppId)) {
            FacebookTracker facebookSdk = (FacebookTracker) App.instance.services.facebookTracker();
            facebookSdk.appId = facebookAppId;
            Timber.d("setApplicationId %s", facebookAppId);
            FacebookSdk.setApplicationId(facebookSdk.appId);
            FacebookTracker facebookTracker = (FacebookTracker) App.instance.services.facebookTracker();
            Timber.d("onActivateApp %s", facebookTracker.appId);
            if (!TextUtils.isEmpty(facebookTracker.appId)
                    && !ConfigManager.getConfig().map(AppConfig::isFacebookEventsDisabled).orElse(Boolean.FALSE)) {
                AppEventsLogger.activateApp(facebookTracker.application, facebookTracker.appId);
                FacebookSdk.setAutoLogAppEventsEnabled(true);
                FacebookSdk.setAdvertiserIDCollectionEnabled(true);
            }
        }

        // initialize the tracking system
        String rmAdverID = appConfig.map(AppConfig::getMatAdvertiserId).orElse(null);
        String rmConversionKey = appConfig.map(AppConfig::getMatConversionKey).orElse(null);
        // Both MAT values are required. The tracker in ServiceLocator is created lazily, as in
        // onResume, and nothing runs for opted-out users.
        if (!TextUtils.isEmpty(rmAdverID) &&
                !TextUtils.isEmpty(rmConversionKey)) {
            ServiceLocator services = App.instance.services;
            if (services.matTracker == null) {
                AppModule module = services.module;
                Context context = services.context;
                Objects.requireNonNull(module);
                services.matTracker = new MatTracker(context);
            }
            MatTracker matTracker = (MatTracker) services.matTracker;
            Timber.d("init %s", rmAdverID);
            if (!matTracker.isOptedOut()) {
                Timber.d("ENABLE MAT FOR BUNDLE ID: %s", matTracker.context.getPackageName());
                Context trackerContext = matTracker.context;
                f.o.g_2 mobileAppTracker;
                // A single shared instance is created under a class lock with the application
                // context and a single-thread executor and reused on later creates. The task
                // queued below runs only when the preferences do not record an opt-out.
                synchronized (f.o.g_2.class) {
                    if (f.o.g_2.s == null) {
                        f.o.g_2.s = new f.o.g_2();
                        f.o.g_2.s.b = trackerContext.getApplicationContext();
                        f.o.g_2.s.c = Executors.newSingleThreadExecutor();
                        f.o.g_2.s.c(rmAdverID, rmConversionKey);
                    }
                    mobileAppTracker = f.o.g_2.s;
                }
                matTracker.tracker = mobileAppTracker;
                if (!PreferencesHelper.isTrackingOptedOut()) {
                    f.o.g_2 activeTracker = matTracker.tracker;
                    activeTracker.c.execute(new f.o.n_2(activeTracker, true));
                }
            }
        }

        // Open Measurement SDK
        OmTracker omTracker = (OmTracker) App.instance.services.omTracker();
        // Enabled is refreshed from the config on every create, while the started flag keeps the
        // setup from running twice in one process.
        omTracker.enabled = ConfigManager.getConfig().map(AppConfig::isOmSdkEnabled).orElse(Boolean.FALSE);
        if (omTracker.enabled && !omTracker.started) {
            omTracker.started = true;
            Context trackerContext = omTracker.context;
            f.k.a.a.a.f_2 omidInstance = f.k.a.a.a.a.a;
            Context applicationContext = trackerContext.getApplicationContext();
            f.j.b.f.a.d(applicationContext, "Application Context cannot be null");
            // The block runs only on the first activation, guarded by the flag tested on this
            // line; later activations only log.
            if (!omidInstance.a) {
                omidInstance.a = true;
                f.k.a.a.a.e.h_2 omidManager = f.k.a.a.a.e.h_2.a();
                Objects.requireNonNull(omidManager.c);
                f.k.a.a.a.b.a settings = new f.k.a.a.a.b.a();
                f.k.a.a.a.b.e_2 observerFactory = omidManager.b;
                Handler handler = new Handler();
                Objects.requireNonNull(observerFactory);
                omidManager.d = new f.k.a.a.a.b.d_2(handler, applicationContext, settings, omidManager);
                f.k.a.a.a.e.c.f_4.a_4 = applicationContext.getApplicationContext();
                f.k.a.a.a.h.a.c = applicationContext.getResources().getDisplayMetrics().density;
                f.k.a.a.a.h.a.a_4 = (WindowManager) applicationContext.getSystemService("window");
                f.k.a.a.a.e.e_2.b.a = applicationContext.getApplicationContext();
            }
            Timber.d("OMSDK Started: %s", f.k.a.a.a.a.a.a);
        }

        Lifecycle lifecycle = getLifecycle();
        String sessionId = mainViewModel.config.map(AppConfig::getSessionTrackerId).orElse(null);
        // The session tracker observes this activity's lifecycle only when a session tracker id is
        // configured.
        if (sessionId != null) {
            App.instance.services.sessionTracker().setTrackerId(sessionId);
            lifecycle.addObserver(App.instance.services.sessionTracker());
        }

        // UNDEFINED differs from any real state, so the first onResume always passes its state to
        // handleConnectionState.
        connectionState = ConnectionState.UNDEFINED;
        wasOffline = true;

        if (UpdateChecker.isEnabled()) {
            UpdateManager updateManager = UpdateManager.instance;
            UpdateManager.Listener listener = update -> Dialogs.showUpdate(this, update);
            updateListener = listener;
            // The listener is added only if that same instance is not already in the list;
            // onDestroy removes it through updateListener.
            if (updateManager.listeners.indexOf(listener) == -1) {
                updateManager.listeners.add(listener);
            }
            UpdateRequest updateRequest = updateManager.request;
            UpdateApi updateApi = updateManager.api;
            Endpoint endpoint = updateApi.endpoints.get("get_app_versions");
            URI uri = URI.create(updateApi.requests.build(endpoint).getUrl().toString());
            Handler handler = new Handler(Looper.getMainLooper());
            updateRequest.uri = uri;
            ExecutorService executor = UpdateChecker.executor;
            // A missing or shut-down executor is replaced with a two-thread pool before the
            // version check is submitted with a main-looper handler for its result.
            if (executor == null || executor.isShutdown()) {
                UpdateChecker.executor = Executors.newFixedThreadPool(2);
            }
            UpdateChecker.executor.submit(new VersionCheckTask(handler, updateRequest, true));
        }

        // The click toggles whatever radio player RadioManager holds at tap time.
        findViewById(R.id.global_radio_icon).setOnClickListener(view ->
                RadioManager.getPlayer().togglePlayback());
        // setup the navigation system
        navigator = new Navigator();
        getPresenter().setup();

        radioRestorePending = Router.isLoggedIn();

        videoHeaderView = findViewById(R.id.layout_video_header);
        Timber.d("initVideoHeader");
        videoHeaderView.setY(theme.map(Theme::getVideoHeaderOffset).orElse(defaultValue).intValue());
        // A new phone or TV header fragment is created only when none is tagged
        // "VideoHeaderFragment"; when one already exists, the field is left as it is.
        if (getSupportFragmentManager().findFragmentByTag("VideoHeaderFragment") == null) {
            videoHeaderFragment = App.instance.services.deviceInfo().isTv() ? new TvVideoHeaderFragment() : new PhoneVideoHeaderFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(videoHeaderView.getId(), videoHeaderFragment, "VideoHeaderFragment");
            ft.commit();
        }

        headerShadowView = findViewById(R.id.view_header_shadow);
        if (!theme.map(Theme::isHeaderShadowHidden).orElse(Boolean.FALSE)) {
            if (headerShadowView != null)
                headerShadowView.setVisibility(View.VISIBLE);
            // The shadow is placed just below the header using the header's current Y and height.
            headerShadowView.setY(videoHeaderView.getY() + videoHeaderView.getHeight());

            Drawable drawable = theme.map(Theme::getHeaderShadowColor).map(color -> (Drawable) new ColorDrawable(color)).orElse(null);
            headerShadowView.setBackground(drawable);

            ViewGroup.LayoutParams params = headerShadowView.getLayoutParams();
            float mHeaderShowDow = theme.map(Theme::getHeaderShadowScale).orElse(0.0F);
            // Height is the theme shadow height times its scale, rounded. Example: 10 x 0.5 = 5
            // px; a missing height gives 0, and a missing scale gives 0 as well.
            params.height = theme.map(Theme::getHeaderShadowHeight)
                    .map(Integer::floatValue)
                    .map(height -> Math.round(height * mHeaderShowDow))
                    .orElse(defaultValue);
        } else {
            if (headerShadowView != null)
                headerShadowView.setVisibility(View.GONE);
        }

        Timber.d("try Update TV Channel");
        BillingManager billingManager = (BillingManager) App.instance.services.purchases().billingManager;
        Objects.requireNonNull(billingManager);
        Context context = App.instance.services.context;
        // Billing needs the services context; a null one throws here and ends onCreate before the
        // connection starts.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingManager.billingClient = new f.b.a.a.d_2(null, context, billingManager);
        billingManager.startConnection();
    }

    @Override
    public void onDestroy() {
        // Teardown order: billing connection, radio receiver and player, background cleanup, image
        // loading and pending actions, then this activity's listeners and helpers, and finally the
        // linear state.
        super.onDestroy();
        Timber.d("onDestroy");

        BillingManager billingManager = (BillingManager) App.instance.services.purchases().billingManager;
        Objects.requireNonNull(billingManager);
        Timber.d("End Connection");
        billingManager.getClient().ifPresent(client -> client.endConnection());

        if (RadioManager.getPlayer() instanceof StreamRadioPlayer) {
            StreamRadioPlayer radioService = (StreamRadioPlayer) RadioManager.getPlayer();
            if (radioService.stateReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that case is ignored, and the field is then left set.
                try {
                    unregisterReceiver(radioService.stateReceiver);
                    radioService.stateReceiver = null;
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        if (RadioManager.getPlayer() != null) {
            RadioManager.getPlayer().stop(false);
            ConnectManager connectManager = (ConnectManager) App.instance.services.connectManager();
            Objects.requireNonNull(connectManager);
            // A cast radio also drops the connected device after the player is stopped.
            if (RadioManager.getPlayer() instanceof CastRadioPlayer) {
                connectManager.disconnect();
            }
        }

        ExecutorService executor = UpdateChecker.executor;
        // The cleanup task needs a live executor, so a single-thread one is created when the
        // update executor is missing or shut down.
        if (executor == null || executor.isShutdown()) {
            UpdateChecker.executor = Executors.newSingleThreadExecutor();
        }
        CleanupTask cleanupTask = new CleanupTask();
        UpdateChecker.executor.submit(cleanupTask);

        App.instance.services.imageLoader().stop();
        Router.clearPendingActions();

        // unregister global resources
        mainLoader = null;
        if (updateListener != null) {
            UpdateManager.instance.listeners.remove(updateListener);
            updateListener = null;
        }
        getApplication().unregisterActivityLifecycleCallbacks(activityTracker);
        RecordingHelper helper = permissionsHelper;
        // Any progress dialog is dismissed and the helper's callback cleared, so the helper no
        // longer refers to this activity.
        ProgressDialog progressDialog = helper.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
            helper.progressDialog = null;
        }
        helper.callback = null;
        permissionsHelper = null;

        // Linear state is cleared here, so the next main activity starts without pending linear
        // videos.
        LinearManager.instance.setValue(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadComplete(DownloadCompletedEvent evt) {
        // Only reachable while subscribed between onResume and onPause; requireNonNull fails fast
        // if the helper is already gone.
        RecordingHelper helper = permissionsHelper;
        Objects.requireNonNull(helper);
        Timber.d("download for recording complete %s", evt.getEpisode().getEpisode().getId());
        helper.onRecordingDownloaded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalRadioButtonRefresh(RadioButtonEvent event) {
        showGlobalRadioButton(event.visible);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");

        Loader loader = mainLoader;
        if (loader != null) {
            Router.setLoader(null);
            loader.activity = null;
        }

        Objects.requireNonNull(navigator);
        Objects.requireNonNull(App.instance);
        EventBus.getDefault().unregister(this);

        connectionState = ((ConnectivityMonitor) App.instance.services.connectivity).state;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RecordingHelper helper = permissionsHelper;
        Objects.requireNonNull(helper);
        // Code 12 calls the helper's storage callback, which must be set; code 13 calls the
        // helper's phone handler; other codes only reach super.
        if (requestCode != 12) {
            if (requestCode == 13) {
                helper.handlePermissionResult(grantResults, helper::onPhonePermissionGranted);
            }
        } else {
            RecordingHelper.Callback callback = helper.callback;
            Objects.requireNonNull(callback);
            helper.handlePermissionResult(grantResults, () -> callback.onStoragePermissionGranted());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetAllSections(ResetSectionsEvent e) {
        // Every configured section's fragment is removed. The flags make the next onResume
        // reattach and reload, and the next reselection build the section again.
        List<Section> sections = ConfigManager.getSections();
        for (Section section : sections) {
            Fragment sectionFragment = getSupportFragmentManager().findFragmentByTag(section.getTag());
            if (sectionFragment != null) {
                Timber.d("RemoveFragment: %s", sectionFragment);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                ft.remove(sectionFragment);
                ft.commit();
            }
        }
        sectionsReset = true;
        needsSectionReload = true;

        // The header is paused because the sections it described are gone.
        if (videoHeaderFragment != null)
            videoHeaderFragment.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        Timber.i("Build info:\nApplicationId: com.example.streaming\nVersionCode: 14700\nAppStructure: APP_STRUCTURE_MENU\nServices:google\nisDebug: false");

        // The loader is given this activity and handed to Router only while resumed; onPause
        // undoes both.
        Loader loader = mainLoader;
        if (loader != null) {
            loader.activity = this;
            Router.setLoader(loader);
        }

        // Consumes the reset from onResetAllSections: the presenter is attached again and the
        // loader reloads from index 0.
        if (sectionsReset) {
            sectionsReset = false;
            getPresenter().attach(this, this);
            if (mainLoader != null) {
                mainLoader.reload(0);
            }
        }

        refreshMenu();
        updateToolBarTitle();

        ServiceLocator services = App.instance.services;
        if (services.matTracker == null) {
            AppModule module = services.module;
            Context context = services.context;
            Objects.requireNonNull(module);
            services.matTracker = new MatTracker(context);
        }
        MatTracker matTracker = (MatTracker) services.matTracker;
        // Session work runs on the tracker's executor only when not opted out and after onCreate
        // created the tracker.
        if (!matTracker.isOptedOut() && matTracker.tracker != null) {
            Timber.d("resumeSession %s", this);
            f.o.g_2 sessionTracker = matTracker.tracker;
            sessionTracker.c.execute(new f.o.h_2(sessionTracker, this));
            f.o.g_2 installTracker = matTracker.tracker;
            SharedPreferences sharedPreferences = installTracker.b.getSharedPreferences("com.mobileapptracking", 0);
            // The first-run marker is written once and synchronously with commit, so later resumes
            // see it.
            if (!sharedPreferences.contains("mat_installed")) {
                sharedPreferences.edit().putBoolean("mat_installed", true).commit();
                installTracker.k = true;
            }
            installTracker.q = false;
            f.o.b sessionEvent = new f.o.b("session");
            installTracker.c.execute(new f.o.p_2(installTracker, sessionEvent));
        }

        Objects.requireNonNull(navigator);
        Objects.requireNonNull(App.instance);

        if (UpdateChecker.isEnabled() && videoHeaderView != null) {
            // A pending linear video on top of Router's queue for a logged-out user first drops
            // the asset overlay, so the video plays in the header.
            if (!Router.isLoggedIn()) {
                ContentObject pendingVideo = Optional.ofNullable(Router.getPendingActions().peek())
                        .filter(action -> action instanceof Video)
                        .map(action -> (Video) action)
                        .orElse(null);
                if (pendingVideo != null && pendingVideo.isLinearContent()) {
                    popFragmentIfPresent("BaseAssetsFragment");
                }
            }
            // Posting to the header view's queue runs pending actions after this resume pass has
            // finished.
            videoHeaderView.post(Router::runPendingActions);
        }

        // EventBus throws on a second register for the same subscriber, so the registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Timber.i("checking connectivity...");
        ConnectionState state = ((ConnectivityMonitor) App.instance.services.connectivity).state;
        // The state recorded in onPause is compared with the current one, so a change while
        // paused, or the UNDEFINED state after onCreate, is handled here.
        if (state != this.connectionState) {
            handleConnectionState(state);
            this.connectionState = state;
        }

        // The flag is consumed here, so only the first resume after the tracker recorded a stop is
        // checked for staleness.
        boolean resumeApp = activityTracker.mainActivityStopped;
        if (resumeApp)
            activityTracker.mainActivityStopped = false;
        boolean resume = App.instance.services.contentStore().getCurrent()
                .filter(ObjectType.VIDEO::isTypeOf)
                .map(content -> (Video) content)
                .map(Video::isAutoResume)
                .orElse(Boolean.TRUE);

        if (resumeApp && resume) {
            long now = System.currentTimeMillis();
            Integer refreshIntervalSeconds = App.instance.services.configStore().getSettings().getTimeouts().getRefreshInterval();

            long expirationTime = refreshIntervalSeconds != null
                    ? TimeUnit.SECONDS.toMillis(refreshIntervalSeconds)
                    : VideoUtils.defaultRefreshInterval;
            long lastUpdated = PreferencesHelper.getPreferences().getLong("last_refresh_time", -1L);
            // A refresh is due only with a recorded time (-1 means none) older than the configured
            // interval, or the default when none is set. Example: interval 3600 s = 3,600,000 ms,
            // last refresh 5,400,000 ms ago, so the splash restarts and the rest of onResume is
            // skipped.
            boolean refreshApp = lastUpdated != -1L && (now - lastUpdated) > expirationTime;
            if (refreshApp) {
                PreferencesHelper.updateRefreshTime();
                SplashActivity.start(this);
                return;
            }
        }

        // Runs once per logged-in creation, after the refresh check, so a restart through the
        // splash skips it.
        if (radioRestorePending) {
            radioRestorePending = false;
            MessagesManager.getInstance().checkMessages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowErrorDialog(ErrorDialogEvent event) {
        Objects.requireNonNull(event);
        Dialogs.showAlert(this, R.string.not_premium_title, event.message);
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");

        ((AnalyticsManager) App.instance.services.analytics()).startSession();
        // Session start is tracked with the user state and a fixed partner value on every start,
        // paired with endSession in onStop.
        HashMap<String, String> properties = new HashMap<>();
        properties.put("User State", UserManager.getUserState());
        properties.put("Partner", "Android");
        ((AnalyticsManager) App.instance.services.analytics()).trackProperties(R.string.event_session_start, properties);

        // The consent flow runs only on the process's first start and only when UpdateChecker is
        // enabled; freshStart is cleared right after.
        if (App.instance.freshStart && UpdateChecker.isEnabled()) {
            if (consentRequired) {
                if (!PreferencesHelper.isTrackingOptedOut()) {
                    String optOutAnswer = PreferencesHelper.getOptOutAnswer();
                    // A stored non-empty answer loads the profile, an empty answer does nothing,
                    // and no answer shows the non-cancelable dialog, where only the neutral button
                    // loads the profile.
                    if (optOutAnswer != null) {
                        if (!TextUtils.isEmpty(optOutAnswer)) {
                            ((ProfileController) profileController).loadProfile(this);
                        }
                    } else {
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.hey)
                                .setMessage(R.string.request_opt_out)
                                .setNegativeButton(R.string.no_thanks, (dialog, which) -> dialog.dismiss())
                                .setNeutralButton(R.string.yes_continue, (dialog, which) -> ((ProfileController) profileController).loadProfile(this))
                                .setPositiveButton(R.string.ask_again_later, (dialog, which) -> dialog.dismiss())
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                } else {
                    // Opted-out users only have the first-launch flag cleared; no profile is
                    // loaded.
                    SharedPreferences.Editor edit = PreferencesHelper.getPreferences().edit();
                    edit.putBoolean("param_first_launch", false);
                    edit.apply();
                }
            } else {
                // Without consent the stored email and device id are removed before the profile
                // loads.
                PreferencesHelper.remove("parentsEmailAddress", "device_id");
                ((ProfileController) profileController).loadProfile(this);
            }
        }
        App app = App.instance;
        app.freshStart = false;

        String brand = app.services.configStore().getSettings().getDevice().getManufacturer();
        // Shown on every start for that one manufacturer while the "accept_terms_popup" preference
        // is true, which is also its default; exiting finishes the activity.
        if (brand != null && brand.equalsIgnoreCase("xiaomi") && PreferencesHelper.getBoolean("accept_terms_popup", true)) {
            String appName = getResources().getString(R.string.app_name);
            String url = ConfigManager.getConfig().map(AppConfig::getTermsUrl).orElse("");
            String message = getResources().getString(R.string.accept_terms_popup_description, appName, url);
            Dialogs.showConfirm(
                    this,
                    R.string.accept_terms_popup_title,
                    message,
                    R.string.accept_terms_popup_exit,
                    (dialog, which) -> finish(),
                    R.string.accept_terms_popup_continue,
                    (dialog, which) -> dialog.dismiss()
            );
        }
        Objects.requireNonNull((BillingManager) App.instance.services.purchases().billingManager);
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop");

        ((AnalyticsManager) App.instance.services.analytics()).endSession();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateToolBar(ToolbarUpdateEvent event) {
        updateToolBarTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMessageDialog(ShowMessageEvent event) {
        InboxMessage message = event.message;
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_message", message);
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        dialogFragment.setArguments(bundle);
        // Shown through the support manager under the tag "MessageFragment" each time the event
        // arrives.
        dialogFragment.show(getSupportFragmentManager(), "MessageFragment");
    }

    /**
     * Adds on top of the current root fragment without removing it, unlike addRootFragment, which
     * replaces it; the back stack entry has no name.
     */
    public void replaceRootFragment(Fragment fragment, boolean backstack, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rootLayout, fragment, null);

        if (backstack) {
            ft.addToBackStack(null);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Replace takes the given tag, while add does not, so an added fragment cannot be found by
     * tag. Either way the header height is set to 0 and the shadow hidden, so the content uses the
     * header's space.
     */
    public void showContentFragment(Fragment fragment, String tag, boolean replace, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (replace) {
            ft.replace(R.id.content_layout, fragment, tag);
        } else {
            ft.add(R.id.content_layout, fragment);
        }

        if (addToBackStack)
            ft.addToBackStack(tag);

        ft.commit();

        videoHeaderView.getLayoutParams().height = 0;
        if (headerShadowView != null) headerShadowView.setVisibility(View.GONE);
    }

    /**
     * Counts only the activity's own stack; section child stacks are not included.
     */
    public final boolean isBackStackEmpty() {
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    @Override
    public void onContentChanged() {
    }

    /**
     * Counts started activities and notes when this activity was stopped while none were started.
     */
    public static class ActivityTracker extends SimpleActivityLifecycleCallbacks {
        /**
         * Raised by every started activity in the app and lowered on every stop.
         */
        public int startedCount = 0;
        public boolean mainActivityStopped = false;

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            // The count is read before it is lowered, so the flag is set only when it was already
            // zero as this activity stopped; onResume clears it.
            if (activity instanceof CODESMainActivity && startedCount == 0) {
                mainActivityStopped = true;
            }
            startedCount--;
        }
    }
}
