/*
 * Lists maturity ratings as MaturityRatingComponent rows and hands the tapped ProfileRatingModel
 * to ProfileRatingClick. The list starts empty and updateList replaces it wholesale.
 */
package com.zennolia.asiancrush.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.component.MaturityRatingComponent
import com.zennolia.asiancrush.model.ProfileRatingModel

class MaturityRatingAdapter(
    private val context: Context,
    private val ratingClick: ProfileRatingClick
) : RecyclerView.Adapter<MaturityRatingAdapter.ViewHolder>() {

    private val modelList = ArrayList<ProfileRatingModel>()

    interface ProfileRatingClick {
        fun onClickRating(rating: ProfileRatingModel)
    }

    class ViewHolder(val maturityRatingComponent: MaturityRatingComponent) :
        RecyclerView.ViewHolder(maturityRatingComponent)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(MaturityRatingComponent(context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = modelList[position]
        holder.maturityRatingComponent.setResource(item)
        // The click reports the model captured when the row was bound, not the one at that
        // position at tap time.
        holder.maturityRatingComponent.ratingClickListener {
            ratingClick.onClickRating(item)
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun updateList(list: ArrayList<ProfileRatingModel>) {
        modelList.clear()
        modelList.addAll(list)
        notifyDataSetChanged()
    }
}
