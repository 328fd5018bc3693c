/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields. inflate builds
 * the view tree and passes its root to bind, which looks up each required child by id and hands
 * them all to the private constructor. All fields are final and are set once there. getRoot
 * returns the root view. The first missing child stops bind with a NullPointerException that names
 * its id.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.zennolia.asiancrush.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, because bind casts the root to DrawerLayout for both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Wraps the child view with id menu_layout, built by NavigationDrawerLayoutBinding.bind rather
   * than kept as a raw view.
   */
  @NonNull
  public final NavigationDrawerLayoutBinding menuLayout;

  @NonNull
  public final FrameLayout miniControllerParent;

  @NonNull
  public final FragmentContainerView navHostFragmentActivityMain;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final NavigationView navigationView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationDrawerLayoutBinding menuLayout,
      @NonNull FrameLayout miniControllerParent,
      @NonNull FragmentContainerView navHostFragmentActivityMain,
      @NonNull BottomNavigationView navView, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.menuLayout = menuLayout;
    this.miniControllerParent = miniControllerParent;
    this.navHostFragmentActivityMain = navHostFragmentActivityMain;
    this.navView = navView;
    this.navigationView = navigationView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root rather than the parent, so
    // bind gets the DrawerLayout. Passing parent still lets the root's layout params be generated
    // from it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // one, and later ids are never checked. Example: if menu_layout exists but
    // miniControllerParent does not, id is R.id.miniControllerParent when the block exits.
    missingId: {
      // Throws ClassCastException if the root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.menu_layout;
      // findChildViewById searches rootView's children, not rootView itself.
      View menuLayout = ViewBindings.findChildViewById(rootView, R.id.menu_layout);
      if (menuLayout == null) {
        break missingId;
      }
      // The nested binding is built here, before the remaining lookups run.
      NavigationDrawerLayoutBinding binding_menuLayout = NavigationDrawerLayoutBinding.bind(menuLayout);

      id = R.id.miniControllerParent;
      FrameLayout miniControllerParent = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.miniControllerParent);
      if (miniControllerParent == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment_activity_main;
      FragmentContainerView navHostFragmentActivityMain = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.nav_host_fragment_activity_main);
      if (navHostFragmentActivityMain == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, R.id.nav_view);
      if (navView == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, R.id.navigation_view);
      if (navigationView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_menuLayout,
          miniControllerParent, navHostFragmentActivityMain, navView, navigationView);
    }
    // getResourceName gives the package:id/name form, for example one ending in
    // id/miniControllerParent, and that is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
