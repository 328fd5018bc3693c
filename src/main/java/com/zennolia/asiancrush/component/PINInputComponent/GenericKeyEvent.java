package com.zennolia.asiancrush.component.PINInputComponent;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Class responsible for handling key events in EditText views.
 * Implements View.OnKeyListener to intercept key events.
 */
public final class GenericKeyEvent implements View.OnKeyListener {
    private final EditText currentView; // Current view focused for key events
    private final EditText previousView; // Previous view for handling backspace key events

    /**
     * Constructor to initialize GenericKeyEvent with the current and previous views.
     *
     * @param currentView The current view focused for key events.
     * @param previousView The previous view for handling backspace key events.
     */
    public GenericKeyEvent(EditText currentView, EditText previousView) {
        this.currentView = currentView;
        this.previousView = previousView;
    }

    /**
     * Method called when a key event occurs.
     *
     * @param v The view on which the key event occurred.
     * @param keyCode The key code of the event.
     * @param event The KeyEvent object containing information about the event.
     * @return True if the event is handled, false otherwise.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The first PIN field has no previous view, so backspace there falls through to default
        // handling.
        if (previousView != null) { // Check if previous view exists
            // Only the key-down of DEL is handled; the matching key-up returns false.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // Check for backspace key event
                CharSequence text = currentView.getText(); // Get text from current view
                // In a non-empty field the EditText deletes its own digit. Only an already empty
                // field jumps back.
                if (text.length() == 0) { // Check if current view text is empty
                    // Clear previous view and request focus
                    previousView.setText(null);
                    previousView.requestFocus();
                    return true; // Event handled
                }
            }
        }
        return false; // Event not handled
    }
}
