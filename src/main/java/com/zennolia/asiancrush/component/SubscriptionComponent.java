/*
 * Builds a selectable subscription-plan card in code: an inner layout holds a badge and five text
 * rows stacked with BELOW rules. The constructor must call the layout helpers in their current
 * order. Each helper anchors its view to the id given to the view above it by the previous helper.
 * setData fills the texts and shows or hides the badge and savings row. selectedParentView and
 * unselectedParentView swap the background and text colours, and a tap on the inner layout runs
 * the callback stored by parentViewOnClickListener.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Unit;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomLargeTextView;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SubscriptionComponent extends RelativeLayout {
    private Function0<Unit> onClickListener;
    private RelativeLayout parentLayout,popularLayout;
    private CustomSmallTextView popularText, saveText, descriptionText;
    private CustomMidTextView planTitle;
    private CustomXSmallTextView freeTrial;
    private CustomLargeTextView subscriptionPrice;


    /**
     * Delegates to the three-argument constructor; the null check runs only after the whole view
     * tree is built.
     */
    public SubscriptionComponent(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public SubscriptionComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Ids are generated for each view that a later helper anchors to. popularLayout gets its id
     * here, before setTitleLayout reads it.
     */
    public SubscriptionComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        parentLayout = new RelativeLayout(context);
        popularLayout = new RelativeLayout(context);
        // The inner layout fills this view and carries the card background. popularLayout only
        // wraps its badge text.
        parentLayout.setLayoutParams(AppUtilsKt.relativeLayoutMatchMatch());
        popularLayout.setLayoutParams(AppUtilsKt.relativeLayoutWrapWrap());
        popularLayout.setId(View.generateViewId());
        popularLayout.setBackground(context.getDrawable(R.drawable.most_popular_background));
        parentLayout.addView(popularLayout);
        popularText = new CustomSmallTextView(context);
        planTitle = new CustomMidTextView(context);
        freeTrial = new CustomXSmallTextView(context);
        subscriptionPrice = new CustomLargeTextView(context);
        saveText = new CustomSmallTextView(context);
        descriptionText = new CustomSmallTextView(context);
        // The order is required because each helper reads the id set by the one before it.
        // Swapping two calls would make a BELOW rule read an id not yet assigned.
        setPopularLayout();
        setTitleLayout();
        setFreeTrialLayout();
        subscriptionPriceLayout();
        savePriceLayout();
        descriptionTextLayout();
        // The listener is placed on the inner layout, not on this view, so taps anywhere on the
        // card reach it.
        parentLayout.setOnClickListener(view -> onParentClick(this, view));
        addView(parentLayout);
    }

    // Default-argument form: bit 2 drops attrs, bit 4 drops defStyleAttr.
    public SubscriptionComponent(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 sets both bits, so the call becomes this(context, null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Does nothing until a callback has been stored, so taps before parentViewOnClickListener are
     * ignored.
     */
    public static void onParentClick(SubscriptionComponent subscriptionComponent, View view) {
        Intrinsics.checkNotNullParameter(subscriptionComponent, "this$0");
        Function0<Unit> function0 = subscriptionComponent.onClickListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Anchored below saveText. That works even while saveText is GONE, because RelativeLayout
     * still resolves a gone anchor. The 15dp bottom margin closes the card.
     */
    private final void descriptionTextLayout() {
        RelativeLayout.LayoutParams layoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        layoutParams.addRule(RelativeLayout.BELOW, saveText.getId());
        layoutParams.setMargins(AppUtilsKt.dpToPx(getContext(), 0), AppUtilsKt.dpToPx(getContext(), 10), AppUtilsKt.dpToPx(getContext(), 0), AppUtilsKt.dpToPx(getContext(), 15));
        descriptionText.setLayoutParams(layoutParams);
        descriptionText.setGravity(Gravity.CENTER);
        descriptionText.setTypeface(ResourcesCompat.getFont(descriptionText.getContext(),R.font.open_sans_regular));
        parentLayout.addView(descriptionText);
    }

    private final void savePriceLayout() {
        RelativeLayout.LayoutParams layoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        layoutParams.addRule(RelativeLayout.BELOW, subscriptionPrice.getId());
        // This id must exist before descriptionTextLayout runs, since that helper anchors to it.
        saveText.setId(View.generateViewId());
        saveText.setLayoutParams(layoutParams);
        saveText.setGravity(Gravity.CENTER);
        saveText.setTypeface(ResourcesCompat.getFont(saveText.getContext(),R.font.open_sans_regular));
        // Hidden by default; only setData can reveal it.
        saveText.setVisibility(GONE);
        parentLayout.addView(saveText);
    }

    private final void setFreeTrialLayout() {
        RelativeLayout.LayoutParams layoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        layoutParams.addRule(BELOW, planTitle.getId());
        layoutParams.setMargins(AppUtilsKt.dpToPx(getContext(), 0), AppUtilsKt.dpToPx(getContext(), 20), AppUtilsKt.dpToPx(getContext(), 0), AppUtilsKt.dpToPx(getContext(), 0));
        // freeTrial's id is assigned here, and subscriptionPriceLayout anchors below it next.
        freeTrial.setId(generateViewId());
        freeTrial.setLayoutParams(layoutParams);
        freeTrial.setGravity(Gravity.CENTER);
        freeTrial.setTypeface(ResourcesCompat.getFont(freeTrial.getContext(),R.font.open_sans_regular));
        parentLayout.addView(freeTrial);
    }

    private final void setPopularLayout() {
        // These margins sit inside popularLayout, so 10dp sides and 2dp top and bottom act as
        // padding around the badge label.
        MarginLayoutParams layoutParams = AppUtilsKt.relativeLayoutWrapWrap();
        layoutParams.setMargins(AppUtilsKt.dpToPx(getContext(), 10), AppUtilsKt.dpToPx(getContext(), 2), AppUtilsKt.dpToPx(getContext(), 10), AppUtilsKt.dpToPx(getContext(), 2));
        popularText.setText("MOST POPULAR");
        // The badge text colour is set once here; the selection methods do not change it.
        popularText.setTextColor(popularText.getContext().getColor(R.color.black));
        popularText.setLayoutParams(layoutParams);
        popularText.setGravity(Gravity.CENTER);
        popularText.setTypeface(ResourcesCompat.getFont(popularText.getContext(),R.font.open_sans_regular));
        popularLayout.addView(popularText);
    }

    private final void setTitleLayout() {
        RelativeLayout.LayoutParams layoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        layoutParams.addRule(RelativeLayout.BELOW, popularLayout.getId());
        layoutParams.setMargins(AppUtilsKt.dpToPx(getContext(), 0), AppUtilsKt.dpToPx(getContext(), 10), AppUtilsKt.dpToPx(getContext(), 0), AppUtilsKt.dpToPx(getContext(), 0));
        // planTitle's id is created here and read by setFreeTrialLayout right after.
        planTitle.setId(View.generateViewId());
        planTitle.setLayoutParams(layoutParams);
        planTitle.setGravity(Gravity.CENTER);
        planTitle.setTypeface(ResourcesCompat.getFont(planTitle.getContext(),R.font.open_sans_bold));
        parentLayout.addView(planTitle);

    }


    private final void subscriptionPriceLayout() {
        RelativeLayout.LayoutParams layoutParams = AppUtilsKt.relativeLayoutMatchWrap();
        layoutParams.addRule(RelativeLayout.BELOW, freeTrial.getId());
        // Gives savePriceLayout an id to anchor below.
        subscriptionPrice.setId(generateViewId());
        subscriptionPrice.setLayoutParams(layoutParams);
        subscriptionPrice.setGravity(Gravity.CENTER);
        subscriptionPrice.setTypeface(ResourcesCompat.getFont(subscriptionPrice.getContext(),R.font.open_sans_bold));
        parentLayout.addView(subscriptionPrice);

    }
    /**
     * A new listener replaces any earlier one; only one callback is kept.
     */
    public final void parentViewOnClickListener(Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "listener");
        this.onClickListener = function0;
    }

    /**
     * Selected cards use black text on the selected box; unselectedParentView reverts to appColor
     * on the unselected box.
     */
    public final void selectedParentView() {
        parentLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.subscription_box_selected));
        planTitle.setTextColor(getContext().getColor(R.color.black));
        freeTrial.setTextColor(getContext().getColor(R.color.black));
        subscriptionPrice.setTextColor(getContext().getColor(R.color.black));
        saveText.setTextColor(getContext().getColor(R.color.black));
        descriptionText.setTextColor(getContext().getColor(R.color.black));

    }

    public final void setData(Boolean recommended, String tltle, String trial, String price, String sVE, String desc) {
        // A null recommended counts as false, so the badge is hidden.
        if (Intrinsics.areEqual(recommended, Boolean.TRUE)) {
            popularLayout.setVisibility(VISIBLE);
        } else {
            popularLayout.setVisibility(GONE);
        }
        planTitle.setText(tltle);
        freeTrial.setText(trial);
        subscriptionPrice.setText(price);
        // A null or empty sVE leaves saveText untouched, keeping whatever text and visibility an
        // earlier call gave it.
        if (sVE != null && !Intrinsics.areEqual(sVE, "")){
            saveText.setText(sVE);
            saveText.setVisibility(VISIBLE);
        }
        descriptionText.setText(desc);

    }
    public final void unselectedParentView() {
        parentLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.subscription_box_unselected));
        planTitle.setTextColor(getContext().getColor(R.color.appColor));
        freeTrial.setTextColor(getContext().getColor(R.color.appColor));
        subscriptionPrice.setTextColor(getContext().getColor(R.color.appColor));
        saveText.setTextColor(getContext().getColor(R.color.appColor));
        descriptionText.setTextColor(getContext().getColor(R.color.appColor));
    }

}
