/*
 * Handles the asset response for a live channel. A null or empty map only hides progress.
 * Otherwise the genres and URL are copied into the fragment, a player is built from the map, the
 * start analytics events are sent, the player view is added and the controller layout is built.
 * asset_url is set before createViewLogData receives it, and liveTVPlayer is set before it is
 * wrapped in the layout added to videoRelativeLayout.
 */
package com.zennolia.asiancrush.view.fragment

import android.view.ViewGroup

import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.Analytics.JTVAnalytics.JTVViewEvent
import com.zennolia.asiancrush.Analytics.JTVFirebaseAnalytics.AnalyticsFirebase
import com.zennolia.asiancrush.model.LiveFeedModel
import com.zennolia.asiancrush.player.playerComponent.CustomPlayerComponent
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.LinkingConfigUtils
import com.zennolia.asiancrush.utils.hideProgress
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

import org.json.JSONObject

internal class LiveChannelAssetCallback(
    private val currentPlayingChannelId: String,
    private val liveTvFragment: LiveTvFragment,
    private val liveTVFeedModel: LiveFeedModel
) : Function1<Map<String, Any>?, Unit> {

    override fun invoke(mapResponse: Map<String, Any>?) {
        val subscribeInstance = AppController.instance
        // The playing channel id is recorded even when the response is empty, as long as the
        // controller instance exists.
        subscribeInstance?.let {
            it.livePlayingChannelId = currentPlayingChannelId
        }
        if (mapResponse.isNullOrEmpty()) {
            hideProgress()
        } else {
            // A missing key gives an empty string, while a present key is turned into text
            // whatever type its value has.
            liveTvFragment.content_genres =
                if (mapResponse.containsKey("genres")) mapResponse["genres"].toString() else ""
            liveTvFragment.asset_url =
                if (mapResponse.containsKey("url")) mapResponse["url"].toString() else ""
            liveTvFragment.liveTVPlayer = CustomPlayerComponent(
                liveTvFragment.requireContext(),
                liveTvFragment,
                liveTvFragment,
                mapResponse
            )
            // The same player is also put in the companion field lvTvPlayer, which is shared by
            // all fragment instances.
            LiveTvFragment.lvTvPlayer = liveTvFragment.liveTVPlayer

            // Create view log data
            liveTvFragment.createViewLogData(
                liveTvFragment.asset_url,
                liveTVFeedModel
            )
            liveTvFragment.configVideoAnalytics()
            JTVAnalytics.INSTANCE.sendStartEvent()
            liveTvFragment.jtvViewReportAnalytics.sendJTVViewEvent(
                JSONObject(),
                JTVViewEvent.JTVStartVideo
            )

            AnalyticsFirebase.logVideoPlayEvent(liveTvFragment.liveChannelAsset)

            //adding player view
            liveTvFragment.videoRelativeLayout.addView(
                relativeLayoutNoAlign(
                    liveTvFragment.requireContext(),
                    liveTvFragment.liveTVPlayer,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            liveTvFragment.createControllerLayout()

            // for Custom Linking
            if (LinkingConfigUtils.INSTANCE.isDeepLinking()) {
                LinkingConfigUtils.INSTANCE.clearAllData()
            }
        }
    }
}
