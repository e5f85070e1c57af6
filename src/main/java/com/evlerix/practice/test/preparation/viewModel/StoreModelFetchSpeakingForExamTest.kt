/*
 * Fetches up to 30 speaking items from offset 0 in one request for an exam test, and returns them
 * directly without changing any model state. It mirrors fetchReadingForExamTest, but uses the
 * speaking request type, a different appmoduleid and a separate client.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.api.RequestDataSpeaking
import com.evlerix.practice.test.preparation.api.RetrofitClientSpeaking
import com.evlerix.practice.test.preparation.api.itemSpeaking

import java.io.IOException

import retrofit2.HttpException

suspend fun fetchSpeakingForExamTest(): List<itemSpeaking> {
        return try {
            val startTime = System.currentTimeMillis()
            val data = RequestDataSpeaking(
                appid = 1,
                token = "YOUR_API_TOKEN",
                appmoduleid = 3,
                method = "read",
                limit = 30,
                offset = 0,
                target = "client_content"
            )

            Log.d("APP_DEBUG", "Request Data: $data")

            // RetrofitClientSpeaking is used here rather than RetrofitClient, paired with the
            // RequestDataSpeaking body.
            val contents = RetrofitClientSpeaking.instance
                .postData(data)
                .contents

            Log.d("APP_DEBUG", "duration: ${System.currentTimeMillis() - startTime}")
            contents

        } catch (e: HttpException) {
            Log.e("API_ERROR", "HTTP Error: ${e.code()}")
            // Each catch returns an empty list, so a failed request looks the same to callers as a
            // server with no speaking items.
            emptyList()
        } catch (e: IOException) {
            Log.e("API_ERROR", "Network Error: ${e.message}")
            emptyList()
        } catch (e: Exception) {
            Log.e("API_ERROR", "Unexpected Error: ${e.message}")
            emptyList()
        }
    }
