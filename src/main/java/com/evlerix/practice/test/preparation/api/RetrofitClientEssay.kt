/*
 * Supplies one shared ApiServiceEssay proxy, built on first access; Gson converts JSON bodies to
 * and from objects.
 */
package com.evlerix.practice.test.preparation.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClientEssay {
    private const val BASE_URL = "http://service.example"

    /**
     * Later reads return the same cached proxy.
     */
    val instance: ApiServiceEssay by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiServiceEssay::class.java)
    }
}
