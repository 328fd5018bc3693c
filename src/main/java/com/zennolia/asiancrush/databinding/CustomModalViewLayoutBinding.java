/*
 * Gives typed access to the three children of custom_modal_view_layout: an ImageView, a
 * RecyclerView and a nested RelativeLayout. The inflate methods create the layout detached,
 * optionally add it to a parent, and then call bind. bind resolves each id once and keeps the
 * results in final fields. Any absent child makes bind throw instead of returning a partial
 * binding.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.R;

public final class CustomModalViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final RecyclerView recModal;

  @NonNull
  public final RelativeLayout rlShadow;

  private CustomModalViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cross,
      @NonNull RecyclerView recModal, @NonNull RelativeLayout rlShadow) {
    this.rootView = rootView;
    this.cross = cross;
    this.recModal = recModal;
    this.rlShadow = rlShadow;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomModalViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomModalViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_modal_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomModalViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order cross, rec_modal, rl_shadow. The first absent one ends the
    // search and is the only one named in the exception.
    missingId: {
      id = R.id.cross;
      ImageView cross = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.rec_modal;
      RecyclerView recModal = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recModal == null) {
        break missingId;
      }

      id = R.id.rl_shadow;
      RelativeLayout rlShadow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlShadow == null) {
        break missingId;
      }

      // The root is not looked up by id, so it is never null here, but it must be a RelativeLayout
      // or this cast throws ClassCastException.
      return new CustomModalViewLayoutBinding((RelativeLayout) rootView, cross, recModal,
          rlShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
