/*
 * Binds the children of the custom_grid_layout resource, whose root is a LinearLayout, to typed
 * fields so callers reach them without repeated lookups. Either inflate method inflates the layout
 * detached, adds it to a parent only on request, and passes it to bind. bind can also be called on
 * a tree inflated elsewhere. bind resolves each id once, in a fixed order, and builds the holder
 * only after every required view is found; otherwise it throws a NullPointerException naming the
 * first missing id. Only the two cImg fields may be null.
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
import androidx.viewbinding.ViewBinding;

import com.zennolia.asiancrush.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Fields are final and set only by the private constructor, so a binding stays fixed to the tree
 * it was built from, and a different tree needs its own bind call.
 */
public final class CustomGridLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object as llCell.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomRentTextRl;

  /**
   * Nullable because bind never checks this lookup, so callers must test for null before touching
   * it.
   */
  @Nullable
  public final ImageView cImgBuyAll;

  /**
   * Same rule as cImgBuyAll: its absence never makes bind fail.
   */
  @Nullable
  public final ImageView cImgBuyRentAll;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView circleSeason;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout gridBottomLl;

  @NonNull
  public final LinearLayout gridTopLl;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgLive;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final ImageView imgRent;

  @NonNull
  public final ImageView imgRow8;

  @NonNull
  public final ImageView imgRow8Up;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final ImageView imgUnSelected;

  /**
   * This is the root view itself, not a separate child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llCell;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rentDuration;

  @NonNull
  public final TextView season;

  /**
   * Private, so instances come only from bind, after each non-null argument has been found or
   * taken from rootView.
   */
  private CustomGridLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomRentTextRl, @Nullable ImageView cImgBuyAll,
      @Nullable ImageView cImgBuyRentAll, @NonNull MaterialCardView cardView,
      @NonNull ImageView circleSeason, @NonNull TextView duration,
      @NonNull LinearLayout gridBottomLl, @NonNull LinearLayout gridTopLl, @NonNull ImageView image,
      @NonNull ImageView imgLive, @NonNull ImageView imgPremium, @NonNull ImageView imgRent,
      @NonNull ImageView imgRow8, @NonNull ImageView imgRow8Up, @NonNull ImageView imgSelected,
      @NonNull ImageView imgUnSelected, @NonNull LinearLayout llCell,
      @NonNull ProgressBar progressBar, @NonNull TextView rentDuration, @NonNull TextView season) {
    this.rootView = rootView;
    this.bottomRentTextRl = bottomRentTextRl;
    this.cImgBuyAll = cImgBuyAll;
    this.cImgBuyRentAll = cImgBuyRentAll;
    this.cardView = cardView;
    this.circleSeason = circleSeason;
    this.duration = duration;
    this.gridBottomLl = gridBottomLl;
    this.gridTopLl = gridTopLl;
    this.image = image;
    this.imgLive = imgLive;
    this.imgPremium = imgPremium;
    this.imgRent = imgRent;
    this.imgRow8 = imgRow8;
    this.imgRow8Up = imgRow8Up;
    this.imgSelected = imgSelected;
    this.imgUnSelected = imgUnSelected;
    this.llCell = llCell;
    this.progressBar = progressBar;
    this.rentDuration = rentDuration;
    this.season = season;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static CustomGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, lets the inflater build layout params suited to it. If attachToParent is
   * true and parent is null, addView throws a NullPointerException.
   */
  @NonNull
  public static CustomGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because attaching through the inflater would return parent rather
    // than the layout root that bind expects, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.custom_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a fully filled binding or throws. An id whose view has another class fails with
   * ClassCastException at its cast, before any null check.
   */
  @NonNull
  public static CustomGridLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the id that was not
    // found.
    int id;
    // Every failed check breaks out of this block and skips the rest. The block's last statement
    // returns, so control only reaches the code after it through a break.
    missingId: {
      id = R.id.bottom_rent_text_rl;
      RelativeLayout bottomRentTextRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order and stop at the first absence. If bottom_rent_text_rl and
      // cardView are both absent, only bottom_rent_text_rl is named.
      if (bottomRentTextRl == null) {
        break missingId;
      }

      // These two views are optional in the layout and may be absent.
      id = R.id.c_imgBuyAll;
      ImageView cImgBuyAll = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.c_imgBuyRentAll;
      ImageView cImgBuyRentAll = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.circle_season;
      ImageView circleSeason = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleSeason == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.grid_bottom_ll;
      LinearLayout gridBottomLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridBottomLl == null) {
        break missingId;
      }

      id = R.id.grid_top_ll;
      LinearLayout gridTopLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridTopLl == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_live;
      ImageView imgLive = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLive == null) {
        break missingId;
      }

      id = R.id.imgPremium;
      ImageView imgPremium = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.imgRent;
      ImageView imgRent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgRent == null) {
        break missingId;
      }

      id = R.id.imgRow8;
      ImageView imgRow8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgRow8 == null) {
        break missingId;
      }

      id = R.id.imgRow8_up;
      ImageView imgRow8Up = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgRow8Up == null) {
        break missingId;
      }

      id = R.id.imgSelected;
      ImageView imgSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.imgUnSelected;
      ImageView imgUnSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgUnSelected == null) {
        break missingId;
      }

      // llCell is the root itself, so it needs no lookup or null check. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout llCell = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rent_duration;
      TextView rentDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rentDuration == null) {
        break missingId;
      }

      id = R.id.season;
      TextView season = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (season == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the two optional views may still be
      // null here.
      return new CustomGridLayoutBinding((LinearLayout) rootView, bottomRentTextRl, cImgBuyAll,
          cImgBuyRentAll, cardView, circleSeason, duration, gridBottomLl, gridTopLl, image, imgLive,
          imgPremium, imgRent, imgRow8, imgRow8Up, imgSelected, imgUnSelected, llCell, progressBar,
          rentDuration, season);
    }
    // getResourceName turns the failing id into a package:type/name string for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
