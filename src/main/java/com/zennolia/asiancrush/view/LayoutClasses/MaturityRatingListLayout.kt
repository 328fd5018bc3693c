/*
 * Shows a horizontal list of maturity ratings. init creates a RecyclerView with a horizontal
 * LinearLayoutManager and attaches a MaturityRatingAdapter that holds the click callback. It then
 * adds the list as this layout's child. setData later hands a new list to that same adapter.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.adapter.MaturityRatingAdapter
import com.zennolia.asiancrush.model.ProfileRatingModel
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

import java.util.ArrayList

/**
 * Horizontal row of maturity ratings; a tap reports the rating through ratingClick.
 */
class MaturityRatingListLayout(context: Context, ratingClick: MaturityRatingAdapter.ProfileRatingClick) : RelativeLayout(context) {

    private val recyclerView = RecyclerView(context)
    private val ratingAdapter = MaturityRatingAdapter(context, ratingClick)

    init {
        // The row takes the full width and the height of its content.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = ratingAdapter
        // The RecyclerView is sized to its own content inside the full-width row.
        addView(relativeLayoutNoAlign(context, recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Hands the ratings to the adapter; the selected one is drawn highlighted.
     */
    fun setData(ratingList: ArrayList<ProfileRatingModel>) {
        // The list is passed on to updateList as it is.
        ratingAdapter.updateList(ratingList)
    }
}
