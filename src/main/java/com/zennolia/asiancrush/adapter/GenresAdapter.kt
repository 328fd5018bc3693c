/*
 * Shows a list of genre names and, when one is tapped, hands that genre's name and URL, plus the
 * whole list, to the NavigateToGenres callback supplied by the caller. Each row is bound by
 * position from modelList, which the adapter reads but never changes.
 */
package com.zennolia.asiancrush.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.databinding.NavGenresLayoutBinding
import com.zennolia.asiancrush.model.GenresResponseModel

class GenresAdapter(
    private var context: Context,
    private var modelList: List<GenresResponseModel>,
    var navigationInterface: NavigateToGenres
) :
    RecyclerView.Adapter<GenresAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: NavGenresLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setDataToView(i: Int) {
            binding.navItems.text = modelList[i].name

            binding.navItems.setOnClickListener {
                // A null name or url reaches the callback as the text "null", because toString on
                // a null value returns that string. modelList must be an ArrayList at runtime, or
                // the cast fails.
                navigationInterface.navigateToGenresSection(modelList[i].name.toString(), modelList[i].url.toString(), modelList as ArrayList<GenresResponseModel> )
            }

        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setDataToView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            NavGenresLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        return ViewHolder(binding)
    }

    interface NavigateToGenres{
        fun navigateToGenresSection(genderName: String, url: String, list: ArrayList<GenresResponseModel>)
    }

}
