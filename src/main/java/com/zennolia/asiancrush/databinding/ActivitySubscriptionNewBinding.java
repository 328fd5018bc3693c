/*
 * Wraps the activity_subscription_new layout, a ConstraintLayout root with no bound children.
 * inflate builds the view and passes it to bind, which casts it and stores it twice: as the
 * private rootView and as the public main field.
 */
package com.zennolia.asiancrush.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolia.asiancrush.R;

public final class ActivitySubscriptionNewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivitySubscriptionNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the inflated root rather than the parent. addView attaches
    // it when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_subscription_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionNewBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation, so a null root fails here instead of producing a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivitySubscriptionNewBinding((ConstraintLayout) rootView, main);
  }
}
