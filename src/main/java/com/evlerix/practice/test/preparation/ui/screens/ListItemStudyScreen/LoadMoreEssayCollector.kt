/*
 * Watches a stream of last-visible indexes and asks storeModel for ten more essays when the user
 * nears the end of the list.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.util.Log
import androidx.compose.runtime.State
import com.evlerix.practice.test.preparation.api.itemEssay
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreEssayCollector(
    private val storeModel: StoreModel,
    private val listData: State<List<itemEssay>>,
    private val isLoading: State<Boolean>,
    private val canLoadMore: State<Boolean>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Null indexes are ignored. With 20 loaded items the threshold is 15, so index 15 or
        // higher triggers a fetch; with an empty list any index qualifies.
        value?.let { lastVisibleIndex ->
            if (lastVisibleIndex >= listData.value.size - 5 &&
                !isLoading.value &&
                canLoadMore.value
            ) {
                Log.d("APP_DEBUG", "Loading more data for Reading...")
                storeModel.fetchContentDataEssay(limit = 10)
            }
        }
    }
}
