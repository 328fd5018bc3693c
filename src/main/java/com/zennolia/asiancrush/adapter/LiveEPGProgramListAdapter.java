/*
 * Lists the entries of one channel schedule, building one LiveEPGProgramComponent per entry in
 * code, and reports the channel id of a tapped entry to the LiveChannelProgramClick given at
 * construction. The schedule is held as a single model that updateList swaps in before redrawing.
 * Until a schedule is set, the list is empty.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.component.LiveEPGProgramComponent;
import com.zennolia.asiancrush.model.LiveChannelScheduleModel;

import kotlin.Unit;

public final class LiveEPGProgramListAdapter extends RecyclerView.Adapter<LiveEPGProgramListAdapter.ViewHolder> {

    public interface LiveChannelProgramClick {
        void onLiveChannelProgramClick(String id);
    }

    private Context context;
    private final LiveChannelProgramClick liveChannelProgramClick;
    private LiveChannelScheduleModel liveChannelScheduleModel;

    public LiveEPGProgramListAdapter(Context context, LiveChannelProgramClick liveChannelProgramClick) {
        this.context = context;
        this.liveChannelProgramClick = liveChannelProgramClick;
    }

    @Override
    public int getItemCount() {
        // A null schedule counts as zero rows. This keeps onBindViewHolder, which reads the
        // schedule with no null check, from being reached before updateList supplies one.
        return liveChannelScheduleModel == null ? 0 : liveChannelScheduleModel.getList().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LiveEPGProgramComponent listComponent = new LiveEPGProgramComponent(context);
        return new ViewHolder(listComponent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getLiveEPGProgramComponent().setData(liveChannelScheduleModel.getList().get(position));

        holder.getLiveEPGProgramComponent().onProgramClickListener(() -> {
            // The value reported is getChannelId of the entry at the captured position, read from
            // whichever schedule is held at tap time.
            liveChannelProgramClick.onLiveChannelProgramClick(liveChannelScheduleModel.getList().get(position).getChannelId());
            return Unit.INSTANCE;
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final LiveEPGProgramComponent liveEPGProgramComponent;

        public ViewHolder(LiveEPGProgramComponent liveEPGProgramComponent) {
            super(liveEPGProgramComponent);
            this.liveEPGProgramComponent = liveEPGProgramComponent;
        }

        public final LiveEPGProgramComponent getLiveEPGProgramComponent() {
            return liveEPGProgramComponent;
        }
    }

    /**
     * Keeps the reference rather than a copy, so later changes to the model's list appear after
     * the next notify.
     */
    public final void updateList(LiveChannelScheduleModel modelData) {
        liveChannelScheduleModel = modelData;
        notifyDataSetChanged();
    }
}
