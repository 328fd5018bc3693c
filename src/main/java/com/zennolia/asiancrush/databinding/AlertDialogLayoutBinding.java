/*
 * Binds the alert dialog layout: it inflates that layout or takes an already inflated root, looks
 * up each named child view once, and returns them as final fields on an immutable holder whose
 * root is a CardView. Both inflate overloads end in bind, which is the only caller of the private
 * constructor, so every instance has all fields non-null. bind walks the ids in a fixed order and
 * stops at the first one it cannot find, throwing with that id's resource name. Instances share no
 * state; each call builds a fresh holder.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zennolia.asiancrush.R;

/**
 * Holds references only; it sets no text, listeners or visibility, so callers fill the views
 * themselves after binding.
 */
public final class AlertDialogLayoutBinding {

    /**
     * The layout's top-level view, returned by getRoot; the same object is also exposed publicly
     * as cv.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView alertCancelText;

    @NonNull
    public final TextView alertConfirmText;

    @NonNull
    public final View alertDivider;

    @NonNull
    public final ImageView alertImage;

    /**
     * Not looked up by id: bind assigns the root itself here, so cv and getRoot() are the same
     * CardView.
     */
    @NonNull
    public final CardView cv;

    @NonNull
    public final Guideline glAndexAlertDialogLayoutImageLeft;

    @NonNull
    public final Guideline glAndexAlertDialogLayoutImageRight;

    @NonNull
    public final ConstraintLayout llBtn;

    @NonNull
    public final RelativeLayout rlButton;

    @NonNull
    public final TextView txtAlertMessage;

    @NonNull
    public final TextView txtAlertTitle;

    @NonNull
    public final TextView txtBtn;

    @NonNull
    public final View view4;

    @NonNull
    public final View viewCancel;

    @NonNull
    public final View viewConfirm;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded; it only
     * stores its arguments.
     */
    private AlertDialogLayoutBinding(@NonNull CardView rootView, @NonNull TextView alertCancelText,
                                     @NonNull TextView alertConfirmText, @NonNull View alertDivider,
                                     @NonNull ImageView alertImage, @NonNull CardView cv,
                                     @NonNull Guideline glAndexAlertDialogLayoutImageLeft,
                                     @NonNull Guideline glAndexAlertDialogLayoutImageRight,
                                     @NonNull ConstraintLayout llBtn, @NonNull RelativeLayout rlButton,
                                     @NonNull TextView txtAlertMessage, @NonNull TextView txtAlertTitle,
                                     @NonNull TextView txtBtn, @NonNull View view4,
                                     @NonNull View viewCancel, @NonNull View viewConfirm) {
        this.rootView = rootView;
        this.alertCancelText = alertCancelText;
        this.alertConfirmText = alertConfirmText;
        this.alertDivider = alertDivider;
        this.alertImage = alertImage;
        this.cv = cv;
        this.glAndexAlertDialogLayoutImageLeft = glAndexAlertDialogLayoutImageLeft;
        this.glAndexAlertDialogLayoutImageRight = glAndexAlertDialogLayoutImageRight;
        this.llBtn = llBtn;
        this.rlButton = rlButton;
        this.txtAlertMessage = txtAlertMessage;
        this.txtAlertTitle = txtAlertTitle;
        this.txtBtn = txtBtn;
        this.view4 = view4;
        this.viewCancel = viewCancel;
        this.viewConfirm = viewConfirm;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and attachToParent false, so the root is
     * left detached and gets no layout params from a parent.
     */
    @NonNull
    public static AlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets LayoutInflater build the root's layout params from it, while
        // false makes the call return the layout's own root rather than the parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.alert_dialog_layout, parent, false);
        // Attachment is done by hand after inflation; attachToParent true with a null parent fails
        // here with a NullPointerException, so a parent is required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects rootView to be the CardView at the top of this layout; any other type fails the root
     * casts with ClassCastException. ViewBindings.findChildViewById searches the root's
     * descendants but not the root itself, and returns null when an id is absent.
     */
    @NonNull
    public static AlertDialogLayoutBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so when a check fails the throw below can name
        // exactly that id.
        int i;
        i = R.id.alert_cancel_text;
        // Each lookup is nested inside the previous null check, so lookups stop at the first
        // missing view; if alert_cancel_text is absent, no later id is searched. A view with the
        // right id but a different class fails the cast instead.
        TextView alertCancelText = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (alertCancelText != null) {
            i = R.id.alert_confirm_text;
            TextView alertConfirmText = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (alertConfirmText != null) {
                i = R.id.alert_divider;
                View alertDivider = ViewBindings.findChildViewById(rootView, i);
                if (alertDivider != null) {
                    i = R.id.alert_image;
                    ImageView alertImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (alertImage != null) {
                        // The root itself serves as cv; findChildViewById could not return it
                        // because that search skips the root view.
                        CardView cv = (CardView) rootView;
                        i = R.id.gl_andex_alert_dialog_layout_image_left;
                        Guideline glAndexAlertDialogLayoutImageLeft = (Guideline) ViewBindings.findChildViewById(rootView, i);
                        if (glAndexAlertDialogLayoutImageLeft != null) {
                            i = R.id.gl_andex_alert_dialog_layout_image_right;
                            Guideline glAndexAlertDialogLayoutImageRight = (Guideline) ViewBindings.findChildViewById(rootView, i);
                            if (glAndexAlertDialogLayoutImageRight != null) {
                                i = R.id.ll_btn;
                                ConstraintLayout llBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                if (llBtn != null) {
                                    i = R.id.rl_button;
                                    RelativeLayout rlButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (rlButton != null) {
                                        i = R.id.txt_alert_message;
                                        TextView txtAlertMessage = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (txtAlertMessage != null) {
                                            i = R.id.txt_alert_title;
                                            TextView txtAlertTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (txtAlertTitle != null) {
                                                i = R.id.txt_btn;
                                                TextView txtBtn = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (txtBtn != null) {
                                                    i = R.id.view4;
                                                    View view4 = ViewBindings.findChildViewById(rootView, i);
                                                    if (view4 != null) {
                                                        i = R.id.view_cancel;
                                                        View viewCancel = ViewBindings.findChildViewById(rootView, i);
                                                        if (viewCancel != null) {
                                                            i = R.id.view_confirm;
                                                            View viewConfirm = ViewBindings.findChildViewById(rootView, i);
                                                            if (viewConfirm != null) {
                                                                // Reached only when all fourteen child lookups
                                                                // returned non-null; rootView is passed twice, as
                                                                // the private root and as cv.
                                                                return new AlertDialogLayoutBinding((CardView) rootView, alertCancelText,
                                                                        alertConfirmText, alertDivider, alertImage, cv,
                                                                        glAndexAlertDialogLayoutImageLeft, glAndexAlertDialogLayoutImageRight,
                                                                        llBtn, rlButton, txtAlertMessage, txtAlertTitle, txtBtn, view4,
                                                                        viewCancel, viewConfirm);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to here. getResourceName turns the last id tried into
        // its full resource name, so a missing view_confirm, for example, yields a message ending
        // in id/view_confirm rather than a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
