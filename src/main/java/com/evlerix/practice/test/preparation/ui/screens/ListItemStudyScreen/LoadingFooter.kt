package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evlerix.practice.test.preparation.api.itemListening

/**
 * Footer item for the lazy list. The states are read during composition, so the footer follows the
 * loading flags as they change.
 */
class LoadingFooter(
    private val isLoading: State<Boolean>,
    private val canLoadMore: State<Boolean>,
    private val listData: State<List<itemListening>>
) {
    @Composable
    fun LazyItemScope.Content() {
        when {
            // The spinner shows only while a fetch runs and more pages remain. A load with nothing
            // left to fetch shows no spinner.
            isLoading.value && canLoadMore.value -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = primaryBlue)
                }
            }

            !canLoadMore.value && listData.value.isNotEmpty() -> {

            }
        }
        // Added in every state, so the list always ends with 20dp of bottom space.
        Spacer(Modifier.height(20.dp))
    }
}
