/*
 * Binds the asset bottom sheet layout, a RelativeLayout root holding thirty-one id-named child
 * views: ImageViews, TextViews, LinearLayouts, RelativeLayouts, a MaterialCardView and a
 * ProgressBar. inflate creates the view tree and passes its root to bind; bind looks up each child
 * by id in a fixed order and, only if all are present, builds an immutable holder through the
 * private constructor. The first missing id ends the walk with a NullPointerException naming it.
 * Callers then read the public final fields and getRoot; nothing here changes view state.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolia.asiancrush.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Each public field is assigned exactly once in the constructor and is non-null for any instance
 * returned by bind, so callers need no null checks before using them.
 */
public final class AssetBottomSheetLayoutBinding {

    /**
     * The layout's top-level RelativeLayout; unlike the child fields it is not looked up but taken
     * from the view passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView addToWatchList;

    @NonNull
    public final LinearLayout assetProgress;

    /**
     * Declared as the material library's MaterialCardView, so the layout's view with this id must
     * be that class or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ImageView circleDuration;

    @NonNull
    public final ImageView circleSeason;

    @NonNull
    public final ImageView circleYear;

    @NonNull
    public final RelativeLayout contentView;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView duration;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imgPlayIcon;

    @NonNull
    public final ImageView imgPremium;

    @NonNull
    public final ImageView imgRent;

    @NonNull
    public final ImageView imgRow8;

    @NonNull
    public final ImageView imgRow8Icon;

    @NonNull
    public final ImageView imgShare;

    @NonNull
    public final LinearLayout llDummy;

    /**
     * Typed as RelativeLayout, while llInfo and llDummy are typed as LinearLayout; the field type,
     * not the name, decides what the layout element must be.
     */
    @NonNull
    public final RelativeLayout llI;

    @NonNull
    public final LinearLayout llInfo;

    @NonNull
    public final ImageView moreInfo;

    @NonNull
    public final TextView name;

    /**
     * A ProgressBar separate from assetProgress, which is a LinearLayout; both must exist in the
     * layout.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView rating;

    @NonNull
    public final TextView remainingTxt;

    @NonNull
    public final ImageView removeToWatchList;

    @NonNull
    public final RelativeLayout rlAssetInfo;

    @NonNull
    public final RelativeLayout rlInfo;

    @NonNull
    public final TextView season;

    @NonNull
    public final RelativeLayout shadowView;

    @NonNull
    public final TextView tvWatchlist;

    @NonNull
    public final TextView year;

    /**
     * Only bind calls this; the parameter order must match the argument order in bind's return
     * statement exactly, since many parameters share a type and a swap would compile but wire
     * fields to the wrong views.
     */
    private AssetBottomSheetLayoutBinding(@NonNull RelativeLayout rootView,
                                          @NonNull ImageView addToWatchList,
                                          @NonNull LinearLayout assetProgress,
                                          @NonNull MaterialCardView cardView,
                                          @NonNull ImageView circleDuration,
                                          @NonNull ImageView circleSeason, @NonNull ImageView circleYear,
                                          @NonNull RelativeLayout contentView, @NonNull TextView description,
                                          @NonNull TextView duration, @NonNull ImageView image,
                                          @NonNull ImageView imgPlayIcon, @NonNull ImageView imgPremium,
                                          @NonNull ImageView imgRent, @NonNull ImageView imgRow8,
                                          @NonNull ImageView imgRow8Icon, @NonNull ImageView imgShare,
                                          @NonNull LinearLayout llDummy, @NonNull RelativeLayout llI,
                                          @NonNull LinearLayout llInfo, @NonNull ImageView moreInfo,
                                          @NonNull TextView name, @NonNull ProgressBar progressBar,
                                          @NonNull TextView rating, @NonNull TextView remainingTxt,
                                          @NonNull ImageView removeToWatchList,
                                          @NonNull RelativeLayout rlAssetInfo, @NonNull RelativeLayout rlInfo,
                                          @NonNull TextView season, @NonNull RelativeLayout shadowView,
                                          @NonNull TextView tvWatchlist, @NonNull TextView year) {
        this.rootView = rootView;
        this.addToWatchList = addToWatchList;
        this.assetProgress = assetProgress;
        this.cardView = cardView;
        this.circleDuration = circleDuration;
        this.circleSeason = circleSeason;
        this.circleYear = circleYear;
        this.contentView = contentView;
        this.description = description;
        this.duration = duration;
        this.image = image;
        this.imgPlayIcon = imgPlayIcon;
        this.imgPremium = imgPremium;
        this.imgRent = imgRent;
        this.imgRow8 = imgRow8;
        this.imgRow8Icon = imgRow8Icon;
        this.imgShare = imgShare;
        this.llDummy = llDummy;
        this.llI = llI;
        this.llInfo = llInfo;
        this.moreInfo = moreInfo;
        this.name = name;
        this.progressBar = progressBar;
        this.rating = rating;
        this.remainingTxt = remainingTxt;
        this.removeToWatchList = removeToWatchList;
        this.rlAssetInfo = rlAssetInfo;
        this.rlInfo = rlInfo;
        this.season = season;
        this.shadowView = shadowView;
        this.tvWatchlist = tvWatchlist;
        this.year = year;
    }

    /**
     * Returns the RelativeLayout passed to bind; when built by inflate, that is the freshly
     * inflated root.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with a null parent and no attachment, so the root is created without
     * parent-derived layout params.
     */
    @NonNull
    public static AssetBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates asset_bottom_sheet_layout and binds it; when attachToParent is true the new root is
     * appended as the last child of parent.
     */
    @NonNull
    public static AssetBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so LayoutInflater returns the layout root itself; the
        // parent, when given, still supplies layout params for that root.
        View root = inflater.inflate(R.layout.asset_bottom_sheet_layout, parent, false);
        // Attachment happens manually instead; true with a null parent throws NullPointerException
        // from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a lookup failure still leaves the new root added
        // to parent.
        return bind(root);
    }

    /**
     * rootView must be a ViewGroup for any child to be found, and a RelativeLayout to pass the
     * final cast. ViewBindings.findChildViewById searches the descendants of rootView, never
     * rootView itself, and returns null for an absent id.
     */
    @NonNull
    public static AssetBottomSheetLayoutBinding bind(@NonNull View rootView) {
        // Records the id of the lookup in progress; after any failed check it still holds that id,
        // which the exception message reports.
        int i;
        i = R.id.add_to_watchList;
        // Lookups run in the order the fields are declared; each is reached only if every earlier
        // one returned non-null, so only the first missing id is ever reported.
        ImageView addToWatchList = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (addToWatchList != null) {
            i = R.id.asset_progress;
            // The cast happens before the null check; a view with this id that is not a
            // LinearLayout throws ClassCastException here rather than the missing-view exception.
            LinearLayout assetProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (assetProgress != null) {
                i = R.id.cardView;
                // R.id.cardView keeps its camelCase form from the layout; the view found must be a
                // MaterialCardView, so replacing the XML element with a plain CardView would fail
                // this cast.
                MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, i);
                if (cardView != null) {
                    i = R.id.circle_duration;
                    ImageView circleDuration = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (circleDuration != null) {
                        i = R.id.circle_season;
                        ImageView circleSeason = (ImageView) ViewBindings.findChildViewById(rootView, i);
                        if (circleSeason != null) {
                            i = R.id.circle_year;
                            ImageView circleYear = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (circleYear != null) {
                                i = R.id.contentView;
                                // contentView and shadowView are ordinary children found by id
                                // like the rest; neither can be the root, which is why the root
                                // arrives separately as rootView.
                                RelativeLayout contentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                if (contentView != null) {
                                    i = R.id.description;
                                    TextView description = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (description != null) {
                                        i = R.id.duration;
                                        TextView duration = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (duration != null) {
                                            i = R.id.image;
                                            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                            if (image != null) {
                                                i = R.id.img_play_icon;
                                                ImageView imgPlayIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                if (imgPlayIcon != null) {
                                                    // Ids here mix camelCase (imgPremium, imgRent) and
                                                    // snake_case (img_play_icon); each is the generated
                                                    // constant for the exact id in the XML, so renaming
                                                    // one in the layout breaks compilation here rather
                                                    // than failing at runtime.
                                                    i = R.id.imgPremium;
                                                    ImageView imgPremium = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                    if (imgPremium != null) {
                                                        i = R.id.imgRent;
                                                        ImageView imgRent = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                        if (imgRent != null) {
                                                            i = R.id.imgRow8;
                                                            // imgRow8 and img_row8_icon are spelled differently
                                                            // as ids; each R.id constant must match the
                                                            // android:id in the XML exactly, since the lookup
                                                            // compares integer ids.
                                                            ImageView imgRow8 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                            if (imgRow8 != null) {
                                                                i = R.id.img_row8_icon;
                                                                ImageView imgRow8Icon = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                if (imgRow8Icon != null) {
                                                                    i = R.id.img_share;
                                                                    ImageView imgShare = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (imgShare != null) {
                                                                        i = R.id.ll_dummy;
                                                                        LinearLayout llDummy = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                        if (llDummy != null) {
                                                                            i = R.id.ll_i;
                                                                            // ll_i must resolve to a RelativeLayout even though
                                                                            // ll_dummy and ll_info resolve to LinearLayouts;
                                                                            // changing the element type in the XML requires
                                                                            // changing the field type too.
                                                                            RelativeLayout llI = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                            if (llI != null) {
                                                                                i = R.id.ll_info;
                                                                                LinearLayout llInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                if (llInfo != null) {
                                                                                    i = R.id.more_info;
                                                                                    ImageView moreInfo = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (moreInfo != null) {
                                                                                        i = R.id.name;
                                                                                        // name and the other TextViews are only located
                                                                                        // here; their content is left for callers to set.
                                                                                        TextView name = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (name != null) {
                                                                                            i = R.id.progressBar;
                                                                                            // Looked up like any other id; a layout that uses a
                                                                                            // subclass of ProgressBar for this id still passes
                                                                                            // the cast.
                                                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (progressBar != null) {
                                                                                                i = R.id.rating;
                                                                                                TextView rating = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                if (rating != null) {
                                                                                                    i = R.id.remainingTxt;
                                                                                                    TextView remainingTxt = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                    if (remainingTxt != null) {
                                                                                                        i = R.id.remove_to_watchList;
                                                                                                        // Example: if the layout lacks remove_to_watchList,
                                                                                                        // i is set to that id, the check below fails, and
                                                                                                        // control drops straight to the throw, skipping
                                                                                                        // rl_asset_info through year.
                                                                                                        ImageView removeToWatchList = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                                                        if (removeToWatchList != null) {
                                                                                                            i = R.id.rl_asset_info;
                                                                                                            // rl_asset_info and rl_info are separate lookups;
                                                                                                            // both must be present even if one is hidden at
                                                                                                            // runtime, because visibility does not affect
                                                                                                            // findViewById.
                                                                                                            RelativeLayout rlAssetInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                            if (rlAssetInfo != null) {
                                                                                                                i = R.id.rl_info;
                                                                                                                RelativeLayout rlInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (rlInfo != null) {
                                                                                                                    i = R.id.season;
                                                                                                                    TextView season = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                    if (season != null) {
                                                                                                                        i = R.id.shadowView;
                                                                                                                        RelativeLayout shadowView = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                        if (shadowView != null) {
                                                                                                                            i = R.id.tv_watchlist;
                                                                                                                            TextView tvWatchlist = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                            if (tvWatchlist != null) {
                                                                                                                                i = R.id.year;
                                                                                                                                // year is the last lookup; its success is the only
                                                                                                                                // path to the constructor below.
                                                                                                                                TextView year = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                if (year != null) {
                                                                                                                                    // Reached only after all thirty-one checks pass.
                                                                                                                                    // rootView is cast to RelativeLayout only here, so a
                                                                                                                                    // root of another type is detected after every child
                                                                                                                                    // lookup has already run.
                                                                                                                                    return new AssetBottomSheetLayoutBinding((RelativeLayout) rootView, addToWatchList,
                                                                                                                                            assetProgress, cardView, circleDuration, circleSeason, circleYear,
                                                                                                                                            contentView, description, duration, image, imgPlayIcon, imgPremium,
                                                                                                                                            imgRent, imgRow8, imgRow8Icon, imgShare, llDummy, llI, llInfo,
                                                                                                                                            moreInfo, name, progressBar, rating, remainingTxt, removeToWatchList,
                                                                                                                                            rlAssetInfo, rlInfo, season, shadowView, tvWatchlist, year);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Single exit for every failure. getResourceName converts the stored int id into its
        // package-qualified resource name, so the message for the example above ends in
        // id/remove_to_watchList; it can itself throw Resources.NotFoundException if the id is
        // unknown to the root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
