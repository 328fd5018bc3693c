/*
 * Loads the channel UI config and publishes its policy links to AppController. The
 * channelUIConfigURL template gets its channel, sub-profile and external partner macros and is
 * fetched on an IO coroutine. When the response holds a "config" map containing a "setting" map, a
 * DeviceConfigModel is filled with both maps turned back into JSON plus six link strings. Three of
 * those links are then pushed into AppController, and nothing is returned to the caller.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.DeviceConfigModel
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.convertMapToJSON
import com.zennolia.asiancrush.utils.replaceChannelName
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceSubProfileMacro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelConfigParser {

    fun getChannelConfig() {
        var channelUIConfigURL = AppController.getInstance()?.getDmsConfigData("channelUIConfigURL").toString()
        // This local is assigned only inside the callback, once both "config" and "setting" are
        // present; reading it before then would throw UninitializedPropertyAccessException.
        lateinit var model: DeviceConfigModel
        try {
            if (channelUIConfigURL != null && channelUIConfigURL != "" && channelUIConfigURL != "null") {
                channelUIConfigURL = channelUIConfigURL.replaceChannelName()
                channelUIConfigURL = channelUIConfigURL.replaceSubProfileMacro()
                channelUIConfigURL = channelUIConfigURL.replaceExternalPartner()

                CoroutineScope(Dispatchers.IO).launch {
                    CommonJSONParser().callApiForGetMethodReturnMap(channelUIConfigURL) { jsonObject ->
                        if (jsonObject != null && jsonObject.containsKey("config")) {
                            // The cast is unchecked, so a "config" value that is not a map throws
                            // ClassCastException inside the coroutine, outside the surrounding
                            // try.
                            val config = (jsonObject["config"] as Map<String, Any>)
                            if (config.containsKey("setting")) {
                                val setting = (config["setting"] as Map<String, Any>)

                                model = DeviceConfigModel()
                                model.config = config.convertMapToJSON()
                                model.setting = setting.convertMapToJSON()
                                // A missing key is stored as the text "null", not as a Kotlin
                                // null, because toString on a null map value returns that string.
                                model.privacyPolicy = setting["privacy_policy"].toString()
                                model.aboutUs = setting["about_us"].toString()
                                model.termsAndCondition = setting["terms_and_condition"].toString()
                                model.webPrivacyPolicy = setting["web_privacy_policy"].toString()
                                model.webAboutUs = setting["web_about_us"].toString()
                                model.webTermsAndCondition = setting["web_terms_and_condition"].toString()

                                // Only the web privacy policy, the web terms and the non-web
                                // about-us link reach AppController; the other three stay in the
                                // model.
                                model.webPrivacyPolicy?.let { AppController.getInstance()?.setPrivacyPolicy(it) }
                                model.webTermsAndCondition?.let { AppController.getInstance()?.setTermsCondition(it) }
                                model.aboutUs?.let { AppController.getInstance()?.setAboutUs(it) }
                            }
                        }
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}
