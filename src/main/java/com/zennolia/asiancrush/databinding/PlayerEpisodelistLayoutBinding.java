/*
 * Holds typed references to the views of the player episode list layout so callers can fill an
 * episode row without repeated lookups. Either inflate overload produces the layout and passes it
 * to bind. bind finds all ten required children under the root, casts the root to RelativeLayout
 * and passes everything to the private constructor, which sets the final fields once. A binding
 * can only come from bind, so each public field is non-null once it exists; a missing child ends
 * in an exception instead.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolia.asiancrush.R;
import com.google.android.material.card.MaterialCardView;

public final class PlayerEpisodelistLayoutBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView episodeDescription;

  @NonNull
  public final TextView episodeDuration;

  @NonNull
  public final ImageView episodeThumbnail;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final ImageView imgRent;

  @NonNull
  public final ImageView imgRow8;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final ImageView playBtn;

  /**
   * The inflated root, returned by getRoot; the layout's top-level view must be a RelativeLayout
   * or the cast in bind fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  private PlayerEpisodelistLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView episodeDescription,
      @NonNull TextView episodeDuration, @NonNull ImageView episodeThumbnail,
      @NonNull TextView episodeTitle, @NonNull ImageView imgPremium, @NonNull ImageView imgRent,
      @NonNull ImageView imgRow8, @NonNull LinearLayout llImage, @NonNull ImageView playBtn) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.episodeDescription = episodeDescription;
    this.episodeDuration = episodeDuration;
    this.episodeThumbnail = episodeThumbnail;
    this.episodeTitle = episodeTitle;
    this.imgPremium = imgPremium;
    this.imgRent = imgRent;
    this.imgRow8 = imgRow8;
    this.llImage = llImage;
    this.playBtn = playBtn;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerEpisodelistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and callers attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerEpisodelistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets LayoutInflater build layout params from
    // parent, while the returned view stays the layout's own root for bind rather than parent.
    View root = inflater.inflate(R.layout.player_episodelist_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerEpisodelistLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      // Each null check jumps past the constructor to the throw below with id still naming this
      // view; e.g. if cardView is found but episode_description is not, id holds
      // R.id.episode_description when the block exits.
      if (cardView == null) {
        break missingId;
      }

      id = R.id.episode_description;
      TextView episodeDescription = ViewBindings.findChildViewById(rootView, R.id.episode_description);
      if (episodeDescription == null) {
        break missingId;
      }

      id = R.id.episode_duration;
      TextView episodeDuration = ViewBindings.findChildViewById(rootView, R.id.episode_duration);
      if (episodeDuration == null) {
        break missingId;
      }

      id = R.id.episode_thumbnail;
      ImageView episodeThumbnail = ViewBindings.findChildViewById(rootView, R.id.episode_thumbnail);
      if (episodeThumbnail == null) {
        break missingId;
      }

      id = R.id.episode_title;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, R.id.episode_title);
      if (episodeTitle == null) {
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

      id = R.id.ll_image;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, R.id.ll_image);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, R.id.playBtn);
      if (playBtn == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new PlayerEpisodelistLayoutBinding((RelativeLayout) rootView, cardView,
          episodeDescription, episodeDuration, episodeThumbnail, episodeTitle, imgPremium, imgRent,
          imgRow8, llImage, playBtn);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // identifies the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
