/*
 * Wraps an EditText and an ImageView in a RelativeLayout so callers can treat them as one input
 * field with a trailing icon. Every constructor ends in the three-argument one, which builds both
 * children once. The other methods forward to one of the children, except setButtonBackground,
 * which styles the container. Callers set text, hint, font, input type and padding through these
 * methods, or reach the children directly through getEditText and getImageView.
 */
package com.zennolia.asiancrush.component.CustomEditTextComponent;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.utils.AppUtilsKt;

public class CustomEditText extends RelativeLayout {

    private final EditText editText;
    private final ImageView imageView;

    public CustomEditText(Context context) {
        this(context,null,0);

    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A generated id gives the container a unique non-zero id without declaring one in XML.
        setId(View.generateViewId());

        // EditText
        editText = new EditText(context);
        // The field spans the full width and is not placed relative to the icon, so the icon,
        // added later, is drawn over its right end; setPaddingLayout can reserve room for it.
        LayoutParams editTextParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editText.setLayoutParams(editTextParams);
        editText.setBackground(null);
        addView(editText);

        // ImageView
        imageView = new ImageView(context);
        LayoutParams imageViewParams = new LayoutParams(AppUtilsKt.dpToPx(context,35),AppUtilsKt.dpToPx(context,35));
        imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // This margin is 20 raw pixels, unlike the 35 dp icon size converted through dpToPx.
        imageViewParams.setMarginEnd(20);
        imageView.setLayoutParams(imageViewParams);
        addView(imageView);

    }

    public final EditText getEditText() {
        return editText;
    }

    public final ImageView getImageView() {
        return imageView;
    }

    public final String getText() {
        return editText.getText().toString();
    }

    public final void setImageResource(int icon) {
        imageView.setImageResource(icon);
    }

    /**
     * GONE also frees the icon's space in the layout, unlike INVISIBLE.
     */
    public final void hideImage() {
        imageView.setVisibility(GONE);
    }

    public final void setTextSize(float size) {
        editText.setTextSize(size);
    }

    /**
     * len must lie between 0 and the current text length, or EditText throws
     * IndexOutOfBoundsException.
     */
    public final void setSelection(int len) {
        editText.setSelection(len);
    }


    public final void setText(Editable text) {
        editText.setText(text);
    }

    public final void setTextColor(int color) {
        editText.setTextColor(color);
    }

    /**
     * A null font falls back to open_sans_bold; otherwise font is loaded as a font resource id.
     */
    public final void setTextFont(Context context, Integer font) {
        Typeface typeface;

        if (font == null) {
            typeface = ResourcesCompat.getFont(context, R.font.open_sans_bold);
        } else {
            typeface = ResourcesCompat.getFont(context, font);
        }

        editText.setTypeface(typeface);
    }

    public final void setHintColor(int color) {
        editText.setHintTextColor(color);
    }

    public final String getHint() {
        CharSequence hint = editText.getHint();
        // Returns null when the EditText has no hint.
        return hint != null ? hint.toString() : null;
    }

    public final TransformationMethod getTransformationMethod() {
        return editText.getTransformationMethod();
    }

    public final void setHint(String hint) {
        editText.setHint(hint);
    }

    public final void setTransformationMethod(TransformationMethod transformationMethod) {
        editText.setTransformationMethod(transformationMethod);
    }

    /**
     * Sets the container's background, not the EditText's; the constructor cleared the EditText
     * background, so only this outer shape shows.
     */
    public final void setButtonBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * Maps a name to a fixed input-type value, and any unrecognised name takes the default. A null
     * type throws NullPointerException, because a String switch calls hashCode on it.
     */
    public final void setInputType(String type) {
        int inputType = 0;

        switch (type) {
            case "numeric":
                inputType = 0x00000002;
                break;
            case "email_address":
                inputType = 0x00000021;
                break;
            case "textPersonName":
                inputType = 0x00000061;
                break;
            case "password":
                inputType = 0x00000081;
                break;
            default:
                inputType = 0x00000001;
                break;
        }

        editText.setInputType(inputType);
    }


    public final void setPaddingLayout(int left, int top, int right, int bottom) {
        editText.setPadding(left, top, right, bottom);
    }

    public final void clearText(Context context) {
        editText.getText().clear();
    }
    public final void disableEditing(boolean disable) {
        // Inverted flag: passing true disables the EditText, and false enables it.
        editText.setEnabled(!disable);
    }


}
