/*
 * A clickable row that shows a small text on the left and a drop-down image on the right, over the
 * spinner background drawable. setResource replaces the text, and a tap anywhere on the row runs
 * the callback given to spinnerOnClick, if one is set.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.utils.relativeLayoutCenterVerticalAlign
import com.zennolia.asiancrush.utils.relativeLayoutParentRightAlign

class CustomSpinnerComponent(context: Context) : RelativeLayout(context) {

    private val spinnerText = CustomSmallTextView(context)
    private val dropDownImage = ImageView(context)
    private var onClickListener: (() -> Unit)? = null

    init {
        background = ContextCompat.getDrawable(context, R.drawable.spinner_background)
        addView(
            relativeLayoutCenterVerticalAlign(
                context, spinnerText,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                marginLeft = 10
            )
        )
        dropDownImage.setImageResource(R.drawable.drop_down)
        addView(relativeLayoutParentRightAlign(context, dropDownImage, 15, 25, marginRight = 10))
        // The callback is read at tap time, so spinnerOnClick may be called at any point after
        // init; with none set, a tap does nothing.
        setOnClickListener { onClickListener?.invoke() }
    }

    fun setResource(text: String) {
        spinnerText.setResource(text)
    }

    fun spinnerOnClick(listener: () -> Unit) {
        onClickListener = listener
    }
}
