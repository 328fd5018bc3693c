/*
 * Renders the options of a dropdown shown in a PopupWindow, colouring the entry equal to
 * selectedItem in the app colour and every other entry white. A tap reports the index and text to
 * AppInterface, then closes the popup. The options are fixed at construction; the adapter has no
 * method to change them.
 */
package com.zennolia.asiancrush.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.databinding.CustomModalTextLayoutBinding
import com.zennolia.asiancrush.interface_.AppInterface

class CustomModalAdapter(
    private val context: Context,
    private val modelList: ArrayList<String>,
    private val selectedItem: String,
    private val appInterface: AppInterface,
    private val popupWindow: PopupWindow
) : RecyclerView.Adapter<CustomModalAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: CustomModalTextLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setDataToView(i: Int) {
            binding.txt.setContentText(modelList[i])
            // Plain string equality decides the highlight, so every option whose text equals
            // selectedItem is coloured.
            binding.txt.setContentTextColor(
                ContextCompat.getColor(context, if (modelList[i] == selectedItem) R.color.appColor else R.color.white)
            )
            binding.txt.setOnClickListener {
                // The callback runs before the popup is dismissed, so the handler sees the popup
                // still open.
                appInterface.onDropDownItemClick(i, modelList[i])
                popupWindow.dismiss()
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
        val binding = CustomModalTextLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
