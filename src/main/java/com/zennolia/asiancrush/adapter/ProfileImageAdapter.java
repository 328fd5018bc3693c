/*
 * Shows profile pictures as round 100 dp images loaded from URLs and reports the tapped ImageModel
 * through ProfileImageClickListener. The items list is public and the adapter has no update
 * method, so callers fill items directly and must notify the adapter themselves for the rows to
 * change.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennolia.asiancrush.component.CircularImageView;
import com.zennolia.asiancrush.model.ImageModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.ArrayList;

public final class ProfileImageAdapter extends RecyclerView.Adapter<ProfileImageAdapter.ViewHolder> {

    public interface ProfileImageClickListener {
        void onClickImage(ImageModel imageData);
    }

    private final Context context;
    private final ProfileImageClickListener profileImageClickListener;
    /**
     * Public so callers can change the contents; the adapter reads it on every count and bind.
     */
    public final ArrayList<ImageModel> items;

    public ProfileImageAdapter(Context context, ProfileImageClickListener profileImageClickListener) {
        this.context = context;
        this.profileImageClickListener = profileImageClickListener;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a circular image of 100 by 100 dp with 5 dp margins left and right, so
        // neighbouring images sit 10 dp apart.
        CircularImageView imageView = new CircularImageView(context, null);
        int size = AppUtilsKt.dpToPx(context, 100);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(size, size);
        layoutParams.setMargins(AppUtilsKt.dpToPx(context, 5), 0, AppUtilsKt.dpToPx(context, 5), 0);
        imageView.setLayoutParams(layoutParams);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageModel imageModel = items.get(position);
        // String.valueOf turns a null URL into the text "null" before parsing, so the parse call
        // never gets null; Glide loads the image into the row asynchronously.
        Glide.with(context).load(Uri.parse(String.valueOf(imageModel.getImgUrl()))).into(holder.getImageView());
        // Captures the model bound to this row, so the tap reports it even if the list changes
        // later.
        holder.getImageView().setOnClickListener(view -> profileImageClickListener.onClickImage(imageModel));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final CircularImageView imageView;

        public ViewHolder(CircularImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }

        public final CircularImageView getImageView() {
            return imageView;
        }
    }
}
