/*
 * Binds the genre navigation item layout to typed, final references to an image, a text view and
 * the root. The root is exposed twice, through getRoot and through mainLl. Either inflate overload
 * inflates the layout and passes the root to bind, which looks up the two children and throws on
 * the first one missing.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolia.asiancrush.R;

public final class NavGenresLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMovieTicket;

  @NonNull
  public final RelativeLayout mainLl;

  @NonNull
  public final TextView navItems;

  private NavGenresLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgMovieTicket, @NonNull RelativeLayout mainLl,
      @NonNull TextView navItems) {
    this.rootView = rootView;
    this.imgMovieTicket = imgMovieTicket;
    this.mainLl = mainLl;
    this.navItems = navItems;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavGenresLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavGenresLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here too, so the parent only supplies layout params; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.nav_genres_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavGenresLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.img_movie_ticket;
      ImageView imgMovieTicket = ViewBindings.findChildViewById(rootView, R.id.img_movie_ticket);
      if (imgMovieTicket == null) {
        break missingId;
      }

      // mainLl is the root itself, taken by cast rather than looked up, so it can never be
      // reported missing and is always the same object getRoot returns. A root that is not a
      // RelativeLayout fails here with ClassCastException, after img_movie_ticket is found and
      // before navItems is looked up.
      RelativeLayout mainLl = (RelativeLayout) rootView;

      id = R.id.navItems;
      TextView navItems = ViewBindings.findChildViewById(rootView, R.id.navItems);
      if (navItems == null) {
        break missingId;
      }

      return new NavGenresLayoutBinding((RelativeLayout) rootView, imgMovieTicket, mainLl,
          navItems);
    }
    // The reported id can only be img_movie_ticket or navItems, whichever fails first; it is never
    // the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
