/*
 * Displays a horizontal strip of time labels, using a RecyclerView with a horizontal
 * LinearLayoutManager and a TimeLineCellAdapter, both sized to their content. setData passes the
 * label strings to the adapter, which decides how they appear. The adapter and the RecyclerView
 * both belong to the instance, so separate timelines do not share state.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.adapter.TimeLineCellAdapter
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import java.util.ArrayList

class LiveEPGTimelineListLayout(context: Context) : RelativeLayout(context) {

    private val timeLineAdapter = TimeLineCellAdapter(context)
    private val timeLineRecyclerView = RecyclerView(context)

    init {
        timeLineRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        timeLineRecyclerView.adapter = timeLineAdapter
        addView(
            relativeLayoutNoAlign(
                context,
                timeLineRecyclerView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Call this whenever the time slots change; the adapter's updateList applies the new strings.
     */
    fun setData(list: ArrayList<String>) {
        timeLineAdapter.updateList(list)
    }
}
