/*
 * Shows a titled, horizontally scrolling row of profile images: a text view on top and, below it,
 * a RecyclerView backed by a ProfileImageAdapter. The constructor builds both views and hands the
 * caller's click listener to the adapter. setData sets the title and replaces the adapter's items.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView;
import com.zennolia.asiancrush.model.ImageModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zennolia.asiancrush.adapter.ProfileImageAdapter;

public final class ProfileImageShelfComponent extends RelativeLayout {
    private CustomMidTextView profileImageShelfText;
    private RecyclerView profileImageShelfList;
    private ProfileImageAdapter profileImageAdapter;
    /**
     * Passed to the adapter at construction; the field is final, so it cannot be changed
     * afterwards.
     */
    private final ProfileImageAdapter.ProfileImageClickListener onClickProfileImage;

    public ProfileImageShelfComponent(Context context, ProfileImageAdapter.ProfileImageClickListener profileImageClickListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profileImageClickListener, "onClickProfileImage");
        this.onClickProfileImage = profileImageClickListener;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so these margins are 5px, not 5dp.
        layoutParams.setMargins(5, 5, 5, 5);
        setLayoutParams(layoutParams);
        this.profileImageShelfText = new CustomMidTextView(context);
        this.profileImageShelfList = new RecyclerView(context);
        this.profileImageAdapter = new ProfileImageAdapter(context, this.onClickProfileImage);
        // The title needs an id so that the list can be placed below it.
        this.profileImageShelfText.setId(View.generateViewId());
        addView(AppUtilsKt.relativeLayoutNoAlign(context, this.profileImageShelfText, -2, -2, 0, 0, 0, 0, 10, 0, 10, 5));
        // Orientation 0 equals LinearLayoutManager.HORIZONTAL and reverseLayout is false, so the
        // images run left to right.
        this.profileImageShelfList.setLayoutManager(new LinearLayoutManager(context, 0, false));
        this.profileImageShelfList.setAdapter(this.profileImageAdapter);
        addView(AppUtilsKt.relativeLayoutBelowAlign(context, this.profileImageShelfText.getId(), this.profileImageShelfList, -1, -2, 0, 0, 0, 0, 0, 0, 0, 15));
    }

    public final void setData(String text, ArrayList<ImageModel> list) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.profileImageShelfText.setResource(text, R.color.white_90, R.font.open_sans_regular);
        // A null list leaves the current items in place, and only the title changes.
        if (list != null) {
            ProfileImageAdapter profileImageAdapter = this.profileImageAdapter;
            profileImageAdapter.getClass();
            // Clearing before addAll replaces the items instead of appending to them, and
            // notifyDataSetChanged then rebinds every row.
            profileImageAdapter.items.clear();
            profileImageAdapter.items.addAll(list);
            profileImageAdapter.notifyDataSetChanged();
        }
    }
}
