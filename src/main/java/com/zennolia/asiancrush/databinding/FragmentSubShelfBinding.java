/*
 * Binds fragment_sub_shelf. bind finds the back image, the rec_sub_shelf list and the txt label
 * under the RelativeLayout root and builds the binding only if all three exist; otherwise it
 * throws a NullPointerException naming the first missing id. inflate creates the layout and feeds
 * its root to bind.
 */
package com.zennolia.asiancrush.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolia.asiancrush.R;

public final class FragmentSubShelfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recSubShelf;

  @NonNull
  public final TextView txt;

  private FragmentSubShelfBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView recSubShelf, @NonNull TextView txt) {
    this.rootView = rootView;
    this.back = back;
    this.recSubShelf = recSubShelf;
    this.txt = txt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the caller adds the root later and supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_sub_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubShelfBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so that after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rec_sub_shelf;
      RecyclerView recSubShelf = ViewBindings.findChildViewById(rootView, id);
      if (recSubShelf == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with a ClassCastException if the layout's top element is
      // of another type.
      return new FragmentSubShelfBinding((RelativeLayout) rootView, back, recSubShelf, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
