/*
 * Sends a new PIN for a profile to a configured endpoint and passes the parsed reply to a
 * callback. The URL is read from AppController's config under "updatePinURL". Its profile id and
 * age rating placeholders are filled in, then replaceExternalPartner is applied. The POST runs
 * through CommonJSONParser inside an IO coroutine, so updateProfilePin returns before any reply.
 * When no URL is configured, nothing is sent and the callback is not called.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.ProfileModel
import com.zennolia.asiancrush.model.UpdateSubProfileModel
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateProfilePinParser {
    fun updateProfilePin(
        profileModel: ProfileModel,
        editSubProfileModel: UpdateSubProfileModel,
        myCallback: (Map<String, Any>?) -> Unit
    ) {
        val applicationInstanceForUpdateUserProfilePin = AppController.getInstance()
        // Calling toString on a null instance or config value gives the text "null", which is why
        // the check below also rejects "null".
        var updatePinURL = applicationInstanceForUpdateUserProfilePin?.getDmsConfigData("updatePinURL").toString()

        try {
            if (updatePinURL != "" && updatePinURL != "null" && updatePinURL.length > 0) {
                // A null profile id throws here; the catch below prints it, and the callback is
                // then never called.
                updatePinURL = updatePinURL.replace("__JTV__PROFILE__ID__", profileModel.id!!).replace("__JTV__PROFILE__RATING__", profileModel.ageRating.toString())
                updatePinURL = replaceExternalPartner(updatePinURL)

                val params: HashMap<String, Any> = HashMap<String, Any>()
                params["pin"] = editSubProfileModel.newPin

                // This is a fresh scope on each call, not tied to any lifecycle, so the request
                // runs even if the caller goes away.
                CoroutineScope(Dispatchers.IO).launch {
                    val jsonParserForUpdateUserProfilePin = CommonJSONParser()

                    // Whether the reply map is null or not, it reaches myCallback unchanged.
                    jsonParserForUpdateUserProfilePin.callApiForPostMethodReturnMap(updatePinURL, params) {
                        if (it != null) {
                            myCallback(it)
                        } else {
                            myCallback(null)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
