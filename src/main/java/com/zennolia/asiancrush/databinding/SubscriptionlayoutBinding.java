/*
 * Binds the subscription layout, whose RelativeLayout root holds title, description, price, free
 * and save texts plus a nested RelativeLayout. bind looks up these six children one by one and
 * also reuses the root as subscriptionLL; the private constructor then fixes all fields. Callers
 * get an instance only from inflate or bind, with every field set and unchanging.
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

public final class SubscriptionlayoutBinding implements ViewBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView free;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout rlMostPopular;

  @NonNull
  public final TextView save;

  /**
   * Alias of the root view, filled by casting rootView in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout subscriptionLL;

  @NonNull
  public final TextView title;

  @NonNull
  private final RelativeLayout rootView;

  private SubscriptionlayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView description, @NonNull TextView free, @NonNull TextView price,
      @NonNull RelativeLayout rlMostPopular, @NonNull TextView save,
      @NonNull RelativeLayout subscriptionLL, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.free = free;
    this.price = price;
    this.rlMostPopular = rlMostPopular;
    this.save = save;
    this.subscriptionLL = subscriptionLL;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields the layout's own root for bind, with
    // parent-derived layout params; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.subscriptionlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionlayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.free;
      TextView free = ViewBindings.findChildViewById(rootView, R.id.free);
      if (free == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        break missingId;
      }

      // rl_most_popular is required like the text views; if it is missing, the exception names it
      // even though the earlier texts were found.
      id = R.id.rl_most_popular;
      RelativeLayout rlMostPopular = ViewBindings.findChildViewById(rootView, R.id.rl_most_popular);
      if (rlMostPopular == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, R.id.save);
      if (save == null) {
        break missingId;
      }

      // The cast sits between the save and title lookups, so a root that is not a RelativeLayout
      // throws ClassCastException here before title is checked.
      RelativeLayout subscriptionLL = (RelativeLayout) rootView;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new SubscriptionlayoutBinding((RelativeLayout) rootView, description, free, price,
          rlMostPopular, save, subscriptionLL, title);
    }
    // Builds the message from the id of the first failed lookup; e.g. a missing save view produces
    // its full resource name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
