/*
 * Supplies one shared ApiService proxy, which Retrofit builds on the first access to instance.
 */
package com.evlerix.practice.test.preparation.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    private const val BASE_URL = "http://service.example"

    /**
     * Default lazy is synchronized, so concurrent first reads still build only one client.
     */
    val instance: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
