/*
 * Feeds a RecyclerView of StripViewShelfComponent tiles, one per HomeShelfResponse in modelList.
 * onCreateViewHolder sizes each new tile from widthParam and heightParam, and onBindViewHolder
 * fills it and attaches a click handler that looks up the item at the bound position and passes it
 * to the ShelfComponentClick given at construction. updateList refills the held list in place and
 * redraws all rows, while setModelList only swaps the reference.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.component.StripViewShelfComponent;
import com.zennolia.asiancrush.model.HomeShelfResponse;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StripViewShelfListAdapter extends RecyclerView.Adapter<StripViewShelfListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Read only when a holder is created, so a later setHeightParam affects new tiles, not ones
     * already built.
     */
    private int heightParam;

    private ArrayList<HomeShelfResponse> modelList;
    private final ShelfComponentClick shelfItemClick;
    /**
     * Same rule as heightParam: only tiles created after setWidthParam use the new width.
     */
    private int widthParam;

    /**
     * Receives the shelf item behind a tapped tile.
     */
    public interface ShelfComponentClick {
        void onShelfItemClick(HomeShelfResponse model);
    }

    public StripViewShelfListAdapter(Context context, int width, int height, ShelfComponentClick shelfItemClick) {
        this.context = context;
        this.shelfItemClick = shelfItemClick;
        this.heightParam = height;
        this.widthParam = width;
        this.modelList = new ArrayList<>();
    }

    public final int getHeightParam() {
        return this.heightParam;
    }

    @Override
    public int getItemCount() {
        return this.modelList.size();
    }

    public final ArrayList<HomeShelfResponse> getModelList() {
        return this.modelList;
    }

    public final int getWidthParam() {
        return this.widthParam;
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        StripViewShelfComponent stripViewShelfComponent = viewHolder.getStripViewShelfComponent();
        HomeShelfResponse homeShelfResponse = this.modelList.get(position);
        stripViewShelfComponent.setStripData(homeShelfResponse);
        // A handler is attached on every bind, carrying the position of that bind.
        viewHolder.getStripViewShelfComponent().shelfComponentClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShelfComponentClick click = StripViewShelfListAdapter.this.shelfItemClick;
                // The model is fetched again at tap time using the captured position, so it
                // reflects the list contents when the tap happens rather than when the row was
                // bound.
                HomeShelfResponse homeShelfResponse = StripViewShelfListAdapter.this.getModelList().get(position);
                click.onShelfItemClick(homeShelfResponse);
                return Unit.INSTANCE;
            }
        });
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second argument is the view type and is ignored; the current width and height are
        // read now and fixed for this tile.
        return new ViewHolder(new StripViewShelfComponent(this.context, this.widthParam, this.heightParam));
    }

    public final void setHeightParam(int i) {
        this.heightParam = i;
    }

    public final void setModelList(ArrayList<HomeShelfResponse> arrayList) {
        this.modelList = arrayList;
    }

    public final void setWidthParam(int i) {
        this.widthParam = i;
    }

    /**
     * The items are copied into the held list. They are copied out first, so passing
     * getModelList() itself is safe.
     */
    public final void updateList(ArrayList<HomeShelfResponse> arrayList) {
        ArrayList<HomeShelfResponse> items = new ArrayList<>(arrayList);
        this.modelList.clear();
        this.modelList.addAll(items);
        notifyDataSetChanged();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final StripViewShelfComponent stripViewShelfComponent;

        public ViewHolder(StripViewShelfComponent stripViewShelfComponent) {
            super(stripViewShelfComponent);
            this.stripViewShelfComponent = stripViewShelfComponent;
        }

        public final StripViewShelfComponent getStripViewShelfComponent() {
            return this.stripViewShelfComponent;
        }
    }
}
