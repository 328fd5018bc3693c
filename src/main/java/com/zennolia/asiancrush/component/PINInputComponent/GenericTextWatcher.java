package com.zennolia.asiancrush.component.PINInputComponent;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Class responsible for handling text changes in EditText views.
 * Implements TextWatcher to intercept text changes.
 */
public final class GenericTextWatcher implements TextWatcher {
    private final View currentView; // Current view whose text is being watched
    private final View nextView; // Next view to focus after text change

    /**
     * Constructor to initialize GenericTextWatcher with the current and next views.
     *
     * @param currentView The current view whose text is being watched.
     * @param nextView The next view to focus after text change.
     */
    public GenericTextWatcher(View currentView, View nextView) {
        this.currentView = currentView;
        this.nextView = nextView;
    }

    /**
     * Method called before text changes.
     *
     * @param s The text before change.
     * @param start The start index of the change.
     * @param count The number of characters replaced.
     * @param after The number of new characters added.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Method called when text changes.
     *
     * @param s The new text.
     * @param start The start index of the change.
     * @param before The number of characters replaced.
     * @param count The number of new characters added.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Method called after text changes.
     *
     * @param editable The Editable object containing the text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString(); // Get text from editable
        // Focus advances only when the field holds exactly one character. Emptying a field, as
        // clearPin and the backspace handler do, leaves focus in place. A null nextView, used for
        // the last field, keeps focus there.
        if (nextView != null && text.length() == 1) { // Check if next view exists and text length is 1
            nextView.requestFocus(); // Focus on the next view
        }
    }
}
