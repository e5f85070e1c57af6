/*
 * Loads one page of writing content into the StoreModel and advances its paging state. A request
 * with the given limit and offset is posted through RetrofitClientWriting. A non-empty page is
 * appended and moves the offset forward, while an empty page turns off further loading. Errors are
 * logged and swallowed.
 */
package com.evlerix.practice.test.preparation.viewModel

import android.util.Log

import com.evlerix.practice.test.preparation.api.RequestDataWriting
import com.evlerix.practice.test.preparation.api.RetrofitClientWriting

import java.io.IOException

import retrofit2.HttpException

suspend fun StoreModel.fetchContentDataWriting(limit: Int, currentOffset: Int){
    try {
        val startTime = System.currentTimeMillis();
        val requestData =  RequestDataWriting(
            appid = 1,
            token = "YOUR_WRITING_ORDER_SN",
            appmoduleid = 5,
            method = "read",
            limit = limit,
            offset = currentOffset,
            target = "client_content"
        )
        Log.d("APP_DEBUG",  "Request Data: $requestData")

        val response = RetrofitClientWriting.instance.postData(requestData);
        if(response.contents.isNotEmpty()) {
            appendDataWriting(response.contents)
            // The offset advances by the number actually returned: offset 20 with 10 items gives
            // 30.
            _writingOffset.value = currentOffset + response.contents.size
        } else {
            _canLoadMoreWriting.value = false
        }
        val finishTime = System.currentTimeMillis();
        Log.d("APP_DEBUG","duration: ${finishTime - startTime}")

    } catch (e: HttpException) {
        Log.e("API_ERROR", "HTTP Error: ${e.code()}")
    } catch (e: IOException) {
        Log.e("API_ERROR", "Network Error: ${e.message}")
    } catch (e: Exception) {
        Log.e("API_ERROR", "Unexpected Error: ${e.message}")
    } finally {
        // This runs after success and after every caught error, so _isLoadingWriting returns to
        // false even when the request fails.
        _isLoadingWriting.value = false
    }
}
