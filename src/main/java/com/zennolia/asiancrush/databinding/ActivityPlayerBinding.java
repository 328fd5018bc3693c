/*
 * Binds the activity_player layout. inflate creates the FrameLayout tree and hands its root to
 * bind, which finds four children by id (flRoot, playerView, progressBar, subText) and passes them
 * with the root to the private constructor. The root is stored twice: privately as root, which
 * getRoot returns, and publicly as rootView. The first absent child ends bind with a
 * NullPointerException carrying that id's resource name.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolia.asiancrush.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityPlayerBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Public alias of root, set from the cast root view rather than from a lookup by id.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView subText;

  private ActivityPlayerBinding(@NonNull FrameLayout root, @NonNull FrameLayout flRoot,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout rootView, @NonNull TextView subText) {
    this.root = root;
    this.flRoot = flRoot;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.subText = subText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the FrameLayout root itself. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view. Example: if
    // flRoot and playerView exist but progressBar does not, the message names progressBar and
    // subText is never searched.
    missingId: {
      id = R.id.flRoot;
      FrameLayout flRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flRoot);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, R.id.playerView);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a FrameLayout throws
      // ClassCastException before subText is looked up.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.subText;
      TextView subText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subText);
      if (subText == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((FrameLayout) rootView, flRoot, playerView, progressBar,
          rootLayout, subText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
