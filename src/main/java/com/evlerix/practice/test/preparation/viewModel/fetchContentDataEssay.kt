/*
 * Loads one page of essay content into the StoreModel and advances its essay paging state. The
 * request carries the caller's limit and offset. A non-empty reply is appended and moves the essay
 * offset forward. An empty reply turns off further loading. Failures are logged and swallowed, and
 * the essay loading flag is cleared however the call ends.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.api.RequestDataEssay
import com.evlerix.practice.test.preparation.api.RetrofitClientEssay

import java.io.IOException

import retrofit2.HttpException

suspend fun StoreModel.fetchContentDataEssay(limit:Int,currentOffset:Int){
    try {
        var startTime = System.currentTimeMillis()
        val requestData =
            RequestDataEssay(
                appid = 1,
                token = "e29c35afcb1454b1ed87168938818354",
                appmoduleid = 8,
                method = "read",
                limit = limit,
                offset = currentOffset,
                "client_content"
            )
        Log.d("APP_DEBUG", "Request Data: $requestData")

        val response = RetrofitClientEssay.instance.postData(requestData)
        // An empty page marks the end of the data: for example, offset 40 with an empty reply
        // leaves the offset at 40 and stops further loading.
        if(response.contents.isNotEmpty()) {
            appendDataEssay(response.contents)
            // The next offset is the requested offset plus the number of items actually received,
            // so 20 + 7 = 27, not offset + limit.
            _essayOffset.value = currentOffset + response.contents.size
        }else{_canLoadMoreEssay.value =false}
        var finishTime = System.currentTimeMillis()
        Log.d("APP_DEBUG", "duration: ${finishTime - startTime}")

    } catch (e: HttpException) {
        Log.e("API_ERROR", "HTTP Error: ${e.code()}")
    } catch (e: IOException) {
        Log.e("API_ERROR", "Network Error: ${e.message}")
    } catch (e: Exception) {
        Log.e("API_ERROR", "Unexpected Error: ${e.message}")
    }finally {
        // This runs after success and after every caught failure, so the essay loading flag is
        // always reset.
        _isLoadingEssay.value = false
    }
}
