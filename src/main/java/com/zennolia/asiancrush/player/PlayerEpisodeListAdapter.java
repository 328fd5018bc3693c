/*
 * Shows a list of episodes in a popup. Each row has a thumbnail, a numbered title, a description,
 * a duration and an access icon. The list is filled through updateList or setModelList. The user
 * status is read when a view holder is created and is combined with each episode's rental,
 * ownership and subscriber type to choose the icon. Clicking a row turns the episode into a
 * JSONObject through Gson, passes it to the player controller to play, and closes the popup.
 */
package com.zennolia.asiancrush.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.databinding.PlayerEpisodelistLayoutBinding;
import com.zennolia.asiancrush.model.Episode;
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerInterface;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerEpisodeListAdapter extends RecyclerView.Adapter<PlayerEpisodeListAdapter.ViewHolder> {
    private final Context context;
    private final PlayerControllerInterface playerControllerInterface;
    private final PopupWindow popupWindow;
    /**
     * Starts empty. updateList clears and refills this same list object, so a list given to
     * setModelList is changed by later updateList calls.
     */
    private ArrayList<Episode> modelList = new ArrayList<>();
    /**
     * Stays empty until a holder is created while the stored user has a status.
     */
    private String userStatus = "";

    public PlayerEpisodeListAdapter(Context context, PlayerControllerInterface playerControllerInterface, PopupWindow popupWindow) {
        this.context = context;
        this.playerControllerInterface = playerControllerInterface;
        this.popupWindow = popupWindow;
    }

    @Override
    public int getItemCount() {
        return this.modelList.size();
    }

    // Every position gets its own view type.
    @Override
    public int getItemViewType(int i) {
        // Because each position has its own type, RecyclerView reuses a holder only for the same
        // position. So onCreateViewHolder runs for every new position, and icon visibility set for
        // one row is not carried over to another row.
        return i;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.setDataToView(i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        HashMap<String, String> user = new SharedPreferencesUtil().getUser(this.context);
        // Throws NullPointerException if no user map is returned.
        Objects.requireNonNull(user);
        // The status is refreshed only when the stored user has a "status" entry. The value itself
        // comes from AppUtilsKt.getUserStatus, not from the map.
        if (user.get("status") != null) {
            this.userStatus = AppUtilsKt.getUserStatus();
        }
        PlayerEpisodelistLayoutBinding inflate = PlayerEpisodelistLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(inflate);
    }

    public final ArrayList<Episode> getModelList() {
        return this.modelList;
    }

    public final void setModelList(ArrayList<Episode> modelList) {
        this.modelList = modelList;
    }

    public final void updateList(ArrayList<Episode> list) {
        // Replaces the contents in place. Every row is then redrawn, because no per-item change is
        // reported.
        this.modelList.clear();
        this.modelList.addAll(list);
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final PlayerEpisodelistLayoutBinding binding;

        public ViewHolder(PlayerEpisodelistLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void setDataToView(final int i) {
            ImageView episodeThumbnail = this.binding.episodeThumbnail;
            // String.valueOf turns a null thumbnail into the text "null" instead of failing.
            String valueOf = String.valueOf(PlayerEpisodeListAdapter.this.getModelList().get(i).getThumbnail());
            ImageLoader imageLoader = Coil.imageLoader(episodeThumbnail.getContext());
            ImageRequest.Builder builder = new ImageRequest.Builder(episodeThumbnail.getContext());
            builder.data(valueOf);
            builder.target(episodeThumbnail);
            builder.crossfade(true);
            builder.placeholder(R.drawable.no_thum_landscape);
            // Coil loads the image asynchronously and shows the placeholder while it loads.
            imageLoader.enqueue(builder.build());
            // The title is set only when both the number and the title exist. For example, episode
            // 3 titled "Pilot" shows "3. Pilot".
            if (PlayerEpisodeListAdapter.this.getModelList().get(i).getEpisode() != null && PlayerEpisodeListAdapter.this.getModelList().get(i).getTitle() != null) {
                this.binding.episodeTitle.setText(PlayerEpisodeListAdapter.this.getModelList().get(i).getEpisode() + ". " + PlayerEpisodeListAdapter.this.getModelList().get(i).getTitle());
            }
            if (PlayerEpisodeListAdapter.this.getModelList().get(i).getDescription() != null) {
                this.binding.episodeDescription.setText(String.valueOf(PlayerEpisodeListAdapter.this.getModelList().get(i).getDescription()));
            }
            if (PlayerEpisodeListAdapter.this.getModelList().get(i).getDuration() != null) {
                this.binding.episodeDuration.setText(AppUtilsKt.convertTime(String.valueOf(PlayerEpisodeListAdapter.this.getModelList().get(i).getDuration())));
            }
            // A missing rental or ownership flag counts as false.
            boolean isRented = PlayerEpisodeListAdapter.this.getModelList().get(i).getIsRented() != null ? PlayerEpisodeListAdapter.this.getModelList().get(i).getIsRented().booleanValue() : false;
            boolean isOwn = false;
            if (PlayerEpisodeListAdapter.this.getModelList().get(i).getIsOwn() != null) {
                isOwn = PlayerEpisodeListAdapter.this.getModelList().get(i).getIsOwn().booleanValue();
            }
            String subscriberType = PlayerEpisodeListAdapter.this.getModelList().get(i).getSubscriberType();
            // An episode without a subscriber type throws NullPointerException here.
            Objects.requireNonNull(subscriberType);
            String userStatus = PlayerEpisodeListAdapter.this.userStatus;
            Objects.requireNonNull(userStatus);
            // The label is derived from subscriber type, rental, ownership and user status
            // together.
            String buttonLabel = AppUtilsKt.getButtonLabel(subscriberType, isRented, isOwn, userStatus);
            // At most one icon is made visible. The play icon shows for a
            // "PLAY" label, otherwise premium for "paid" and rent for "rental". Other types show
            // none.
            if (Objects.equals(buttonLabel, "PLAY")) {
                ImageView playBtn = this.binding.playBtn;
                playBtn.setVisibility(View.VISIBLE);
            } else if (Objects.equals(PlayerEpisodeListAdapter.this.getModelList().get(i).getSubscriberType(), "paid")) {
                ImageView imgPremium = this.binding.imgPremium;
                imgPremium.setVisibility(View.VISIBLE);
            } else if (Objects.equals(PlayerEpisodeListAdapter.this.getModelList().get(i).getSubscriberType(), "rental")) {
                ImageView imgRent = this.binding.imgRent;
                imgRent.setVisibility(View.VISIBLE);
            }
            View cardView = this.binding.cardView;
            final PlayerEpisodeListAdapter playerEpisodeListAdapter = PlayerEpisodeListAdapter.this;
            // The listener keeps the position it was bound with.
            cardView.setOnClickListener(view -> onEpisodeClick(playerEpisodeListAdapter, i, view));
        }

        // Hands the episode to the player as JSON.
        private static final void onEpisodeClick(PlayerEpisodeListAdapter adapter, int i, View view) {
            // The episode goes through Gson to a JSON string, which is then parsed into the
            // org.json object that the controller takes.
            String json = new Gson().toJson(adapter.getModelList().get(i));
            JSONObject obj;
            try {
                obj = new JSONObject(json);
            } catch (JSONException e) {
                // The checked parse exception is rethrown unchecked, so the click fails loudly
                // rather than playing nothing.
                throw new IllegalStateException(e);
            }
            adapter.playerControllerInterface.playEpisodeItem(obj);
            // The popup closes only after the controller call returns.
            adapter.popupWindow.dismiss();
        }
    }

    public interface ClickEpisode {
        void onClickEpisode(JSONObject jSONObject);
    }
}
