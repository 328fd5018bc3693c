package com.zennolia.asiancrush.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat

/**
 * Button with helpers for background, font, text colour and enabled state. disableClick(true) and
 * enableClick(false) give the same state: both set enabled and clickable together.
 */
class CustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    fun setButtonDrawable(drawable: Drawable?) {
        background = drawable
    }

    /**
     * The font comes from the given context, which may differ from the button's own.
     */
    fun setTextFont(context: Context, @FontRes font: Int) {
        typeface = ResourcesCompat.getFont(context, font)
    }

    fun setButtonTextColor(@ColorInt color: Int) {
        setTextColor(color)
    }

    /**
     * Inverts the flag, so disableClick(false) enables the button.
     */
    fun disableClick(disable: Boolean) {
        isEnabled = !disable
        isClickable = !disable
    }

    fun enableClick(enable: Boolean) {
        isEnabled = enable
        isClickable = enable
    }
}
