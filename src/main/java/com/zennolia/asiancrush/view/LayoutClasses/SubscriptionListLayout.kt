package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.adapter.SubsAdapter
import com.zennolia.asiancrush.model.SubscriptionDataModel
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

import java.util.ArrayList

/**
 * Vertical list of the subscription plans; a tap on a plan goes to onItemClick.
 */
class SubscriptionListLayout(context: Context,
                             subscriptionList: ArrayList<SubscriptionDataModel>,
                             onItemClick: SubsAdapter.OnClickSubscriptionItem) : RelativeLayout(context) {

    private val recyclerView = RecyclerView(context)
    private val subsAdapter = SubsAdapter(context, subscriptionList, onItemClick)

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // The list sits inside a scroll view, so it does not scroll on its own.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = subsAdapter
        addView(relativeLayoutNoAlign(context, recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
