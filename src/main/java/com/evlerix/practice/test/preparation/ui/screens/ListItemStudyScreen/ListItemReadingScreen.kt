/*
 * Reading lesson list, run like the essay list but with its row pieces in helpers. ReadingItemKey
 * and ReadingItemContentType supply the lazy key and content type. Each row comes from
 * Content(index) on a ReadingItemContent, and ReadingLoadingFooter ends the list.
 * ReadingLoadMoreCollector receives the scroll index for paging. All of them read StoreModel's
 * reading flows through the State holders collected here.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.itemReading
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Same sequence as the essay list: fetch and banner on entry, ad-gated back, and scroll-driven
 * paging.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListItemReadingScreen(
    storeModel: StoreModel,
    onNavigateToDetail: () -> Unit,
    onNavigateToPremium: () -> Unit,
    navController: NavController
) {
    val context = LocalContext.current
    // Null if the context is not an Activity; back then does nothing.
    val activity = context as? Activity
    // The list pieces take the State holders, so each reads the current value when it runs.
    val listData = storeModel.dataReading.collectAsState()
    val isLoading = storeModel.isLoadingReading.collectAsState()
    val canLoadMore = storeModel.canLoadMoreReading.collectAsState()
    val listState = rememberLazyListState()
    val completedReadingIds = storeModel.dataCompletedReading.collectAsState()
    val totalReading = storeModel.totalReading.collectAsState()
    val totalFreeReading = storeModel.totalFreeReading.collectAsState()
    val vipUser = storeModel.vipUser.collectAsState()

    // Runs once when the screen enters composition: logs the visit, loads the first page and turns
    // the banner on.
    LaunchedEffect(Unit) {
        FirebaseAnalyticsManager.logEvent("open_list_reading_screen")
        storeModel.fetchContentDataReading(10)
        storeModel.updateAreStateBanner(true)
    }

    // Leaving waits for the ad callback; the banner is switched off before popping.
    BackHandler {
        activity?.let {
            storeModel.showAdsApp(it) {
                storeModel.updateAreStateBanner(false)
                navController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed, navigate back")
            }
        }
    }

    // Loads the next page when the last visible index comes near the end of the list
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect(ReadingLoadMoreCollector(storeModel, listData, isLoading, canLoadMore))
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.text_reading_course), fontWeight = FontWeight.Bold) },
                navigationIcon = { ReadingBackIcon(activity, storeModel, navController)() }
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color.White)
        ) {
            // The full-screen spinner covers only the first load; later pages show the footer.
            if (listData.value.isEmpty() && isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = primaryBlue
                )
            } else {
                // One snapshot of the list for this pass, so count, key, content type and row
                // content all index the same rows.
                val rows = listData.value
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    item {
                        ListItemHeader(text = stringResource(R.string.text_reading_course_des))
                    }
                    // The key lambda maps a row to its contentid; LazyColumn requires keys to be
                    // unique among the rows it shows.
                    items(
                        count = rows.size,
                        key = ReadingItemKey({ _, item -> item.contentid }, rows),
                        contentType = ReadingItemContentType(rows)
                    ) { index ->
                        with(
                            ReadingItemContent(
                                rows, vipUser, storeModel, onNavigateToDetail, activity,
                                totalFreeReading, onNavigateToPremium, completedReadingIds, totalReading
                            )
                        ) { Content(index) }
                    }
                    item {
                        // Gets the loading and load-more holders with the list, and is invoked
                        // with this item scope as its argument.
                        ReadingLoadingFooter(isLoading, canLoadMore, listData)(this)
                    }
                }
            }
        }
    }
}

/**
 * Passes a reading item's title to LessonItemCard, the same as the essay rows do.
 */
@Composable
fun ReadingItemView(
    item: itemReading,
    index: Int,
    total: Int,
    isCompleted: Boolean,
    totalFree: Int,
    isVip: Boolean,
    onClick: () -> Unit
) {
    LessonItemCard(item.title, index, total, isCompleted, totalFree, isVip, onClick)
}
