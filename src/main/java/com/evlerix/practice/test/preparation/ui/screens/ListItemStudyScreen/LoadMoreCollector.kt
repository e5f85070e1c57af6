/*
 * Two flow collectors, one for listening and one for reading, receive a nullable Int. When that
 * value is within five of the end of the current list, no load is running and more can be loaded,
 * each asks StoreModel to fetch 10 more items.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.util.Log
import androidx.compose.runtime.State
import com.evlerix.practice.test.preparation.api.itemListening
import com.evlerix.practice.test.preparation.api.itemReading
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreCollector(
    private val storeModel: StoreModel,
    private val listData: State<List<itemListening>>,
    private val isLoading: State<Boolean>,
    private val canLoadMore: State<Boolean>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        val data = listData.value
        // With 20 items, values of 15 and above pass the size check. An empty list makes size - 5
        // equal to -5, so any non-null value passes, and the outcome then depends only on the
        // flags.
        if (value != null && value >= data.size - 5 && !isLoading.value && canLoadMore.value) {
            Log.d("APP_DEBUG", "Loading more data for Reading...")
            storeModel.fetchContentDataListening(10)
        }
    }
}

class ReadingLoadMoreCollector(
    private val storeModel: StoreModel,
    private val listData: State<List<itemReading>>,
    private val isLoading: State<Boolean>,
    private val canLoadMore: State<Boolean>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Same threshold as the listening collector. The State values are read fresh on each
        // emission.
        if (value != null &&
            value >= listData.value.size - 5 &&
            !isLoading.value &&
            canLoadMore.value
        ) {
            Log.d("APP_DEBUG", "Loading more data for Reading...")
            storeModel.fetchContentDataReading(10)
        }
    }
}
