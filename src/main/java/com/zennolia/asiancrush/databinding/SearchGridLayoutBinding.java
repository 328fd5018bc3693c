/*
 * Binds the search grid cell layout: a LinearLayout root holding a card, its image and three
 * further image views named imgPremium, imgRent and imgRow8. Each inflate overload ends in bind,
 * which resolves the five children in declaration order, reuses the root as llCell and returns a
 * holder whose fields never change. If a child is absent, no binding is built and an exception
 * names the first absent id.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolia.asiancrush.R;
import com.google.android.material.card.MaterialCardView;

public final class SearchGridLayoutBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final ImageView imgRent;

  @NonNull
  public final ImageView imgRow8;

  /**
   * Not a child: bind assigns the root LinearLayout here, so llCell and getRoot() return the same
   * view.
   */
  @NonNull
  public final LinearLayout llCell;

  @NonNull
  private final LinearLayout rootView;

  private SearchGridLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView image, @NonNull ImageView imgPremium,
      @NonNull ImageView imgRent, @NonNull ImageView imgRow8, @NonNull LinearLayout llCell) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.imgPremium = imgPremium;
    this.imgRent = imgRent;
    this.imgRow8 = imgRow8;
    this.llCell = llCell;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; no layout params are derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false applies its layout params while keeping the returned view
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.search_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGridLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      // A missing card stops the scan at once, so later ids are never looked up and the message
      // names cardView's id.
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgPremium;
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, R.id.imgPremium);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.imgRent;
      ImageView imgRent = ViewBindings.findChildViewById(rootView, R.id.imgRent);
      if (imgRent == null) {
        break missingId;
      }

      id = R.id.imgRow8;
      ImageView imgRow8 = ViewBindings.findChildViewById(rootView, R.id.imgRow8);
      if (imgRow8 == null) {
        break missingId;
      }

      // Reached only when all five children exist; the cast requires a LinearLayout root and
      // otherwise throws ClassCastException.
      LinearLayout llCell = (LinearLayout) rootView;

      return new SearchGridLayoutBinding((LinearLayout) rootView, cardView, image, imgPremium,
          imgRent, imgRow8, llCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
