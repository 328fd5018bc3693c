package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContinueWatchListParser {
    fun getContinueWatchListAssets(url:String?, myCallback: (List<Map<String, Any>>?) -> Unit) {
        try {
            // A null or empty URL or the literal text "null" returns at once, and the callback is
            // never invoked, so callers get no reply in that case.
            if (url == null || url == "" || url == "null"){
                return
            }
            val replaceSubProfileMacroURL = replaceSubProfileMacro(url)
            val checkURL = replaceExternalPartner(replaceSubProfileMacroURL)
            CoroutineScope(Dispatchers.IO).launch {
                CommonJSONParser().callApiForGetMethodArrayReturnMap(checkURL) {
                    if (it != null) {
                        myCallback(it)
                    }
                    else{
                        myCallback(null)
                    }
                }
            }
        } catch (e: Exception) {
            // This only catches errors raised while building the URL or launching; exceptions
            // thrown inside the coroutine are not caught here.
            e.printStackTrace()
        }
    }
}
