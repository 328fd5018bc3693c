/*
 * A fixed-size tile that shows an episode thumbnail and reports taps to a Kotlin callback. The
 * constructor adds one image child sized by width and height, and registers a ShelfClickDispatcher
 * with index 2 as the click listener. setEpisodeData loads the thumbnail with Glide, and
 * onEpisodeClick runs the callback set through shelfComponentClickListener, or nothing if none was
 * set.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.model.Episode;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EpisodeShelfComponent extends RelativeLayout {
    private Function0<Unit> onClickListener;
    private final ImageView episodeImageView;

    public EpisodeShelfComponent(Context context, int width, int height) {
        super(context);
        episodeImageView = new ImageView(context);
        // FIT_XY stretches the image to exactly width by height and ignores its aspect ratio.
        episodeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        episodeImageView.setBackgroundColor(Color.BLACK);
        addView(AppUtilsKt.relativeLayoutNoAlign(context, episodeImageView, width, height, 0, 0, 0, 0, 0, 0, 0, 0));
        setOnClickListener(new ShelfClickDispatcher(this, 2));
    }

    public static void onEpisodeClick(EpisodeShelfComponent component, View view) {
        Function0<Unit> function0 = component.onClickListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public final void shelfComponentClickListener(Function0<Unit> listener) {
        this.onClickListener = listener;
    }

    public final void setEpisodeData(Episode episode) {
        // String.valueOf turns a null thumbnail into the text "null" instead of throwing at this
        // point.
        Glide.with(getContext()).load(Uri.parse(String.valueOf(episode.getThumbnail()))).placeholder(R.drawable.no_thum_portrait).into(episodeImageView);
    }
}
