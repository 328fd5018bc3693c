/*
 * Shows subscription plans inflated through SubscriptionlayoutBinding and tracks a single selected
 * index. The inner ViewHolder does all of the binding: it fills the texts from the model at its
 * position, shows the most-popular badge when the popular flag is true, and styles the box black
 * on the selected drawable or appColor on the unselected one. Binding the selected row and tapping
 * any row both report plan id, price and period to OnClickSubscriptionItem; a tap also stores the
 * index and redraws all rows.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.databinding.SubscriptionlayoutBinding;
import com.zennolia.asiancrush.model.SubscriptionDataModel;

import java.util.ArrayList;
import java.util.Objects;

public final class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {
    /**
     * Used to resolve the selected and unselected drawables and text colours.
     */
    private Context context;
    private ArrayList<SubscriptionDataModel> modelList;
    private final OnClickSubscriptionItem onClickSubscriptionItem;
    /**
     * Starts at 0, so the first plan is styled selected and reported on its first bind.
     */
    private int selectedPosition;

    public interface OnClickSubscriptionItem {
        void onClickItem(String planId, String subscriptionPrice, String SubscriptionPeriod);
    }
    /**
     * Declared as an inner class so setDataToView can read the adapter's list, selected index,
     * context and listener directly.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final SubscriptionlayoutBinding binding;

        public ViewHolder(SubscriptionlayoutBinding subscriptionlayoutBinding) {
            super(subscriptionlayoutBinding.getRoot());
            this.binding = subscriptionlayoutBinding;
        }

        public final void setDataToView(final int position) {
            // Every value is read from getModelList() at this position, so rows follow a list
            // installed by setModelList once they are rebound.
            binding.title.setText(((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getSubscriptionTitle());
            binding.price.setText(((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getSubscriptionPriceDesc());
            binding.save.setText(((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getSave());
            binding.free.setText(((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getFreeDays());
            binding.description.setText(((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getSubscriptionDesc());
            // Comparing with Objects.equals against true treats a null popular flag the same as
            // false.
            if (Objects.equals(((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getPopular(), true)) {
                binding.rlMostPopular.setVisibility(View.VISIBLE);
            }
            // Both branches set the background and the same five text colours, so a recycled
            // holder ends up styled for its current position either way.
            if (SubscriptionAdapter.this.getSelectedPosition() == position) {
                binding.subscriptionLL.setBackground(ContextCompat.getDrawable(SubscriptionAdapter.this.context, R.drawable.subscription_box_selected));
                binding.title.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.black));
                binding.price.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.black));
                binding.description.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.black));
                binding.save.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.black));
                binding.free.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.black));
                // Because this runs during binding, the listener hears about the default selection
                // at index 0 without a tap and hears it again each time the selected row is
                // rebound.
                SubscriptionAdapter.this.getOnClickSubscriptionItem().onClickItem(((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getSubscriptionPlanId(), ((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getSubscriptionPrice(), ((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getSubscriptionPeriod());
            } else {
                binding.subscriptionLL.setBackground(ContextCompat.getDrawable(SubscriptionAdapter.this.context, R.drawable.subscription_box_unselected));
                binding.title.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.appColor));
                binding.price.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.appColor));
                binding.description.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.appColor));
                binding.save.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.appColor));
                binding.free.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.appColor));
            }

            // The listener captures the position of this bind.
            binding.subscriptionLL.setOnClickListener(view -> {
                // The row is restyled here for immediate feedback; notifyDataSetChanged then
                // rebinds every row, unstyling the previous selection and, through the selected
                // branch above, reporting this plan a second time.
                SubscriptionAdapter.this.setSelectedPosition(position);
                SubscriptionAdapter.this.getOnClickSubscriptionItem().onClickItem(((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getSubscriptionPlanId(), ((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getSubscriptionPrice(), ((SubscriptionDataModel) SubscriptionAdapter.this.getModelList().get(position)).getSubscriptionPeriod());
                binding.subscriptionLL.setBackground(ContextCompat.getDrawable(SubscriptionAdapter.this.context, R.drawable.subscription_box_selected));
                binding.title.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.black));
                binding.price.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.black));
                binding.description.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.black));
                binding.save.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.black));
                binding.free.setTextColor(ContextCompat.getColor(SubscriptionAdapter.this.context, R.color.black));
                SubscriptionAdapter.this.notifyDataSetChanged();
            });
        }
    }

    public SubscriptionAdapter(Context context, ArrayList<SubscriptionDataModel> modelList, OnClickSubscriptionItem onClickSubscriptionItem) {
        this.context = context;
        this.modelList = modelList;
        this.onClickSubscriptionItem = onClickSubscriptionItem;
    }

    @Override
    public int getItemCount() {
        return this.modelList.size();
    }

    public final ArrayList<SubscriptionDataModel> getModelList() {
        return this.modelList;
    }

    public final OnClickSubscriptionItem getOnClickSubscriptionItem() {
        return this.onClickSubscriptionItem;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setDataToView(i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToParent is false because RecyclerView attaches the item view itself.
        SubscriptionlayoutBinding inflate = SubscriptionlayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * Swaps the reference without calling any notify method.
     */
    public final void setModelList(ArrayList<SubscriptionDataModel> arrayList) {
        this.modelList = arrayList;
    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }
}
