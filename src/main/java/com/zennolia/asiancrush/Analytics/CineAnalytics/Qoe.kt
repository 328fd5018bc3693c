/*
 * Records stream quality details (URL, rate and connection kind) in singleton state and turns them
 * into a JSON analytics payload. config stores the URL and rate and samples the current connection
 * once, through the app's shared context. payload later maps that sampled label onto
 * AnalyticsConfig.NetworkType values. The connection is not checked again when payload is read, so
 * the label reflects the moment config ran.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.zennolia.asiancrush.utils.AppController
import org.json.JSONObject

object Qoe {
    private var streamUrl: String = ""
    private var streamRate: Float = 0f
    private var network: String = ""

    /**
     * Transport checks come first, so Wi-Fi or Ethernet is reported even when a cellular subtype
     * is also set. Otherwise the NetworkInfo subtype is grouped by generation. A null network,
     * null info or an unlisted subtype yields "OTHER".
     */
    private fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network? = cm.activeNetwork
        val activeNetworkInfo: NetworkInfo? = cm.activeNetworkInfo
        val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
        return if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            "WIFI"
        } else if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true) {
            "ETHERNET"
        } else if (
            activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_EDGE
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_GPRS
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_CDMA
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_1xRTT
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_IDEN
        ) {
            "2G"
        } else if (
            activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_UMTS
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_EVDO_0
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_EVDO_A
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_HSDPA
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_HSUPA
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_HSPA
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_EVDO_B
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_EHRPD
            || activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_HSPAP
        ) {
            "3G"
        } else if (activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_LTE) {
            "4G"
        } else if (activeNetworkInfo?.subtype == TelephonyManager.NETWORK_TYPE_NR) {
            "5G"
        } else {
            "OTHER"
        }
    }

    fun config(stream_url: String, streamRate: Float) {
        streamUrl = stream_url
        this.streamRate = streamRate
        // Needs AppController.getInstance() to be non-null; otherwise the !! throws a
        // NullPointerException.
        network = getNetworkType(AppController.getInstance()!!.context)
    }

    val payload: JSONObject get() {
        val payload = JSONObject()
        // The mapped value is stored back into network and replaces the sampled label until the
        // next config. A label with no matching branch maps to OTHER.
        network = when (network) {
            "ETHERNET" -> AnalyticsConfig.NetworkType.ETHERNET
            "WIFI" -> AnalyticsConfig.NetworkType.WIFI
            "5G" -> AnalyticsConfig.NetworkType.FIVE_G
            "4G" -> AnalyticsConfig.NetworkType.FOUR_G
            "3G" -> AnalyticsConfig.NetworkType.THREE_G
            "2G" -> AnalyticsConfig.NetworkType.TWO_G

            else -> AnalyticsConfig.NetworkType.OTHER
        }
        payload.put("stream_url", streamUrl)
        payload.put("stream_rate", streamRate)
        payload.put("network_type", network)
        return payload
    }

}
