package com.zennolia.asiancrush.player.playerModel

import com.google.android.exoplayer2.source.TrackGroupArray

/**
 * Holds relevant data for track selection
 */
data class TrackModel(
    var trackIndex: Int = 0,
    val groupIndex: Int = 0,
    val trackName: String = "",
    val isSupported: Boolean = false,
    val trackGroupArray: TrackGroupArray? = null
){
}
