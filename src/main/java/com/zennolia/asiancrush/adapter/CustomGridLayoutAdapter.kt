/*
 * Shows CustomGridLayoutModel items in a RecyclerView grid, one CustomGridComponent per position,
 * and tracks a multi-selection that a long press starts and later taps grow or shrink. Selection
 * state is kept in three places that the handlers update together: the shared companion list
 * arrSelection of id strings, each model's selectedItem flag, and assetList of payloads built by
 * addAssetPayload. Each selection change is reported through AppInterface together with the
 * current assetList. setScreenDimensions must run before holders are created, and data is replaced
 * through updateList.
 */
package com.zennolia.asiancrush.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.Analytics.CineAnalytics.Asset
import com.zennolia.asiancrush.component.CustomGridComponent
import com.zennolia.asiancrush.interface_.AppInterface
import com.zennolia.asiancrush.model.CustomGridLayoutModel
import com.zennolia.asiancrush.utils.checkTablet
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * isContinue makes episodic items select every entry of selecteList instead of their itemId and
 * adds extra cell height; isRented is only passed on to setStripData.
 */
class CustomGridLayoutAdapter(
    private val context: Context,
    private val onClick: AppInterface,
    isContinue: Boolean,
    isRented: Boolean = false,
) : RecyclerView.Adapter<CustomGridLayoutAdapter.ViewHolder>() {
    /**
     * Bound positions index straight into this list, and updateList changes it in place rather
     * than replacing it.
     */
    var modelList: ArrayList<CustomGridLayoutModel> = ArrayList()
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Holds one payload per selected item; deselection finds an entry by matching its "asset_id"
     * against the model's itemId.
     */
    private var assetList = ArrayList<JSONObject>()
    private val isContinue: Boolean
    private val isRented: Boolean
    /**
     * Set by a tap and cleared 1000 ms later, so taps inside that window are ignored.
     */
    private var isDisable = false
    /**
     * Stays 0 unless isContinue, in which case onCreateViewHolder sets it to 60 on tablets and 90
     * otherwise.
     */
    private var additionalHeight = 0

    init {
        this.isContinue = isContinue
        this.isRented = isRented
    }

    /**
     * Each position becomes its own view type, so a holder is only reused for the position it was
     * created for, and onCreateViewHolder receives this value in its position parameter.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Both listeners capture this model and the bound position, so they act on whatever
        // modelList holds at that index when the click happens.
        val modelSeries = modelList[position]

        holder.customGridComponent.setStripData(modelSeries, isContinue, isRented)
        holder.customGridComponent.gridComponentOnLongClickListener { view ->
            var episodeId = ""

            // Episodic items in continue mode store episode ids rather than itemId in
            // arrSelection, so the first episode id serves as the second key for the membership
            // test.
            if (!modelList[position].selecteList.isNullOrEmpty()) {
                episodeId = modelList[position].selecteList?.get(0)?.id.toString()
            }

            // An empty selection means selection mode is off; this long press turns it on with
            // this item as its first member.
            if (arrSelection.size == 0) {
                addAssetPayload(position)
                modelSeries.selectedItem = true

                // Example: an episodic item with three entries in selecteList adds three ids and
                // fires three callbacks with false, while assetList gains a single payload.
                if (isContinue && isContinue && modelSeries.type_custom == "episodic") {
                    for (i in 0 until modelSeries.selecteList!!.size) {
                        arrSelection.add(modelSeries.selecteList!![i].id.toString())
                        onClick.onItemLongClick(modelSeries.selecteList!![i].id.toString(), false, assetList)
                    }
                } else {
                    arrSelection.add(modelSeries.itemId.toString())
                    onClick.onItemLongClick(modelSeries.itemId.toString(), false, assetList)
                }
            } else {
                // The item counts as selected if either its itemId or its first episode id is
                // present, and a long press then removes it.
                if (arrSelection.contains(modelSeries.itemId) ||
                    arrSelection.contains(episodeId)
                ) {
                    modelSeries.selectedItem = false

                    // Only the first payload with a matching asset_id is removed; getString throws
                    // a JSONException if an entry has no "asset_id" key.
                    var index = assetList.indexOfFirst { jsonObject ->
                        jsonObject.getString("asset_id") == modelList[position].itemId
                    }

                    if (index != -1) {
                        assetList.removeAt(index)
                    }

                    // Removal follows the same split as addition, taking out each episode id one
                    // by one and firing the callback with true for each.
                    if (modelSeries.type_custom == "episodic" && isContinue && modelSeries.type_custom == "episodic") {
                        for (i in 0 until modelSeries.selecteList!!.size) {
                            arrSelection.remove(modelSeries.selecteList!![i].id.toString())
                            onClick.onItemLongClick(modelSeries.selecteList!![i].id.toString(), true, assetList)
                        }
                    } else {
                        arrSelection.remove(modelSeries.itemId)
                        onClick.onItemLongClick(modelSeries.itemId.toString(), true, assetList)
                    }
                } else {
                    // Selection mode is already on and this item is not in it, so the long press
                    // adds it.
                    modelSeries.selectedItem = true
                    addAssetPayload(position)
                    if (modelSeries.type_custom == "episodic") {
                        if (isContinue && isContinue && modelSeries.type_custom == "episodic") {
                            for (i in 0 until modelSeries.selecteList!!.size) {
                                arrSelection.add(modelSeries.selecteList!![i].id.toString())
                                onClick.onItemLongClick(modelSeries.selecteList!![i].id.toString(), false, assetList)
                            }
                        } else {
                            arrSelection.add(modelSeries.itemId.toString())
                            onClick.onItemLongClick(modelSeries.itemId.toString(), false, assetList)
                        }
                    } else {
                        arrSelection.add(modelSeries.itemId.toString())
                        onClick.onItemLongClick(modelSeries.itemId.toString(), false, assetList)
                    }
                }
            }
        }

        // A tap on a live item opens it at once; otherwise it either opens the item or toggles its
        // selection, depending on the device type and whether a selection exists.
        holder.customGridComponent.gridComponentOnClickListener {
            var episodeId = ""
            if (!modelList[position].selecteList.isNullOrEmpty()) {
                episodeId = modelList[position].selecteList?.get(0)?.id.toString()
            }
            // Live items skip both the selection logic and the tap debounce.
            if (modelList[position].type != "live") {
                if (!isDisable) {
                    // On tablets every toggle is reported through onItemClick; on other devices
                    // the selection is updated quietly and the bottom sheet callback follows.
                    if (checkTablet(context)) {
                        isDisable = true
                        val gson = Gson()
                        // The model is serialized with Gson and parsed into a JSONObject, which
                        // every callback in this branch receives.
                        val obj = JSONObject(gson.toJson(modelSeries))
                        // While a selection exists, a tap toggles membership just as a long press
                        // does.
                        if (arrSelection.size > 0) {
                            if (arrSelection.contains(modelSeries.itemId) ||
                                arrSelection.contains(episodeId)
                            ) {
                                val index = assetList.indexOfFirst { jsonObject ->
                                    jsonObject.getString("asset_id") == modelList[position].itemId
                                }

                                if (index != -1) {
                                    assetList.removeAt(index)
                                }

                                modelSeries.selectedItem = false
                                if (modelSeries.type_custom == "episodic") {
                                    if (isContinue && modelSeries.type_custom == "episodic") {
                                        for (i in 0 until modelSeries.selecteList!!.size) {
                                            arrSelection.remove(modelSeries.selecteList!![i].id.toString())
                                            // onItemClick fires once for each removed episode, and
                                            // each call passes the item's itemId rather than the
                                            // episode id.
                                            onClick.onItemClick(modelList[position].itemId.toString(), obj, assetList)
                                        }
                                    } else {
                                        arrSelection.remove(modelSeries.itemId)
                                        onClick.onItemClick(modelList[position].itemId.toString(), obj, assetList)
                                    }
                                } else {
                                    arrSelection.remove(modelSeries.itemId)
                                    modelSeries.selectedItem = false
                                    onClick.onItemClick(modelList[position].itemId.toString(), obj, assetList)
                                }
                            } else {
                                // The payload is added before the ids, so the callbacks below
                                // already see it in assetList.
                                addAssetPayload(position)
                                if (isContinue && modelSeries.type_custom == "episodic") {
                                    modelSeries.selectedItem = true
                                    for (i in 0 until modelSeries.selecteList!!.size) {
                                        arrSelection.add(modelSeries.selecteList!![i].id.toString())
                                        onClick.onItemClick(modelSeries.selecteList!![i].id.toString(), obj, assetList)
                                    }
                                } else {
                                    if (modelSeries.type_custom == "episodic") {
                                        modelSeries.selectedItem = true
                                        if (isContinue && modelSeries.type_custom == "episodic") {
                                            for (i in 0 until modelSeries.selecteList!!.size) {
                                                arrSelection.add(modelSeries.selecteList!![i].id.toString())
                                                onClick.onItemClick(modelSeries.itemId.toString(), obj, assetList)
                                            }
                                        } else {
                                            arrSelection.add(modelSeries.itemId.toString())
                                            onClick.onItemClick(modelSeries.itemId.toString(), obj, assetList)
                                        }
                                    } else {
                                        modelSeries.selectedItem = true
                                        arrSelection.add(modelSeries.itemId.toString())
                                        modelSeries.selectedItem = true
                                        onClick.onItemClick(modelSeries.itemId.toString(), obj, assetList)
                                    }
                                }
                            }
                        } else {
                            // With no selection active, the tap only opens the item.
                            onClick.onItemClick(modelSeries.itemId.toString(), obj, assetList)
                        }
                    } else {
                        isDisable = true
                        val gson = Gson()
                        val obj = JSONObject(gson.toJson(modelSeries))
                        // This path toggles arrSelection and selectedItem but leaves assetList
                        // untouched, and it makes no per-id callbacks.
                        if (arrSelection.size > 0) {
                            if (arrSelection.contains(modelList[position].itemId) ||
                                arrSelection.contains(episodeId)
                            ) {
                                if (isContinue && isContinue && modelSeries.type_custom == "episodic") {
                                    modelSeries.selectedItem = false
                                    for (i in 0 until modelSeries.selecteList!!.size) {
                                        arrSelection.remove(modelSeries.selecteList!![i].id.toString())
                                    }
                                } else {
                                    arrSelection.remove(modelSeries.itemId)
                                    modelSeries.selectedItem = false
                                }
                            } else {
                                modelSeries.selectedItem = true
                                if (modelSeries.type_custom == "episodic" && isContinue && modelSeries.type_custom == "episodic") {
                                    for (i in 0 until modelSeries.selecteList!!.size) {
                                        arrSelection.add(modelSeries.selecteList!![i].id.toString())
                                    }
                                } else {
                                    arrSelection.add(modelSeries.itemId.toString())
                                }
                            }
                        }
                        // Runs whether or not the selection was toggled above.
                        onClick.onAssetItemClickForBottomSheet(obj)
                    }
                    // Re-enable clicks after a short delay
                    CoroutineScope(Dispatchers.IO).launch {
                        // Example: a second tap 400 ms after the first is ignored, while one at
                        // 1200 ms goes through; the flag is cleared from an IO-dispatcher
                        // coroutine in a new scope.
                        delay(1000)
                        isDisable = false
                    }
                }
            } else {
                // Live items are serialized the same way and sent to their own callback.
                val gson = Gson()
                val obj = JSONObject(gson.toJson(modelSeries))
                onClick.onLiveItemClick(obj)
            }
        }

        // The highlight is shown only while a selection exists, so leftover selectedItem flags are
        // ignored once arrSelection is empty; a null selectedItem throws here when it is not.
        val isSelected = if (arrSelection.size > 0) modelSeries.selectedItem!! else false
        holder.customGridComponent.assetSelection(isSelected)
    }

    /**
     * Builds the asset payload of the item at position and adds it to assetList. Requires
     * non-null itemId, title, type, subscriberType, streamtype and subChannel, or this throws. An
     * empty subChannel falls back to "asiancrush".
     */
    private fun addAssetPayload(position: Int) {
        Asset.INSTANCE.config(
            modelList[position].itemId!!,
            modelList[position].title!!,
            modelList[position].itemId!!,
            modelList[position].title!!,
            0,
            modelList[position].type!!,
            modelList[position].subscriberType!!,
            modelList[position].streamtype!!,
            if (modelList[position].subChannel!!
                    .isNotEmpty()
            ) modelList[position].subChannel!![0] else "asiancrush",
            0,
            0,
            false,
        )
        // The payload is read right after config, so it carries this item's values; the two calls
        // must stay in this order.
        assetList.add(Asset.INSTANCE.payload)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    class ViewHolder(val customGridComponent: CustomGridComponent) :
        RecyclerView.ViewHolder(customGridComponent)

    /**
     * Because getItemViewType returns the position, this parameter is that position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        if (isContinue) {
            additionalHeight = if (checkTablet(context)) {
                60
            } else {
                90
            }
        }

        val view =
            CustomGridComponent(context, mWidth, mHeight, additionalHeight,)
        return ViewHolder(view)
    }

    /**
     * Only components created after this call get the new size, because the values are passed in
     * when each CustomGridComponent is built.
     */
    fun setScreenDimensions(mWidth: Int, mHeight: Int) {
        this.mWidth = mWidth
        this.mHeight = mHeight
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: ArrayList<CustomGridLayoutModel>) {
        modelList.clear()
        modelList.addAll(list)
        // A full refresh rebinds every position; arrSelection is left as it is.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * A single list shared by every adapter instance, which keeps its ids across updateList
         * calls; nothing in this class ever clears it.
         */
        var arrSelection = ArrayList<String>()
    }
}
