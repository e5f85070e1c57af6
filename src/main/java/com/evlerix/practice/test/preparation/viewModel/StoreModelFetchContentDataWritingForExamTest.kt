/*
 * Fetches the first 30 writing items from offset 0 for exam tests and returns them directly,
 * without touching any StoreModel state. Any HTTP, network or other exception is logged and turned
 * into an empty list, so callers cannot tell a failure from an empty result.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.api.RequestDataWriting
import com.evlerix.practice.test.preparation.api.RetrofitClientWriting
import com.evlerix.practice.test.preparation.api.itemWriting

import java.io.IOException

import retrofit2.HttpException

suspend fun fetchContentDataWritingForExamTest(): List<itemWriting>{
    try {
        val startTime = System.currentTimeMillis();
        val requestData =  RequestDataWriting(
            appid = 1,
            token = "YOUR_EXAM_TEST_ORDER_SN",
            appmoduleid = 5,
            method = "read",
            limit = 30,
            offset = 0,
            target = "client_content"
        )
        Log.d("APP_DEBUG",  "Request Data: $requestData")

        val response = RetrofitClientWriting.instance.postData(requestData);
        val finishTime = System.currentTimeMillis();
        Log.d("APP_DEBUG","duration: ${finishTime - startTime}")
        // The contents are returned as received, with no emptiness check and no paging update.
        return response.contents

    } catch (e: HttpException) {
        Log.e("API_ERROR", "HTTP Error: ${e.code()}")
        return emptyList()
    } catch (e: IOException) {
        Log.e("API_ERROR", "Network Error: ${e.message}")
        return emptyList()
    } catch (e: Exception) {
        Log.e("API_ERROR", "Unexpected Error: ${e.message}")
        return emptyList()
    }
}
