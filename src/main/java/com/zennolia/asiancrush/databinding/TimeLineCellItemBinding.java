/*
 * Binds the timeline cell layout: a RelativeLayout root and one required TextView. bind casts the
 * root to serve as timeLineCellRl, looks up timeline_cell_text and returns a holder with final
 * fields; inflate feeds it the freshly inflated root.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolia.asiancrush.R;

public final class TimeLineCellItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root itself, so it and getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout timeLineCellRl;

  @NonNull
  public final TextView timelineCellText;

  private TimeLineCellItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout timeLineCellRl, @NonNull TextView timelineCellText) {
    this.rootView = rootView;
    this.timeLineCellRl = timeLineCellRl;
    this.timelineCellText = timelineCellText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeLineCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeLineCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is this layout's root, which bind
    // requires; parent only supplies layout params.
    View root = inflater.inflate(R.layout.time_line_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeLineCellItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when timeline_cell_text is also missing.
      RelativeLayout timeLineCellRl = (RelativeLayout) rootView;
      id = R.id.timeline_cell_text;
      TextView timelineCellText = ViewBindings.findChildViewById(rootView, R.id.timeline_cell_text);
      if (timelineCellText == null) {
        break missingId;
      }

      return new TimeLineCellItemBinding((RelativeLayout) rootView, timeLineCellRl,
          timelineCellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
