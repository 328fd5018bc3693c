/*
 * Mutable holder for a track's id, language, label and language code, each of which may be null.
 */
package com.zennolia.asiancrush.player.playerModel

data class AudioTrackModel(
    var id: String?,
    var language: String?,
    var label: String?,
    var languageCode: String?
){
}
