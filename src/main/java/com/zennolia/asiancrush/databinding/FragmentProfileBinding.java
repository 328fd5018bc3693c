/*
 * Binds the fragment_profile layout. inflate creates it, and bind requires that commonButton and
 * rl_user_email both exist under its RelativeLayout root, throwing a NullPointerException that
 * names the first one absent.
 */
package com.zennolia.asiancrush.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolia.asiancrush.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button commonButton;

  /**
   * This field is bound as a RelativeLayout, so the view under rl_user_email must be one.
   */
  @NonNull
  public final RelativeLayout rlUserEmail;

  private FragmentProfileBinding(@NonNull RelativeLayout rootView, @NonNull Button commonButton,
      @NonNull RelativeLayout rlUserEmail) {
    this.rootView = rootView;
    this.commonButton = commonButton;
    this.rlUserEmail = rlUserEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come from whatever view adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; if it did, it would return the parent instead of this
    // root. Passing attachToParent as true with a null parent throws at the addView below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commonButton;
      Button commonButton = ViewBindings.findChildViewById(rootView, id);
      if (commonButton == null) {
        break missingId;
      }

      id = R.id.rl_user_email;
      RelativeLayout rlUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlUserEmail == null) {
        break missingId;
      }

      return new FragmentProfileBinding((RelativeLayout) rootView, commonButton, rlUserEmail);
    }
    // Example: a layout without rl_user_email gets past commonButton, breaks at the second lookup,
    // and the message names rl_user_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
