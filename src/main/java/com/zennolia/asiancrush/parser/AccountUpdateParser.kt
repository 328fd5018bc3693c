/*
 * Sends account-change requests (profile fields, profile-image delete, profile-image upload) to
 * endpoint URLs taken from the app's DMS config. Each method fills the URL placeholders, launches
 * the network call on an IO coroutine and returns at once, so results arrive only through the
 * supplied callback. If the config value is empty or "null", nothing is sent and the callback is
 * never invoked. The try/catch blocks only cover building the request, because the launched
 * coroutine runs after they have exited.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import com.zennolia.asiancrush.utils.replaceUID
import com.zennolia.asiancrush.utils.userUid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

@Suppress("SpellCheckingInspection")
class AccountUpdateParser {

    fun UpdateUser(password: String, firstname: String, currpass: String, username: String, lastname:String, myCallback: (String) -> Unit) {
        // When getInstance() or the lookup yields null, the safe call plus toString() produces the
        // text "null", which is why the check below tests for that string as well as "".
        var editProfileUrl = AppController.getInstance()?.getDmsConfigData("editProfileUrl").toString()
        try {
            if (editProfileUrl != "" && editProfileUrl != "null") {

                // Placeholders are filled in sequence, each step working on the previous step's
                // result; the store-type token always becomes the fixed value "12".
                editProfileUrl = replaceUID(editProfileUrl, userUid)
                editProfileUrl = replaceSubProfileMacro(editProfileUrl)
                editProfileUrl = replaceExternalPartner(editProfileUrl)
                editProfileUrl = editProfileUrl.replace("__JTV__STORE__TYPE__", "12")


                // Values are typed Any so the map can be handed straight to the shared POST
                // helper.
                val map : HashMap<String, Any> = HashMap()
                // Without a new password only the name is sent
                if (password == "")
                {
                    map["firstname"] = firstname
                }
                else
                {
                    map["password"] = password
                    map["firstname"] = firstname
                    map["currpass"] = currpass
                }
                // The username is included whether or not a password change is requested.
                map["username"] = username

                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForPostMethodReturnMap(
                        editProfileUrl,
                        map ) { JSON ->
                        if (JSON != null) {
                            // A reply without "result" counts as an error. Both outcomes pass the
                            // "status" value as text, so a missing status reaches the caller as
                            // "null". A null reply skips the callback entirely.
                            val isError = if (JSON.containsKey("result")) JSON["result"] == "failure" else true

                            if(!isError){
                                myCallback(JSON["status"].toString())

                            } else{
                                myCallback(JSON["status"].toString())


                            }

                        }

                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    /**
     * Passes the parsed reply map through unchanged, or null if no map came back, so the caller
     * decides what counts as success.
     */
    fun deleteProfileImage(  myCallback: (Map<String, Any>?) -> Unit) {
        // Only the UID and sub-profile placeholders are replaced here, not the external-partner
        // one.
        var profileImageDeleteURL = AppController.getInstance()?.getDmsConfigData("profileImageDeleteURL").toString()
        if (profileImageDeleteURL != "" && profileImageDeleteURL != "null") {
            try {

                profileImageDeleteURL = replaceUID(profileImageDeleteURL, userUid)
                profileImageDeleteURL = replaceSubProfileMacro(profileImageDeleteURL)


                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForDeleteMethodReturnMap(
                        profileImageDeleteURL)
                    { JSON ->
                        if (JSON != null) {
                            myCallback(JSON)
                        } else {

                            myCallback(null)
                        }

                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

        /**
         * Uploads the image as a multipart part and reports two strings: the "result" value and
         * the new "prof_img" value.
         */
        fun imageUpdateUser(file: MultipartBody.Part, myCallback: (String, String) -> Unit) {
            var profileImageUpdateUrl = AppController.getInstance()?.getDmsConfigData("profileImageUpdateURL").toString()
            try {
                if (profileImageUpdateUrl != "" && profileImageUpdateUrl != "null") {

                    profileImageUpdateUrl = replaceUID(profileImageUpdateUrl, userUid)
                    profileImageUpdateUrl = replaceSubProfileMacro(profileImageUpdateUrl)


                    CoroutineScope(Dispatchers.IO).launch {
                        PostMethodParser.httpMultipartBodyObject(
                            profileImageUpdateUrl
                            , file) { JSON ->
                            val isError = if (JSON!!.has("result")) JSON.getString("result") == "failure" else false

                            if (isError == true) {
                                // On failure the image field is reported as an empty string.
                                myCallback(JSON.getString("result").toString(), "")

                            } else {
                                // optString yields "" for any missing key, so both values are
                                // non-null even on a partial reply.
                                myCallback(JSON.optString("result"), JSON.optString("prof_img"))

                            }

                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
}
