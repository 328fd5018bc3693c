/*
 * Holds typed references to the five required views of the fragment_activate_device layout.
 * inflate builds the layout and hands its root to bind. bind looks up each id and then either
 * constructs the binding or throws a NullPointerException naming the first id it could not find.
 */
package com.zennolia.asiancrush.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomButton;
import com.zennolia.asiancrush.component.CustomTextView;

public final class FragmentActivateDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * This field is bound as a plain View, so any view type under barcode_line satisfies it. The
   * text and button fields instead expect the app's CustomTextView and CustomButton.
   */
  @NonNull
  public final View barcodeLine;

  @NonNull
  public final CustomTextView signUptxt;

  @NonNull
  public final CustomButton submitBtn;

  @NonNull
  public final CustomTextView toAvailFeatureTxt;

  private FragmentActivateDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull View barcodeLine, @NonNull CustomTextView signUptxt, @NonNull CustomButton submitBtn,
      @NonNull CustomTextView toAvailFeatureTxt) {
    this.rootView = rootView;
    this.back = back;
    this.barcodeLine = barcodeLine;
    this.signUptxt = signUptxt;
    this.submitBtn = submitBtn;
    this.toAvailFeatureTxt = toAvailFeatureTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is this layout's root, which bind
    // needs. Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activate_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the failing id, which the code
    // after the block turns into a resource name.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barcode_line;
      View barcodeLine = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLine == null) {
        break missingId;
      }

      id = R.id.signUptxt;
      CustomTextView signUptxt = ViewBindings.findChildViewById(rootView, id);
      if (signUptxt == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.to_avail_feature_txt;
      CustomTextView toAvailFeatureTxt = ViewBindings.findChildViewById(rootView, id);
      if (toAvailFeatureTxt == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout.
      return new FragmentActivateDeviceBinding((RelativeLayout) rootView, back, barcodeLine,
          signUptxt, submitBtn, toAvailFeatureTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
