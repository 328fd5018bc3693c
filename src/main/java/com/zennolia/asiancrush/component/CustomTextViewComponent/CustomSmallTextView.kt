/*
 * Defines a small open_sans text view, sized 18 on tablets and 14 otherwise, with setters for
 * plain or HTML text.
 */
package com.zennolia.asiancrush.component.CustomTextViewComponent

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.checkTablet

class CustomSmallTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomTextViewClass(context, attrs, defStyleAttr) {

    init {
        setTextSize(if (context.checkTablet()) 18f else 14f)
        typeface = ResourcesCompat.getFont(context, R.font.open_sans)
    }

    /**
     * FROM_HTML_MODE_COMPACT needs API 24; a null desc renders as empty text.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun htmlFormatText(desc: String?) {
        text = Html.fromHtml(desc ?: "", Html.FROM_HTML_MODE_COMPACT)
    }

    fun setResource(
        txt: String? = "",
        textColorId: Int = R.color.white,
        fontId: Int = R.font.open_sans,
        fontSize: Float = 14f,
    ) {
        text = txt
        setTextColor(ContextCompat.getColor(context, textColorId))
        typeface = ResourcesCompat.getFont(context, fontId)

        // 14f acts as the default size and becomes 18f on tablets. Any other value is applied on
        // every device, so 16f stays 16f on a tablet.
        if (fontSize == 14f) {
            setTextSize(if (context.checkTablet()) 18f else fontSize)
        } else {
            setTextSize(fontSize)
        }
    }
}
