/*
 * Lists episodes in a RecyclerView, building one EpisodeListComponent per row in code, and passes
 * the tapped Episode to the EpisodeClick given at construction. Image size is chosen per device
 * each time a holder is created. On a tablet it is 200 by 120 dp, otherwise 50 by 35 dp, converted
 * to pixels. The result is kept in fields that onBindViewHolder reads for the tablet row width.
 * updateEpisodeList refills the held list in place and redraws all rows.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.component.EpisodeListComponent;
import com.zennolia.asiancrush.model.Episode;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.ArrayList;

import kotlin.Unit;

public final class EpisodeListAdapter extends RecyclerView.Adapter<EpisodeListAdapter.ViewHolder> {

    public interface EpisodeClick {
        void onEpisodeClick(Episode model);
    }

    private Context context;
    private final EpisodeClick episodeClick;
    private ArrayList<Episode> modelList;

    /**
     * Pixel sizes of the episode image. Every onCreateViewHolder call overwrites them, so values
     * given through the setters last only until the next holder is created.
     */
    private int episodeImageWidth;
    private int episodeImageHeight;

    public EpisodeListAdapter(Context context, EpisodeClick episodeClick) {
        this.context = context;
        this.episodeClick = episodeClick;
        this.modelList = new ArrayList<>();
    }

    public final ArrayList<Episode> getModelList() {
        return modelList;
    }

    public final void setModelList(ArrayList<Episode> modelList) {
        this.modelList = modelList;
    }

    public final int getEpisodeImageWidth() {
        return episodeImageWidth;
    }

    public final void setEpisodeImageWidth(int episodeImageWidth) {
        this.episodeImageWidth = episodeImageWidth;
    }

    public final int getEpisodeImageHeight() {
        return episodeImageHeight;
    }

    public final void setEpisodeImageHeight(int episodeImageHeight) {
        this.episodeImageHeight = episodeImageHeight;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    // One view type per position
    @Override
    public int getItemViewType(int position) {
        // No two positions share a type, so a holder is reused only for the position it was made
        // for. As a result, onCreateViewHolder runs once for each new position shown.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // checkTablet is asked on every create. Both sizes are stored before the component is
        // built because its constructor takes them.
        episodeImageWidth = AppUtilsKt.checkTablet(context) ? AppUtilsKt.dpToPx(context, 200) : AppUtilsKt.dpToPx(context, 50);
        episodeImageHeight = AppUtilsKt.checkTablet(context) ? AppUtilsKt.dpToPx(context, 120) : AppUtilsKt.dpToPx(context, 35);
        EpisodeListComponent listComponent = new EpisodeListComponent(context, episodeImageWidth, episodeImageHeight);
        return new ViewHolder(listComponent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // On a tablet the row is as wide as episodeImageWidth, for example 200 dp in pixels, with
        // content height. On a phone both sides wrap. Both cases add 10 dp above and below.
        if (AppUtilsKt.checkTablet(context)) {
            RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(
                    episodeImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParms.topMargin = AppUtilsKt.dpToPx(context, 10);
            layoutParms.bottomMargin = AppUtilsKt.dpToPx(context, 10);
            holder.getEpisodeListComponent().setLayoutParams(layoutParms);
        } else {
            RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParms.topMargin = AppUtilsKt.dpToPx(context, 10);
            layoutParms.bottomMargin = AppUtilsKt.dpToPx(context, 10);
            holder.getEpisodeListComponent().setLayoutParams(layoutParms);
        }

        holder.getEpisodeListComponent().setData(modelList.get(position));

        // Returns Unit.INSTANCE for the Kotlin listener type. The Episode is read from the current
        // list at tap time, using the position captured at bind.
        holder.getEpisodeListComponent().onEpisodeClickListener(() -> {
            episodeClick.onEpisodeClick(getModelList().get(position));
            return Unit.INSTANCE;
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final EpisodeListComponent episodeListComponent;

        public ViewHolder(EpisodeListComponent episodeListComponent) {
            super(episodeListComponent);
            this.episodeListComponent = episodeListComponent;
        }

        public final EpisodeListComponent getEpisodeListComponent() {
            return episodeListComponent;
        }
    }

    /**
     * Refills the held list in place. The incoming items are copied first, so passing the list
     * from getModelList or setModelList is safe.
     */
    public final void updateEpisodeList(ArrayList<Episode> list) {
        ArrayList<Episode> items = new ArrayList<>(list);
        modelList.clear();
        modelList.addAll(items);
        notifyDataSetChanged();
    }
}
