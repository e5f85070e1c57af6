/*
 * Fetches up to 30 reading items from offset 0 in a single request for an exam test, and returns
 * them without touching any model state. Every failure, whether HTTP, network or other, is logged
 * and turned into an empty list, so callers cannot tell an error from a response with no items.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.api.RequestDataReading
import com.evlerix.practice.test.preparation.api.RetrofitClient
import com.evlerix.practice.test.preparation.api.itemReading

import java.io.IOException

import retrofit2.HttpException

suspend fun fetchReadingForExamTest(): List<itemReading>{
        return try {
            val startTime = System.currentTimeMillis()
            val data = RequestDataReading(
                appid = 1,
                token = "YOUR_API_TOKEN",
                appmoduleid = 2,
                method = "read",
                limit = 30,
                offset = 0,
                target = "client_content"
            )
            Log.d("APP_DEBUG", "Request Data: $data")

            // Limit 30 and offset 0 fix this to the first page. No paging state is kept between
            // calls.
            val contents = RetrofitClient.instance
                .postData(data)
                .contents

            Log.d("APP_DEBUG", "duration: " + (System.currentTimeMillis() - startTime))
            contents
        } catch (e: HttpException) {
            Log.e("API_ERROR", "HTTP Error: ${e.code()}")
            emptyList()
        } catch (e: IOException) {
            Log.e("API_ERROR", "Network Error: ${e.message}")
            emptyList()
        } catch (e: Exception) {
            Log.e("API_ERROR", "Unexpected Error: ${e.message}")
            emptyList()
        }
    }
