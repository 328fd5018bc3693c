/*
 * Sends a sub-profile's edited settings to a configured endpoint. updateSubProfileData reads the
 * editSubProfileURL template from AppController's config and fills in the profile's id, its age
 * rating and the external-partner macro. It then posts five fields from UpdateSubProfileModel
 * through CommonJSONParser in an IO coroutine. The caller's callback receives the response map, or
 * null when there was none.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.ProfileModel
import com.zennolia.asiancrush.model.UpdateSubProfileModel
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditSubProfileParser {
    fun updateSubProfileData(
        profileModel: ProfileModel,
        editSubProfileModel: UpdateSubProfileModel,
        myCallback: (Map<String,Any>?) -> Unit
    ) {
        // Calling toString on a missing instance or config value yields the text "null", which the
        // next check treats the same as an empty template, so nothing is sent and the callback is
        // not called.
        var editSubProfileURL =  AppController.instance?.getDmsConfigData("editSubProfileURL").toString()
        try {
            if (editSubProfileURL == "" || editSubProfileURL == "null") {
                return
            }
            if (editSubProfileURL != null && editSubProfileURL.isNotEmpty()) {
                // A null profile id makes the !! throw; the catch below prints it and the callback
                // is never called.
                editSubProfileURL =
                    editSubProfileURL.replace("__JTV__PROFILE__ID__", profileModel.getId()!!)
                        .replace(
                            "__JTV__PROFILE__RATING__",
                            profileModel.getAgeRating().toString()
                        )
                editSubProfileURL = replaceExternalPartner(editSubProfileURL)

                  var postInfo = HashMap<String, Any?>()
                postInfo["profName"] = editSubProfileModel.getProfName()
                postInfo["autoPlay"] = editSubProfileModel.getAutoPlay()
                postInfo["imageUrl"] = editSubProfileModel.getImageUrl()
                postInfo["isChild"] = editSubProfileModel.isChild()
                postInfo["ageRating"] = editSubProfileModel.getAgeRating()
                // The request runs on Dispatchers.IO; the surrounding try only covers building the
                // request, not failures inside the launched coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForPostMethodReturnMap(editSubProfileURL,postInfo) { item ->
                        if(item !=null){
                            if (item.get("code") == 0) {
                                myCallback(item)
                            } else {
                                myCallback(item)
                            }
                        } else {
                            myCallback(null)
                        }

                    }
                }

            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
