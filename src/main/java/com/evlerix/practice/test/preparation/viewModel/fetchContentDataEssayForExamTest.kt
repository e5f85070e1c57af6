/*
 * Requests a fixed first batch of essay items (limit 30, offset 0) and returns them to the caller
 * without touching StoreModel's paging state. Any caught failure is logged and becomes an empty
 * list, so a caller cannot tell an error from an empty result.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.api.RequestDataEssay
import com.evlerix.practice.test.preparation.api.RetrofitClientEssay
import com.evlerix.practice.test.preparation.api.itemEssay

import java.io.IOException

import retrofit2.HttpException

suspend fun StoreModel.fetchContentDataEssayForExamTest():List<itemEssay>{
    // The try is an expression: its value is either response.contents or the emptyList() from
    // whichever catch branch ran.
    return try {
        var startTime = System.currentTimeMillis()
        val requestData =
            RequestDataEssay(
                appid = 1,
                token = "3f6065864eb2adc1eefc8112df4ab336",
                appmoduleid = 8,
                method = "read",
                limit = 30,
                offset = 0,
                "client_content"
            )
        Log.d("APP_DEBUG", "Request Data: $requestData")

        val response = RetrofitClientEssay.instance.postData(requestData)

        var finishTime = System.currentTimeMillis()
        Log.d("APP_DEBUG", "duration: ${finishTime - startTime}")
        // The list is returned as-is, with no emptiness check, unlike the paged loader.
        response.contents
    } catch (e: HttpException) {
        Log.e("API_ERROR", "HTTP Error: ${e.code()}")
        emptyList()
    } catch (e: IOException) {
        Log.e("API_ERROR", "Network Error: ${e.message}")
        emptyList()
    } catch (e: Exception) {
        // HttpException and IOException are matched first, so this branch handles only the
        // remaining failures.
        Log.e("API_ERROR", "Unexpected Error: ${e.message}")
        emptyList()
    }
}
