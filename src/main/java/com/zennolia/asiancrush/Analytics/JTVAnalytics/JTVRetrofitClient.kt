package com.zennolia.asiancrush.Analytics.JTVAnalytics

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One shared HTTP setup for the JTV reports. Every call passes its full URL, so the base URL is
 * never used.
 */
object JTVRetrofitClient {
    private val BASE_URL = "https://streaming.example/"
    val jtvApiInterface: JTVApiInterface by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(JTVApiInterface::class.java)
    }
}
