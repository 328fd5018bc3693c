/*
 * A 250dp-wide drop-down box with a single-line label on the left and an icon on the right, drawn
 * on the genres_back background. Callers style it with setTextInput and then
 * setDropDownImageDrawable, in that order, because the icon is placed to the right of the label's
 * id, which setTextInput generates. setOnLayerClickListener stores a callback, and handleClick
 * runs it through onDropDownClick when one is present. The layout's own click listener, a
 * PlayerClickDispatcher, is set once in the constructor.
 */
package com.zennolia.asiancrush.view.LayoutClasses;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.PlayerClickDispatcher;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public final class CustomGenreDropDownComponent2 extends RelativeLayout {
    private ImageView imageView;
    private Function0<Unit> onClickListener;
    private TextView txtView;

    /**
     * height is in dp and converted here, while the width is fixed at 250dp.
     */
    public CustomGenreDropDownComponent2(Context context, int height) {
        super(context);
        this.imageView = new ImageView(context);
        this.txtView = new TextView(context);
        setLayoutParams(new LinearLayout.LayoutParams(AppUtilsKt.dpToPx(context, 250), AppUtilsKt.dpToPx(context, height)));
        setBackground(ContextCompat.getDrawable(context, R.drawable.genres_back));
        setOnClickListener(new PlayerClickDispatcher(this, 8));
        // The label and icon are added empty; they have no content or placement until the two
        // setters run.
        addView(this.txtView);
        addView(this.imageView);
    }

    public final void setTextInput(int textColor, String txtString) {
        Intrinsics.checkNotNullParameter(txtString, "txtString");
        // Left and bottom margins (30, 5) are raw pixels, while the right margin is converted from
        // 10dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.setMargins(30, 0, AppUtilsKt.dpToPx(getContext(), 10), 5);
        this.txtView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        this.txtView.setTextSize(18.0f);
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.open_sans_bold);
        this.txtView.setTypeface(typeface);
        this.txtView.setTextColor(textColor);
        this.txtView.setText(txtString);
        // Long text stays on one line and is cut at the end with an ellipsis.
        this.txtView.setSingleLine(true);
        this.txtView.setMaxLines(1);
        this.txtView.setEllipsize(TextUtils.TruncateAt.END);
        this.txtView.setGravity(Gravity.CENTER_VERTICAL);
        this.txtView.setLayoutParams(layoutParams);
        // A new id is generated on every call, so the icon must be laid out after this call to
        // pick up the current id for its RIGHT_OF rule.
        this.txtView.setId(generateViewId());
    }


    /**
     * width and height are in dp; the 15/5/5/5 margins below are raw pixels.
     */
    public final void setDropDownImageDrawable(int drawableRes, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtilsKt.dpToPx(getContext(), width), AppUtilsKt.dpToPx(getContext(), height));
        // This depends on the text id set in setTextInput.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, this.txtView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(15, 5, 5, 5);
        this.imageView.setImageResource(drawableRes);
        this.imageView.setLayoutParams(layoutParams);
        this.imageView.setId(generateViewId());
    }


    /**
     * Stores the callback without replacing the view's own click listener set in the constructor;
     * a later call overwrites an earlier one.
     */
    public final void setOnLayerClickListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onClickListener = listener;
    }

    private static final void onDropDownClick(CustomGenreDropDownComponent2 component, View view) {
             Intrinsics.checkNotNullParameter(component, "this$0");
        Function0<Unit> onClickListener = component.onClickListener;
        // With no stored callback the click does nothing.
        if (onClickListener != null) {
            onClickListener.invoke();
        }
    }

    // Entry point for the click listener set in the constructor
    public static void handleClick(CustomGenreDropDownComponent2 component, View view) {
        onDropDownClick(component, view);
    }
}
//Dropdown component
