package com.zennolia.asiancrush.databinding;

import a6.g_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolia.asiancrush.R;

/**
 * Binding for subscriptionlayout. The subscriptionLL field is the root view itself, not a child.
 */
public final class SubscriptionlayoutBinding {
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
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static SubscriptionlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // or addView fails.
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
      // Lookups run in field order, so with several views absent only the first one found missing
      // is named.
      id = R.id.description;
      TextView description = g_2.p(R.id.description, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.free;
      TextView free = g_2.p(R.id.free, rootView);
      if (free == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = g_2.p(R.id.price, rootView);
      if (price == null) {
        break missingId;
      }

      id = R.id.rl_most_popular;
      RelativeLayout rlMostPopular = g_2.p(R.id.rl_most_popular, rootView);
      if (rlMostPopular == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = g_2.p(R.id.save, rootView);
      if (save == null) {
        break missingId;
      }

      // The cast comes before the title lookup. A root that is not a RelativeLayout throws
      // ClassCastException even when title is also missing. The missing-view error for title is
      // reached only with a RelativeLayout root.
      RelativeLayout subscriptionLL = (RelativeLayout) rootView;
      // The id is reassigned after the cast so that a missing title is reported by its own name,
      // not by save's.
      id = R.id.title;
      TextView title = g_2.p(R.id.title, rootView);
      if (title == null) {
        break missingId;
      }

      return new SubscriptionlayoutBinding((RelativeLayout) rootView, description, free, price,
          rlMostPopular, save, subscriptionLL, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
