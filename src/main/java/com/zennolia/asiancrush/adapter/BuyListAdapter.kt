/*
 * Shows the purchase offers of an asset, one BuyRentComponent per Est, each row sharing the
 * adapter's click handler and the asset type last given to updateList. The list starts empty, so
 * no rows show until updateList runs.
 */
package com.zennolia.asiancrush.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.component.BuyRentComponent
import com.zennolia.asiancrush.model.Est

class BuyListAdapter(
    private val context: Context,
    private val productClick: BuyRentProductListAdapter.ProductClick
) : RecyclerView.Adapter<BuyListAdapter.ViewHolder>() {

    private val modelList = ArrayList<Est>()
    private var assetType = ""

    class ViewHolder(val buyRentComponent: BuyRentComponent) :
        RecyclerView.ViewHolder(buyRentComponent)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(BuyRentComponent(context, productClick))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.buyRentComponent.setEstData(modelList[position], assetType)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * The asset type is stored before the redraw, so every row binds with the new value; the list
     * is copied, so later changes to the caller's list do not show.
     */
    fun updateList(list: ArrayList<Est>, assetType: String) {
        this.assetType = assetType
        modelList.clear()
        modelList.addAll(list)
        notifyDataSetChanged()
    }
}
