/*
 * Defines a medium text view in open_sans_medium, sized 24 on tablets and 18 otherwise.
 */
package com.zennolia.asiancrush.component.CustomTextViewComponent

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.checkTablet

class CustomMidTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomTextViewClass(context, attrs, defStyleAttr) {
    init {
        setTextSize(if (context.checkTablet()) 24f else 18f)
        typeface = ResourcesCompat.getFont(context, R.font.open_sans_medium)
    }

    /**
     * The text size is left unchanged. The default fontId is open_sans, so a call without fontId
     * replaces the medium font set in init.
     */
    fun setResource(txt: String, textColorId: Int, fontId: Int = R.font.open_sans) {
        text = txt
        setTextColor(ContextCompat.getColor(context, textColorId))
        typeface = ResourcesCompat.getFont(context, fontId)
    }
}
