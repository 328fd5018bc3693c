/*
 * Requests a price for one product of an asset: the itemGetByPrice config template has its
 * placeholder tokens replaced with URL-encoded values from the product, the asset model and the
 * arguments. It then gets the shared profile, subscriber and partner macros and is fetched on an
 * IO coroutine. The parsed map, or null, goes to the callback. product.type fills the quality
 * token, while the type argument fills the product type token.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.AssetDetailsModel
import com.zennolia.asiancrush.model.Product
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.encodeURIComponent
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubID
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemGetByPriceParser() {
    fun callItemGetByPrice(
        product: Product,
        subId: String,
        assetDetailsModel: AssetDetailsModel,
        type: String,
        seasonNo: Int,
        myCallback: (Map<String, Any?>?) -> Unit
    ) {

        val dmsJsonObject =
            AppController.getInstance()?.getDmsConfigData("itemGetByPrice")?.toString()
        // With no template, the callback gets null at once on the caller's thread and nothing is
        // fetched.
        if (dmsJsonObject == null) {
            myCallback(null)
            return
        }

        ArrayList<String>()
        // A null displayPrice puts "0" into the URL.
        val strTotalPrice: String = product.displayPrice?.toString() ?: "0"
        val strProductQuality: String = product.type?.toString() ?: ""
        var strPartner = "cinedigm"
        val strChannelName = "asiancrush"
        val strAssetId: String = assetDetailsModel.itemId.toString()
        val strSeriesId = ""
        val strAssetType: String = assetDetailsModel.type.toString()
        // subChannel must be non-null here, or the !! throws before any callback runs; a match
        // swaps in a second fixed partner name.
        if (assetDetailsModel.subChannel!!.contains("row8"))
            strPartner = "row8"

        // replace swaps every occurrence of a token. Only the device code is inserted unencoded;
        // the rest go through encodeURIComponent, so seasonNo 2 becomes "2" and the series ID is
        // always empty.
        var priceUrl: String = dmsJsonObject.replace("__JTV__DEVICE__CODE__", "100")
            .replace("__JTV__ASSET__PRICE__", encodeURIComponent(strTotalPrice))
            .replace("__JTV__ASSET__ID__", encodeURIComponent(strAssetId))
            .replace("__JTV__CHANNEL__NAME__", encodeURIComponent(strChannelName))
            .replace("__JTV__PARTNER__NAME__", encodeURIComponent(strPartner))
            .replace("__JTV__PRODUCT__TYPE__", encodeURIComponent(type))
            .replace("__JTV__PRODUCT__QUALITY__", encodeURIComponent(strProductQuality))
            .replace("__JTV__ASSET__TYPE__", encodeURIComponent(strAssetType))
            .replace("__JTV__SERIES__ID__", encodeURIComponent(strSeriesId))
            .replace("__JTV__SEASON__NO__", encodeURIComponent(seasonNo.toString()))
        priceUrl = replaceSubProfileMacro(priceUrl)
        priceUrl = replaceSubID(priceUrl, subId)
        priceUrl = replaceExternalPartner(priceUrl)

        CoroutineScope(Dispatchers.IO).launch {
            CommonJSONParser().callApiForGetMethodReturnMap(
                priceUrl
            ) {
                // Both branches forward the result as it is, so a null map reaches the caller as
                // null.
                if (it != null) {
                    myCallback(it)
                } else myCallback(null)
            }
        }
    }
}
