/*
 * Binds the activity_splash layout: a ConstraintLayout root that holds a LottieAnimationView found
 * by id anim. inflate builds the tree and passes the root to bind. bind requires the animation
 * view and stores the root both as the private rootView and as the public main field.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zennolia.asiancrush.R;

public final class ActivitySplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found among the root's children by id anim; bind throws if it is absent.
   */
  @NonNull
  public final LottieAnimationView anim;

  /**
   * Same object as rootView and as the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView anim, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.anim = anim;
    this.main = main;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the layout root. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // id holds R.id.anim before the search, so the labelled break falls through to the throw with
    // that id's resource name, for example a message ending in id/anim.
    missingId: {
      id = R.id.anim;
      LottieAnimationView anim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.anim);
      if (anim == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySplashBinding((ConstraintLayout) rootView, anim, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
