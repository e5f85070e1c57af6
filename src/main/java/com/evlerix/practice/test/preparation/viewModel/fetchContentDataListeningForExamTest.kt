/*
 * Requests the first 30 listening items from offset 0 and returns them directly, leaving
 * StoreModel state unchanged. The try expression yields either the server's contents or an empty
 * list after logging the error, so callers see failures only as an empty result.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.api.RequestDataListening
import com.evlerix.practice.test.preparation.api.RetrofitClientListening
import com.evlerix.practice.test.preparation.api.itemListening

import java.io.IOException

import retrofit2.HttpException

suspend fun StoreModel.fetchContentDataListeningForExamTest():List<itemListening>{
    return try {
        var startTime = System.currentTimeMillis()
        val requestData =
            RequestDataListening(
                appid = 1,
                token = "e29c35afcb1454b1ed87168938818354",
                appmoduleid = 7,
                method = "read",
                limit = 30,
                offset = 0,
                "client_content"
            )
        Log.d("APP_DEBUG", "Request Data: $requestData")

        val response = RetrofitClientListening.instance.postData(requestData)

        var finishTime = System.currentTimeMillis()
        Log.d("APP_DEBUG", "duration: ${finishTime - startTime}")
        // This is the try's value: the list is returned without filtering or checking for
        // emptiness.
        response.contents

    } catch (e: HttpException) {
        Log.e("API_ERROR", "HTTP Error: ${e.code()}")
        emptyList()
    } catch (e: IOException) {
        Log.e("API_ERROR", "Network Error: ${e.message}")
        emptyList()
    } catch (e: Exception) {
        // This catch handles anything not caught as an HTTP or network error, and it still returns
        // an empty list.
        Log.e("API_ERROR", "Unexpected Error: ${e.message}")
        emptyList()
    }
}
