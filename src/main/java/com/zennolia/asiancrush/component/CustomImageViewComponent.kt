/*
 * A standard AppCompat image view whose one addition, setDrawable, passes a drawable resource id
 * straight to setImageResource.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

class CustomImageViewComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setDrawable(@DrawableRes resId: Int) {
        setImageResource(resId)
    }
}
