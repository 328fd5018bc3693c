/*
 * Styles a CustomButtonClass as a rounded button with a vertical appColor gradient and a text size
 * chosen for tablet or phone. setResource then lets callers set its text, color and font from
 * resource ids.
 */
package com.zennolia.asiancrush.component.CustomButtonComponent

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.checkTablet

class CustomButtonWithoutGradient(context: Context): CustomButtonClass(context) {

    init {
        // The gradient runs from appColor_gradient at the top to appColor at the bottom with 15 px
        // corners. Text is 24 sp on tablets and 18 sp on phones.
        this.applyButtonGradient()
        this.textSize = if (checkTablet(context)) 24f else 18f
        this.typeface = ResourcesCompat.getFont(context, R.font.open_sans)
    }

    private fun applyButtonGradient() {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(context, R.color.appColor_gradient),
                ContextCompat.getColor(context, R.color.appColor)
            )
        )
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = 15f
        this.background = gradientDrawable
    }

    /**
     * buttonText must be a string resource id and textColor a color resource id. font defaults to
     * the same open_sans that init sets.
     */
    fun setResource(buttonText: Int, textColor: Int = R.color.white, font: Int = R.font.open_sans) {
        this.text = resources.getString(buttonText)
        this.setTextColor(ContextCompat.getColor(context, textColor))
        this.typeface = ResourcesCompat.getFont(context, font)
    }

}
