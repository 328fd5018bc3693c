/*
 * Draws the time labels of a live TV timeline as fixed-size cells, taking cell size, text colour,
 * font and text size from LiveTvStyle. The list of labels starts empty and updateList replaces it
 * wholesale.
 */
package com.zennolia.asiancrush.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.databinding.TimeLineCellItemBinding
import com.zennolia.asiancrush.utils.LiveTvStyle
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.dpToPx

class TimeLineCellAdapter(private val context: Context) :
    RecyclerView.Adapter<TimeLineCellAdapter.ViewHolder>() {

    private val modelList = ArrayList<String>()

    inner class ViewHolder(private val binding: TimeLineCellItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setDataToView(i: Int) {
            // Cell width and height are style values in dp, converted to pixels on every bind and
            // applied as RecyclerView layout parameters.
            binding.timeLineCellRl.layoutParams = RecyclerView.LayoutParams(
                dpToPx(context, LiveTvStyle.INSTANCE.getTIME_CELL_WIDTH()),
                dpToPx(context, LiveTvStyle.INSTANCE.getTIME_CELL_HEIGHT())
            )
            binding.timelineCellText.text = modelList[i]
            binding.timelineCellText.setTextColor(LiveTvStyle.INSTANCE.getTIME_CELL_TEXT_COLOR())
            // The font is loaded from resources on every bind.
            binding.timelineCellText.typeface = ResourcesCompat.getFont(context, LiveTvStyle.INSTANCE.getTIME_CELL_TEXT_FONT())
            // Tablets get the tablet text size and other devices the normal one; the style value
            // is converted to a float for textSize.
            binding.timelineCellText.textSize = (if (checkTablet(context)) LiveTvStyle.INSTANCE.getTIME_CELL_TEXT_SIZE_TAB() else LiveTvStyle.INSTANCE.getTIME_CELL_TEXT_SIZE()).toFloat()
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setDataToView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TimeLineCellItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Copies the labels and redraws every cell.
     */
    fun updateList(list: ArrayList<String>) {
        modelList.clear()
        modelList.addAll(list)
        notifyDataSetChanged()
    }
}
