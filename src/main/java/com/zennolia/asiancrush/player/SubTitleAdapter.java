/*
 * Lists the caption tracks in a popup and lets the user pick one. A track with no language shows
 * "English Original" and, when clicked, turns the captions back to the original. Any other track
 * shows its language's display name followed by its label. A row is highlighted when its language
 * equals the current selection. Clicking a row sends that track's id, label and language to the
 * player controller, colors the clicked row, and closes the popup.
 */
package com.zennolia.asiancrush.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.databinding.SubtitleLayoutBinding;
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerInterface;
import com.zennolia.asiancrush.player.playerModel.CCTrackModel;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class SubTitleAdapter extends RecyclerView.Adapter<SubTitleAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<CCTrackModel> modelList;
    private final PlayerControllerInterface playerControllerInterface;
    private final PopupWindow popupWindow;
    /**
     * Language of the current caption track. Null marks the original as selected. Unlike the audio
     * list, an empty string gets no special case.
     */
    private final String selectSubTitle;

    public SubTitleAdapter(Context context, ArrayList<CCTrackModel> modelList, PlayerControllerInterface playerControllerInterface, PopupWindow popupWindow, String selectSubTitle) {
        this.context = context;
        this.modelList = modelList;
        this.playerControllerInterface = playerControllerInterface;
        this.popupWindow = popupWindow;
        this.selectSubTitle = selectSubTitle;
    }

    @Override 
    public int getItemCount() {
        return this.modelList.size();
    }

    @Override 
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        SubtitleLayoutBinding inflate = SubtitleLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.setDataToView(i);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final SubtitleLayoutBinding binding;
        /**
         * Keeps the layout's own text colors so that a rebind can clear an earlier highlight.
         */
        private final ColorStateList defaultTextColors;

        public ViewHolder(SubtitleLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultTextColors = binding.ccLanguage.getTextColors();
        }

        public final void setDataToView(final int i) {
            // Holders are reused, so the text and color are reset before each bind.
            this.binding.ccLanguage.setText("");
            this.binding.ccLanguage.setTextColor(this.defaultTextColors);
            if (SubTitleAdapter.this.modelList.get(i).getLanguage() == null) {
                this.binding.ccLanguage.setText("English Original");
                if (SubTitleAdapter.this.selectSubTitle == null) {
                    this.binding.ccLanguage.setTextColor(SubTitleAdapter.this.context.getColor(R.color.appColor));
                }
            } else if (SubTitleAdapter.this.modelList.get(i).getLanguage() != null && SubTitleAdapter.this.modelList.get(i).getLabel() != null) {
                // The display name follows the device's default locale. For example, language "fr"
                // with label "CC" shows "French (CC)" on an English device.
                this.binding.ccLanguage.setText(new Locale(SubTitleAdapter.this.modelList.get(i).getLanguage()).getDisplayLanguage() + " (" + SubTitleAdapter.this.modelList.get(i).getLabel() + ")");
                // This compares the language, not an id. If two tracks share a language, both are
                // highlighted.
                if (Objects.equals(SubTitleAdapter.this.modelList.get(i).getLanguage(), SubTitleAdapter.this.selectSubTitle)) {
                    this.binding.ccLanguage.setTextColor(SubTitleAdapter.this.context.getColor(R.color.appColor));
                }
            }
            View llLanguage = this.binding.llLanguage;
            final SubTitleAdapter subTitleAdapter = SubTitleAdapter.this;
            // The holder is captured so that the click can recolor this exact row.
            final ViewHolder holder = this;
            llLanguage.setOnClickListener(view -> onSubtitleClick(subTitleAdapter, i, holder, view));
        }

        // A track without language turns subtitles back to the original.
        private static final void onSubtitleClick(SubTitleAdapter adapter, int i, ViewHolder holder, View view) {
            if (adapter.modelList.get(i).getLanguage() == null) {
                adapter.playerControllerInterface.selectSubTitleTrack(null, null, null);
            } else {
                adapter.playerControllerInterface.selectSubTitleTrack(adapter.modelList.get(i).getId(), adapter.modelList.get(i).getLabel(), adapter.modelList.get(i).getLanguage());
            }
            // Colors the clicked row right away. Other rows are not cleared, because the popup
            // closes on the next line.
            holder.binding.ccLanguage.setTextColor(adapter.context.getColor(R.color.appColor));
            adapter.popupWindow.dismiss();
        }
    }

    public interface SelectCCTrack {
        void selectCCTrack(String str);
    }
}
