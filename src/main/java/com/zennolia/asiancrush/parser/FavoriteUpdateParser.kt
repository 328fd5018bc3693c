/*
 * Adds or removes an asset in the user's favorites through a configured GET URL. The lambda form
 * of addToWatchList fills the favoritesUpdateURL template with the subscriber, status, asset id,
 * customer type, sub-profile and partner macros. It then calls CommonJSONParser in an IO
 * coroutine. The interface form wraps the lambda form for callers that use
 * WatchListUpdateCallback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.getUserEmail
import com.zennolia.asiancrush.utils.replaceAssetCustType
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceFavAssetIDs
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import com.zennolia.asiancrush.utils.replaceTrueFalseValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoriteUpdateParser {
    interface WatchListUpdateCallback {
        fun onWatchListUpdateSuccess(watchListdataParser: WatchListUpdateParser)
        fun onWatchListUpdateFailure(message: String)
    }

    /**
     * Carries no data; an instance is only passed to onWatchListUpdateSuccess.
     */
    class WatchListUpdateParser

    fun addToWatchList(status: Boolean, item: String, custType: String, callback: WatchListUpdateCallback) {
        // Only onWatchListUpdateSuccess is called from here, and only once the lambda form reports
        // success.
        addToWatchList(status, item, custType) { callback.onWatchListUpdateSuccess(WatchListUpdateParser()) }
    }

fun addToWatchList(status : Boolean, item : String, custType : String, myCallback: (Boolean) -> Unit) {
        var email =  getUserEmail()
        var addToWatchListURL =  AppController.instance?.getDmsConfigData("favoritesUpdateURL").toString()
        try {
            // No request is made without a stored user email, and the callback is not called in
            // that case.
            if (addToWatchListURL == "" || addToWatchListURL == "null" || email == "" ||  email.isEmpty()) {
                return
            }

            addToWatchListURL = replaceSubscriberID(addToWatchListURL)
            addToWatchListURL = replaceTrueFalseValue(addToWatchListURL,status)
            addToWatchListURL = replaceFavAssetIDs(addToWatchListURL,item)
            addToWatchListURL = replaceAssetCustType(addToWatchListURL,custType)
            addToWatchListURL = replaceSubProfileMacro(addToWatchListURL)
            addToWatchListURL = replaceExternalPartner(addToWatchListURL)

            CoroutineScope(Dispatchers.IO).launch {
                CommonJSONParser().callApiForGetMethodReturnMap(addToWatchListURL) { item ->
                    if (item?.containsKey("code") == true && item["code"] == 0)
                    {
                        myCallback(status)
                    }

                }
            }


        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
