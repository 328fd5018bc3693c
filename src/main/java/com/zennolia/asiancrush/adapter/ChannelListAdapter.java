/*
 * Displays channel names in a RecyclerView and turns a tap on a row into a ChannelClick call with
 * that channel's id, type and name. Rows are ChannelListComponent views built in code, and the
 * list starts empty until updateList fills it.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.component.ChannelListComponent;
import com.zennolia.asiancrush.model.ChannelList;

import java.util.ArrayList;

import kotlin.Unit;

public final class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ViewHolder> {

    public interface ChannelClick {
        void onClickChannel(String id, String type, String name);
    }

    private final Context context;
    private final ChannelClick channelClick;
    private final ArrayList<ChannelList> modelList;

    public ChannelListAdapter(Context context, ChannelClick channelClick) {
        this.context = context;
        this.channelClick = channelClick;
        this.modelList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ChannelListComponent(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getChannelListComponent().setData(modelList.get(position));
        // The Kotlin listener type Function0 is implemented from Java here, which is why the
        // lambda has to return Unit.INSTANCE.
        holder.getChannelListComponent().channelClickListener(() -> {
            // The channel is looked up by the bound position when the tap happens, not when the
            // row is bound.
            ChannelList channel = modelList.get(position);
            channelClick.onClickChannel(channel.getId(), channel.getType(), channel.getName());
            return Unit.INSTANCE;
        });
    }

    /**
     * Keeps a typed reference to the row view so binding needs no cast of itemView.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ChannelListComponent channelListComponent;

        public ViewHolder(ChannelListComponent channelListComponent) {
            super(channelListComponent);
            this.channelListComponent = channelListComponent;
        }

        public final ChannelListComponent getChannelListComponent() {
            return channelListComponent;
        }
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * the next call, and every row is redrawn.
     */
    public final void updateList(ArrayList<ChannelList> list) {
        modelList.clear();
        modelList.addAll(list);
        notifyDataSetChanged();
    }
}
