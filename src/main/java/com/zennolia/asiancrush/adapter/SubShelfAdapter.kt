/*
 * Binds a grid of shelf items, each cell sized to dimensions supplied from outside, with a
 * thumbnail and badges chosen from the item's subscriber type and sub-channel. A tap serializes
 * the item through Gson into a JSONObject and passes it to AppInterface for a bottom sheet. The
 * adapter owns modelList, and updatedList replaces its contents wholesale.
 */
package com.zennolia.asiancrush.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.databinding.SearchGridLayoutBinding
import com.zennolia.asiancrush.interface_.AppInterface
import com.zennolia.asiancrush.model.SubShelfModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class SubShelfAdapter(private val context: Context, private val onClick: AppInterface) :
    RecyclerView.Adapter<SubShelfAdapter.ViewHolder>() {

    var modelList = ArrayList<SubShelfModel>()
    private var mHeight = 0
    private var mWidth = 0
    /**
     * A tap sets this flag, and a coroutine clears it after 1000 ms. Every ViewHolder reads this
     * one field, so a tap on any cell blocks taps on all cells for that second.
     */
    var isDisable = false

    inner class ViewHolder(private val binding: SearchGridLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("ClickableViewAccessibility")
        fun setDataToView(i: Int) {

            //  Code to set the Width and Height of Items
            val params = LinearLayout.LayoutParams(mWidth, mHeight)
            // Width and height come from setScreenDimensions. Until it is called both are 0, so
            // cells are laid out as 0 by 0.
            binding.llCell.layoutParams = params

            binding.image.load(modelList[i].thumbnail) {
                crossfade(true)
                placeholder(R.drawable.no_thum_portrait)
            }


            if(modelList[i].subscriberType.equals("paid")){
                binding.imgPremium.visibility = View.VISIBLE
            }
            // Rental badge choice: a rental item with a non-empty subChannel whose first entry is
            // not "row8" shows imgRent. A rental item whose subChannel is empty or starts with
            // "row8" shows imgRow8 instead. A null subChannel shows neither.
            if(null !=modelList[i].subChannel){
                if(modelList[i].subChannel!!.isNotEmpty() && modelList[i].subChannel!![0] != "row8") {
                    if (modelList[i].subscriberType.equals("rental")) {
                        binding.imgRent.visibility = View.VISIBLE
                    }
                }else {
                    if (modelList[i].subscriberType.equals("rental")) {
                        binding.imgRow8.visibility = View.VISIBLE
                    }
                }
            }


            binding.llCell.setOnClickListener {

                if (isDisable == false) {
                    isDisable = true

                    val gson = Gson();
                    val jsonStr: String
                   // Round-trips the model through a JSON string, so the callback receives an
                   // org.json JSONObject holding the fields Gson serializes.
                   jsonStr = gson.toJson(modelList[i])
                    val obj = JSONObject(jsonStr)
                    onClick.onAssetItemClickForBottomSheet(obj)
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(1000)
                        isDisable = false
                    }
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }


    /**
     * Returning the position makes every position its own view type, so a holder is only reused
     * for the position that created it.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setDataToView(position)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            SearchGridLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        return ViewHolder(binding)
    }

    fun setScreenDimensions(width: Int, height: Int) {
        Log.e("width_____", " " + width)
        Log.e("height_____", " " + height)
        this.mWidth = width
        this.mHeight = height
    }

    fun updatedList(updatedList: ArrayList<SubShelfModel>) {
        modelList.clear()
        modelList.addAll(updatedList)
        notifyDataSetChanged()
    }

}
