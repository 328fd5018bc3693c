/*
 * Binds the activity_subscription layout to typed fields: two buttons, a logo image, a
 * LinearLayout, five TextViews and a RecyclerView. inflate builds the tree and hands its root to
 * bind, which looks up ten children by id in a fixed order and passes them to the private
 * constructor. The root is kept as a plain View, both privately for getRoot and publicly as main.
 * The first missing child stops bind with a NullPointerException that names its id.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.R;

public final class ActivitySubscriptionBinding {
  /**
   * Typed as View, so getRoot returns a View and callers get no layout-specific type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnNoThanks;

  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout llView;

  /**
   * Same object as rootView; bind assigns the root directly, with no cast.
   */
  @NonNull
  public final View main;

  @NonNull
  public final TextView premiumText;

  /**
   * Bound from rec_subscription; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recSubscription;

  @NonNull
  public final TextView selectFrom;

  @NonNull
  public final TextView subscribeOneTxt;

  @NonNull
  public final TextView subscribeTwoTxt;

  @NonNull
  public final TextView txtCancel;

  private ActivitySubscriptionBinding(@NonNull View rootView, @NonNull Button btnNoThanks,
      @NonNull Button btnSubscribe, @NonNull ImageView imgLogo, @NonNull LinearLayout llView,
      @NonNull View main, @NonNull TextView premiumText, @NonNull RecyclerView recSubscription,
      @NonNull TextView selectFrom, @NonNull TextView subscribeOneTxt,
      @NonNull TextView subscribeTwoTxt, @NonNull TextView txtCancel) {
    this.rootView = rootView;
    this.btnNoThanks = btnNoThanks;
    this.btnSubscribe = btnSubscribe;
    this.imgLogo = imgLogo;
    this.llView = llView;
    this.main = main;
    this.premiumText = premiumText;
    this.recSubscription = recSubscription;
    this.selectFrom = selectFrom;
    this.subscribeOneTxt = subscribeOneTxt;
    this.subscribeTwoTxt = subscribeTwoTxt;
    this.txtCancel = txtCancel;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root rather than the parent. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each sets id first, so a break leaves id at the first
    // missing view. Example: if both buttons, the logo and ll_view exist but premium_text does
    // not, id is R.id.premium_text and the five later lookups never run.
    missingId: {
      id = R.id.btnNoThanks;
      Button btnNoThanks = (Button) ViewBindings.findChildViewById(rootView, R.id.btnNoThanks);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      Button btnSubscribe = (Button) ViewBindings.findChildViewById(rootView, R.id.btnSubscribe);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgLogo);
      if (imgLogo == null) {
        break missingId;
      }

      // The resource is ll_view while the field is llView; the error message reports the id's
      // resource name, not the field name.
      id = R.id.ll_view;
      LinearLayout llView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_view);
      if (llView == null) {
        break missingId;
      }

      // Neither a cast nor a lookup: main is the root itself, so a root of any View type is
      // accepted.
      View main = rootView;

      id = R.id.premium_text;
      TextView premiumText = (TextView) ViewBindings.findChildViewById(rootView, R.id.premium_text);
      if (premiumText == null) {
        break missingId;
      }

      id = R.id.rec_subscription;
      RecyclerView recSubscription = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rec_subscription);
      if (recSubscription == null) {
        break missingId;
      }

      id = R.id.selectFrom;
      TextView selectFrom = (TextView) ViewBindings.findChildViewById(rootView, R.id.selectFrom);
      if (selectFrom == null) {
        break missingId;
      }

      id = R.id.subscribeOneTxt;
      TextView subscribeOneTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.subscribeOneTxt);
      if (subscribeOneTxt == null) {
        break missingId;
      }

      id = R.id.subscribeTwoTxt;
      TextView subscribeTwoTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.subscribeTwoTxt);
      if (subscribeTwoTxt == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtCancel);
      if (txtCancel == null) {
        break missingId;
      }

      return new ActivitySubscriptionBinding(rootView, btnNoThanks, btnSubscribe,
          imgLogo, llView, main, premiumText, recSubscription, selectFrom, subscribeOneTxt,
          subscribeTwoTxt, txtCancel);
    }
    // getResourceName returns the package:id/name form of the stored id, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
