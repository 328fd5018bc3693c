/*
 * Lists live TV channels for the program guide, building one LiveEPGChannelComponent per row in
 * code, and sends the id of a tapped channel to the LiveChannelClick given at construction. Every
 * row gets the same fixed size, taken in dp from LiveTvStyle and converted to pixels on each bind.
 * updateList refills the held list in place and redraws all rows.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.component.LiveEPGChannelComponent;
import com.zennolia.asiancrush.model.LiveFeedModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.utils.LiveTvStyle;

import java.util.ArrayList;

import kotlin.Unit;

public final class LiveEPGChannelListAdapter extends RecyclerView.Adapter<LiveEPGChannelListAdapter.ViewHolder> {

    public interface LiveChannelClick {
        void onLiveChannelClick(String id);
    }

    private Context context;
    private final LiveChannelClick liveChannelClick;
    private ArrayList<LiveFeedModel> modelList;

    public LiveEPGChannelListAdapter(Context context, LiveChannelClick liveChannelClick) {
        this.context = context;
        this.liveChannelClick = liveChannelClick;
        this.modelList = new ArrayList<>();
    }

    public final ArrayList<LiveFeedModel> getModelList() {
        return modelList;
    }

    /**
     * Keeps the caller's list itself without notifying, so later updateList calls edit that same
     * list.
     */
    public final void setModelList(ArrayList<LiveFeedModel> modelList) {
        this.modelList = modelList;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    // One view type per position
    @Override
    public int getItemViewType(int position) {
        // With a distinct type per position, holders are never shared between positions. Each
        // position shown therefore gets its own component from onCreateViewHolder.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LiveEPGChannelComponent listComponent = new LiveEPGChannelComponent(context);
        return new ViewHolder(listComponent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Width and height are both fixed rather than wrapping, so all channel cells have the same
        // size whatever their content.
        RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(
                AppUtilsKt.dpToPx(context, LiveTvStyle.INSTANCE.getCHANNEL_ITEM_WIDTH()),
                AppUtilsKt.dpToPx(context, LiveTvStyle.INSTANCE.getCHANNEL_ITEM_HEIGHT())
        );
        holder.getLiveEPGChannelComponent().setLayoutParams(layoutParms);
        holder.getLiveEPGChannelComponent().setData(modelList.get(position));

        // The lambda returns Unit.INSTANCE for the Kotlin listener type. It reads the id from the
        // current list at tap time, using the position captured at bind.
        holder.getLiveEPGChannelComponent().liveChannelListComponentListener(() -> {
            liveChannelClick.onLiveChannelClick(getModelList().get(position).getId());
            return Unit.INSTANCE;
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final LiveEPGChannelComponent liveEPGChannelComponent;

        public ViewHolder(LiveEPGChannelComponent liveEPGChannelComponent) {
            super(liveEPGChannelComponent);
            this.liveEPGChannelComponent = liveEPGChannelComponent;
        }

        public final LiveEPGChannelComponent getLiveEPGChannelComponent() {
            return liveEPGChannelComponent;
        }
    }

    /**
     * Refills the held list in place. The incoming items are copied first, so passing the list
     * from getModelList or setModelList is safe.
     */
    public final void updateList(ArrayList<LiveFeedModel> list) {
        ArrayList<LiveFeedModel> items = new ArrayList<>(list);
        modelList.clear();
        modelList.addAll(items);
        notifyDataSetChanged();
    }
}
