/*
 * Hosts a vertical RecyclerView driven by one RentListAdapter that is built with the click
 * handler. setData hands the rent list and asset type to the adapter's updateList, so how rows
 * refresh is decided by the adapter.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.adapter.BuyRentProductListAdapter
import com.zennolia.asiancrush.adapter.RentListAdapter
import com.zennolia.asiancrush.model.Ivod
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

import java.util.ArrayList

class RentListLayout(context: Context, productClick: BuyRentProductListAdapter.ProductClick):RelativeLayout(context) {

    private val recyclerView : RecyclerView
    /**
     * The adapter is created once per layout and attached in init. Later setData calls feed it new
     * data rather than replacing it.
     */
    private val rentListAdapter = RentListAdapter(context, productClick)

    init {
        recyclerView = RecyclerView(context)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = rentListAdapter
        // The RecyclerView is added through relativeLayoutNoAlign rather than directly.
        addView(relativeLayoutNoAlign(context,recyclerView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))

    }

    fun setData(rentList:ArrayList<Ivod>, assetType:String) = rentListAdapter.updateList(rentList, assetType)

}
