/*
 * Builds a vertical button with an icon above a label, both centred. The constructor loads the
 * icon and label from resource ids and wraps each child with linearLayoutNoAlign. It keeps
 * references to both children so the two setters can replace the icon or label later without
 * rebuilding the view.
 */
package com.zennolia.asiancrush.component.CustomButtonComponent

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.utils.linearLayoutNoAlign

/**
 * Vertical icon-over-label button. imageDrawable and stringText are resource ids.
 */
class AssetButtonComponent(context: Context, imageDrawable: Int, stringText: Int): LinearLayout(context) {

    private val imageView: ImageView
    private val textView: CustomSmallTextView

    init {
        // When the parent is a LinearLayout, weight 1 makes several of these buttons share its
        // spare space evenly.
        val rootLayout = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            1.0f
        )
        layoutParams = rootLayout
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        imageView = ImageView(context)
        imageView.setImageResource(imageDrawable)
        addView(
            linearLayoutNoAlign(
                context,
                imageView,
                25,
                25,
                0,
                0,
                0,
                0,
                5,
                5,
                5,
                5
            )
        )

        textView = CustomSmallTextView(context)
        // stringText must be a string resource id, or getString throws
        // Resources.NotFoundException.
        textView.setResource(
            txt = resources.getString(stringText),
            textColorId = R.color.white,
            fontId = R.font.open_sans_medium
        )
        addView(
            linearLayoutNoAlign(
                context,
                textView,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                5,
                5,
                5,
                5
            )
        )
    }

    /**
     * Swaps only the icon; the wrapper and its sizing from init stay as they are.
     */
    fun setImageDrawable(isEnable: Boolean, drawableResId: Int) {
        imageView.setImageResource(drawableResId)
    }

    fun setText(buttonText: Int) {
        // Same rule as the label set in init: buttonText must be a string resource id, or
        // getString throws.
        textView.text = resources.getString(buttonText)
    }
}
