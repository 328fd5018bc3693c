/*
 * Shows a vertical RecyclerView of shelves, one ProfileImageShelfComponent row for each
 * ProfileImageModel. setData copies the given list into the inner ShelfAdapter and redraws every
 * row. Each shelf component is built with the listener passed to this layout's constructor, so
 * image taps from any row arrive at that one listener.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.adapter.ProfileImageAdapter
import com.zennolia.asiancrush.component.ProfileImageShelfComponent
import com.zennolia.asiancrush.model.ProfileImageModel
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

import java.util.ArrayList

/**
 * Vertical list of image shelves, one titled row of profile images per ProfileImageModel. Image
 * taps go to the listener.
 */
class ProfileImageShelfListLayout(context: Context, private val listener: ProfileImageAdapter.ProfileImageClickListener) : RelativeLayout(context) {

    /**
     * Lays out vertically, not reversed; it is created here and wired to its adapter once in init.
     */
    private val recyclerView = RecyclerView(context)
    private val shelfAdapter = ShelfAdapter()

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = shelfAdapter
        addView(relativeLayoutNoAlign(context, recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Replaces the shelves with the given list.
     */
    fun setData(list: ArrayList<ProfileImageModel>) {
        shelfAdapter.updateList(list)
    }

    private inner class ShelfAdapter : RecyclerView.Adapter<ShelfAdapter.ShelfViewHolder>() {

        /**
         * The adapter keeps its own list, so later changes to the caller's list do not show until
         * setData is called again.
         */
        private val shelfList = ArrayList<ProfileImageModel>()

        /**
         * Each holder keeps its ProfileImageShelfComponent, so binding can call setData on it
         * directly without a cast.
         */
        inner class ShelfViewHolder(val shelfComponent: ProfileImageShelfComponent) : RecyclerView.ViewHolder(shelfComponent)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShelfViewHolder {
            val shelfComponent = ProfileImageShelfComponent(parent.context, listener)
            shelfComponent.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            return ShelfViewHolder(shelfComponent)
        }

        override fun onBindViewHolder(holder: ShelfViewHolder, position: Int) {
            val shelf = shelfList[position]
            // A null title binds as an empty string and null images bind as an empty list, so a
            // model with missing fields still shows as an empty shelf.
            holder.shelfComponent.setData(shelf.title ?: "", shelf.images ?: ArrayList())
        }

        override fun getItemCount(): Int = shelfList.size

        fun updateList(list: ArrayList<ProfileImageModel>) {
            // Clearing before addAll replaces the rows rather than appending to them; an empty
            // input list leaves no shelves.
            shelfList.clear()
            shelfList.addAll(list)
            // Every row is rebound after each update, with no per-item diffing.
            notifyDataSetChanged()
        }
    }
}
