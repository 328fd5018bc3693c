package com.zennolia.asiancrush.player.playerModel

import com.google.android.exoplayer2.source.TrackGroupArray

/**
 * Holds relevant data for track selection
 */
data class BitRateModel(
    var trackIndex: Int = 0,
    val groupIndex: Int = 0,
    val trackName: String = "",
    val trackGroupArray: TrackGroupArray? = null
){
}
