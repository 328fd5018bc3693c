/*
 * Maps the inflated watch-list layout onto typed, final references to its root and twenty-one
 * named descendants, so callers can use these views without looking each one up. Control comes in
 * through either inflate overload, which inflates the layout and hands the new root to bind, or
 * straight through bind when the caller already holds an inflated root. bind looks up each child
 * in a fixed order and throws on the first one it cannot find; otherwise it passes all of them to
 * the private constructor. Every field is final, so a built object never changes which views it
 * refers to.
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
import com.zennolia.asiancrush.component.CustomButton;
import com.zennolia.asiancrush.component.CustomTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * Only bind creates instances, and it does so only after every lookup has returned a view, so each
 * public field holds a real descendant of the root.
 */
public final class FragmentWatchListBinding {
  /**
   * Kept private and read through getRoot; it is typed RelativeLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView cancelImg;

  @NonNull
  public final RelativeLayout cancelItem;

  @NonNull
  public final RelativeLayout contentLL;

  @NonNull
  public final ImageView deleteIconImg;

  @NonNull
  public final RelativeLayout deleteItems;

  @NonNull
  public final RelativeLayout deleteLl;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final RecyclerView recContinueWatch;

  @NonNull
  public final RecyclerView recWatchList;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout signInLL;

  @NonNull
  public final CustomTextView signUptxt;

  @NonNull
  public final CustomButton submitBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomTextView toAvailFeatureTxt;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtWatchList;

  /**
   * Private, so bind is the only way to build an instance. Arguments are matched by position, so a
   * new view must go in the same place in this parameter list, in the assignments below and in the
   * call inside bind.
   */
  private FragmentWatchListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView cancelImg, @NonNull RelativeLayout cancelItem,
      @NonNull RelativeLayout contentLL, @NonNull ImageView deleteIconImg,
      @NonNull RelativeLayout deleteItems, @NonNull RelativeLayout deleteLl, @NonNull View divider,
      @NonNull LinearLayout llTab, @NonNull ImageView noDataImg,
      @NonNull RecyclerView recContinueWatch, @NonNull RecyclerView recWatchList,
      @NonNull RelativeLayout rlNoData, @NonNull RelativeLayout rlTop,
      @NonNull RelativeLayout signInLL, @NonNull CustomTextView signUptxt,
      @NonNull CustomButton submitBtn, @NonNull TabLayout tabLayout,
      @NonNull CustomTextView toAvailFeatureTxt, @NonNull TextView txtNoData,
      @NonNull TextView txtWatchList) {
    this.rootView = rootView;
    this.back = back;
    this.cancelImg = cancelImg;
    this.cancelItem = cancelItem;
    this.contentLL = contentLL;
    this.deleteIconImg = deleteIconImg;
    this.deleteItems = deleteItems;
    this.deleteLl = deleteLl;
    this.divider = divider;
    this.llTab = llTab;
    this.noDataImg = noDataImg;
    this.recContinueWatch = recContinueWatch;
    this.recWatchList = recWatchList;
    this.rlNoData = rlNoData;
    this.rlTop = rlTop;
    this.signInLL = signInLL;
    this.signUptxt = signUptxt;
    this.submitBtn = submitBtn;
    this.tabLayout = tabLayout;
    this.toAvailFeatureTxt = toAvailFeatureTxt;
    this.txtNoData = txtNoData;
    this.txtWatchList = txtWatchList;
  }

  /**
   * Returns the exact view that was passed to bind, which is the object to hand to whatever
   * displays the layout; every public field sits somewhere beneath it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, LayoutInflater ignores the root's
   * layout params from the XML and leaves the root detached.
   */
  @NonNull
  public static FragmentWatchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent then only supplies layout
    // params, and the call returns the layout's own root rather than the parent. Attaching is done
    // afterwards by addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_watch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown after the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a ViewGroup whose children contain every required id. If it is not a
   * RelativeLayout, the cast at the end fails with ClassCastException, and that happens only after
   * all the lookups succeed.
   */
  @NonNull
  public static FragmentWatchListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is written before each lookup, so it already holds the failing id when a lookup returns
    // null. For example, if back and cancel_img are found but cancelItem is not, the break leaves
    // id equal to R.id.cancelItem, and none of the ids after it are checked.
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when rootView is not a ViewGroup. It searches beneath each
      // direct child in turn, never the root itself, and if an id occurs more than once it returns
      // the first match in child order. The result is cast to the declared type, so a view of the
      // wrong class throws ClassCastException here.
      ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel_img;
      ImageView cancelImg = ViewBindings.findChildViewById(rootView, R.id.cancel_img);
      if (cancelImg == null) {
        break missingId;
      }

      id = R.id.cancelItem;
      RelativeLayout cancelItem = ViewBindings.findChildViewById(rootView, R.id.cancelItem);
      if (cancelItem == null) {
        break missingId;
      }

      id = R.id.contentLL;
      RelativeLayout contentLL = ViewBindings.findChildViewById(rootView, R.id.contentLL);
      if (contentLL == null) {
        break missingId;
      }

      id = R.id.delete_icon_img;
      ImageView deleteIconImg = ViewBindings.findChildViewById(rootView, R.id.delete_icon_img);
      if (deleteIconImg == null) {
        break missingId;
      }

      id = R.id.deleteItems;
      RelativeLayout deleteItems = ViewBindings.findChildViewById(rootView, R.id.deleteItems);
      if (deleteItems == null) {
        break missingId;
      }

      id = R.id.delete_ll;
      RelativeLayout deleteLl = ViewBindings.findChildViewById(rootView, R.id.delete_ll);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any view class carrying this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, R.id.ll_tab);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.no_data_img;
      ImageView noDataImg = ViewBindings.findChildViewById(rootView, R.id.no_data_img);
      if (noDataImg == null) {
        break missingId;
      }

      id = R.id.rec_continue_watch;
      RecyclerView recContinueWatch = ViewBindings.findChildViewById(rootView, R.id.rec_continue_watch);
      if (recContinueWatch == null) {
        break missingId;
      }

      id = R.id.rec_watchList;
      RecyclerView recWatchList = ViewBindings.findChildViewById(rootView, R.id.rec_watchList);
      if (recWatchList == null) {
        break missingId;
      }

      id = R.id.rl_no_data;
      RelativeLayout rlNoData = ViewBindings.findChildViewById(rootView, R.id.rl_no_data);
      if (rlNoData == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, R.id.rl_top);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.signInLL;
      RelativeLayout signInLL = ViewBindings.findChildViewById(rootView, R.id.signInLL);
      if (signInLL == null) {
        break missingId;
      }

      id = R.id.signUptxt;
      CustomTextView signUptxt = ViewBindings.findChildViewById(rootView, R.id.signUptxt);
      if (signUptxt == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomButton submitBtn = ViewBindings.findChildViewById(rootView, R.id.submitBtn);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.to_avail_feature_txt;
      CustomTextView toAvailFeatureTxt = ViewBindings.findChildViewById(rootView, R.id.to_avail_feature_txt);
      if (toAvailFeatureTxt == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, R.id.txt_no_data);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txt_watchList;
      TextView txtWatchList = ViewBindings.findChildViewById(rootView, R.id.txt_watchList);
      if (txtWatchList == null) {
        break missingId;
      }

      // All twenty-one lookups have succeeded by this point, so the RelativeLayout cast on the
      // root is the only check left.
      return new FragmentWatchListBinding((RelativeLayout) rootView, back, cancelImg, cancelItem,
          contentLL, deleteIconImg, deleteItems, deleteLl, divider, llTab, noDataImg,
          recContinueWatch, recWatchList, rlNoData, rlTop, signInLL, signUptxt, submitBtn,
          tabLayout, toAvailFeatureTxt, txtNoData, txtWatchList);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing back view gives "Missing required view with ID:
    // com.zennolia.asiancrush:id/back".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
