/*
 * Loads one page of listening content into the StoreModel and advances its listening paging state.
 * A non-empty reply is appended and the listening offset moves past it. An empty reply disables
 * further loading. Errors are logged, not rethrown. The listening loading flag is cleared in the
 * finally block on every path.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.api.RequestDataListening
import com.evlerix.practice.test.preparation.api.RetrofitClientListening

import java.io.IOException

import retrofit2.HttpException

/**
 * The new offset is computed from currentOffset, not from _listeningOffset, so passing a stale
 * value would rewind or skip items.
 */
suspend fun StoreModel.fetchContentDataListening(limit:Int,currentOffset:Int){
    try {
        var startTime = System.currentTimeMillis()
        val requestData =
            RequestDataListening(
                appid = 1,
                token = "e29c35afcb1454b1ed87168938818354",
                appmoduleid = 7,
                method = "read",
                limit = limit,
                offset = currentOffset,
                "client_content"
            )
        Log.d("APP_DEBUG", "Request Data Reading: $requestData")

        val response = RetrofitClientListening.instance.postData(requestData)
        if(response.contents.isNotEmpty()) {
            appendDataListening(response.contents)
            // For example, currentOffset 10 with 5 items received sets the listening offset to 15.
            _listeningOffset.value = currentOffset + response.contents.size

        }
        else {
            // An empty page is taken as the end of the data.
            _canLoadMoreListening.value =false
        }
        var finishTime = System.currentTimeMillis()
        Log.d("APP_DEBUG", "duration fetchContentDataReading: ${finishTime - startTime}")

    } catch (e: HttpException) {
        Log.e("API_ERROR", "HTTP Error: ${e.code()}")
    } catch (e: IOException) {
        Log.e("API_ERROR", "Network Error: ${e.message}")
    } catch (e: Exception) {
        Log.e("API_ERROR", "Unexpected Error: ${e.message}")
    }finally {
        // This resets the flag even when a request fails, so later loads are not blocked.
        _isLoadingListening.value = false
    }
}
