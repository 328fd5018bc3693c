package com.zennolia.asiancrush.component.CustomTabComponent;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Component class for creating custom tab text view components.
 *
 * This class extends LinearLayout and provides methods for setting properties and creating custom tab text views.
 */
public final class CustomTabTextViewComponent extends LinearLayout {

    /**
     * TextView instance held by this component.
     */
    private TextView textView;

    /**
     * Constructor for CustomTabTextViewComponent.
     *
     * @param context The context of the view.
     */
    public CustomTabTextViewComponent(Context context) {
        // The field starts as an empty TextView; setProperties never writes to it, so it changes
        // only through setTextView.
        super(context);
        textView = new TextView(context);
    }

    /**
     * Returns the TextView instance used by this component.
     *
     * @return TextView instance.
     */
    public final TextView getTextView(){
        return textView;
    }

    /**
     * Creates a styled tab text view and passes it to the callback.
     *
     * @param tabText The text to be displayed on the tab.
     * @param textSizes The text size of the text view in scaled pixels.
     * @param isTabSelected True if the tab is selected, False otherwise.
     * @param pageName The name of the page.
     * @param position The position of the tab.
     * @param myCallback The callback that receives the created text view.
     */
    public final void setProperties(String tabText,float  textSizes, boolean isTabSelected, String pageName, int position, Function1<? super TextView, Unit> myCallback) {
        // Each call builds a new TextView, and the caller receives it only through myCallback.
        TextView view = new TextView(this.getContext());
        // The weight of 1 takes effect only when the view sits in a LinearLayout parent.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(0, 0, 0, 20);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setText(tabText);
        // The tab at position 2 gets 480 px of width and every other tab gets 280 px. These are
        // raw pixels, not dp.
        if (AppUtilsKt.checkTablet(getContext())? position == 2: position==2){
            view.setWidth(480);
        }else {
            view.setWidth(280);
        }
        view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        view.setTextSize(textSizes);
        view.setPadding(0, 10, 10, 10);
        // The colour is fixed when the view is created. Selected tabs are white and the rest are
        // light gray.
        view.setTextColor(ContextCompat.getColor(getContext(), isTabSelected? R.color.white : R.color.light_gray));
        Typeface tabTypeFace = ResourcesCompat.getFont(getContext(), R.font.open_sans_regular);
        view.setTypeface(tabTypeFace);
        // The callback runs synchronously, after all styling is applied.
        myCallback.invoke(view);
    }

    /**
     * Sets the text view instance to be used by this component.
     *
     * @param textView TextView instance.
     */
    public final void setTextView(TextView textView){
        this.textView = textView;
    }
}
