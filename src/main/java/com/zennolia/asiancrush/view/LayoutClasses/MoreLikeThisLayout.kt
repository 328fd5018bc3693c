package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.zennolia.asiancrush.adapter.CustomShelfButtonAdapter
import com.zennolia.asiancrush.adapter.StripViewContinueShelfListAdapter
import com.zennolia.asiancrush.adapter.StripViewShelfListAdapter
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

/**
 * The "More Like This" tab: the related shelves of an item, filled by updateMoreLikeThisTab.
 */
class MoreLikeThisLayout(context: Context,
                         shelfComponentClick: StripViewShelfListAdapter.ShelfComponentClick,
                         actionButtonClick: CustomShelfButtonAdapter.ActionButtonClick,
                         continueShelfComponentClick: StripViewContinueShelfListAdapter.ContinueShelfComponentClick) : RelativeLayout(context) {

    private val stripViewListLayout = StripViewListLayout(context,
        shelfComponentClick,
        actionButtonClick,
        continueShelfComponentClick)

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(relativeLayoutNoAlign(context, stripViewListLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Loads the shelves related to itemId; a failed or empty fetch keeps the shelves shown.
     */
    fun updateMoreLikeThisTab(itemId: String) {
        stripViewListLayout.getApiResponse(itemId) {}
    }
}
