/*
 * Shows the guide's schedule rows. Each row is a LiveEPGProgramListLayout built in code and given
 * one channel's LiveChannelScheduleModel. The adapter hands itself to every row layout as its
 * LiveChannelProgramClick. onLiveChannelProgramClick forwards each id it receives to the
 * LiveChannelScheduleInterface given at construction. Rows come from the held LiveFeedModel list,
 * which updateList refills in place before redrawing.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.model.LiveChannelScheduleModel;
import com.zennolia.asiancrush.model.LiveFeedModel;
import com.zennolia.asiancrush.view.LayoutClasses.LiveEPGProgramListLayout;

import java.util.ArrayList;

public final class LiveEPGScheduleListAdapter extends RecyclerView.Adapter<LiveEPGScheduleListAdapter.ViewHolder>
        implements LiveEPGProgramListAdapter.LiveChannelProgramClick {

    public interface LiveChannelScheduleInterface {
        void onLiveChannelScheduleInterface(String id);
    }

    private Context context;
    private final LiveChannelScheduleInterface liveChannelScheduleInterface;
    private ArrayList<LiveFeedModel> modelList;

    public LiveEPGScheduleListAdapter(Context context, LiveChannelScheduleInterface liveChannelScheduleInterface) {
        this.context = context;
        this.liveChannelScheduleInterface = liveChannelScheduleInterface;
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing this adapter lets the row layout report program taps back to
        // onLiveChannelProgramClick.
        LiveEPGProgramListLayout listComponent = new LiveEPGProgramListLayout(context, this);
        return new ViewHolder(listComponent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveChannelScheduleModel scheduleModel = modelList.get(position).getScheduleModel();
        // A null schedule hides the layout's content, so a reused holder does not show the
        // schedule of the row it showed before.
        if (scheduleModel != null) {
            holder.getLiveEPGProgramListLayout().setData(scheduleModel);
            holder.getLiveEPGProgramListLayout().setVisibility(android.view.View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout, so a channel with no
            // schedule still takes up its row.
            holder.getLiveEPGProgramListLayout().setVisibility(android.view.View.INVISIBLE);
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final LiveEPGProgramListLayout liveEPGProgramListLayout;

        public ViewHolder(LiveEPGProgramListLayout liveEPGProgramListLayout) {
            super(liveEPGProgramListLayout);
            this.liveEPGProgramListLayout = liveEPGProgramListLayout;
        }

        public final LiveEPGProgramListLayout getLiveEPGProgramListLayout() {
            return liveEPGProgramListLayout;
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

    /**
     * Relays the id unchanged; which row it came from is not passed on.
     */
    @Override
    public void onLiveChannelProgramClick(String id) {
        liveChannelScheduleInterface.onLiveChannelScheduleInterface(id);
    }
}
