/*
 * Renders one row of a profile-settings menu: a 20dp icon, a white label to its right, and on the
 * right edge either an arrow for navigation rows or a CustomToggleSwitch for on/off rows. Both
 * right-edge views sit in the same spot and stay visible until setMenuResource picks one based on
 * the model's type. Row taps go to the callback set by menuClickListener and switch taps to the
 * one set by menuToggleListener. Each callback is read when its event fires, so the order of
 * registering it and calling setMenuResource does not matter for either. The row has a rounded
 * menu_bg_color background.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kotlin.Unit;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView;
import com.zennolia.asiancrush.model.EditProfileMenuModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public final class EditProfileMenuComponent extends RelativeLayout {
    private final CustomMidTextView menuName;
    private final ImageView menuImageView;
    private final ImageView arrowImageView;
    private final CustomToggleSwitch customToggleSwitch;
    private Function0<Unit> onClickListener;
    private Function0<Unit> onToggleListener;
    private EditProfileMenuModel menuDetails;

    public EditProfileMenuComponent(Context context) {
        super(context);
        menuName = new CustomMidTextView(context);
        menuImageView = new ImageView(context);
        arrowImageView = new ImageView(context);
        customToggleSwitch = new CustomToggleSwitch(context);
        LayoutParams menuImageLayoutParams = new LayoutParams(AppUtilsKt.dpToPx(context,20),AppUtilsKt.dpToPx(context,20));
        menuImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,TRUE);
        menuImageLayoutParams.setMargins(AppUtilsKt.dpToPx(context,10),0,0,0);
        menuImageView.setLayoutParams(menuImageLayoutParams);

        // The generated id must exist before the label's RIGHT_OF rule below reads
        // menuImageView.getId(), because with the default NO_ID the rule has nothing to anchor to.
        menuImageView.setId(View.generateViewId());
        addView(menuImageView);

        LayoutParams menuNameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        menuNameLayoutParams.addRule(RelativeLayout.RIGHT_OF, menuImageView.getId());
        menuNameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,TRUE);
        menuNameLayoutParams.setMargins(AppUtilsKt.dpToPx(context,15),0,0,0);
        menuName.setLayoutParams(menuNameLayoutParams);
        menuName.setTypeface(ResourcesCompat.getFont(context,R.font.open_sans_regular));
        menuName.setTextColor(Color.WHITE);
        addView(menuName);

        LayoutParams arrowIconLayoutParams = new LayoutParams(AppUtilsKt.dpToPx(context,10),AppUtilsKt.dpToPx(context,20));
        arrowIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        arrowIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,TRUE);
        arrowIconLayoutParams.setMargins(0,0, AppUtilsKt.dpToPx(context,10),0);
        arrowImageView.setLayoutParams(arrowIconLayoutParams);
        arrowImageView.setImageResource(R.drawable.right_arrow_icon);
        addView(arrowImageView);



        // Uses the same right-edge placement and 10dp margin as the arrow, so the two views
        // overlap and only visibility decides which one shows.
        LayoutParams toggleIconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        toggleIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        toggleIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,TRUE);
        toggleIconLayoutParams.setMargins(0,0, AppUtilsKt.dpToPx(context,10),0);
        customToggleSwitch.setLayoutParams(toggleIconLayoutParams);
        customToggleSwitch.setOnClickListener(view -> onToggleClick(this,view));
        addView(customToggleSwitch);



        menuBackground();

    }



    public final boolean getToggleValue() {
        return customToggleSwitch.isChecked();
    }

    static final void onToggleClick(EditProfileMenuComponent component,View v) {
        // By the time this click listener runs the switch has already flipped, so this call
        // re-applies its current checked state, and the toggle callback can then read the new
        // value through getToggleValue.
        component.setToggleValue(component.customToggleSwitch.isChecked());
        Function0<Unit> function0 = component.onToggleListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    static final void onMenuRowClick(EditProfileMenuComponent component, View v) {
        Function0<Unit> function0 = component.onClickListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public final void menuBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ContextCompat.getColor(getContext(), R.color.menu_bg_color));
        // The radius is in pixels, not dp, so the rounding looks smaller on denser screens.
        drawable.setCornerRadius(15.0f);

        setBackground(drawable);
    }

    public final void menuClickListener(Function0<Unit> listener) {
        onClickListener = listener;
    }

    public final void menuToggleListener(Function0<Unit> listener) {
        this.onToggleListener = listener;
    }

    public final void setToggleValue(boolean data) {
        customToggleSwitch.setChecked(data);
    }

    public final void setMenuResource(EditProfileMenuModel data) {
        menuName.setText(data.getName());
        // The literal is on the left of the comparison, so a null uname gives white text instead
        // of throwing.
        menuName.setTextColor("delete_profile".equals(data.getUname()) ? Color.RED : Color.WHITE);
        menuImageView.setImageResource(data.getIcon());

        // Any other type, including null, takes the arrow branch.
        if ("toggle".equals(data.getType())) {
            arrowImageView.setVisibility(View.GONE);
            customToggleSwitch.setVisibility(View.VISIBLE);

        } else {
            // The whole row becomes clickable only in the arrow branch, while switch rows report
            // through onToggleListener instead.
            this.setOnClickListener(view -> onMenuRowClick(this,view));
            customToggleSwitch.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.VISIBLE);
        }
    }


}
