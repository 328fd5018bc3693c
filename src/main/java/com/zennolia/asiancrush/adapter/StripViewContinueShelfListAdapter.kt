/*
 * Fills a "continue watching" strip: each row is a ContinueShelfViewComponent of the given width
 * and height, bound with artwork, labels, progress and remaining time worked out from the item's
 * duration and pause time. A tap hands the item at that position to ContinueShelfComponentClick,
 * and updateList replaces all rows.
 */
package com.zennolia.asiancrush.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.component.CustomGridShelfComponent.ContinueShelfViewComponent
import com.zennolia.asiancrush.model.HomeShelfResponse
import com.zennolia.asiancrush.utils.calculateProgress
import com.zennolia.asiancrush.utils.convertTime

class StripViewContinueShelfListAdapter(
    private val context: Context,
    private val width: Int,
    private val height: Int,
    private val continueShelfComponentClick: ContinueShelfComponentClick
) : RecyclerView.Adapter<StripViewContinueShelfListAdapter.ViewHolder>() {

    private val modelList = ArrayList<HomeShelfResponse>()

    interface ContinueShelfComponentClick {
        fun onContinueShelfItemClick(homeShelfResponse: HomeShelfResponse)
    }

    class ViewHolder(val continueShelfViewComponent: ContinueShelfViewComponent) :
        RecyclerView.ViewHolder(continueShelfViewComponent)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Every row is built with the adapter's width and height and the flag true.
         */
        return ViewHolder(ContinueShelfViewComponent(context, width, height, true))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = modelList[position]
        // A missing duration or pause time counts as 0, so the progress and time sums never see
        // null.
        val duration = item.duration ?: 0
        val pauseTime = item.pauseTime ?: 0
        // The remaining time is duration minus pause time; for example, duration 3600 and pause
        // 1200 pass "2400" to convertTime and (3600.0, 1200.0) to calculateProgress. Only a type
        // of exactly "episodic" sets the episodic flag, and a null season or episode is shown as
        // empty.
        holder.continueShelfViewComponent.setData(
            item.thumbnail, item.type.orEmpty(), item.subscriberType.orEmpty(), item.subChannel, item.product,
            true, true, item.type == "episodic", "",
            calculateProgress(duration.toDouble(), pauseTime.toDouble()),
            convertTime((duration - pauseTime).toString()),
            item.season?.toString().orEmpty(), item.episode?.toString().orEmpty()
        )
        holder.continueShelfViewComponent.continueShelfComponentClickListener {
            // The item is read by the bound position when the tap happens.
            continueShelfComponentClick.onContinueShelfItemClick(modelList[position])
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun updateList(list: ArrayList<HomeShelfResponse>) {
        modelList.clear()
        modelList.addAll(list)
        notifyDataSetChanged()
    }
}
