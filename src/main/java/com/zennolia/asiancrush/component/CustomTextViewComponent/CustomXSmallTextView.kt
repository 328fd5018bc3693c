/*
 * Defines an extra-small text view in open_sans_regular, sized 18 on tablets and 12 otherwise,
 * whose setResource takes its color as a string.
 */
package com.zennolia.asiancrush.component.CustomTextViewComponent

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.checkTablet

class CustomXSmallTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomTextViewClass(context, attrs, defStyleAttr) {

    init {
        setTextSize(if (context.checkTablet()) 18f else 12f)
        typeface = ResourcesCompat.getFont(context, R.font.open_sans_regular)
    }

    fun setResource(txt: String, txtColor: String = "#FFFFFF", fontSize: Float = 12f, fontId: Int = R.font.open_sans_regular) {
        text = txt
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // strings it cannot parse.
        setTextColor(Color.parseColor(txtColor))
        // Only 14f is raised to 18f on tablets, and the default 12f is applied as given. On a
        // tablet, a call with defaults therefore shrinks the text from 18 to 12.
        if (fontSize == 14f) {
            setTextSize(if (context.checkTablet()) 18f else fontSize)
        } else {
            setTextSize(fontSize)
        }
        typeface = ResourcesCompat.getFont(context, fontId)
    }
}
