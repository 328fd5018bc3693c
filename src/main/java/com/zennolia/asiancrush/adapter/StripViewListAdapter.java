/*
 * Backs a RecyclerView whose rows are StripViewComponent strips, one per
 * HomeShowsMovieResponseModel in modelList. The three click callbacks given at construction are
 * handed to each component built in onCreateViewHolder, so changing them through the setters only
 * reaches rows created afterwards. onBindViewHolder sizes each row and passes its model plus the
 * isFromMoreLikeThis flag to the component. The list is filled either by swapping the reference
 * with setModelList or by updateList, which refills the held list in place and redraws all rows.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.component.StripViewComponent;
import com.zennolia.asiancrush.model.HomeShowsMovieResponseModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StripViewListAdapter extends RecyclerView.Adapter<StripViewListAdapter.ViewHolder> {
    private final Context context;

    private StripViewShelfListAdapter.ShelfComponentClick shelfComponentClick;

    private CustomShelfButtonAdapter.ActionButtonClick actionButtonClick;

    private StripViewContinueShelfListAdapter.ContinueShelfComponentClick continueShelfComponentClick;

    /**
     * Starts empty and is read by getItemCount and onBindViewHolder; setModelList replaces this
     * reference without calling any notify method, unlike updateList.
     */
    private ArrayList<HomeShowsMovieResponseModel> modelList;
    /**
     * Fixed at construction and forwarded unchanged to every setData call, so all rows of one
     * adapter share the same value.
     */
    private final boolean isFromMoreLikeThis;

    public StripViewListAdapter(Context context, StripViewShelfListAdapter.ShelfComponentClick shelfComponentClick, CustomShelfButtonAdapter.ActionButtonClick actionButtonClick, StripViewContinueShelfListAdapter.ContinueShelfComponentClick continueShelfComponentClick, boolean isFromMoreLikeThis) {
        this.context = context;
        this.shelfComponentClick = shelfComponentClick;
        this.actionButtonClick = actionButtonClick;
        this.continueShelfComponentClick = continueShelfComponentClick;
        this.isFromMoreLikeThis = isFromMoreLikeThis;
        this.modelList = new ArrayList<>();
    }

    // Default-argument constructor: when bit 0x10 of the mask is set, isFromMoreLikeThis falls back to false.
    public StripViewListAdapter(Context context, StripViewShelfListAdapter.ShelfComponentClick shelfComponentClick, CustomShelfButtonAdapter.ActionButtonClick actionButtonClick, StripViewContinueShelfListAdapter.ContinueShelfComponentClick continueShelfComponentClick, boolean isFromMoreLikeThis, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, passing true with mask 16 yields false, while passing true with mask 0
        // keeps true.
        this(context, shelfComponentClick, actionButtonClick, continueShelfComponentClick, (mask & 16) != 0 ? false : isFromMoreLikeThis);
    }

    public final CustomShelfButtonAdapter.ActionButtonClick getActionButtonClick() {
        return this.actionButtonClick;
    }

    public final StripViewContinueShelfListAdapter.ContinueShelfComponentClick getContinueShelfComponentClick() {
        return this.continueShelfComponentClick;
    }

    @Override
    public int getItemCount() {
        return this.modelList.size();
    }

    public final ArrayList<HomeShowsMovieResponseModel> getModelList() {
        return this.modelList;
    }

    public final StripViewShelfListAdapter.ShelfComponentClick getShelfComponentClick() {
        return this.shelfComponentClick;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        RelativeLayout.LayoutParams layoutParams;
        // Collapse the continue-watching strip when no user e-mail is stored.
        if (Objects.equals(this.modelList.get(position).getType(), "JTV_CONTINUE_WATCH") && Objects.equals(AppUtilsKt.getUserEmail(), "")) {
            // A 0 by 0 size hides the strip while it stays in the list, so item count and
            // positions are unchanged.
            layoutParams = new RelativeLayout.LayoutParams(0, 0);
        } else {
            // Every other row is reset to full width and content height, which matters because
            // holders are reused: one collapsed for a continue row would otherwise stay 0 by 0
            // when rebound to a different row.
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        viewHolder.getStripViewComponent().setLayoutParams(layoutParams);
        StripViewComponent stripViewComponent = viewHolder.getStripViewComponent();
        HomeShowsMovieResponseModel homeShelfResponse = this.modelList.get(position);
        // The component receives the whole model for this position, read from modelList at bind
        // time.
        stripViewComponent.setData(homeShelfResponse, this.isFromMoreLikeThis);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second argument is the view type, which is ignored, so every row gets the same
        // component; the callbacks are read at this moment, so later setter calls do not reach
        // holders already created.
        return new ViewHolder(new StripViewComponent(this.context, this.shelfComponentClick, this.actionButtonClick, this.continueShelfComponentClick));
    }

    public final void setActionButtonClick(CustomShelfButtonAdapter.ActionButtonClick actionButtonClick) {
        this.actionButtonClick = actionButtonClick;
    }

    public final void setContinueShelfComponentClick(StripViewContinueShelfListAdapter.ContinueShelfComponentClick continueShelfComponentClick) {
        this.continueShelfComponentClick = continueShelfComponentClick;
    }

    public final void setModelList(ArrayList<HomeShowsMovieResponseModel> arrayList) {
        this.modelList = arrayList;
    }

    public final void setShelfComponentClick(StripViewShelfListAdapter.ShelfComponentClick shelfComponentClick) {
        this.shelfComponentClick = shelfComponentClick;
    }

    /**
     * The items are copied into the held list. They are copied out first, so passing the list
     * returned by getModelList() is safe.
     */
    public final void updateList(ArrayList<HomeShowsMovieResponseModel> arrayList) {
        ArrayList<HomeShowsMovieResponseModel> items = new ArrayList<>(arrayList);
        this.modelList.clear();
        this.modelList.addAll(items);
        // Rebinds every visible row rather than signalling individual insertions or removals.
        notifyDataSetChanged();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final StripViewComponent stripViewComponent;

        /**
         * The component is both the item view handed to RecyclerView and the object kept for
         * binding.
         */
        public ViewHolder(StripViewComponent stripViewComponent) {
            super(stripViewComponent);
            this.stripViewComponent = stripViewComponent;
        }

        public final StripViewComponent getStripViewComponent() {
            return this.stripViewComponent;
        }
    }
}
