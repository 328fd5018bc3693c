package com.zennolia.asiancrush.component.GenreDropDownComponent;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Custom component extending RelativeLayout.
 * Provides view for genre drop down box.
 */
public final class CustomGenreDropDownComponent extends RelativeLayout {

    private ImageView imageView;
    private TextView txtView;

    /**
     * Callback invoked when the component is clicked.
     */
    private Function0<Unit> onClickListener;

    /**
     * Every click on the box, wherever it lands, is forwarded to the layer listener.
     */
    private static void onDropDownClicked(CustomGenreDropDownComponent component, View view) {
       invokeClickListener(component, view);
   }

    // Invokes the layer click listener if one has been set.
    private static final void invokeClickListener(CustomGenreDropDownComponent component, View view) {
        // The listener is read once into a local, so the null check and the call see the same
        // reference.
        Function0<Unit> listener = component.onClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * Constructor for CustomGenreDropDownComponent which is a RelativeLayout class defines genre drop down box.
     *
     * @param context                      Context in which the view is created.
     * @param height                       Height of the box in DP.
     */
    public CustomGenreDropDownComponent(Context context, int height) {
        super(context);
        // These are LinearLayout params, so the box is sized as intended only inside a
        // LinearLayout. The width is fixed at 250 dp and the height comes from the caller in dp.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(AppUtilsKt.dpToPx(context,250),
                AppUtilsKt.dpToPx(context,height));
        setLayoutParams(viewParams);
        setBackground(ContextCompat.getDrawable(context,R.drawable.genres_back));
        // The ImageView and TextView children are not clickable by default, so taps on them reach
        // this listener too.
        this.setOnClickListener(view -> onDropDownClicked(this, view));
        this.imageView = new ImageView(context);
        this.txtView = new TextView(context);
        this.addView(imageView);
        this.addView(txtView);
    }

    /**
     * Function for setting image source resource.
     *
     * @param resourceId source respect resources.
     * @param width source width DP value.
     * @param height source height DP value.
     */
    public final void setDropDownImageDrawable(int resourceId, int width, int height) {
        // Width and height are converted from dp, but the margins below are raw pixels.
        int widthInPX = AppUtilsKt.dpToPx(getContext(), width);
        int heightInPX = AppUtilsKt.dpToPx(getContext(), height);
        LayoutParams imageParams = new LayoutParams(widthInPX, heightInPX);
        imageParams.setMargins(20, 5, 5, 5);
        this.imageView.setImageResource(resourceId);
        this.imageView.setLayoutParams(imageParams);
        // A new id is generated on every call. setTextInput reads this id for its RIGHT_OF rule,
        // so this method must run first, and a later call leaves the text anchored to the old id
        // until setTextInput runs again.
        this.imageView.setId(View.generateViewId());
    }

    /**
     * Function for setting text input.
     *
     * @param txtColor text color.
     * @param txtString text String.
     */
    public final void setTextInput(int txtColor,String txtString){
        LayoutParams txtViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The text sits right of the image and stretches to the right edge of the box.
        txtViewParams.addRule(RelativeLayout.RIGHT_OF,this.imageView.getId());
        txtViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Only the right margin is converted from dp; the other margins are raw pixels.
        txtViewParams.setMargins(15,0, AppUtilsKt.dpToPx(getContext(),10),5);
        this.txtView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        this.txtView.setTextSize(18f);
        Typeface headerTypeFace = ResourcesCompat.getFont(getContext(), R.font.open_sans_bold);
        this.txtView.setTypeface(headerTypeFace);
        this.txtView.setTextColor(txtColor);
        this.txtView.setText(txtString);
        // Long genre names stay on one line and end in an ellipsis.
        this.txtView.setSingleLine(true);
        this.txtView.setMaxLines(1);
        this.txtView.setEllipsize(TextUtils.TruncateAt.END);
        this.txtView.setGravity(Gravity.CENTER_VERTICAL);
        this.txtView.setLayoutParams(txtViewParams);
    }

    /**
     * The function that controls the event when a user clicks on a component.
     *
     * @param listener sets click listener.
     */
    public final void setOnLayerClickListener(Function0<Unit> listener) {
        // Passing null removes the listener, and clicks then do nothing.
        this.onClickListener = listener;
    }
}
