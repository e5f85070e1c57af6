/*
 * Declares a Retrofit call that posts a speaking request as JSON to the base URL root.
 */
package com.evlerix.practice.test.preparation.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiServiceSpeaking {
    /**
     * The caller's coroutine suspends until the response body is parsed into a speaking response.
     */
    @Headers("Content-Type: application/json")
    @POST("/")
    suspend fun postData(@Body requestBody: RequestDataSpeaking): RequestDataSpeakingRespone
}
