/*
 * Shows a vertical, scrolling list of shelf action buttons. A RecyclerView fills the parent and is
 * backed by CustomShelfButtonAdapter, which receives the click callback passed to the constructor.
 * New button data goes in through setData.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.adapter.CustomShelfButtonAdapter
import com.zennolia.asiancrush.model.Btn
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

/************************************************************
 **  Class       : CustomShelfButtonListLayout
 **  Description : Shelf button list layout
 ************************************************************/
class CustomShelfButtonListLayout(context: Context, actionButtonClick: CustomShelfButtonAdapter.ActionButtonClick) :
    RelativeLayout(context) {
    private val recyclerView = RecyclerView(context)
    private val buttonAdapter = CustomShelfButtonAdapter(context, actionButtonClick)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = buttonAdapter
        }

        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
        addView(relativeLayoutNoAlign(context, recyclerView, -1, -2))

    }

    fun setData(actionButtonList: ArrayList<Btn>) {

        // The list goes straight to the adapter, and this layout holds no reference to it.
        buttonAdapter.updateList(actionButtonList)
    }
}
