/*
 * Shows a confirmation line with a price pinned to the right edge and a title placed to its left.
 * setConfirmPayData fills both texts and can be called again to change them.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.utils.relativeLayoutLeftOfCenterVerticalAlign
import com.zennolia.asiancrush.utils.relativeLayoutParentRightAlign

class ConfirmPayComponent(context: Context) : RelativeLayout(context) {
    private val productPrice = CustomMidTextView(context)
    private val productMessage = CustomMidTextView(context)
    init {
        layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, 0, 0, 0)
        }

        productPrice.let {
            // The id must be set and the price added before the title, because the title's left-of
            // rule is built from productPrice.id.
            it.id = View.generateViewId()
            addView(
                relativeLayoutParentRightAlign(
                    context, it,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    marginTop = 0, marginLeft = 0,
                    marginRight = 0, marginBottom = 0,
                    paddingTop = 0, paddingLeft = 0,
                    paddingRight = 0, paddingBottom = 0
                )
            )
        }
        // Keeps the title left of the price and centred vertically, with a left padding of 30
        // passed to the helper.
        addView(
            relativeLayoutLeftOfCenterVerticalAlign(
                context, productPrice.id, productMessage,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                marginTop = 0, marginLeft = 0,
                marginRight = 0, marginBottom = 0,
                paddingTop = 0, paddingLeft = 30,
                paddingRight = 0, paddingBottom = 0
            )
        )
    }
    fun setConfirmPayData(titleText: String, priceText:String) {
        // The title is drawn white in the medium font and the price in the app colour. Both texts
        // are shown exactly as passed, so the caller adds any currency sign.
        productMessage.setResource(txt = titleText , textColorId= R.color.white, fontId = R.font.open_sans_medium )
        productPrice.setResource(txt = priceText , textColorId = R.color.appColor )
    }
}
