/*
 * Renders the trailing item of the speaking list. It shows a centered progress spinner while a
 * page is loading and more pages remain. It always ends with a fixed 20dp spacer.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evlerix.practice.test.preparation.api.itemSpeaking

@Composable
fun LazyItemScope.ListItemSpeakingFooter(
    listData: State<List<itemSpeaking>>,
    isLoading: State<Boolean>,
    canLoadMore: State<Boolean>
) {
    // Both flags must be true for the spinner. For example, isLoading true with canLoadMore false
    // draws only the spacer, so a final load shows no indicator.
    if (isLoading.value && canLoadMore.value) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = primaryBlue)
        }
    } else if (!canLoadMore.value && listData.value.isNotEmpty()) {
        // Nothing is shown once every item has been loaded
    }
    // This sits outside both branches, so the list always ends with 20dp below its last row,
    // whether or not the spinner is shown.
    Spacer(Modifier.height(20.dp))
}
