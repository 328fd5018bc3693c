/*
 * Builds one lazily created Retrofit service for ApiInterface. The first access to apiInterface
 * builds the client. That client sends every request through an interceptor that sets a Basic
 * Authorization header, applies 30-second connect, read and write timeouts, and parses bodies with
 * Gson. okHttp is assigned only during that build, so reading it before apiInterface is first used
 * throws UninitializedPropertyAccessException.
 */
package com.zennolia.asiancrush.network

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {
    private val DMS_URL = "https://streaming.example/"
    lateinit var okHttp: OkHttpClient.Builder
    val apiInterface by lazy {
        retrofitClient.build().create(ApiInterface::class.java)
    }
    /**
     * Kotlin's default lazy is synchronized, so the builder and its interceptor are created once
     * even when several threads reach apiInterface together.
     */
    private val retrofitClient by lazy {
        class BasicAuthInterceptor (username: String, password: String) : Interceptor {
            /**
             * The encoded header value is computed once when the interceptor is built and reused
             * for every request.
             */
            private var credentials: String = Credentials.basic(username, password)

            override fun intercept(chain: Interceptor.Chain): Response {
                var request: Request = chain.request()
                // header() replaces any Authorization header the request already carried rather
                // than adding a second one.
                val auth = request.newBuilder().header("Authorization", credentials).build()
                return chain.proceed(auth)
            }

        }

        // Built but never attached to the client
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        okHttp = OkHttpClient.Builder()
            .addInterceptor(BasicAuthInterceptor("YOUR_API_USERNAME","YOUR_API_PASSWORD"))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)


        // The lazy value is the unbuilt Retrofit.Builder, and apiInterface calls build() on it.
        Retrofit.Builder()
            .baseUrl(DMS_URL)
            .client(okHttp.build())
            .addConverterFactory(GsonConverterFactory.create())
    }

}
