/*
 * Lists the products of a purchase option, showing each product's display price and type, and
 * reports a tap through ProductClick. The season, purchase type and description come from the last
 * updateList call and are shared by every row, so the callback pairs the tapped product with those
 * adapter-wide values.
 */
package com.zennolia.asiancrush.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.component.BuyRentProductComponent
import com.zennolia.asiancrush.model.Product

class BuyRentProductListAdapter(
    private val context: Context,
    private val productClick: ProductClick
) : RecyclerView.Adapter<BuyRentProductListAdapter.ViewHolder>() {

    private val modelList = ArrayList<Product>()
    /**
     * Adapter-wide values passed with every click; season stays 0 and the strings stay empty until
     * updateList runs.
     */
    private var season = 0
    private var type = ""
    private var description = ""

    interface ProductClick {
        fun onClickProduct(product: Product, seasonNo: Int, purchaseType: String, buyrRentDescription: String)
    }

    class ViewHolder(val buyRentProductComponent: BuyRentProductComponent) :
        RecyclerView.ViewHolder(buyRentProductComponent)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(BuyRentProductComponent(context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = modelList[position]
        // A null price or type is shown as empty text.
        holder.buyRentProductComponent.setData(product.displayPrice.orEmpty(), product.type.orEmpty())
        holder.buyRentProductComponent.productComponentListener {
            // Reads the product by the bound position when the tap happens and adds the shared
            // season, type and description.
            productClick.onClickProduct(modelList[position], season, type, description)
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun updateList(products: ArrayList<Product>, season: Int, type: String?, description: String) {
        this.season = season
        // A null type is stored as an empty string, so onClickProduct never receives null for
        // purchaseType.
        this.type = type.orEmpty()
        this.description = description
        modelList.clear()
        modelList.addAll(products)
        notifyDataSetChanged()
    }
}
