/*
 * Declares a Retrofit call that posts an essay request as JSON to the base URL root.
 */
package com.evlerix.practice.test.preparation.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiServiceEssay {
    /**
     * The caller's coroutine suspends until the response body is parsed.
     */
    @Headers("Content-Type: application/json")
    @POST("/")
    suspend fun postData(@Body requestBody: RequestDataEssay): RequestDataEssayRespone
}
