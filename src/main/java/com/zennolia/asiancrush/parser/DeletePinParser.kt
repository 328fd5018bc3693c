/*
 * Removes a profile's PIN by sending a DELETE request with a device_code parameter to the
 * configured URL, filled with the profile's id and age rating. The map reply, or null, is handed
 * to the callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.ProfileModel
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeletePinParser {

    fun callDeletePin(profile: ProfileModel,callback: (Map<String, Any?>?) -> Unit){
        // No callback is made when this config value is null, empty or the text "null".
        val deleteProfilePinURL = AppController.instance?.getDmsConfigData("deleteProfilePinURL")
        if (deleteProfilePinURL != null) {
            try {
                if (deleteProfilePinURL == "" || deleteProfilePinURL == "null") {
                    return
                }
                // A null id throws here, and the catch below prints it, so the callback is never
                // called.
                val id = profile.id!!
                val replacePID = deleteProfilePinURL.replace("__JTV__PROFILE__ID__", id)
                val replacePRTG = replacePID.replace("__JTV__PROFILE__RATING__", profile.ageRating.toString())
                val checkURL = replaceExternalPartner(replacePRTG)
                val params = HashMap<String, Any>()
                params["device_code"] = 12
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForDeleteMapReturnMap(checkURL,params) {
                        if (it != null) {
                            callback(it)
                        }
                        else{
                            callback(null)
                        }
                    }
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }


}
