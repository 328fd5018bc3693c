/*
 * Loads shelf content in two ways: getShelfAssetData takes a ready URL from the caller and yields
 * a list of item maps, while getShelfData builds its URL from the shelfDetailsURL config entry and
 * the shelf name and yields one map. Each applies its replacements, sends a GET from a coroutine
 * on the IO dispatcher and passes the result, or null, to the callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceDeviceCode
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceExternalUserToken
import com.zennolia.asiancrush.utils.replaceShelfUname
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

class ShelfDetailsParser {
  fun getShelfAssetData(
    url: String,
    myCallback: (List<Map<String, Any?>>?) -> Unit,
  ) {
    var shelfUrl = url
    try {
      // Both the text "null" and the empty string stop here, with no request and no callback.
      if (shelfUrl == "null" || shelfUrl == "") return
      shelfUrl = replaceDeviceCode(shelfUrl)
      shelfUrl = replaceSubProfileMacro(shelfUrl)
      // Unlike getShelfData, this path applies the external user token rather than the external
      // partner, and an empty list is passed on as is.
      shelfUrl = replaceExternalUserToken(shelfUrl)
      CoroutineScope(IO).launch {
        CommonJSONParser().callApiForGetMethodArrayReturnMap(shelfUrl) {
          if (it != null) {
            myCallback(it)
          } else {
            myCallback(null)
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun getShelfData(
    name: String,
    myCallback: (Map<String, Any?>?) -> Unit,
  ) {
    var shelfDetailsURL: String =
      AppController.instance?.getDmsConfigData("shelfDetailsURL").toString()
    try {
      if (shelfDetailsURL == "null" || shelfDetailsURL == "") return
      // The shelf name is inserted first, before the sub-profile and external-partner
      // replacements.
      shelfDetailsURL = replaceShelfUname(shelfDetailsURL, name)
      shelfDetailsURL = replaceSubProfileMacro(shelfDetailsURL)
      shelfDetailsURL = replaceExternalPartner(shelfDetailsURL)
      CoroutineScope(IO).launch {
        CommonJSONParser().callApiForGetMethodReturnMap(shelfDetailsURL) {
          if (it != null) {
            myCallback(it)
          } else {
            myCallback(null)
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
