package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.util.Log
import androidx.compose.runtime.State
import com.evlerix.practice.test.preparation.api.itemReading
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreCollector<T>(
    private val storeModel: StoreModel,
    private val listData: State<List<itemReading>>,
    private val isLoading: State<Boolean>,
    private val canLoadMore: State<Boolean>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Fetches only when the seen index is within 5 of the end, no load is running and more
        // pages exist. With 20 items, index 15 triggers.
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
