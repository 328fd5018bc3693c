/*
 * Shows rental offers, one BuyRentComponent per Ivod, each row sharing the adapter's click handler
 * and the asset type last given to updateList. The list starts empty, so no rows show until
 * updateList runs.
 */
package com.zennolia.asiancrush.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.component.BuyRentComponent
import com.zennolia.asiancrush.model.Ivod

class RentListAdapter(
    private val context: Context,
    private val productClick: BuyRentProductListAdapter.ProductClick
) : RecyclerView.Adapter<RentListAdapter.ViewHolder>() {

    private val modelList = ArrayList<Ivod>()
    private var assetType = ""

    class ViewHolder(val buyRentComponent: BuyRentComponent) :
        RecyclerView.ViewHolder(buyRentComponent)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(BuyRentComponent(context, productClick))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.buyRentComponent.setIvodData(modelList[position], assetType)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * The asset type is stored before the redraw so every row binds with it; the list is copied
     * rather than kept.
     */
    fun updateList(list: ArrayList<Ivod>, assetType: String) {
        this.assetType = assetType
        modelList.clear()
        modelList.addAll(list)
        notifyDataSetChanged()
    }
}
