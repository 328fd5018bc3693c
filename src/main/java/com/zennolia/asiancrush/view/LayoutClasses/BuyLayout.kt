/*
 * Shows a "Buy" header above a list of purchase options. The product click callback is handed down
 * to BuyListLayout, and data reaches that list through setBuyLayoutData.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.BuyRentProductListAdapter
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomLargeTextView
import com.zennolia.asiancrush.model.Est
import com.zennolia.asiancrush.utils.linearLayoutNoAlign

import java.util.ArrayList

@SuppressLint("ViewConstructor")
class BuyLayout(context: Context, val productClick: BuyRentProductListAdapter.ProductClick): LinearLayout(context) {

    private val buyHeaderText: CustomLargeTextView = CustomLargeTextView(context)
    /**
     * This is built with the same productClick this layout receives, so item clicks in the list
     * reach the caller's handler.
     */
    private val buyListLayout: BuyListLayout = BuyListLayout(context, productClick)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        buyHeaderText.setTextSize(22f)
        buyHeaderText.setResource(
            "Buy",
            R.color.appColor,
            R.font.open_sans_semibold
        )
        addView(linearLayoutNoAlign(context, buyHeaderText, -2, -2, 0, 0, 0, 0, 10, 0, 10, 0))
        addView(linearLayoutNoAlign(context, buyListLayout, -1, -2, 0, 0, 0, 0, 0, 0, 15, 10))
    }

    /**
     * Forwards the list and asset type unchanged; the list layout's adapter handles display.
     */
    fun setBuyLayoutData(estData: ArrayList<Est>, assetType: String) {
        buyListLayout.setData(estData, assetType)
    }
}
