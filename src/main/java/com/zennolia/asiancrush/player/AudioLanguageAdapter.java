/*
 * Lists the audio tracks in a popup and lets the user switch between them. Each row takes its text
 * from its track model: a track with no language shows a fixed "Default Track" label, and any
 * other track shows its own label. The row that matches the current selection is drawn in the app
 * color. Clicking a row hands that track's id, label and language code to the player controller,
 * then closes the popup.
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
import com.zennolia.asiancrush.databinding.AudioLanguageLayoutBinding;
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerInterface;
import com.zennolia.asiancrush.player.playerModel.AudioTrackModel;

import java.util.ArrayList;
import java.util.Objects;

public final class AudioLanguageAdapter extends RecyclerView.Adapter<AudioLanguageAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AudioTrackModel> modelList;
    private final PlayerControllerInterface playerControllerInterface;
    private final PopupWindow popupWindow;
    /**
     * Language code of the track now playing. Null marks the default track as selected, and an
     * empty string highlights only the row at position 0.
     */
    private final String selectAudioTrack;

    public AudioLanguageAdapter(Context context, ArrayList<AudioTrackModel> modelList, PlayerControllerInterface playerControllerInterface, PopupWindow popupWindow, String selectAudioTrack) {
        this.context = context;
        this.modelList = modelList;
        this.playerControllerInterface = playerControllerInterface;
        this.popupWindow = popupWindow;
        this.selectAudioTrack = selectAudioTrack;
    }

    @Override 
    public int getItemCount() {
        return this.modelList.size();
    }

    @Override 
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passes false for attachToRoot because RecyclerView attaches the row view itself.
        AudioLanguageLayoutBinding inflate = AudioLanguageLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.setDataToView(i);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final AudioLanguageLayoutBinding binding;
        private final ColorStateList defaultTextColors;

        public ViewHolder(AudioLanguageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Keeps the layout's own text colors so that each bind can undo a highlight left by an
            // earlier row.
            this.defaultTextColors = binding.language.getTextColors();
        }

        public final void setDataToView(int i) {
            // Holders are reused, so the color and text are reset first. Otherwise a recycled row
            // could keep an old highlight or label.
            this.binding.language.setTextColor(this.defaultTextColors);
            this.binding.language.setText("");
            // A row whose track has a language but no label matches neither branch, so it stays
            // blank and is never highlighted.
            if (AudioLanguageAdapter.this.modelList.get(i).getLanguage() == null) {
                this.binding.language.setText("Default Track");
                if (AudioLanguageAdapter.this.selectAudioTrack == null) {
                    this.binding.language.setTextColor(AudioLanguageAdapter.this.context.getColor(R.color.appColor));
                }
            } else if (AudioLanguageAdapter.this.modelList.get(i).getLanguage() != null && AudioLanguageAdapter.this.modelList.get(i).getLabel() != null) {
                // For example, with selectAudioTrack "en", the row whose language code is "en" is
                // highlighted. With selectAudioTrack "", only row 0 is highlighted, and only if it
                // has a language and a label.
                if ((Objects.equals(AudioLanguageAdapter.this.selectAudioTrack, "") && i == 0) || Objects.equals(AudioLanguageAdapter.this.modelList.get(i).getLanguageCode(), AudioLanguageAdapter.this.selectAudioTrack)) {
                    this.binding.language.setTextColor(AudioLanguageAdapter.this.context.getColor(R.color.appColor));
                }
                this.binding.language.setText(AudioLanguageAdapter.this.modelList.get(i).getLabel());
            }
            View llLanguage = this.binding.llLanguage;
            final AudioLanguageAdapter audioLanguageAdapter = AudioLanguageAdapter.this;
            // The listener keeps the position it was bound with.
            llLanguage.setOnClickListener(view -> onLanguageClick(audioLanguageAdapter, i, view));
        }

        // A track without language code selects the default track.
        private static final void onLanguageClick(AudioLanguageAdapter adapter, int i, View view) {
            // The choice here depends on the language code, while the row text above depends on
            // the language. A null code sends three nulls, which selects the default track.
            if (adapter.modelList.get(i).getLanguageCode() == null) {
                adapter.playerControllerInterface.selectAudioTrack(null, null, null);
            } else {
                adapter.playerControllerInterface.selectAudioTrack(adapter.modelList.get(i).getId(), adapter.modelList.get(i).getLabel(), adapter.modelList.get(i).getLanguageCode());
            }
            // The popup closes after any selection.
            adapter.popupWindow.dismiss();
        }
    }

    public interface SelectAudioTrack {
        void selectAudioTrack(String str);
    }
}
