/*
 * Shows a single add-profile image centred horizontally inside a relative layout; the image is 130
 * dp square on tablets and 100 dp square on other devices.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.utils.AppUtilsKt;

public final class AddProfileComponent extends RelativeLayout {

    public AddProfileComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageView addProfileImage = new ImageView(context);
        addProfileImage.setImageResource(R.drawable.add_profile);
        int size = AppUtilsKt.dpToPx(context, AppUtilsKt.checkTablet(context) ? 130 : 100);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addProfileImage.setLayoutParams(layoutParams);
        addView(addProfileImage);
    }
}
