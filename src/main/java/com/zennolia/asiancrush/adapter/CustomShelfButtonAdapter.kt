/*
 * Builds a row of outlined action buttons from Btn models, labelled with each model's shelf name
 * and action type, and hands the tapped Btn to ActionButtonClick. updateList replaces all buttons
 * at once.
 */
package com.zennolia.asiancrush.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithOutline
import com.zennolia.asiancrush.model.Btn

class CustomShelfButtonAdapter(
    private val context: Context,
    private val actionButtonClick: ActionButtonClick
) : RecyclerView.Adapter<CustomShelfButtonAdapter.ViewHolder>() {

    private val modelList = ArrayList<Btn>()

    interface ActionButtonClick {
        fun onClickAction(actionButtonModel: Btn)
    }

    class ViewHolder(val button: CustomButtonWithOutline) : RecyclerView.ViewHolder(button)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(CustomButtonWithOutline(context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val btn = modelList[position]
        // A null shelf name or action type is passed on as an empty string.
        holder.button.setResource(btn.actionShelfName.orEmpty(), btn.actionType.orEmpty())
        holder.button.onClickListener {
            // The Btn is read by the bound position when the tap happens, not captured at bind
            // time.
            actionButtonClick.onClickAction(modelList[position])
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun updateList(list: ArrayList<Btn>) {
        modelList.clear()
        modelList.addAll(list)
        notifyDataSetChanged()
    }
}
