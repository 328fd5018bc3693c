/*
 * Gives typed access to the views of the exo_player_controller_view layout, whose root is a
 * RelativeLayout. Either inflate method inflates the layout detached, adds it by hand if asked,
 * and then hands the tree to bind. bind resolves every field except root by id, in a fixed order,
 * and casts each to its widget class. It stops at the first absent id and reports it by resource
 * name in a NullPointerException. No field here is nullable, so a layout that lacks any one of
 * these ids cannot be bound at all.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.zennolia.asiancrush.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * All fields are final and set once by the private constructor. An instance therefore keeps the
 * references it found and does not follow later changes to the tree, such as views added or
 * removed.
 */
public final class ExoPlayerControllerViewBinding implements ViewBinding {
  /**
   * Backs getRoot; the public root field ends up holding this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLinearBar;

  /**
   * Framework SeekBar that bind only locates, so its range and listener come from the layout or
   * from callers.
   */
  @NonNull
  public final SeekBar brightnessSeekbar;

  @NonNull
  public final RelativeLayout btnSkip;

  @NonNull
  public final RelativeLayout buttonParent;

  @NonNull
  public final RelativeLayout chromeCast;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView episodeView;

  @NonNull
  public final ImageView exoCenter;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageView exoFfwd;

  @NonNull
  public final ImageView exoPause;

  @NonNull
  public final ImageView exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageView exoRew;

  @NonNull
  public final ImageView imageViewBif;

  /**
   * Material ShapeableImageView, which clips its image to a shape appearance. The cast in bind
   * needs exactly this class or a subclass at img_next_play_item.
   */
  @NonNull
  public final ShapeableImageView imgNextPlayItem;

  @NonNull
  public final ImageView logoImage;

  /**
   * Button from androidx.mediarouter that shows a route chooser. This class only finds it, so any
   * route selector must be set by the caller.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  /**
   * Material CircularProgressIndicator. Its progress value is set by callers, since bind assigns
   * nothing but the reference.
   */
  @NonNull
  public final CircularProgressIndicator nextPlayProgress;

  @NonNull
  public final LinearLayout preview;

  @NonNull
  public final LinearLayout previewFrameLayout;

  @NonNull
  public final FrameLayout rlBrightness;

  @NonNull
  public final RelativeLayout rlDuration;

  @NonNull
  public final FrameLayout rlNextPlayView;

  @NonNull
  public final RelativeLayout rlTimeBar;

  @NonNull
  public final FrameLayout rlVolume;

  /**
   * This is the root view itself, so it is the same object that getRoot returns. It is not a
   * child with its own id.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RelativeLayout topChrome;

  @NonNull
  public final TextView trickProgressTime;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final SeekBar volumeSeekbar;

  /**
   * Private, so the only way to build an instance is bind, after every argument has been found
   * non-null or taken from rootView itself.
   */
  private ExoPlayerControllerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLinearBar, @NonNull SeekBar brightnessSeekbar,
      @NonNull RelativeLayout btnSkip, @NonNull RelativeLayout buttonParent,
      @NonNull RelativeLayout chromeCast, @NonNull ImageView closeButton,
      @NonNull ImageView episodeView, @NonNull ImageView exoCenter, @NonNull TextView exoDuration,
      @NonNull ImageView exoFfwd, @NonNull ImageView exoPause, @NonNull ImageView exoPlay,
      @NonNull TextView exoPosition, @NonNull ImageView exoRew, @NonNull ImageView imageViewBif,
      @NonNull ShapeableImageView imgNextPlayItem, @NonNull ImageView logoImage,
      @NonNull MediaRouteButton mediaRouteButton,
      @NonNull CircularProgressIndicator nextPlayProgress, @NonNull LinearLayout preview,
      @NonNull LinearLayout previewFrameLayout, @NonNull FrameLayout rlBrightness,
      @NonNull RelativeLayout rlDuration, @NonNull FrameLayout rlNextPlayView,
      @NonNull RelativeLayout rlTimeBar, @NonNull FrameLayout rlVolume,
      @NonNull RelativeLayout root, @NonNull ImageView setting, @NonNull ImageView thumbnail,
      @NonNull RelativeLayout topChrome, @NonNull TextView trickProgressTime,
      @NonNull TextView videoTitle, @NonNull SeekBar volumeSeekbar) {
    this.rootView = rootView;
    this.bottomLinearBar = bottomLinearBar;
    this.brightnessSeekbar = brightnessSeekbar;
    this.btnSkip = btnSkip;
    this.buttonParent = buttonParent;
    this.chromeCast = chromeCast;
    this.closeButton = closeButton;
    this.episodeView = episodeView;
    this.exoCenter = exoCenter;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoRew = exoRew;
    this.imageViewBif = imageViewBif;
    this.imgNextPlayItem = imgNextPlayItem;
    this.logoImage = logoImage;
    this.mediaRouteButton = mediaRouteButton;
    this.nextPlayProgress = nextPlayProgress;
    this.preview = preview;
    this.previewFrameLayout = previewFrameLayout;
    this.rlBrightness = rlBrightness;
    this.rlDuration = rlDuration;
    this.rlNextPlayView = rlNextPlayView;
    this.rlTimeBar = rlTimeBar;
    this.rlVolume = rlVolume;
    this.root = root;
    this.setting = setting;
    this.thumbnail = thumbnail;
    this.topChrome = topChrome;
    this.trickProgressTime = trickProgressTime;
    this.videoTitle = videoTitle;
    this.volumeSeekbar = volumeSeekbar;
  }

  /**
   * Returns the RelativeLayout passed to bind, the same object as the root field.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, so the root gets no container layout params until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ExoPlayerControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, parent only supplies layout params during inflation unless attachToParent is true.
   * If attachToParent is true and parent is null, addView throws a NullPointerException.
   */
  @NonNull
  public static ExoPlayerControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because attaching through the inflater would make
    // it return parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.exo_player_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the view has already been added to parent whenever attachToParent was true.
    return bind(root);
  }

  /**
   * Either returns a binding whose fields are all non-null or throws. A matching id whose view has
   * another class throws ClassCastException at its cast rather than the NullPointerException
   * below.
   */
  @NonNull
  public static ExoPlayerControllerViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path below knows which id was being searched.
    int id;
    // Every break leaves this labeled block at once and skips all later lookups; the block ends
    // only by return or break.
    missingId: {
      // Lookups follow the field order. If bottom_linear_bar and volume_seekbar are both absent,
      // the message names only bottom_linear_bar.
      id = R.id.bottom_linear_bar;
      RelativeLayout bottomLinearBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearBar == null) {
        break missingId;
      }

      id = R.id.brightness_seekbar;
      SeekBar brightnessSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekbar == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      RelativeLayout btnSkip = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.buttonParent;
      RelativeLayout buttonParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonParent == null) {
        break missingId;
      }

      id = R.id.chrome_cast;
      RelativeLayout chromeCast = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (chromeCast == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.episode_view;
      ImageView episodeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (episodeView == null) {
        break missingId;
      }

      id = R.id.exo_center;
      ImageView exoCenter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exoCenter == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageView exoFfwd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageView exoPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageView exoPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageView exoRew = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.imageViewBif;
      ImageView imageViewBif = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewBif == null) {
        break missingId;
      }

      id = R.id.img_next_play_item;
      ShapeableImageView imgNextPlayItem = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgNextPlayItem == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = (MediaRouteButton) ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.next_play_progress;
      CircularProgressIndicator nextPlayProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (nextPlayProgress == null) {
        break missingId;
      }

      // Both preview and previewFrameLayout must be LinearLayouts; either being another class
      // gives ClassCastException at its cast.
      id = R.id.preview;
      LinearLayout preview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewFrameLayout;
      LinearLayout previewFrameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewFrameLayout == null) {
        break missingId;
      }

      id = R.id.rl_brightness;
      FrameLayout rlBrightness = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBrightness == null) {
        break missingId;
      }

      id = R.id.rl_duration;
      RelativeLayout rlDuration = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlDuration == null) {
        break missingId;
      }

      id = R.id.rl_next_play_view;
      FrameLayout rlNextPlayView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlNextPlayView == null) {
        break missingId;
      }

      id = R.id.rl_time_bar;
      RelativeLayout rlTimeBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTimeBar == null) {
        break missingId;
      }

      id = R.id.rl_volume;
      FrameLayout rlVolume = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlVolume == null) {
        break missingId;
      }

      // root is the bound view itself, not a child, so it is neither looked up nor null-checked.
      // Its cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.setting;
      ImageView setting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.top_chrome;
      RelativeLayout topChrome = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topChrome == null) {
        break missingId;
      }

      id = R.id.trickProgressTime;
      TextView trickProgressTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trickProgressTime == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Last required lookup; passing it means every other checked id was also found.
      id = R.id.volume_seekbar;
      SeekBar volumeSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field, so rootView, root and getRoot all
      // refer to one object.
      return new ExoPlayerControllerViewBinding((RelativeLayout) rootView, bottomLinearBar,
          brightnessSeekbar, btnSkip, buttonParent, chromeCast, closeButton, episodeView, exoCenter,
          exoDuration, exoFfwd, exoPause, exoPlay, exoPosition, exoRew, imageViewBif,
          imgNextPlayItem, logoImage, mediaRouteButton, nextPlayProgress, preview,
          previewFrameLayout, rlBrightness, rlDuration, rlNextPlayView, rlTimeBar, rlVolume, root,
          setting, thumbnail, topChrome, trickProgressTime, videoTitle, volumeSeekbar);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into a
    // package:type/name string. It throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause but
    // crash unless they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
