/*
 * Supplies one shared ApiServiceListening proxy from its own Retrofit instance, built lazily on
 * first access.
 */
package com.evlerix.practice.test.preparation.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClientListening {
    private const val BASE_URL = "http://service.example"

    /**
     * create generates the implementation at runtime from the ApiServiceListening interface.
     */
    val instance: ApiServiceListening by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiServiceListening::class.java)
    }
}
