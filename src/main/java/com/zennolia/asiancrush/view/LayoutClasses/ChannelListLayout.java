/*
 * Shows a horizontal channel list that stays hidden until at least one channel arrives. setData
 * asks ChannelListParser for raw key/value maps for the given URL. The callback converts each map
 * into a ChannelList, makes the list visible and passes the channels to the adapter.
 */
package com.zennolia.asiancrush.view.LayoutClasses;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.zennolia.asiancrush.adapter.ChannelListAdapter;
import com.zennolia.asiancrush.model.ChannelList;
import com.zennolia.asiancrush.parser.ChannelListParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelListLayout extends RelativeLayout {
    private RecyclerView channelRecyclerView;
    private ChannelListAdapter channelListAdapter;

    public ChannelListLayout(Context context, ChannelListAdapter.ChannelClick channelClick) {
        super(context);
        this.channelRecyclerView = new RecyclerView(context);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; false keeps normal item order.
        this.channelRecyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        this.channelListAdapter = new ChannelListAdapter(context, channelClick);
        this.channelRecyclerView.setAdapter(this.channelListAdapter);
        RecyclerView recyclerView = this.channelRecyclerView;
        addView(recyclerView);
        // Stays hidden until setData's callback receives a non-empty result.
        recyclerView.setVisibility(RecyclerView.GONE);
    }

    public final void setData(String channelListUrl) {
        Intrinsics.checkNotNullParameter(channelListUrl, "channelListUrl");

        // An empty URL makes no request and leaves the view as it is.
        if(channelListUrl.length() > 0){
            new ChannelListParser().getChannelList(new Function1<List<? extends Map<String, ? extends Object>>, Unit>(){
                @Override
                public Unit invoke(List<? extends Map<String, ? extends Object> > lists) {
                    ArrayList<ChannelList> channelList = new ArrayList<>();
                    Gson gson = new Gson();
                    if(lists != null){
                        for (Map<String, ? extends Object> liveChannelItem: lists) {
                            // Writing the map back to JSON and parsing it as ChannelList lets Gson
                            // match the map keys to ChannelList fields.
                            ChannelList channel = gson.fromJson(gson.toJson(liveChannelItem),ChannelList.class);
                            Intrinsics.checkNotNullExpressionValue(channel, "channel");
                            channelList.add(channel);
                        }
                        // A non-null but empty result returns early, so a list that was never
                        // shown stays hidden.
                        if(channelList.isEmpty()){
                            return Unit.INSTANCE;
                        }
                        channelRecyclerView.setVisibility(RecyclerView.VISIBLE);
                        channelListAdapter.updateList(channelList);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
