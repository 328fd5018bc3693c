/*
 * Click callbacks for content lists, assets, live items, drop-downs and sub-shelves; item handlers
 * receive the tapped JSON object together with its list.
 */
package com.zennolia.asiancrush.interface_

import org.json.JSONException
import org.json.JSONObject

interface AppInterface {
    fun onItemClick(item_id: String, item: JSONObject, assetList: ArrayList<JSONObject>)
    fun onItemLongClick(item_id: String, selected: Boolean, assetList: ArrayList<JSONObject>)
    /**
     * Implementations may throw JSONException while reading the item, so callers handle it.
     */
    @Throws(JSONException::class)
    fun onAssetItemClickForBottomSheet(item: JSONObject)
    fun onLiveItemClick(item: JSONObject)
    fun onDropDownItemClick(index: Int, name: String)
    fun subShelfItemClick(url: String, name: String)
}
