/*
 * Creates a sub-profile by posting its name and child flag to the "addSubProfileURL" endpoint from
 * the DMS config. The endpoint URL is skipped entirely when the value is empty or "null", and in
 * that case the callback never fires. The call runs on an IO coroutine, and the reply map, or
 * null, is handed to the callback without interpretation.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class AddSubProfileParser {
    fun addUserProfile(user : JSONObject, profileName: String, isChild: Boolean, myCallback: ( Map<String, Any>?) -> Unit) {
        var addSubProfileURL = AppController.getInstance()?.getDmsConfigData("addSubProfileURL").toString()
        if (addSubProfileURL != "" && addSubProfileURL != "null") {

            // The sub-UID placeholder is filled from the user's "UId" when present; otherwise a
            // literal token string is substituted in its place.
            if (user.has("UId")) {

                addSubProfileURL = replaceSubUID(addSubProfileURL, user.get("UId").toString())
            }
            else
            {

                addSubProfileURL = replaceSubUID(addSubProfileURL, "__JTV__SUB__UID__")
            }
            addSubProfileURL = replaceExternalPartner(addSubProfileURL)

            val map : HashMap<String, Any> = HashMap()
            map["profName"] = profileName
            // Stored as a Boolean, which the Any-typed map allows alongside the String name.
            map["isChild"] = isChild

            CoroutineScope(Dispatchers.IO).launch {
                CommonJSONParser().callApiForPostMethodReturnMap(
                    addSubProfileURL,
                    map )
                { JSON ->
                    if (JSON != null) {
                        // Success and failure both pass the whole reply map, so the caller must
                        // inspect "result" itself.
                        val isError = if (JSON.containsKey("result")) JSON["result"] == "failure" else true
                        if (isError == true) {
                            myCallback(JSON)

                        } else {
                            myCallback(JSON)

                        }

                    } else {

                        myCallback(null)
                    }

                }
            }
        }
    }
}
