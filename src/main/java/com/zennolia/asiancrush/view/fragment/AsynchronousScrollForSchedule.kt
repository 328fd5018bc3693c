/*
 * Keeps the EPG schedule list in step with another recycler view: each scroll step seen by this
 * listener is repeated on the shared schedule list.
 */
package com.zennolia.asiancrush.view.fragment

import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.view.LayoutClasses.LiveEPGScheduleListLayout

class AsynchronousScrollForSchedule(private val scrollListeners: Array<RecyclerView.OnScrollListener?>) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Listener 1 is detached during the scrollBy so the copied scroll does not reach it and
        // bounce back.
        LiveEPGScheduleListLayout.scheduleRecyclerView.removeOnScrollListener(scrollListeners[1]!!)
        LiveEPGScheduleListLayout.scheduleRecyclerView.scrollBy(dx,dy)
        LiveEPGScheduleListLayout.scheduleRecyclerView.addOnScrollListener(scrollListeners[1]!!)
    }
}
