/*
 * Checks a PIN for one profile against a configured endpoint and forwards the raw reply map, or
 * null, to the callback. A missing config value becomes "" through ?. and ?:, and in that case
 * nothing is sent. This method has no try, so a failure while building the URL, such as a null
 * profile id, reaches the caller. The request runs in an IO coroutine, so the answer always comes
 * back asynchronously.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.ProfileModel
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VerifyProfilePinParser {

    fun verifyPin(profileModel: ProfileModel, pin: String, myCallback: (Map<String, Any>?) -> Unit) {

        val appController = AppController.getInstance()
        var url = appController?.getDmsConfigData("verifyProfilePinURL")?.toString() ?: ""
        if (url != "") {
            // If the id is present but empty, "" is put in place of the placeholder.
            val profileId = when {
                profileModel.id!!.length > 0 -> profileModel.id.toString()
                else -> ""
            }

            val ageRating = (profileModel.ageRating).toString()

            url = url.replace("__JTV__PROFILE__ID__", profileId).replace("__JTV__PROFILE__RATING__", ageRating)
            url = replaceExternalPartner(url)

            val params: HashMap<String, Any> = HashMap<String, Any>()
            params["pin"] = pin

            CoroutineScope(Dispatchers.IO).launch {
                val jsonParser = CommonJSONParser()

                jsonParser.callApiForPostMethodReturnMap(url, params) {
                    if (it != null) {
                        if (it.containsKey("result")) {
                            val pinVerifiedFailure = it["result"] == "failure"
                        }
                        // The full map is forwarded whatever "result" holds; this method does not
                        // turn it into a pass/fail flag.
                        myCallback(it)
                    } else {
                        myCallback(null)
                    }
                }
            }


        }

    }

}
