/*
 * Holds typed view references for the activity_account layout, built either by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind, which
 * looks up every required child id under the root and passes the results to the private
 * constructor, so an instance exists only when all views were found. If any lookup returns null,
 * bind stops at that point and throws a NullPointerException that names the missing id, and no
 * partial binding is returned.
 */
package com.zennolia.asiancrush.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zennolia.asiancrush.R;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * This is the inflated root itself. bind casts it to LinearLayout, so the layout's top element
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set only in the constructor, so for a bound instance it
   * never changes and is never null.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView cameraImg;

  @NonNull
  public final ImageView cfPwdImg;

  @NonNull
  public final LinearLayout changePasswordLl;

  @NonNull
  public final Button changePwdSubmitBtn;

  @NonNull
  public final TextView cnfError;

  @NonNull
  public final EditText confirmPwdEditText;

  @NonNull
  public final TextView cPwdError;

  @NonNull
  public final ImageView cPwdImg;

  @NonNull
  public final EditText currentPwdEditText;

  @NonNull
  public final TextView deleteAccountTv;

  @NonNull
  public final LinearLayout editProfileLl;

  @NonNull
  public final Button editProfileSubmitBtn;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView emailError;

  /**
   * This field is a TextView bound by the plain id name; the editable field is nameEditText.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView nameError;

  @NonNull
  public final EditText newPwdEditText;

  @NonNull
  public final TextView nPwdError;

  @NonNull
  public final ImageView nPwdImg;

  /**
   * This view is looked up last in bind, so it is reported as missing only after every earlier id
   * was found.
   */
  @NonNull
  public final TabLayout userProfileTab;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView cameraImg, @NonNull ImageView cfPwdImg,
      @NonNull LinearLayout changePasswordLl, @NonNull Button changePwdSubmitBtn,
      @NonNull TextView cnfError, @NonNull EditText confirmPwdEditText, @NonNull TextView cPwdError,
      @NonNull ImageView cPwdImg, @NonNull EditText currentPwdEditText,
      @NonNull TextView deleteAccountTv, @NonNull LinearLayout editProfileLl,
      @NonNull Button editProfileSubmitBtn, @NonNull EditText emailEditText,
      @NonNull TextView emailError, @NonNull TextView name, @NonNull EditText nameEditText,
      @NonNull TextView nameError, @NonNull EditText newPwdEditText, @NonNull TextView nPwdError,
      @NonNull ImageView nPwdImg, @NonNull TabLayout userProfileTab) {
    this.rootView = rootView;
    this.back = back;
    this.cameraImg = cameraImg;
    this.cfPwdImg = cfPwdImg;
    this.changePasswordLl = changePasswordLl;
    this.changePwdSubmitBtn = changePwdSubmitBtn;
    this.cnfError = cnfError;
    this.confirmPwdEditText = confirmPwdEditText;
    this.cPwdError = cPwdError;
    this.cPwdImg = cPwdImg;
    this.currentPwdEditText = currentPwdEditText;
    this.deleteAccountTv = deleteAccountTv;
    this.editProfileLl = editProfileLl;
    this.editProfileSubmitBtn = editProfileSubmitBtn;
    this.emailEditText = emailEditText;
    this.emailError = emailError;
    this.name = name;
    this.nameEditText = nameEditText;
    this.nameError = nameError;
    this.newPwdEditText = newPwdEditText;
    this.nPwdError = nPwdError;
    this.nPwdImg = nPwdImg;
    this.userProfileTab = userProfileTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind received, typed as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into layout params,
    // so the root takes whatever params a later addView gives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. If it were true, inflate would return the parent, and
    // bind needs this layout's own root, so attaching is done below instead.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws.
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block takes the place of early returns: each failed lookup breaks out with id
    // still holding the id that failed.
    missingId: {
      // Order matters only for the error message: when several ids are missing, the first one in
      // this sequence is the one named.
      id = R.id.back;
      // findChildViewById searches below rootView. A view of another type under this id fails at
      // the assignment with a ClassCastException instead of counting as missing.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.camera_img;
      ImageView cameraImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraImg == null) {
        break missingId;
      }

      id = R.id.cfPwdImg;
      ImageView cfPwdImg = ViewBindings.findChildViewById(rootView, id);
      if (cfPwdImg == null) {
        break missingId;
      }

      id = R.id.change_password_ll;
      LinearLayout changePasswordLl = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLl == null) {
        break missingId;
      }

      id = R.id.change_pwd_submit_btn;
      Button changePwdSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePwdSubmitBtn == null) {
        break missingId;
      }

      id = R.id.cnfError;
      TextView cnfError = ViewBindings.findChildViewById(rootView, id);
      if (cnfError == null) {
        break missingId;
      }

      id = R.id.confirm_pwd_edit_text;
      EditText confirmPwdEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdEditText == null) {
        break missingId;
      }

      id = R.id.cPwdError;
      TextView cPwdError = ViewBindings.findChildViewById(rootView, id);
      if (cPwdError == null) {
        break missingId;
      }

      id = R.id.cPwdImg;
      ImageView cPwdImg = ViewBindings.findChildViewById(rootView, id);
      if (cPwdImg == null) {
        break missingId;
      }

      id = R.id.current_pwd_edit_text;
      EditText currentPwdEditText = ViewBindings.findChildViewById(rootView, id);
      if (currentPwdEditText == null) {
        break missingId;
      }

      id = R.id.delete_account_tv;
      TextView deleteAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTv == null) {
        break missingId;
      }

      id = R.id.edit_profile_ll;
      LinearLayout editProfileLl = ViewBindings.findChildViewById(rootView, id);
      if (editProfileLl == null) {
        break missingId;
      }

      id = R.id.edit_profile_submit_btn;
      Button editProfileSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (editProfileSubmitBtn == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameError;
      TextView nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.new_pwd_edit_text;
      EditText newPwdEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEditText == null) {
        break missingId;
      }

      id = R.id.nPwdError;
      TextView nPwdError = ViewBindings.findChildViewById(rootView, id);
      if (nPwdError == null) {
        break missingId;
      }

      id = R.id.nPwdImg;
      ImageView nPwdImg = ViewBindings.findChildViewById(rootView, id);
      if (nPwdImg == null) {
        break missingId;
      }

      id = R.id.user_profile_tab;
      TabLayout userProfileTab = ViewBindings.findChildViewById(rootView, id);
      if (userProfileTab == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The cast throws a
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityAccountBinding((LinearLayout) rootView, back, cameraImg, cfPwdImg,
          changePasswordLl, changePwdSubmitBtn, cnfError, confirmPwdEditText, cPwdError, cPwdImg,
          currentPwdEditText, deleteAccountTv, editProfileLl, editProfileSubmitBtn, emailEditText,
          emailError, name, nameEditText, nameError, newPwdEditText, nPwdError, nPwdImg,
          userProfileTab);
    }
    // Example: if the layout has no cnfError view, the lookups stop there and the message ends in
    // id/cnfError, the full name that getResourceName returns for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
