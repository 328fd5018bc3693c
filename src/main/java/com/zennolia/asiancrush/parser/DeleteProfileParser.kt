/*
 * Builds a sub-profile delete URL from the "deleteSubProfileURL" config entry by filling in the
 * profile's id and age rating and the partner macro. It then sends the URL through
 * CommonJSONParser's delete-method call on an IO coroutine and passes the response map, or null,
 * to the caller's callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.ProfileModel
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteProfileParser {
    fun callDeleteProfile(profile: ProfileModel, callback: (Map<String, Any>?) -> Unit) {
        // If the config entry is absent, empty or the literal text "null", no request is made and
        // the callback is never invoked.
        var url: String? = AppController.instance?.getDmsConfigData("deleteSubProfileURL")
        try {
            if (url !== null && url!!.isNotEmpty() && url != "null") {
                // A null id throws here inside the try, so the exception is only printed and the
                // callback is likewise never invoked.
                val subProfileID = profile.id!!
                url = url!!.replace("__JTV__PROFILE__ID__", subProfileID)
                url = url!!.replace("__JTV__PROFILE__RATING__", profile.ageRating.toString())
                url = url!!.replaceExternalPartner()
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForDeleteMethodReturnMap(url!!) { responseList ->
                        responseList?.let {
                            callback(responseList)
                        } ?: run {
                            callback(null)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
