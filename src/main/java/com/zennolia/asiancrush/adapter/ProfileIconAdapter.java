/*
 * Shows a plain list of strings as text rows built in code and reports the tapped string through
 * OnItemSelected. Each row fills the width and wraps its height, with white text in the regular
 * font. The list starts empty and is replaced by updateList.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.ArrayList;

public final class ProfileIconAdapter extends RecyclerView.Adapter<ProfileIconAdapter.ViewHolder> {

    private final Context context;
    private final OnItemSelected onItemSelected;
    private final ArrayList<String> modelList;

    public ProfileIconAdapter(Context context, OnItemSelected onItemSelected, boolean isEditMode, boolean isLocked) {
        this.context = context;
        this.onItemSelected = onItemSelected;
        this.modelList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a single text view with no layout file, sized to the full width and to its
        // own height.
        CustomMidTextView menuText = new CustomMidTextView(context);
        menuText.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Pads each row by 20 dp left and right and 12 dp top and bottom, converted to pixels for
        // the current screen.
        menuText.setPadding(AppUtilsKt.dpToPx(context, 20), AppUtilsKt.dpToPx(context, 12),
                AppUtilsKt.dpToPx(context, 20), AppUtilsKt.dpToPx(context, 12));
        return new ViewHolder(menuText);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getMenuText().setResource(modelList.get(position), R.color.white, R.font.open_sans_regular);
        // The string is read by the bound position when the tap happens.
        holder.getMenuText().setOnClickListener(view -> onItemSelected.getSelectedItem(modelList.get(position)));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final CustomMidTextView menuText;

        public ViewHolder(CustomMidTextView menuText) {
            super(menuText);
            this.menuText = menuText;
        }

        public final CustomMidTextView getMenuText() {
            return menuText;
        }
    }

    /**
     * Copies the given list and redraws every row.
     */
    public final void updateList(ArrayList<String> list) {
        modelList.clear();
        modelList.addAll(list);
        notifyDataSetChanged();
    }
}
