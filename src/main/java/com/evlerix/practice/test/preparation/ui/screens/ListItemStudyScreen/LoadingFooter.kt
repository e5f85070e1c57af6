/*
 * Draws the footer that follows a lazy list's items. While loading is on and more data can be
 * loaded, it shows a centered progress spinner with 20dp padding, and in every case it ends with a
 * 20dp spacer. The listening version takes plain values, while the reading version holds State
 * objects and reads them when it composes.
 */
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
import com.evlerix.practice.test.preparation.api.itemReading

/**
 * Footer item for the listening list. The caller passes the current loading flags, so the footer
 * follows them as they change.
 */
@Composable
fun LazyItemScope.ListeningLoadingFooter(
    loading: Boolean,
    canLoad: Boolean,
    list: List<itemListening>
) {
        // The spinner needs both flags, so loading with canLoad false shows only the spacer.
        when {
            loading && canLoad -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = primaryBlue)
                }
            }

            !canLoad && list.isNotEmpty() -> {

            }
        }
        // The spacer sits outside the when, so it is added whether or not the spinner shows.
        Spacer(Modifier.height(20.dp))
}

// Footer item for the reading list.
class ReadingLoadingFooter(
    private val isLoading: State<Boolean>,
    private val canLoadMore: State<Boolean>,
    private val listData: State<List<itemReading>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading .value during composition makes this footer recompose whenever either State
        // changes.
        if (isLoading.value && canLoadMore.value) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = primaryBlue
                )
            }
        } else if (!canLoadMore.value && listData.value.isNotEmpty()) {
        }
        // Added on every path, as in the listening footer.
        Spacer(
            modifier = Modifier
                .height(20.dp)
        )
    }
}
