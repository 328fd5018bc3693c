/*
 * Builds a vertical panel with a "Buy"/"Rent" tab strip above two containers, each holding a
 * product list filled once, in the constructor, from the model's price info (the est list for Buy,
 * the ivod list for Rent). Selecting a tab sets tabType to "BUY" or "RENT", shows the matching
 * container and hides the other. getType exposes that value. The model and asset-type setters only
 * replace fields, so lists already built keep showing the data they were given at construction.
 */
package com.zennolia.asiancrush.view.LayoutClasses;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.adapter.BuyRentProductListAdapter;
import com.zennolia.asiancrush.component.CustomTabComponent.CustomTabComponentLayout;
import com.zennolia.asiancrush.component.CustomTabComponent.OnTabSelectedCallback;
import com.zennolia.asiancrush.model.BuyRentDataModel;
import com.zennolia.asiancrush.model.Est;
import com.zennolia.asiancrush.model.Ivod;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

public final class BuyRentTabLayout extends LinearLayout{
    private CustomTabComponentLayout customTabComponentLayout;
    private RelativeLayout buyTabLayout;
    private RelativeLayout rentTabLayout;
    private BuyListLayout buyListLayout;
    private RentListLayout rentListLayout;
    private BuyRentDataModel buyRentModel;
    private String assetType;
    /**
     * Starts as "" and changes only in the tab callback, so getType returns "" until the user
     * selects a tab, even though Buy is shown first.
     */
    private String tabType;
    /**
     * The same click handler is handed to both the buy and the rent list layouts.
     */
    private final BuyRentProductListAdapter.ProductClick productClick;
    
    public BuyRentTabLayout(Context context, BuyRentDataModel buyRentModel, String assetType, BuyRentProductListAdapter.ProductClick productClick) {
        super(context);
        this.buyRentModel = buyRentModel;
        this.assetType = assetType;
        this.productClick = productClick;
        this.tabType  = "";
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        this.rentTabLayout = new RelativeLayout(context);
        this.buyTabLayout = new RelativeLayout(context);
        this.buyListLayout = new BuyListLayout(context, productClick);
        this.rentListLayout = new RentListLayout(context, productClick);
        this.customTabComponentLayout = new CustomTabComponentLayout(context, null, 0, AppUtilsKt.dpToPx(context, 5));
        // On phones GRAVITY_FILL makes the two tabs share the full width; on tablets GRAVITY_START
        // packs them at the start.
        if(!AppUtilsKt.checkTablet(context)){
            customTabComponentLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }else{
            customTabComponentLayout.setTabGravity(TabLayout.GRAVITY_START);
        }

        // Buy is added at position 0 and selected, Rent at position 1; these positions must match
        // the cases in the callback's switch.
        customTabComponentLayout.addTab("Buy",0,true,"BuyRent", 2);
        customTabComponentLayout.addTab("Rent", 1,false,"BuyRent", 2);
        customTabComponentLayout.setTabSelectedTextColor(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.light_gray));
        customTabComponentLayout.setTabIndicatorColor(ContextCompat.getColor(context, R.color.appColor));
        // The tab strip is added before createBuyLayout and createRentLayout run, so the vertical
        // order is strip, buy container, rent container.
        addView(AppUtilsKt.relativeLayoutNoAlign(context,this.customTabComponentLayout,-1,-1,0, 0, 0, 0, 0, 0, 0,0));
        createBuyLayout();
        createRentLayout();
        // The callback is registered only after the tabs are added, so the initial Buy selection
        // goes through neither the callback nor its visibility code; this line sets the starting
        // state by hand.
        rentTabLayout.setVisibility(GONE);
        customTabComponentLayout.setOnTabSelectedCallback(new OnTabSelectedCallback() {
            @Override
            public void onTabSelected(TabLayout.Tab _tab) {
                Intrinsics.checkNotNullParameter(_tab, "tab");
                // Positions 0 and 1 come from the addTab calls above; any other position leaves
                // tabType and visibility unchanged.
                switch (_tab.getPosition()){
                    case 0:
                        tabType = "BUY";
                        rentTabLayout.setVisibility(GONE);
                        buyTabLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tabType = "RENT";
                        buyTabLayout.setVisibility(GONE);
                        rentTabLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab _tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab _tab) {

            }
        });
    }

    /**
     * Requires buyRentModel and its price info to be non-null; a null est list makes checkNotNull
     * throw before anything is added to buyTabLayout, although the empty container has already
     * been added to this layout.
     */
    private void createBuyLayout() {
        addView(AppUtilsKt.relativeLayoutNoAlign(getContext(), this.buyTabLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0,0,0,0));
        ArrayList<Est> est = buyRentModel.getPriceInfo().getEst();
        Intrinsics.checkNotNull(est);
        buyListLayout.setData(est,assetType);
        buyTabLayout.addView(AppUtilsKt.relativeLayoutNoAlign(getContext(),buyListLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,0, 0, 0, 0, 0,0,0,0));
    }

    /**
     * Same steps as createBuyLayout, using the ivod list; a null list throws after the empty rent
     * container is already attached.
     */
    private void createRentLayout() {
        addView(AppUtilsKt.relativeLayoutNoAlign(getContext(), this.rentTabLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0,0,0,0));
        ArrayList<Ivod> ivod = buyRentModel.getPriceInfo().getIvod();
        Intrinsics.checkNotNull(ivod);
        rentListLayout.setData(ivod, assetType);
        rentTabLayout.addView(AppUtilsKt.relativeLayoutNoAlign(getContext(),rentListLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,0, 0, 0, 0, 0,0,0,0));
    }

    public final BuyRentDataModel getBuyRentModel() {
        return this.buyRentModel;
    }

    /**
     * Only swaps the reference; the lists built in the constructor are not refreshed from the new
     * model.
     */
    public final void setBuyRentModel(BuyRentDataModel buyRentDataModel) {
        Intrinsics.checkNotNullParameter(buyRentDataModel, "<set-?>");
        this.buyRentModel = buyRentDataModel;
    }

    public final String getAssetType() {
        return this.assetType;
    }

    public final void setAssetType(String assetType) {
        Intrinsics.checkNotNullParameter(assetType, "<set-?>");
        this.assetType = assetType;
    }

    public final BuyRentProductListAdapter.ProductClick getProductClick() {
        return this.productClick;
    }

    /**
     * Returns "", "BUY" or "RENT".
     */
    public final String getType() {
        return this.tabType;
    }

}
