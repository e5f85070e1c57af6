package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.util.Log
import androidx.compose.runtime.State
import com.evlerix.practice.test.preparation.api.itemSpeaking
import com.evlerix.practice.test.preparation.viewModel.StoreModel

// Requests the next page once the last visible index comes within 5 items of the end of the list
fun ListItemSpeakingLoadMoreCollector(
    storeModel: StoreModel,
    listData: State<List<itemSpeaking>>,
    isLoading: State<Boolean>,
    canLoadMore: State<Boolean>
): suspend (Int?) -> Unit {
    // A null index never loads. With 20 items, index 15 or above loads unless a load is running or
    // nothing remains. Under 5 items, any index qualifies.
    return { lastVisibleIndex ->
        if (
            lastVisibleIndex != null &&
            lastVisibleIndex >= listData.value.size - 5 &&
            !isLoading.value &&
            canLoadMore.value
        ) {
            Log.d("APP_DEBUG", "Loading more data for Speaking...")
            storeModel.fetchContentDataSpeaking(10)
        }
    }
}
