/*
 * Fetches the profile image list by filling placeholders in a configured URL template, issuing a
 * GET on an IO coroutine, and passing the resulting map or null to the caller's callback.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSearchString
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileImageParser {
    fun getProfileImageList (myCallback: (map:Map<String, Any>?) -> Unit)
    {
        // A missing AppController instance or setting becomes the text "null" through toString(),
        // so the check below screens out that text.
        var url :String? = AppController.getInstance()?.getDmsConfigData("profileImageListV2URL").toString()
        try {

            if (url != "" && url != "null" &&  url!!.length > 0) {
                url = replaceSearchString(url,"")
                url = replaceSubProfileMacro(url)
                url = replaceExternalPartner(url)
                // Because the request runs on Dispatchers.IO, this method returns before the
                // callback fires, and the surrounding try does not catch exceptions thrown inside
                // the coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(url) { map: Map<String, Any>? ->
                        if (map != null) {
                            myCallback(map)
                        } else {
                            myCallback(null)
                        }
                    }
                }
            }
        } catch ( e: Exception) {
            e.printStackTrace()
        }

    }

}
