package com.zennolia.asiancrush.component.PINInputComponent;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView;
import com.zennolia.asiancrush.utils.AppUtilsKt;

/**
 * Custom layout for PIN input with four EditText fields and a label.
 * Extends RelativeLayout to position EditText fields.
 */

public final class PinInputLayout extends RelativeLayout {

    private LinearLayout pinLayout;
    private CustomXSmallTextView customSmTextView;
    private InputEditTextVIew inputFirstEditTextVIew;
    private InputEditTextVIew inputSecondEditTextVIew;
    private InputEditTextVIew inputThirdEditTextVIew;
    private InputEditTextVIew inputFourthEditTextVIew;


    /**
     * Function to get the value from the PIN input fields.
     */
    public final String getPinValue() {
        // The four fields are joined in on-screen order. Empty fields add nothing, so a partly
        // filled PIN yields fewer than four characters.
        return new StringBuilder("").append((Object)this.inputFirstEditTextVIew.getText()).append((Object)this.inputSecondEditTextVIew.getText()).append((Object)this.inputThirdEditTextVIew.getText()).append((Object)this.inputFourthEditTextVIew.getText()).toString();
    }

    /**
     * Function to remove the value from the PIN input fields.
     */
    public final void clearPin(){
        // Each Editable is cleared in place, so the watchers fire with length 0 and focus does not
        // move.
        Editable text = this.inputFirstEditTextVIew.getText();
        text.clear();
        text = this.inputSecondEditTextVIew.getText();
        text.clear();
        text = this.inputThirdEditTextVIew.getText();
        text.clear();
        text = this.inputFourthEditTextVIew.getText();
        text.clear();
    }

    /**
     * Constructor for PinInputLayout, initializes the layout and its components.
     *
     * @param context The context in which the layout exists.
     */
    public PinInputLayout(Context context) {
        super(context);

        // Initialize layout components and add TextWatchers
        this.pinLayout = new LinearLayout(context);
        this.customSmTextView = new CustomXSmallTextView(context);
        this.inputFirstEditTextVIew = new InputEditTextVIew(context);
        this.inputFirstEditTextVIew.setId(View.generateViewId());
        this.inputSecondEditTextVIew = new InputEditTextVIew(context);
        this.inputSecondEditTextVIew.setId(View.generateViewId());
        this.inputThirdEditTextVIew = new InputEditTextVIew(context);
        this.inputThirdEditTextVIew.setId(View.generateViewId());
        this.inputFourthEditTextVIew = new InputEditTextVIew(context);
        this.inputFourthEditTextVIew.setId(View.generateViewId());
        // Text watchers chain forward from field 1 to field 4. The fourth has no next view, so
        // focus stays there once all four are filled.
        this.inputFirstEditTextVIew.addTextChangedListener(new GenericTextWatcher(this.inputFirstEditTextVIew, this.inputSecondEditTextVIew));
        this.inputSecondEditTextVIew.addTextChangedListener(new GenericTextWatcher(this.inputSecondEditTextVIew, this.inputThirdEditTextVIew));
        this.inputThirdEditTextVIew.addTextChangedListener(new GenericTextWatcher(this.inputThirdEditTextVIew, this.inputFourthEditTextVIew));
        this.inputFourthEditTextVIew.addTextChangedListener(new GenericTextWatcher(this.inputFourthEditTextVIew, null));
        // Key listeners chain backward. The first field has no previous view, so backspace on it
        // when empty gets no special handling.
        this.inputFirstEditTextVIew.setOnKeyListener(new GenericKeyEvent(this.inputFirstEditTextVIew, null));
        this.inputSecondEditTextVIew.setOnKeyListener(new GenericKeyEvent(this.inputSecondEditTextVIew, this.inputFirstEditTextVIew));
        this.inputThirdEditTextVIew.setOnKeyListener(new GenericKeyEvent(this.inputThirdEditTextVIew, this.inputSecondEditTextVIew));
        this.inputFourthEditTextVIew.setOnKeyListener(new GenericKeyEvent(this.inputFourthEditTextVIew, this.inputThirdEditTextVIew));


        // Configure the layout components
        RelativeLayout.LayoutParams pinDescriptionParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pinDescriptionParams.setMargins(AppUtilsKt.dpToPx(context,30), 0, 0, 0);
        this.customSmTextView.setLayoutParams(pinDescriptionParams);
        this.customSmTextView.setTextColor(Color.WHITE);
        // The id is assigned before the row's BELOW rule reads it below.
        this.customSmTextView.setId(View.generateViewId());
        this.addView(this.customSmTextView);
        // The PIN row goes under the label.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.BELOW, customSmTextView.getId());
        pinLayout.setLayoutParams(param);
        // The four fields are centred in the row.
        pinLayout.setOrientation(LinearLayout.HORIZONTAL);
        pinLayout.setGravity(Gravity.CENTER);
        // The order fields are added in is their left-to-right order, and it must match the
        // watcher and key chains above.
        pinLayout.addView(inputFirstEditTextVIew);
        pinLayout.addView(inputSecondEditTextVIew);
        pinLayout.addView(inputThirdEditTextVIew);
        pinLayout.addView(inputFourthEditTextVIew);
        this.addView(pinLayout);
    }

    /**
     * Sets the data resource for the TextView within the PIN input layout.
     *
     * @param emailID The text to set in the TextView.
     */
    public final void setDataResource(String emailID) {
        // A null value leaves the label text unchanged.
        if (emailID != null) {
            customSmTextView.setText(emailID);
        }
    }
}
