/*
 * Binds the subtitle row layout: a LinearLayout root containing one required TextView,
 * cc_language. inflate hands the inflated root to bind, which checks for that view, reuses the
 * root as llLanguage and returns the holder.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolia.asiancrush.R;

public final class SubtitleLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView ccLanguage;

  /**
   * Same view as rootView; bind casts the root into this field, so it is never a separate child.
   */
  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  private final LinearLayout rootView;

  private SubtitleLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView ccLanguage,
      @NonNull LinearLayout llLanguage) {
    this.rootView = rootView;
    this.ccLanguage = ccLanguage;
    this.llLanguage = llLanguage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so bind gets its root; addView then requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.subtitle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cc_language;
      TextView ccLanguage = ViewBindings.findChildViewById(rootView, R.id.cc_language);
      if (ccLanguage == null) {
        break missingId;
      }

      LinearLayout llLanguage = (LinearLayout) rootView;

      return new SubtitleLayoutBinding((LinearLayout) rootView, ccLanguage, llLanguage);
    }
    // Only a missing cc_language can reach here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
