/*
 * Holds the single text child of custom_modal_text_layout together with its RelativeLayout root.
 * Both inflate methods inflate the layout detached and pass it to bind. bind looks up txt once and
 * throws a NullPointerException naming the id if it is absent.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomTextView;

public final class CustomModalTextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView txt;

  private CustomModalTextLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView txt) {
    this.rootView = rootView;
    this.txt = txt;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomModalTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomModalTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the inflater returns the layout root rather than parent.
    // Any attaching happens by hand on the next lines.
    View root = inflater.inflate(R.layout.custom_modal_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, a failing bind throws after the view is already in parent.
    return bind(root);
  }

  @NonNull
  public static CustomModalTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt;
      CustomTextView txt = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a top element other than RelativeLayout fails with
      // ClassCastException even though txt was found.
      return new CustomModalTextLayoutBinding((RelativeLayout) rootView, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
