/*
 * Has the same four mutable, nullable string fields as AudioTrackModel: id, language, label and
 * language code.
 */
package com.zennolia.asiancrush.player.playerModel

data class CCTrackModel(
    var id: String?,
    var language: String?,
    var label: String?,
    var languageCode: String?
)
