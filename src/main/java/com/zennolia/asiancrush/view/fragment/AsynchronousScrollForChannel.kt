/*
 * Keeps the EPG channel list in step with another recycler view: each scroll step seen by this
 * listener is repeated on the shared channel list.
 */
package com.zennolia.asiancrush.view.fragment

import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.view.LayoutClasses.LiveEPGChannelListLayout

class AsynchronousScrollForChannel(private val scrollListeners: Array<RecyclerView.OnScrollListener?>) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Listener 0 is detached during the scrollBy so the copied scroll does not reach it and
        // bounce back.
        LiveEPGChannelListLayout.epgRecyclerView.removeOnScrollListener(scrollListeners[0]!!)
        LiveEPGChannelListLayout.epgRecyclerView.scrollBy(dx,dy)
        LiveEPGChannelListLayout.epgRecyclerView.addOnScrollListener(scrollListeners[0]!!)
    }
}
