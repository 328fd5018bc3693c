/*
 * Shows the edit-profile menu as a RecyclerView list, building one EditProfileMenuComponent per
 * row in code, and reports taps and toggle changes to the EditProfileMenuInterface given at
 * construction. Rows come from modelList. setModelList swaps that list by reference, while
 * updateList refills it in place and calls notifyDataSetChanged. Each bind resets the row's size,
 * margins, padding, menu content and toggle state. It then installs callbacks that look up the
 * row's uname in the current list when they fire.
 */
package com.zennolia.asiancrush.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.component.EditProfileMenuComponent;
import com.zennolia.asiancrush.model.EditProfileMenuModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.ArrayList;

import kotlin.Unit;

public final class EditProfileMenuAdapter extends RecyclerView.Adapter<EditProfileMenuAdapter.ViewHolder> {

    public interface EditProfileMenuInterface {
        void menuOnClick(String uname);

        void menuOnToggle(String uname, boolean isChecked);
    }

    private final Context context;
    private final EditProfileMenuInterface editProfileMenuInterface;
    private ArrayList<EditProfileMenuModel> modelList;

    public EditProfileMenuAdapter(Context context, EditProfileMenuInterface editProfileMenuInterface) {
        this.context = context;
        this.editProfileMenuInterface = editProfileMenuInterface;
        this.modelList = new ArrayList<>();
    }

    public final ArrayList<EditProfileMenuModel> getModelList() {
        return modelList;
    }

    /**
     * Keeps the caller's list itself and does not notify, so the caller must refresh the view, and
     * later updateList calls edit that same list.
     */
    public final void setModelList(ArrayList<EditProfileMenuModel> modelList) {
        this.modelList = modelList;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditProfileMenuComponent listComponent = new EditProfileMenuComponent(context);
        return new ViewHolder(listComponent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The margins are 15 dp (converted to pixels) on the left and right, 30 passed as is on
        // top, and 0 below. The padding is 15 dp sideways and 18 dp at top and bottom. All of
        // these are set again on every bind, so a reused row never keeps earlier values.
        RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParms.setMargins(AppUtilsKt.dpToPx(context, 15), 30, AppUtilsKt.dpToPx(context, 15), 0);
        holder.getEditProfileMenuComponent().setLayoutParams(layoutParms);
        holder.getEditProfileMenuComponent().setPadding(AppUtilsKt.dpToPx(context, 15), AppUtilsKt.dpToPx(context, 18),
                AppUtilsKt.dpToPx(context, 15), AppUtilsKt.dpToPx(context, 18));
        holder.getEditProfileMenuComponent().setMenuResource(modelList.get(position));
        // The toggle is set from the model on each bind, so a recycled row does not carry the
        // switch state of the row it showed before.
        holder.getEditProfileMenuComponent().setToggleValue(modelList.get(position).isToggleOn());

        // The lambdas return Unit.INSTANCE because the component's listeners take Kotlin functions
        // returning Unit. The position is captured here, and the model is read through
        // getModelList only at tap time.
        holder.getEditProfileMenuComponent().menuClickListener(() -> {
            editProfileMenuInterface.menuOnClick(getModelList().get(position).getUname());
            return Unit.INSTANCE;
        });

        holder.getEditProfileMenuComponent().menuToggleListener(() -> {
            editProfileMenuInterface.menuOnToggle(getModelList().get(position).getUname(),
                    holder.getEditProfileMenuComponent().getToggleValue());
            return Unit.INSTANCE;
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final EditProfileMenuComponent editProfileMenuComponent;

        public ViewHolder(EditProfileMenuComponent editProfileMenuComponent) {
            super(editProfileMenuComponent);
            this.editProfileMenuComponent = editProfileMenuComponent;
        }

        public final EditProfileMenuComponent getEditProfileMenuComponent() {
            return editProfileMenuComponent;
        }
    }

    /**
     * Refills the existing list instead of swapping it, so a list passed to setModelList changes
     * in place. The incoming items are copied first, so passing that same list here is safe.
     */
    public final void updateList(ArrayList<EditProfileMenuModel> list) {
        ArrayList<EditProfileMenuModel> items = new ArrayList<>(list);
        modelList.clear();
        modelList.addAll(items);
        notifyDataSetChanged();
    }
}
