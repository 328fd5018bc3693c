package com.zennolia.asiancrush.component.PINInputComponent;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.utils.AppUtilsKt;

/**
 * Custom EditText view for input fields with specific styling.
 * Extends AppCompatEditText.
 */
public final class InputEditTextVIew extends AppCompatEditText {

    /**
     * Constructor to initialize InputEditTextVIew with specific styling.
     *
     * @param context The context in which the EditText view exists.
     */
    public InputEditTextVIew(Context context) {
        super(context);

        // Create layout parameters for the EditText
        ViewGroup.MarginLayoutParams editTextParams = new androidx.appcompat.app.ActionBar.LayoutParams(
                AppUtilsKt.dpToPx(context, 40), AppUtilsKt.dpToPx(context, 40));
        // Each field is a 40x40 dp box with 20 dp side margins, so it takes 80 dp of row width (40
        // + 20 + 20), or 320 dp for four fields.
        editTextParams.setMargins(
                AppUtilsKt.dpToPx(context, 20),
                AppUtilsKt.dpToPx(context, 10),
                AppUtilsKt.dpToPx(context, 20),
                AppUtilsKt.dpToPx(context, 10)
        );

        // Set layout parameters, input type, and styling
        setLayoutParams(editTextParams);
        // 2 is InputType.TYPE_CLASS_NUMBER, which brings up the numeric keyboard.
        setInputType(2); // Set input type to number
        setMaxWidth(1); // Set maximum width to 1
        setMaxLines(1); // Set maximum lines to 1
        setGravity(Gravity.CENTER); // Center the text
        // The drawable replaces the default EditText background, including its underline.
        setBackground(ContextCompat.getDrawable(context, R.drawable.pin_edit_text_background)); // Set background
        setTextColor(Color.WHITE); // Set text color to white
        setTextSize(16.0f); // Set text size to 16sp
        setCursorVisible(false); // Hide the cursor
    }

    /**
     * Method called when text changes within the EditText view.
     *
     * @param text The new text.
     * @param start The start index of the change.
     * @param before The number of characters replaced.
     * @param count The number of new characters added.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count); // Call the superclass method
        // Only the first character is kept, so pasting "12" leaves "1". The setText call re-enters
        // this method with length 1, which ends the recursion.
        if (text.length() > 1) { // Check if text length exceeds 1
            setText(text.subSequence(0, 1)); // Set text to the first character
            // The cursor is placed after the kept digit, so further typing lands at the end and
            // gets trimmed again.
            setSelection(1); // Move cursor to the end
        }
    }
}
