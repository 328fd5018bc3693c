/*
 * Binds the image-picker bottom sheet layout to typed, final references to its LinearLayout root
 * and four buttons. Either inflate overload inflates the layout and passes the new root to bind.
 * bind looks up the buttons in a fixed order and throws naming the first one missing; otherwise it
 * builds the object through the private constructor.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolia.asiancrush.R;

public final class ImagePickerBottomSheetLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChooseGallery;

  @NonNull
  public final Button btnDeleteImage;

  @NonNull
  public final Button btnTakePhoto;

  /**
   * Private and called only from bind, after all four lookups have returned non-null views.
   */
  private ImagePickerBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnChooseGallery, @NonNull Button btnDeleteImage,
      @NonNull Button btnTakePhoto) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChooseGallery = btnChooseGallery;
    this.btnDeleteImage = btnDeleteImage;
    this.btnTakePhoto = btnTakePhoto;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // returned view is the layout root. parent must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.image_picker_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // If btn_cancel and btn_choose_gallery are found but btn_delete_image is not, id is left at
    // R.id.btn_delete_image and btn_take_photo is never looked up.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_choose_gallery;
      Button btnChooseGallery = ViewBindings.findChildViewById(rootView, R.id.btn_choose_gallery);
      if (btnChooseGallery == null) {
        break missingId;
      }

      id = R.id.btn_delete_image;
      Button btnDeleteImage = ViewBindings.findChildViewById(rootView, R.id.btn_delete_image);
      if (btnDeleteImage == null) {
        break missingId;
      }

      id = R.id.btn_take_photo;
      Button btnTakePhoto = ViewBindings.findChildViewById(rootView, R.id.btn_take_photo);
      if (btnTakePhoto == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookups, so a root of another class passes them
      // all and then fails here with ClassCastException.
      return new ImagePickerBottomSheetLayoutBinding((LinearLayout) rootView, btnCancel,
          btnChooseGallery, btnDeleteImage, btnTakePhoto);
    }
    // Converts the numeric id into its resource name so the message can name the missing button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
