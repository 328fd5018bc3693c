package com.zennolia.asiancrush.component;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView;
import com.zennolia.asiancrush.model.ChannelList;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows one channel name as white text with click handling on both the text and the whole row. A
 * tap does nothing until channelClickListener has supplied a listener.
 */
public final class ChannelListComponent extends RelativeLayout {
    private Function0<Unit> onClickListener;
    private final CustomSmallTextView channelNameText;

    public ChannelListComponent(Context context) {
        super(context);
        channelNameText = new CustomSmallTextView(context);
        addView(AppUtilsKt.relativeLayoutNoAlign(context, channelNameText, -2, -2, 0, 0, 0, 0, 10, 10, 10, 10));
        // The text and the layout get click handlers, so a tap on the padding around the text is
        // caught as well.
        channelNameText.setOnClickListener(new ShelfClickDispatcher(this, 0));
        setOnClickListener(new ShelfClickDispatcher(this, 0));
    }

    /**
     * Invokes the stored listener if one has been set, and otherwise does nothing.
     */
    public static void onChannelClick(ChannelListComponent component, View view) {
        Function0<Unit> function0 = component.onClickListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public final void channelClickListener(Function0<Unit> listener) {
        this.onClickListener = listener;
    }

    public final void setData(ChannelList channel) {
        // The name is shown in white, regular font, at size 14.
        channelNameText.setResource(channel.getName(), R.color.white, R.font.open_sans_regular, 14f);
    }
}
