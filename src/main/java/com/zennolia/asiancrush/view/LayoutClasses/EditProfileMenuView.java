/*
 * Shows a vertical list of profile settings entries built from a ProfileModel and rendered by
 * EditProfileMenuAdapter, which reports taps through the given interface. menuListInitialize
 * appends entries in a fixed order: Maturity Rating always; a Kids toggle when AppController
 * allows kids profiles; pin entries only for non-child profiles; Delete Profile unless the type is
 * "default". It then hands the list to the adapter. updateMenuList clears the list and rebuilds it
 * for another profile.
 */
package com.zennolia.asiancrush.view.LayoutClasses;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.adapter.EditProfileMenuAdapter;
import com.zennolia.asiancrush.model.EditProfileMenuModel;
import com.zennolia.asiancrush.model.ProfileModel;
import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

//Menu Widget
public final class EditProfileMenuView extends LinearLayout {
    /**
     * One list object is reused for every rebuild and passed to the adapter each time.
     */
    private ArrayList<EditProfileMenuModel> menuList;
    private ProfileModel profile;
    private RecyclerView editMenuRecyclerVIew;
    private EditProfileMenuAdapter editProfileMenuAdapter;

    public EditProfileMenuView(Context context, ProfileModel profileModel, EditProfileMenuAdapter.EditProfileMenuInterface editProfileMenuInterface) {
        super(context);
        this.menuList = new ArrayList();
        this.profile = profileModel;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, AppUtilsKt.dpToPx(context, 10));
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
        this.editMenuRecyclerVIew = new RecyclerView(context);
        this.editMenuRecyclerVIew.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editMenuRecyclerVIew.setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        this.editProfileMenuAdapter = new EditProfileMenuAdapter(context, editProfileMenuInterface);
        this.editMenuRecyclerVIew.setAdapter(this.editProfileMenuAdapter);
        addView(this.editMenuRecyclerVIew);
        // The profile field is set only here; updateMenuList builds from its argument without
        // storing it.
        menuListInitialize(this.profile);
    }

    private void menuListInitialize(ProfileModel profileModel) {
        this.menuList.add(new EditProfileMenuModel("Maturity Rating", "maturity", "click", R.drawable.maturity_icon, false, 16, null));
        AppController.Companion companion = AppController.Companion;
        // AppController's instance must exist, or checkNotNull throws.
        AppController appController = companion.getInstance();
        Intrinsics.checkNotNull(appController);
        if (appController.canAddKidsProfile()) {
            // The toggle's initial state mirrors isChildProfile.
            this.menuList.add(new EditProfileMenuModel("Kids", "kids", "toggle", R.drawable.kids_icon, profileModel.isChildProfile()));
        }
        // Child profiles get no pin entries, and for any other profile getSecure must be non-null
        // or checkNotNull throws.
        if (!profileModel.isChildProfile()) {
            Boolean secure = profileModel.getSecure();
            Intrinsics.checkNotNull(secure);
            // Example: an adult profile with secure true and type "default", where kids profiles
            // are allowed, gets Maturity Rating, Kids, Change Pin and Delete Pin, and no Delete
            // Profile.
            if (secure) {
                this.menuList.add(new EditProfileMenuModel("Change Pin", "change_pin", "click", R.drawable.change_pin, false, 16, null));
                this.menuList.add(new EditProfileMenuModel("Delete Pin", "delete_pin", "click", R.drawable.delete_pin, false, 16, null));
            } else {
                this.menuList.add(new EditProfileMenuModel("Set Pin", "set_pin", "click", R.drawable.set_pin, false, 16, null));
            }
        }
        String type = profileModel.getType();
        Intrinsics.checkNotNull(type);
        // type must be non-null; only the exact string "default" suppresses Delete Profile.
        if (!Intrinsics.areEqual(type, "default")) {
            this.menuList.add(new EditProfileMenuModel("Delete Profile", "delete_profile", "click", R.drawable.delete_btn, false, 16, null));
        }
        this.editProfileMenuAdapter.updateList(this.menuList);
    }

    public final void updateMenuList(ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        // Clearing first keeps the rebuild from appending a second copy of the entries after the
        // old ones.
        this.menuList.clear();
        menuListInitialize(profile);
    }
}
