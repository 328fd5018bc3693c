package com.zennolia.asiancrush.component.CustomTextViewComponent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Custom text view class extending AppCompatTextView.
 * Provides a customizable text view with optional click functionality and shadow styling.
 */
public class CustomTextViewClass extends AppCompatTextView {

    /**
     * Callback function for click events.
     */
    private Function0<Unit> onClickListener;

    /**
     * Constructor for CustomTextViewClass.
     * Also sets text color to white and the view's click listener.
     *
     * @param context Context in which the text view is created.
     * @param attrs Attribute set for the view.
     * @param defStyleAttr Default style attribute.
     */
    public CustomTextViewClass(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // White is only the starting colour. Subclasses set theirs after super returns, so theirs
        // win.
        setTextColor(Color.WHITE);
        // Setting a listener makes the view clickable; it is made unclickable again so that a tap on
        // the label reaches the row that holds it.
        setOnClickListener(v -> onTextViewClicked());
        setClickable(false);
    }

    // Overloaded constructors for CustomTextViewClass
    public CustomTextViewClass(Context context) {
        this(context, null, 0);
    }

    public CustomTextViewClass(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Method to handle text view click events.
     * Invokes the provided callback function if available.
     */
    private void onTextViewClicked() {
        // With a null callback the click is swallowed as a no-op.
        if (onClickListener != null) {
            onClickListener.invoke();
        }
    }

    /**
     * Applies a black shadow color to the text view.
     */
    public final void applyShadowColor() {
        // The shadow has a 6 px blur radius, no horizontal offset and a 3 px downward offset.
        setShadowLayer(6f, 0f, 3f, Color.BLACK);
    }
}
