/*
 * Wraps the activity_notification layout, a ConstraintLayout root with no bound children. inflate
 * builds it and hands the root to bind, which casts it and stores it as both the private rootView
 * and the public main field.
 */
package com.zennolia.asiancrush.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolia.asiancrush.R;

public final class ActivityNotificationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView; both refer to the one root view.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root instead of the parent. A true attachToParent then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Null is rejected here because the cast below would let it through and leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for a root of any other type.
    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivityNotificationBinding((ConstraintLayout) rootView, main);
  }
}
