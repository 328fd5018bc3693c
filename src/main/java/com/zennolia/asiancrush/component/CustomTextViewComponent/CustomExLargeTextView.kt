/*
 * Defines a size-45 semibold text view that sends taps to an optional Kotlin callback and can set
 * its size, padding, margins and alignment in one call. The constructor routes platform clicks to
 * the callback and keeps the view non-clickable until setOnClickListener is called with a lambda.
 * setResource fills the text and color from resource ids.
 */
package com.zennolia.asiancrush.component.CustomTextViewComponent

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.dpToPx

class CustomExLargeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomTextViewClass(context, attrs, defStyleAttr) {

    private var onClickListener: (() -> Unit)? = null

    init {
        setTextSize(45f)

        typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)

        // The platform setOnClickListener makes the view clickable, so the reset below has to come
        // after it.
        setOnClickListener(View.OnClickListener {
            onClickListener?.invoke()
        })
        // Clickable only once a callback is set, so that a tap on the label reaches its row.
        isClickable = false
    }

    // Sets the layout size, padding and margins (in dp) and the text alignment
    fun setLayoutDesign(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        paddingStart: Int = 0, paddingEnd: Int = 0,
        paddingBottom: Int = 0, paddingTop: Int = 0,
        marginStart: Int = 0, marginEnd: Int = 0,
        marginTop: Int = 0, marginBottom: Int = 0,
        textAlignment: Int = 0,
    ) {
        // These are RelativeLayout.LayoutParams, which suit a RelativeLayout parent. Width and
        // height are used as given, for example WRAP_CONTENT, while margins and padding are passed
        // through dpToPx.
        val params = RelativeLayout.LayoutParams(width, height).apply {
            setMargins(
                context.dpToPx(marginStart),
                context.dpToPx(marginTop),
                context.dpToPx(marginEnd),
                context.dpToPx(marginBottom)
            )
        }
        layoutParams = params
        setPadding(
            context.dpToPx(paddingStart),
            context.dpToPx(paddingTop),
            context.dpToPx(paddingEnd),
            context.dpToPx(paddingBottom)
        )

        // The default 0 is TEXT_ALIGNMENT_INHERIT, which takes the alignment from the parent.
        setTextAlignment(textAlignment)
    }

    fun setOnClickListener(listener: () -> Unit) {
        this.onClickListener = listener
        isClickable = true
    }

    /**
     * Both arguments are resource ids, one for a string and one for a color; the local val text
     * shadows the parameter of the same name.
     */
    fun setResource(text: Int, textColor: Int) {
        val text = resources.getString(text)
        setText(text)
        setTextColor(ContextCompat.getColor(context, textColor))
    }

}
