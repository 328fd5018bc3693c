/*
 * Fetches the episode list for one asset. getEpisodeList fills the getEpisodesUrl template from
 * config with the sub-profile, asset, subscriber and external-partner macros. It then runs a GET
 * in an IO coroutine and passes the resulting list of maps to the callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceAssetID
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceSubscriberID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EpisodeDetailsParser {

    fun getEpisodeList(asset_id:String, myCallback: (List<Map<String, Any>>?) -> Unit) {

        var getEpisodesUrl =  AppController.instance?.getDmsConfigData("getEpisodesUrl").toString()

        getEpisodesUrl = replaceSubProfileMacro(getEpisodesUrl)
        try {
            // When the template is empty or absent, the method returns before launching anything,
            // so the callback is not invoked at all.
            if (getEpisodesUrl == "" || getEpisodesUrl == "null") {
                return
            }
            getEpisodesUrl = replaceAssetID(getEpisodesUrl,asset_id)
            getEpisodesUrl = replaceSubscriberID(getEpisodesUrl)
            getEpisodesUrl = replaceExternalPartner(getEpisodesUrl)

            CoroutineScope(Dispatchers.IO).launch {
                CommonJSONParser().callApiForGetMethodArrayReturnMap(getEpisodesUrl) { item ->
                    if(item != null && item.isNotEmpty()){
                        myCallback(item)
                    } else {
                        myCallback(null)
                    }

                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
