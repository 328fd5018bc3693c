/*
 * Wraps a RecyclerView in a RelativeLayout and feeds it through a single BuyListAdapter. The
 * adapter is created with the click callback and refreshed by setData.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.adapter.BuyListAdapter
import com.zennolia.asiancrush.adapter.BuyRentProductListAdapter
import com.zennolia.asiancrush.model.Est
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

import java.util.ArrayList

class BuyListLayout(context: Context, val productClick: BuyRentProductListAdapter.ProductClick): RelativeLayout(context) {

    private val buyListAdapter: BuyListAdapter = BuyListAdapter(context, productClick)
    private val recyclerView: RecyclerView = RecyclerView(context)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // A LinearLayoutManager built with only a context lays items out vertically.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = buyListAdapter
        addView(relativeLayoutNoAlign(context, recyclerView, -1, -2))
    }

    /**
     * Passes both arguments to the adapter's updateList. The RecyclerView keeps the same adapter
     * instance throughout.
     */
    fun setData(buyList: ArrayList<Est>, assetType: String){
        buyListAdapter.updateList(buyList, assetType)
    }
}
