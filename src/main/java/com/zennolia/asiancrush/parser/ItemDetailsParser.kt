/*
 * Loads one asset's details: the getItemDetailsJSON config template gets the item ID and
 * subscriber macros filled in and is fetched on an IO coroutine. The returned map is then
 * converted into an AssetDetailsModel with Gson. The callback receives both the raw map and the
 * model, or two nulls when no map comes back, and runs wherever CommonJSONParser invokes its own
 * callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.AssetDetailsModel
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.convertToGsonJsonObject
import com.zennolia.asiancrush.utils.replaceAssetCustType
import com.zennolia.asiancrush.utils.replaceAssetID
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemDetailsParser {
    fun getItemDetails(
        itemId: String,
        myCallback: (Map<String, Any?>?, AssetDetailsModel?) -> Unit
    ) {
        // When AppController or the config value is missing, the safe call gives null and toString
        // turns it into the text "null", which the check below rejects.
        val dmsJsonObject =
            AppController.getInstance()?.getDmsConfigData("getItemDetailsJSON").toString()
        var getItemDetailsJSONURL = replaceSubProfileMacro(dmsJsonObject)

        lateinit var assetModel: AssetDetailsModel
        try {
            // If this check fails, the method returns without calling myCallback.
            if (getItemDetailsJSONURL != "" && getItemDetailsJSONURL != "null" && getItemDetailsJSONURL.isNotEmpty()) {
                getItemDetailsJSONURL = replaceAssetID(getItemDetailsJSONURL, itemId)
                getItemDetailsJSONURL = replaceSubscriberID(getItemDetailsJSONURL)
                getItemDetailsJSONURL = replaceAssetCustType(getItemDetailsJSONURL, "")
                getItemDetailsJSONURL = replaceSubProfileMacro(getItemDetailsJSONURL)
                getItemDetailsJSONURL = replaceExternalPartner(getItemDetailsJSONURL)
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(
                        getItemDetailsJSONURL
                    ) {
                        if (it != null) {
                            // The map becomes JSON text and then a Gson JsonObject, so Gson maps
                            // its keys onto AssetDetailsModel fields.
                            val gsonJsonObject = convertToGsonJsonObject(convertMapToJSON(it))
                            val gson = Gson()
                            assetModel = gson.fromJson(gsonJsonObject, AssetDetailsModel::class.java)
                            myCallback(it, assetModel)
                        } else myCallback(null, null)
                    }
                }
            }
        } catch (e: Exception) {
            // This catch covers only URL building and the launch; errors thrown later inside the
            // coroutine are not caught here.
            e.printStackTrace()
        }
    }
}
