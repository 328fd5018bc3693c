/*
 * Builds a profile tile in code: a ring, a circular picture and a semi-transparent overlay circle
 * are stacked in a centred inner layout, and the name text sits below it. The constructor creates
 * every child view and calls the create helpers, each of which sizes one piece from checkTablet,
 * so the layout is fixed before any data arrives. setData then loads the picture with Glide and
 * sets the name. From the locked and editable flags it either picks an overlay icon or hides the
 * overlay. Each click target it wires is given a dispatcher, and the four setData lambdas all run
 * whatever callback profileClickListener last stored.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileComponent extends RelativeLayout {
    private CircularImageView circularImageComponent;
    private CustomMidTextView profileNameText;
    private ImageView overlayImageView;
    /**
     * Dimmed circle drawn over the picture; it holds overlayImageView and takes the click whenever
     * setData shows an icon.
     */
    private RelativeLayout overlayLayer;
    /**
     * Ring behind the picture, 10dp wider than it; setData shows or removes it according to
     * showBackground.
     */
    private RelativeLayout backgroundLayer;
    /**
     * Holds the three stacked circles; its generated id is what the name text is positioned below.
     */
    private RelativeLayout childLayout;
    /**
     * Set by profileClickListener and read only at click time, so it may be set before or after
     * setData; while it is null, clicks do nothing.
     */
    private Function0<Unit> onClickListener;

    public ProfileComponent(Context context) {
        // Mask 6 sets bits 2 and 4, so the mask constructor passes a null AttributeSet and a
        // defStyleAttr of 0 to the three-argument constructor.
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ProfileComponent(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4, so attributeSet is kept and defStyleAttr becomes 0.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ProfileComponent(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.circularImageComponent = new CircularImageView(context, (AttributeSet) null);
        this.profileNameText = new CustomMidTextView(context);
        this.overlayImageView = new ImageView(context);
        this.overlayLayer = new RelativeLayout(context);
        this.backgroundLayer = new RelativeLayout(context);
        this.childLayout = new RelativeLayout(context);
        RelativeLayout relativeLayout = this.childLayout;
        // Full width, wrapped height and centred horizontally, so the stacked circles sit in the
        // middle of this view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParams);
        // The id must exist before createProfileName runs, because that method uses it in a BELOW
        // rule.
        this.childLayout.setId(View.generateViewId());
        // Children are added in drawing order, so the ring is painted first, the picture over it
        // and the overlay on top of the picture.
        createBackGroundLayer();
        this.childLayout.addView(this.backgroundLayer);
        createProfilePicture();
        this.childLayout.addView(this.circularImageComponent);
        createOverLay();
        // Hidden until setData decides whether an icon is shown.
        this.overlayLayer.setVisibility(View.GONE);
        this.childLayout.addView(this.overlayLayer);
        addView(this.childLayout);
        // The name is a direct child of this view, not of childLayout, so its BELOW rule can refer
        // to childLayout as a sibling.
        createProfileName();
        addView(this.profileNameText);
    }

    /**
     * Sizes the ring at 110dp, or 140dp when checkTablet is true. That is 10dp more than the 100dp
     * or 130dp picture, so about 5dp of ring shows on each side of the centred picture.
     */
    private final void createBackGroundLayer() {
        int dpToPx;
        int dpToPx2;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        if (AppUtilsKt.checkTablet(context)) {
            dpToPx = 140;
        } else {
            dpToPx = 110;
        }
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        if (AppUtilsKt.checkTablet(context2)) {
            dpToPx2 = 140;
        } else {
            dpToPx2 = 110;
        }
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        int dpToPx3 = AppUtilsKt.dpToPx(context3, dpToPx2);
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        // The ring is centred in childLayout, like the picture and the overlay.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx3, AppUtilsKt.dpToPx(context4, dpToPx));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.backgroundLayer.setLayoutParams(layoutParams);
        RelativeLayout relativeLayout = this.backgroundLayer;
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "context");
        relativeLayout.setPadding(0, 0, 0, AppUtilsKt.dpToPx(context5, 15));
        // The drawable receives the dp values, not the pixel sizes computed above, because
        // createCircleEdgeDrawable converts them to pixels itself.
        this.backgroundLayer.setBackground(createCircleEdgeDrawable(-1, dpToPx, dpToPx2));
    }

    /**
     * Makes the overlay the same size as the picture (100dp, or 130dp on a tablet) so it covers
     * the picture exactly, then centres a 30dp icon inside it, or a 40dp icon on a tablet.
     */
    private final void createOverLay() {
        int dpToPx;
        int dpToPx2;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        if (AppUtilsKt.checkTablet(context)) {
            dpToPx = 130;
        } else {
            dpToPx = 100;
        }
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        if (AppUtilsKt.checkTablet(context2)) {
            dpToPx2 = 130;
        } else {
            dpToPx2 = 100;
        }
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        int dpToPx3 = AppUtilsKt.dpToPx(context3, dpToPx2);
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx3, AppUtilsKt.dpToPx(context4, dpToPx));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.overlayLayer.setLayoutParams(layoutParams);
        // The fill is drawn with alpha 200 of 255, so the picture shows faintly through the
        // overlay.
        this.overlayLayer.setBackground(createSolidCircleDrawable(-12303292));
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "context");
        // The two size variables are reused from here on for the icon, not for the overlay.
        if (AppUtilsKt.checkTablet(context5)) {
            dpToPx = 40;
        } else {
            dpToPx = 30;
        }
        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "context");
        if (AppUtilsKt.checkTablet(context6)) {
            dpToPx2 = 40;
        } else {
            dpToPx2 = 30;
        }
        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "context");
        int dpToPx4 = AppUtilsKt.dpToPx(context7, dpToPx2);
        Context context8 = getContext();
        Intrinsics.checkNotNullExpressionValue(context8, "context");
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dpToPx4, AppUtilsKt.dpToPx(context8, dpToPx));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.overlayImageView.setLayoutParams(layoutParams2);
        this.overlayLayer.addView(this.overlayImageView);
    }

    /**
     * The name sits below childLayout with a 15dp gap, and its text is
     * centred.
     */
    private final void createProfileName() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        layoutParams.setMargins(0, AppUtilsKt.dpToPx(context, 15), 0, 0);
        layoutParams.addRule(RelativeLayout.BELOW, this.childLayout.getId());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.profileNameText.setLayoutParams(layoutParams);
        this.profileNameText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * Sizes the picture at 100dp, or 130dp when checkTablet is true, and centres it in
     * childLayout.
     */
    private final void createProfilePicture() {
        int dpToPx;
        int dpToPx2;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        if (AppUtilsKt.checkTablet(context)) {
            dpToPx = 130;
        } else {
            dpToPx = 100;
        }
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        if (AppUtilsKt.checkTablet(context2)) {
            dpToPx2 = 130;
        } else {
            dpToPx2 = 100;
        }
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        int dpToPx3 = AppUtilsKt.dpToPx(context3, dpToPx2);
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx3, AppUtilsKt.dpToPx(context4, dpToPx));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // overlayLayer also receives these params, but createOverLay runs later in the constructor
        // and replaces them with its own.
        this.overlayLayer.setLayoutParams(layoutParams);
        this.circularImageComponent.setLayoutParams(layoutParams);
        CircularImageView circularImageComponent = this.circularImageComponent;
        circularImageComponent.setId(View.generateViewId());
    }

    /**
     * Returns an oval filled with color whose intrinsic size is height and width in dp, converted
     * to pixels. When used as a view background it is drawn to the view's bounds.
     */
    private final Drawable createCircleEdgeDrawable(int color, int height, int width) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(color);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        shapeDrawable.setIntrinsicHeight(AppUtilsKt.dpToPx(context, height));
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        shapeDrawable.setIntrinsicWidth(AppUtilsKt.dpToPx(context2, width));
        return shapeDrawable;
    }

    /**
     * Body of a click lambda: it reads onClickListener at the moment of the click and does nothing
     * while that field is null.
     */
    private static final void setData$lambda$0(ProfileComponent component, View view) {
        Intrinsics.checkNotNullParameter(component, "this$0");
        Function0<Unit> onClickListener = component.onClickListener;
        if (onClickListener != null) {
            onClickListener.invoke();
        }
    }

    /**
     * Oval in the given color with alpha 200 out of 255, so it is partly transparent. No intrinsic
     * size is set, so it takes the size of the view it backs.
     */
    private final Drawable createSolidCircleDrawable(int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.setAlpha(200);
        return shapeDrawable;
    }

    /**
     * Only one callback is kept. Each call replaces the previous one, and the four setData lambdas
     * all run it.
     */
    public final void profileClickListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onClickListener = listener;
    }

    /**
     * Same body as setData$lambda$0.
     */
    private static final void setData$lambda$1(ProfileComponent component, View view) {
        Intrinsics.checkNotNullParameter(component, "this$0");
        Function0<Unit> onClickListener = component.onClickListener;
        if (onClickListener != null) {
            onClickListener.invoke();
        }
    }

    private static final void setData$lambda$2(ProfileComponent component, View view) {
        Intrinsics.checkNotNullParameter(component, "this$0");
        Function0<Unit> onClickListener = component.onClickListener;
        if (onClickListener != null) {
            onClickListener.invoke();
        }
    }

    private static final void setData$lambda$3(ProfileComponent component, View view) {
        Intrinsics.checkNotNullParameter(component, "this$0");
        Function0<Unit> onClickListener = component.onClickListener;
        if (onClickListener != null) {
            onClickListener.invoke();
        }
    }

    /**
     * The flags select one of four cases. Locked and not editable shows the lock icon; locked and
     * editable shows the lock-edit icon; editable only shows the edit icon; neither hides the
     * overlay and makes the picture itself clickable. For example, locked=false and editable=true
     * gives edit_profile_icon, with the overlay as the click target.
     */
    public final void setData(String imageUrl, String textString, boolean locked, boolean editable, boolean showBackground) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(textString, "textString");
        // Glide loads the image asynchronously, so the picture may appear after setData returns.
        Glide.with(getContext()).load(Uri.parse(imageUrl)).into(this.circularImageComponent);
        this.profileNameText.setText(textString);
        // Both views are made visible first, so a later call can show the overlay again after an
        // earlier call hid it in the last branch.
        this.overlayLayer.setVisibility(View.VISIBLE);
        this.overlayImageView.setVisibility(View.VISIBLE);
        if (showBackground) {
            this.backgroundLayer.setVisibility(View.VISIBLE);
        } else if (!showBackground) {
            this.backgroundLayer.setVisibility(View.GONE);
        }
        if (locked) {
            if (!editable) {
                this.overlayImageView.setImageResource(R.drawable.profile_lock_icon);
                this.overlayLayer.setOnClickListener(new ActionClickDispatcher(this, 2));
            } else {
                this.overlayImageView.setImageResource(R.drawable.lock_edit);
                this.overlayLayer.setOnClickListener(new NavClickDispatcher(this, 2));
            }
        } else if (editable) {
            this.overlayImageView.setImageResource(R.drawable.edit_profile_icon);
            this.overlayLayer.setOnClickListener(new EditProfileClickDispatcher(this, 2));
        } else {
            this.overlayImageView.setVisibility(View.GONE);
            this.overlayLayer.setVisibility(View.GONE);
            // With the overlay gone, the picture becomes the click target instead.
            this.circularImageComponent.setOnClickListener(new PictureClickDispatcher(this, 2));
        }
    }

    /* Entry points for the shared click listener classes. */
    public static void dispatchSetDataLambda1(ProfileComponent component, View view) {
        setData$lambda$1(component, view);
    }

    public static void dispatchSetDataLambda0(ProfileComponent component, View view) {
        setData$lambda$0(component, view);
    }

    public static void dispatchSetDataLambda3(ProfileComponent component, View view) {
        setData$lambda$3(component, view);
    }

    public static void dispatchSetDataLambda2(ProfileComponent component, View view) {
        setData$lambda$2(component, view);
    }

    /* Fills in defaults for the arguments flagged in mask. */
    public ProfileComponent(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; no other
        // bit of mask is read.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
