/*
 * Loads one page of reading content from the remote API into the StoreModel. A non-empty page is
 * appended and moves the reading offset forward by the number of items returned. An empty page
 * marks that no more reading pages can be loaded.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.api.RequestDataReading
import com.evlerix.practice.test.preparation.api.RetrofitClient

import java.io.IOException

import retrofit2.HttpException

/**
 * Every exception is caught and only logged. The finally block clears _isLoadingReading on each
 * path, so a failed request does not leave the loading state stuck.
 */
internal suspend fun StoreModel.fetchReadingPage(limit: Int, currentOffset: Int){
    try {
        val startTime = System.currentTimeMillis()
        val data = RequestDataReading(
            appid = 1,
            token = "YOUR_API_TOKEN",
            appmoduleid = 2,
            method = "read",
            limit = limit,
            offset = currentOffset,
            target = "client_content"
        )

        Log.d("APP_DEBUG", "Request Data Reading: $data")
        val contents = RetrofitClient.instance.postData(data).contents
        if (contents.isNotEmpty()) {
            appendDataReading(contents)
            // The offset advances by the items actually received, not by limit. For example,
            // offset 20 with 10 items returned gives a next offset of 30.
            _readingOffset.value = currentOffset + contents.size
        } else {
            // Only an empty successful response ends paging. Caught errors leave both the offset
            // and this flag unchanged, so the same page can be requested again.
            _canLoadMoreReading.value = false
        }

        Log.d("APP_DEBUG", "duration fetchContentDataReading: " + (System.currentTimeMillis() - startTime))
    } catch (e: HttpException) {
        Log.e("API_ERROR", "HTTP Error: ${e.code()}")
    } catch (e: IOException) {
        Log.e("API_ERROR", "Network Error: ${e.message}")
    } catch (e: Exception) {
        Log.e("API_ERROR", "Unexpected Error: ${e.message}")
    } finally {
        _isLoadingReading.value = false
    }
}
