/*
 * Shows a single icon as a button. The constructor places an ImageView through
 * relativeLayoutCenterInParentAlign at 25 by 25. setImageResource then sets the icon and replaces
 * the background with a rounded outline in one step.
 */
package com.zennolia.asiancrush.component.CustomButtonComponent

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.relativeLayoutCenterInParentAlign

class CustomButtonWithIconOnly(context: Context): RelativeLayout(context) {

    private val imageView: ImageView

    init {

        imageView = ImageView(context)
        addView(
            relativeLayoutCenterInParentAlign(
                context = context,
                childView = imageView,
                width = 25,
                height = 25
            )
        )
    }

    /**
     * Each call builds a new transparent drawable with a 2 px stroke in colorStroke and 20 px
     * corners. Called with no arguments, it shows the watchlist icon with an info_border outline.
     */
    fun setImageResource(
        drawable: Int = R.drawable.watchlist,
        colorStroke: Int = R.color.info_border
    ) {
        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(context, R.color.transparent))
            setStroke(2, ContextCompat.getColor(context, colorStroke))
            cornerRadius = 20f
        }
        background = gradientDrawable

        imageView.setImageResource(drawable)
    }
}
