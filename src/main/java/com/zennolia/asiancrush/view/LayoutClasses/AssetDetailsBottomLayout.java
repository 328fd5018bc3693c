/*
 * Builds the lower half of an asset details screen: a tab strip on top, with one content view per
 * tab stacked beneath it in a vertical LinearLayout, where only the selected tab's view is
 * visible. The constructor stores the click callbacks and adds only the tab strip. addNoOfTabs
 * must then be called with 2 or 3 to create the tabs and their views and to register the selection
 * callback that toggles visibility. With 3 tabs there are Episodes, More Like This and Details;
 * with 2 there is no Episodes tab. updateBottomLayout, updateEpisode and episodeListUpdate later
 * refresh the views that addNoOfTabs created.
 */
package com.zennolia.asiancrush.view.LayoutClasses;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.adapter.CustomShelfButtonAdapter;
import com.zennolia.asiancrush.adapter.EpisodeListAdapter;
import com.zennolia.asiancrush.adapter.StripViewContinueShelfListAdapter;
import com.zennolia.asiancrush.adapter.StripViewShelfListAdapter;
import com.zennolia.asiancrush.component.CustomTabComponent.CustomTabComponentLayout;
import com.zennolia.asiancrush.component.CustomTabComponent.OnTabSelectedCallback;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView;
import com.zennolia.asiancrush.interface_.AppInterface;
import com.zennolia.asiancrush.model.AssetDetailsModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.google.android.material.tabs.TabLayout;

public final class AssetDetailsBottomLayout extends LinearLayout {
    private AssetDetailsModel assetModel;
    private StripViewShelfListAdapter.ShelfComponentClick shelfComponentClick;
    private EpisodeListAdapter.EpisodeClick clickEpisode;

    private AppInterface appInterface;
    private CustomShelfButtonAdapter.ActionButtonClick actionButtonClick;
    private StripViewContinueShelfListAdapter.ContinueShelfComponentClick continueShelfComponentClick;
    /**
     * Child views created by addNoOfTabs; each stays null unless the chosen tab count and device
     * type create it. Only one of detailsLayout and detailsTabLayout is ever built, chosen by
     * AppUtilsKt.checkTablet.
     */
    EpisodeLayout episodeLayout;
    MoreLikeThisLayout moreLikeThisLayout;
    DetailsLayout detailsLayout;
    DetailsTabLayout detailsTabLayout;
    private CustomSmallTextView customSmallTextView;
    private CustomTabComponentLayout customTabComponentLayout;

    private View parentView;

    /**
     * Tab count given to addNoOfTabs, read by updateBottomLayout; it stays 0 until addNoOfTabs
     * runs, and then updateBottomLayout does nothing.
     */
    private int no_ofTabs;

    /**
     * Tab count passed to the constructor; it is only stored and returned through getNoOfTabs and
     * setNoOfTabs and does not decide which tabs are built.
     */
    private int noOfTabs;

    public AssetDetailsBottomLayout(Context context, int noOfTabs, AssetDetailsModel assetModel, StripViewShelfListAdapter.ShelfComponentClick shelfComponentClick, EpisodeListAdapter.EpisodeClick clickEpisode, View parentView, AppInterface appInterface, CustomShelfButtonAdapter.ActionButtonClick actionButtonClick, StripViewContinueShelfListAdapter.ContinueShelfComponentClick continueShelfComponentClick) {
        super(context);
        this.noOfTabs = noOfTabs;
        this.assetModel = assetModel;
        this.shelfComponentClick = shelfComponentClick;
        this.clickEpisode = clickEpisode;
        this.parentView = parentView;
        this.appInterface = appInterface;
        this.actionButtonClick = actionButtonClick;
        this.continueShelfComponentClick = continueShelfComponentClick;
        customSmallTextView = new CustomSmallTextView(context);
        // Fills the parent's width and wraps its height; children stack vertically, so the tab
        // strip stays first and the tab views follow in the order they are added.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        customTabComponentLayout = new CustomTabComponentLayout(context, null, 0, AppUtilsKt.dpToPx(context, 5));
        customTabComponentLayout.setTabSelectedTextColor(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.light_gray));
        customTabComponentLayout.setTabIndicatorColor(ContextCompat.getColor(context, R.color.appColor));
        // The -1 and -2 are the LayoutParams MATCH_PARENT and WRAP_CONTENT values; the tab strip
        // is added before any tab view so it sits at the top.
        View tabLayout = AppUtilsKt.linearLayoutNoAlign(context, customTabComponentLayout, -1, -2, 0, 0, 0, 0, 10, 10, 0, 10);
        addView(tabLayout);
    }

    /**
     * Creates tabs and their views for a count of 2 or 3; for any other count it adds no tabs or
     * views but still registers the callback, which then ignores selections. The index passed to
     * addTab is the position the callback switches on, and only the view of the first, initially
     * selected tab is left visible.
     */
    public final void addNoOfTabs(int no_ofTabs, AssetDetailsModel assetModel) {
        this.no_ofTabs = no_ofTabs;
        if (no_ofTabs != 2) {
            if (no_ofTabs == 3) {
                customTabComponentLayout.addTab("Episodes", 0, true, "Details", 3);
                Context context = getContext();
                String itemId = String.valueOf(assetModel.getItemId());
                EpisodeListAdapter.EpisodeClick episodeClick = clickEpisode;
                View parent = parentView;
                AppInterface appInterface = this.appInterface;
                // The episode list is built for the asset's item id turned into a string, and it
                // starts visible because Episodes is the initially selected tab.
                episodeLayout = new EpisodeLayout(context, itemId, episodeClick, parent, appInterface);
                addView(episodeLayout);
                customTabComponentLayout.addTab("More Like This", 1, false, "Details", 3);
                Context context2 = getContext();
                StripViewShelfListAdapter.ShelfComponentClick shelfComponentClick = this.shelfComponentClick;
                CustomShelfButtonAdapter.ActionButtonClick actionButtonClick = this.actionButtonClick;
                StripViewContinueShelfListAdapter.ContinueShelfComponentClick continueShelfComponentClick = this.continueShelfComponentClick;
                moreLikeThisLayout = new MoreLikeThisLayout(context2, shelfComponentClick, actionButtonClick, continueShelfComponentClick);
                moreLikeThisLayout.setVisibility(View.GONE);
                addView(moreLikeThisLayout);
                customTabComponentLayout.addTab("Details", 2, false, "Details", 3);
                Context context3 = getContext();
                // Only one details variant is created per device type, so the callback below
                // repeats the same checkTablet test to reach the view that exists.
                boolean checkTablet = AppUtilsKt.checkTablet(context3);
                if (checkTablet) {
                    Context context4 = getContext();
                    detailsTabLayout = new DetailsTabLayout(context4, assetModel);
                    detailsTabLayout.setVisibility(View.GONE);
                    addView(detailsTabLayout);
                } else if (!checkTablet) {
                    Context context5 = getContext();
                    detailsLayout = new DetailsLayout(context5, assetModel);
                    detailsLayout.setVisibility(View.GONE);
                    addView(detailsLayout);
                }
            }
        } else {
            // With two tabs the More Like This view is added first and left visible, matching its
            // tab at position 0 being selected; the hidden details view follows and its tab takes
            // position 1.
            Context context6 = getContext();
            StripViewShelfListAdapter.ShelfComponentClick shelfComponentClick2 = this.shelfComponentClick;
            CustomShelfButtonAdapter.ActionButtonClick actionButtonClick2 = this.actionButtonClick;
            StripViewContinueShelfListAdapter.ContinueShelfComponentClick continueShelfComponentClick2 = this.continueShelfComponentClick;
            moreLikeThisLayout = new MoreLikeThisLayout(context6, shelfComponentClick2, actionButtonClick2, continueShelfComponentClick2);
            addView(moreLikeThisLayout);
            customTabComponentLayout.addTab("More Like This", 0, true, "Details", 2);
            Context context7 = getContext();
            boolean checkTablet = AppUtilsKt.checkTablet(context7);
            if (checkTablet) {
                Context context8 = getContext();
                detailsTabLayout = new DetailsTabLayout(context8, assetModel);
                detailsTabLayout.setVisibility(View.GONE);
                addView(detailsTabLayout);
            } else if (!checkTablet) {
                Context context9 = getContext();
                detailsLayout = new DetailsLayout(context9, assetModel);
                detailsLayout.setVisibility(View.GONE);
                addView(detailsLayout);
            }
            customTabComponentLayout.addTab("Details", 1, false, "Details", 2);
        }
        // Shows the layout that belongs to the selected tab and hides the others
        customTabComponentLayout.setOnTabSelectedCallback(new OnTabSelectedCallback() {
            // Position mapping: with 3 tabs, 0 shows episodes, 1 shows More Like This and 2 shows
            // details; with 2 tabs, 0 shows More Like This and 1 shows details. Each branch hides
            // the other views, and any other count or position changes nothing.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // no_ofTabs here is the addNoOfTabs parameter captured by this anonymous class,
                // which shadows the field, so each registered callback keeps the count it was
                // built with.
                int i = no_ofTabs;
                if (i != 2) {
                    if (i != 3) {
                        return;
                    }
                    int position = tab.getPosition();
                    if (position != 0) {
                        if (position != 1) {
                            if (position != 2) {
                                return;
                            }
                            moreLikeThisLayout.setVisibility(View.GONE);
                            // checkTablet is re-evaluated on every selection and must give the
                            // same answer as when the views were built, since the other details
                            // variant was never created.
                            boolean checkTablet = AppUtilsKt.checkTablet(getContext());
                            if (checkTablet) {
                                if (no_ofTabs > 2) {
                                    episodeLayout.setVisibility(View.GONE);
                                }
                                detailsTabLayout.setVisibility(View.VISIBLE);
                                return;
                            } else if (!checkTablet) {
                                if (no_ofTabs > 2) {
                                    episodeLayout.setVisibility(View.GONE);
                                }
                                detailsLayout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            boolean checkTablet = AppUtilsKt.checkTablet(getContext());
                            if (checkTablet) {
                                detailsTabLayout.setVisibility(View.GONE);
                                if (no_ofTabs > 2) {
                                    episodeLayout.setVisibility(View.GONE);
                                }
                            } else if (!checkTablet) {
                                detailsLayout.setVisibility(View.GONE);
                                if (no_ofTabs > 2) {
                                    episodeLayout.setVisibility(View.GONE);
                                }
                            }
                            moreLikeThisLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                    } else {
                        moreLikeThisLayout.setVisibility(View.GONE);
                        boolean checkTablet = AppUtilsKt.checkTablet(getContext());
                        if (checkTablet) {
                            detailsTabLayout.setVisibility(View.GONE);
                            if (no_ofTabs <= 2) {
                                return;
                            }
                            episodeLayout.setVisibility(View.VISIBLE);
                            return;
                        } else if (!checkTablet) {
                            detailsLayout.setVisibility(View.GONE);
                            if (no_ofTabs <= 2) {
                                return;
                            }
                            episodeLayout.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            return;
                        }
                    }
                } else {
                    // Two-tab mode has no episode view, so only More Like This and the details
                    // view are toggled.
                    int position2 = tab.getPosition();
                    if (position2 == 0) {
                        moreLikeThisLayout.setVisibility(View.VISIBLE);
                        boolean checkTablet = AppUtilsKt.checkTablet(getContext());
                        if (checkTablet) {
                            detailsTabLayout.setVisibility(View.GONE);
                            return;
                        }
                        if (!checkTablet) {
                            detailsLayout.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    } else if (position2 != 1) {
                        return;
                    } else {
                        moreLikeThisLayout.setVisibility(View.GONE);
                        boolean checkTablet = AppUtilsKt.checkTablet(getContext());
                        if (checkTablet) {
                            detailsTabLayout.setVisibility(View.VISIBLE);
                        } else if (!checkTablet) {
                            detailsLayout.setVisibility(View.VISIBLE);
                        } else {
                            return;
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Setters below only replace these fields; the child layouts built by addNoOfTabs were handed
     * the callback values current at that time.
     */
    public final CustomShelfButtonAdapter.ActionButtonClick getActionButtonClick() {
        return this.actionButtonClick;
    }

    public final AppInterface getAppInterface() {
        return this.appInterface;
    }

    public final EpisodeListAdapter.EpisodeClick getClickEpisode() {
        return this.clickEpisode;
    }

    public final StripViewContinueShelfListAdapter.ContinueShelfComponentClick getContinueShelfComponentClick() {
        return this.continueShelfComponentClick;
    }


    /**
     * Returns the constructor's count, which can differ from the count given to addNoOfTabs that
     * actually shaped the tabs.
     */
    public final int getNoOfTabs() {
        return this.noOfTabs;
    }

    public final View getParentView() {
        return this.parentView;
    }


    public final StripViewShelfListAdapter.ShelfComponentClick getShelfComponentClick() {
        return this.shelfComponentClick;
    }


    public final void setActionButtonClick(CustomShelfButtonAdapter.ActionButtonClick actionButtonClick2) {
        this.actionButtonClick = actionButtonClick2;
    }

    public final void setAppInterface(AppInterface appInterface2) {
        this.appInterface = appInterface2;
    }

    public final void setClickEpisode(EpisodeListAdapter.EpisodeClick episodeClick) {
        this.clickEpisode = episodeClick;
    }

    public final void setContinueShelfComponentClick(StripViewContinueShelfListAdapter.ContinueShelfComponentClick continueShelfComponentClick2) {
        this.continueShelfComponentClick = continueShelfComponentClick2;
    }

    public final void setNoOfTabs(int i) {
        this.noOfTabs = i;
    }

    public final void setParentView(View view) {
        this.parentView = view;
    }

    public final void setShelfComponentClick(StripViewShelfListAdapter.ShelfComponentClick shelfComponentClick2) {
        this.shelfComponentClick = shelfComponentClick2;
    }

    /**
     * Refreshes content for a new asset: with 3 tabs the episode list reloads from assetModel's
     * item id while More Like This uses item_id; with 2 tabs only More Like This reloads; for any
     * other count, including before addNoOfTabs, nothing happens.
     */
    public final void updateBottomLayout(String item_id, AssetDetailsModel assetModel) {
        int i = this.no_ofTabs;
        MoreLikeThisLayout view;
        if (i == 2) {
            view = this.moreLikeThisLayout;
        } else if (i == 3) {
            this.episodeLayout.updateEpisodeLayout(String.valueOf(assetModel.getItemId()));
            view = this.moreLikeThisLayout;
        } else {
            return;
        }
        view.updateMoreLikeThisTab(item_id);
    }

    /**
     * Requires addNoOfTabs to have run with 3 tabs, since episodeLayout is otherwise null and this
     * call throws a NullPointerException.
     */
    public final void updateEpisode(String assetId) {
        EpisodeLayout view = this.episodeLayout;
        view.updateEpisodeLayout(assetId);
    }

    /**
     * Same precondition as updateEpisode; forwards the season position and name to the episode
     * layout's adapter update.
     */
    public final void episodeListUpdate(int seasonPosition, String seasonName) {
        EpisodeLayout view = this.episodeLayout;
        view.updateEpisodeAdapter(seasonPosition, seasonName);
    }
}
