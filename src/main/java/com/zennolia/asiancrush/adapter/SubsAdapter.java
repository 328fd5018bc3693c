/*
 * Shows subscription plans from a caller-supplied list and keeps one of them selected by index.
 * Each bind lays out the SubscriptionComponent with a top margin that depends on whether the
 * device is a tablet, fills it from the model, and styles it as selected or unselected by
 * comparing its position with selectedPosition. A tap stores the new position, reports the plan id
 * to OnClickSubscriptionItem, and redraws every row so the previous selection is restyled.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.component.SubscriptionComponent;
import com.zennolia.asiancrush.model.SubscriptionDataModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubsAdapter extends RecyclerView.Adapter<SubsAdapter.ViewHolder> {
    private final Context context;

    private ArrayList<SubscriptionDataModel> modelList;
    private final OnClickSubscriptionItem onItemClick;
    /**
     * Defaults to 0, so the first plan is shown selected before any tap, and binding that row
     * reports its plan id.
     */
    private int selectedPosition;

    public interface OnClickSubscriptionItem {
        void onClickItem(String planId);
    }

    public SubsAdapter(Context context, ArrayList<SubscriptionDataModel> modelList, OnClickSubscriptionItem onItemClick) {
        this.context = context;
        // The list is held by reference; there is no setter or update method, so changes must go
        // into this same list.
        this.modelList = modelList;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.modelList.size();
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        int i;
        Object obj = this.modelList.get(position);
        final SubscriptionDataModel subscriptionDataModel = (SubscriptionDataModel) obj;
        boolean checkTablet = AppUtilsKt.checkTablet(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Left, right and bottom margins are 0 dp; only the top margin varies.
        int dpToPx = AppUtilsKt.dpToPx(this.context, 0);
        // Top margin is 25 dp on a tablet and 15 dp otherwise, each converted to pixels for the
        // current display.
        if (checkTablet) {
            i = 25;
        } else {
            i = 15;
        }
        layoutParams.setMargins(dpToPx, AppUtilsKt.dpToPx(this.context, i), AppUtilsKt.dpToPx(this.context, 0), AppUtilsKt.dpToPx(this.context, 0));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.getSubscriptionComponent().setLayoutParams(layoutParams);
        viewHolder.getSubscriptionComponent().setData(subscriptionDataModel.getPopular(), subscriptionDataModel.getSubscriptionTitle(), subscriptionDataModel.getFreeDays(), subscriptionDataModel.getSubscriptionPrice(), subscriptionDataModel.getSave(), subscriptionDataModel.getSubscriptionDesc());
        if (this.selectedPosition == position) {
            viewHolder.getSubscriptionComponent().selectedParentView();
            // This runs on every bind of the selected row, so the listener is called on first
            // display without a tap and again whenever that row is rebound.
            this.onItemClick.onClickItem(subscriptionDataModel.getSubscriptionPlanId());
        } else {
            viewHolder.getSubscriptionComponent().unselectedParentView();
        }
        viewHolder.getSubscriptionComponent().parentViewOnClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The position captured at bind becomes the selection; notifyDataSetChanged then
                // rebinds all rows, so the old row switches to unselected and the new one reports
                // its plan id again through the bind path above.
                SubsAdapter.this.setSelectedPosition(position);
                SubsAdapter.this.onItemClick.onClickItem(subscriptionDataModel.getSubscriptionPlanId());
                viewHolder.getSubscriptionComponent().selectedParentView();
                SubsAdapter.this.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Mask 6 leaves the attribute set and style arguments at their defaults.
        return new ViewHolder(new SubscriptionComponent(this.context, null, 0, 6, null));
    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final SubscriptionComponent subscriptionComponent;

        public ViewHolder(SubscriptionComponent subscriptionComponent) {
            super(subscriptionComponent);
            this.subscriptionComponent = subscriptionComponent;
        }

        public final SubscriptionComponent getSubscriptionComponent() {
            return this.subscriptionComponent;
        }
    }
}
