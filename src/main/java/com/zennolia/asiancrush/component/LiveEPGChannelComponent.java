/*
 * A tile that shows a live channel's logo and forwards taps to a Kotlin callback. The constructor
 * registers a PlayerClickDispatcher with index 1 as its click listener. dispatchClick runs the
 * callback set by liveChannelListComponentListener, if there is one, and setData loads the channel
 * thumbnail with Glide.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zennolia.asiancrush.model.LiveFeedModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveEPGChannelComponent extends RelativeLayout {
    private Function0<Unit> onClickListener;
    private final ImageView channelImageView;

    public LiveEPGChannelComponent(Context context) {
        super(context);
        channelImageView = new ImageView(context);
        channelImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A width and height of -1 mean MATCH_PARENT, so the image fills this layout, and the
        // FIT_CENTER set above keeps the logo's aspect ratio inside it.
        addView(AppUtilsKt.relativeLayoutNoAlign(context, channelImageView, -1, -1, 0, 0, 0, 0, 5, 5, 5, 5));
        setOnClickListener(new PlayerClickDispatcher(this, 1));
    }

    public static void dispatchClick(LiveEPGChannelComponent component, View view) {
        Function0<Unit> function0 = component.onClickListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public final void liveChannelListComponentListener(Function0<Unit> listener) {
        this.onClickListener = listener;
    }

    public final void setData(LiveFeedModel liveFeedModel) {
        // No placeholder is set here. A null thumbnail becomes the text "null" through
        // String.valueOf.
        Glide.with(getContext()).load(Uri.parse(String.valueOf(liveFeedModel.getChannelThumbnail()))).into(channelImageView);
    }
}
