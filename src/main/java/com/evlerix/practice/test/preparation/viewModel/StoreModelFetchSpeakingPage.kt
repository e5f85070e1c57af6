/*
 * Loads one page of speaking content into the StoreModel, mirroring fetchReadingPage but with the
 * speaking request type, client and state fields. A non-empty page is appended and moves
 * _speakingOffset forward. An empty page clears _canLoadMoreSpeaking.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.api.RequestDataSpeaking
import com.evlerix.practice.test.preparation.api.RetrofitClientSpeaking

import java.io.IOException

import retrofit2.HttpException

internal suspend fun StoreModel.fetchSpeakingPage(limit: Int, currentOffset: Int) {
    try {
        val startTime = System.currentTimeMillis()
        val data = RequestDataSpeaking(
            appid = 1,
            token = "YOUR_API_TOKEN",
            appmoduleid = 3,
            method = "read",
            limit = limit,
            offset = currentOffset,
            target = "client_content"
        )

        Log.d("APP_DEBUG", "Request Data: $data")

        val contents = RetrofitClientSpeaking.instance
            .postData(data)
            .contents

        if (contents.isNotEmpty()) {
            appendDataSpeaking(contents)
            // For example, offset 0 with limit 15 and 12 items returned gives offset 12, so the
            // next call starts right after the last item received.
            _speakingOffset.value = currentOffset + contents.size
        } else {
            // Only an empty successful response stops paging. Caught exceptions leave the offset
            // and this flag as they were.
            _canLoadMoreSpeaking.value = false
        }

        Log.d("APP_DEBUG", "duration: ${System.currentTimeMillis() - startTime}")
    } catch (e: HttpException) {
        Log.e("API_ERROR", "HTTP Error: ${e.code()}")
    } catch (e: IOException) {
        Log.e("API_ERROR", "Network Error: ${e.message}")
    } catch (e: Exception) {
        Log.e("API_ERROR", "Unexpected Error: ${e.message}")
    } finally {
        // This runs after success and after every caught error, so the loading flag is reset
        // either way.
        _isLoadingSpeaking.value = false
    }
}
