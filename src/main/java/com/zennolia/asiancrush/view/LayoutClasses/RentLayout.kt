/*
 * Builds a vertical section with a "Rent" header above a RentListLayout. The given ProductClick is
 * passed into the inner list, so product taps are handled there. Callers supply data only through
 * setRentLayoutData, which forwards to that list.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.BuyRentProductListAdapter
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomLargeTextView
import com.zennolia.asiancrush.model.Ivod
import com.zennolia.asiancrush.utils.linearLayoutNoAlign

import java.util.ArrayList

class RentLayout(context: Context, productClick: BuyRentProductListAdapter.ProductClick):LinearLayout(context) {

    private val rentHeaderText = CustomLargeTextView(context)
    /**
     * The list is created once, with the click handler, and every later setRentLayoutData call
     * reaches this same instance.
     */
    private val rentListLayout = RentListLayout(context, productClick)

    init {
        layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        rentHeaderText.setTextSize(22f)
        rentHeaderText.setResource("Rent", R.color.appColor, R.font.open_sans_semibold)
        addView(linearLayoutNoAlign(context,rentHeaderText,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,0,0,0,0,10,0,10,0))
        // The list wrapper takes the full width and wraps its height, so the section grows with
        // the number of rows.
        addView(linearLayoutNoAlign(context, rentListLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,0,0,0,0,0,0,15,10))

    }

    /**
     * The list and assetType are passed through unchanged, with no filtering or copying here.
     */
    fun setRentLayoutData(ivodData:ArrayList<Ivod>, assetType:String){
        rentListLayout.setData(ivodData, assetType)
    }
}
