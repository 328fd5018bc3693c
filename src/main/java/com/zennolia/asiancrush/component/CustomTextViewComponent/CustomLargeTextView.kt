/*
 * Defines a size-22 medium-weight text view with an optional tap callback, which stays
 * non-clickable until a lambda is set, and a setResource that applies text, color, font and an
 * optional shadow in one call.
 */
package com.zennolia.asiancrush.component.CustomTextViewComponent

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R

class CustomLargeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomTextViewClass(context, attrs, defStyleAttr) {

    private var onClickListener: (() -> Unit)? = null

    init {
        setTextSize(22f)

        typeface = ResourcesCompat.getFont(context, R.font.open_sans_medium)

        setOnClickListener(View.OnClickListener {
            onClickListener?.invoke()
        })
        // Clickable only once a callback is set, so that a tap on the label reaches its row.
        isClickable = false
    }


    fun setOnClickListener(listener: () -> Unit) {
        this.onClickListener = listener
        isClickable = true
    }

    fun setResource(
        txt: String?,
        textColorId: Int = R.color.white,
        fontId: Int? = R.font.open_sans_medium,
        textShadow: Boolean = false,
    ) {
        text = txt
        setTextColor(ContextCompat.getColor(context, textColorId))
        // A null fontId sets the typeface to null, so the text falls back to the default typeface
        // instead of keeping the current one.
        typeface = fontId?.let { ResourcesCompat.getFont(context, it) }

        // Only true calls applyShadowColor; false leaves any shadow applied earlier in place.
        textShadow.apply {
            if (this) applyShadowColor()
        }
    }

}
