/*
 * Binds the navigation drawer layout to typed, final references to its LinearLayout root and
 * twenty-five named descendants: seven RelativeLayout rows, eight images, eight text views, one
 * RecyclerView and one plain View. Either inflate overload inflates the layout and passes the new
 * root to bind. bind looks up all twenty-five views in a fixed order and throws naming the first
 * one missing; otherwise it hands them to the private constructor in the same order.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.R;

public final class NavigationDrawerLayoutBinding {
  /**
   * Read only through getRoot; it is typed LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activeDevice;

  @NonNull
  public final ImageView imgActiveDevice;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLive;

  @NonNull
  public final ImageView imgMovie;

  @NonNull
  public final ImageView imgRented;

  @NonNull
  public final ImageView imgShows;

  @NonNull
  public final ImageView imgSignUp;

  @NonNull
  public final ImageView imgWatchList;

  @NonNull
  public final RelativeLayout live;

  @NonNull
  public final RelativeLayout movie;

  @NonNull
  public final RelativeLayout profile;

  @NonNull
  public final RecyclerView recGenres;

  @NonNull
  public final RelativeLayout rented;

  @NonNull
  public final RelativeLayout shows;

  @NonNull
  public final TextView txtActiveDevice;

  @NonNull
  public final TextView txtLiveTv;

  @NonNull
  public final TextView txtMovies;

  @NonNull
  public final TextView txtProfile;

  @NonNull
  public final TextView txtRented;

  @NonNull
  public final TextView txtShows;

  @NonNull
  public final TextView txtSignUp;

  @NonNull
  public final TextView txtWatchlist;

  @NonNull
  public final View view1;

  @NonNull
  public final RelativeLayout watchList;

  /**
   * Private and reached only from bind once every lookup has returned a view. Arguments are
   * matched by position across twenty-six parameters, so a new view has to go in the same place
   * here, in the assignments and in the call inside bind.
   */
  private NavigationDrawerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activeDevice, @NonNull ImageView imgActiveDevice,
      @NonNull ImageView imgBack, @NonNull ImageView imgLive, @NonNull ImageView imgMovie,
      @NonNull ImageView imgRented, @NonNull ImageView imgShows, @NonNull ImageView imgSignUp,
      @NonNull ImageView imgWatchList, @NonNull RelativeLayout live, @NonNull RelativeLayout movie,
      @NonNull RelativeLayout profile, @NonNull RecyclerView recGenres,
      @NonNull RelativeLayout rented, @NonNull RelativeLayout shows,
      @NonNull TextView txtActiveDevice, @NonNull TextView txtLiveTv, @NonNull TextView txtMovies,
      @NonNull TextView txtProfile, @NonNull TextView txtRented, @NonNull TextView txtShows,
      @NonNull TextView txtSignUp, @NonNull TextView txtWatchlist, @NonNull View view1,
      @NonNull RelativeLayout watchList) {
    this.rootView = rootView;
    this.activeDevice = activeDevice;
    this.imgActiveDevice = imgActiveDevice;
    this.imgBack = imgBack;
    this.imgLive = imgLive;
    this.imgMovie = imgMovie;
    this.imgRented = imgRented;
    this.imgShows = imgShows;
    this.imgSignUp = imgSignUp;
    this.imgWatchList = imgWatchList;
    this.live = live;
    this.movie = movie;
    this.profile = profile;
    this.recGenres = recGenres;
    this.rented = rented;
    this.shows = shows;
    this.txtActiveDevice = txtActiveDevice;
    this.txtLiveTv = txtLiveTv;
    this.txtMovies = txtMovies;
    this.txtProfile = txtProfile;
    this.txtRented = txtRented;
    this.txtShows = txtShows;
    this.txtSignUp = txtSignUp;
    this.txtWatchlist = txtWatchlist;
    this.view1 = view1;
    this.watchList = watchList;
  }

  /**
   * Returns the view passed to bind, the object to attach or display; every public field lies
   * beneath it.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are ignored and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this return the layout root rather than the parent;
    // attaching happens via addView, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.navigation_drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any addView, so if a child is missing the exception is thrown after the
    // root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // For example, if active_device and img_active_device are found but imgBack is not, the break
    // leaves id at R.id.imgBack and the remaining twenty-two lookups are skipped.
    missingId: {
      id = R.id.active_device;
      // findChildViewById searches below the root's direct children, not the root itself, and
      // returns null if the root is not a ViewGroup.
      RelativeLayout activeDevice = ViewBindings.findChildViewById(rootView, R.id.active_device);
      if (activeDevice == null) {
        break missingId;
      }

      id = R.id.img_active_device;
      ImageView imgActiveDevice = ViewBindings.findChildViewById(rootView, R.id.img_active_device);
      if (imgActiveDevice == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, R.id.imgBack);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_live;
      ImageView imgLive = ViewBindings.findChildViewById(rootView, R.id.img_live);
      if (imgLive == null) {
        break missingId;
      }

      id = R.id.img_movie;
      ImageView imgMovie = ViewBindings.findChildViewById(rootView, R.id.img_movie);
      if (imgMovie == null) {
        break missingId;
      }

      id = R.id.img_rented;
      ImageView imgRented = ViewBindings.findChildViewById(rootView, R.id.img_rented);
      if (imgRented == null) {
        break missingId;
      }

      id = R.id.img_shows;
      ImageView imgShows = ViewBindings.findChildViewById(rootView, R.id.img_shows);
      if (imgShows == null) {
        break missingId;
      }

      id = R.id.img_signUp;
      ImageView imgSignUp = ViewBindings.findChildViewById(rootView, R.id.img_signUp);
      if (imgSignUp == null) {
        break missingId;
      }

      id = R.id.img_watchList;
      ImageView imgWatchList = ViewBindings.findChildViewById(rootView, R.id.img_watchList);
      if (imgWatchList == null) {
        break missingId;
      }

      id = R.id.live;
      RelativeLayout live = ViewBindings.findChildViewById(rootView, R.id.live);
      if (live == null) {
        break missingId;
      }

      id = R.id.movie;
      RelativeLayout movie = ViewBindings.findChildViewById(rootView, R.id.movie);
      if (movie == null) {
        break missingId;
      }

      id = R.id.profile;
      RelativeLayout profile = ViewBindings.findChildViewById(rootView, R.id.profile);
      if (profile == null) {
        break missingId;
      }

      // The genre list lives in this RecyclerView; its adapter and items are set up outside this
      // binding.
      id = R.id.recGenres;
      RecyclerView recGenres = ViewBindings.findChildViewById(rootView, R.id.recGenres);
      if (recGenres == null) {
        break missingId;
      }

      id = R.id.rented;
      RelativeLayout rented = ViewBindings.findChildViewById(rootView, R.id.rented);
      if (rented == null) {
        break missingId;
      }

      id = R.id.shows;
      RelativeLayout shows = ViewBindings.findChildViewById(rootView, R.id.shows);
      if (shows == null) {
        break missingId;
      }

      id = R.id.txtActiveDevice;
      TextView txtActiveDevice = ViewBindings.findChildViewById(rootView, R.id.txtActiveDevice);
      if (txtActiveDevice == null) {
        break missingId;
      }

      id = R.id.txtLiveTv;
      TextView txtLiveTv = ViewBindings.findChildViewById(rootView, R.id.txtLiveTv);
      if (txtLiveTv == null) {
        break missingId;
      }

      id = R.id.txtMovies;
      TextView txtMovies = ViewBindings.findChildViewById(rootView, R.id.txtMovies);
      if (txtMovies == null) {
        break missingId;
      }

      id = R.id.txtProfile;
      TextView txtProfile = ViewBindings.findChildViewById(rootView, R.id.txtProfile);
      if (txtProfile == null) {
        break missingId;
      }

      id = R.id.txtRented;
      TextView txtRented = ViewBindings.findChildViewById(rootView, R.id.txtRented);
      if (txtRented == null) {
        break missingId;
      }

      id = R.id.txtShows;
      TextView txtShows = ViewBindings.findChildViewById(rootView, R.id.txtShows);
      if (txtShows == null) {
        break missingId;
      }

      id = R.id.txtSignUp;
      TextView txtSignUp = ViewBindings.findChildViewById(rootView, R.id.txtSignUp);
      if (txtSignUp == null) {
        break missingId;
      }

      // Resource ids are matched by exact, case-sensitive name: this is txtWatchlist with a
      // lowercase l, while the image and row above use img_watchList and watchList.
      id = R.id.txtWatchlist;
      TextView txtWatchlist = ViewBindings.findChildViewById(rootView, R.id.txtWatchlist);
      if (txtWatchlist == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this id is accepted.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.watchList;
      RelativeLayout watchList = ViewBindings.findChildViewById(rootView, R.id.watchList);
      if (watchList == null) {
        break missingId;
      }

      // The cast to LinearLayout is the root's only type check and happens after all twenty-five
      // lookups succeed.
      return new NavigationDrawerLayoutBinding((LinearLayout) rootView, activeDevice,
          imgActiveDevice, imgBack, imgLive, imgMovie, imgRented, imgShows, imgSignUp, imgWatchList,
          live, movie, profile, recGenres, rented, shows, txtActiveDevice, txtLiveTv, txtMovies,
          txtProfile, txtRented, txtShows, txtSignUp, txtWatchlist, view1, watchList);
    }
    // getResourceName converts the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing recGenres gives "Missing required view with ID:
    // com.zennolia.asiancrush:id/recGenres".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
