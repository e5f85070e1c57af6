/*
 * Shows the writing course as a paged list fed by StoreModel. The screen collects the model's
 * writing flows (rows, loading flag, more-available flag, completed ids, totals, VIP flag) into
 * Compose State and recomposes when any of them changes. On entry it asks for a first page of 10
 * rows. After that, a scroll watcher asks for 10 more whenever the user nears the end, gated by
 * the loading and more-available flags. Each row is drawn by ListItemWritingContent, and
 * ListItemCard adapts one itemWriting to the shared LessonItemCard.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
import com.evlerix.practice.test.preparation.api.itemWriting
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListItemWritingScreen(
    storeModel: StoreModel,
    onNavigateToWriting: () -> Unit,
    navigateToVipScreen: () -> Unit,
    navController: NavController
) {
    // ListItemWritingContent takes a non-null Activity; the screen always runs inside one.
    val activity = LocalContext.current as Activity
    // The list pieces take the State holders, so each reads the current value when it runs.
    val listData = storeModel.dataWriting.collectAsState()
    val isLoading = storeModel.isLoadingWriting.collectAsState()
    val canLoadMore = storeModel.canLoadMoreWriting.collectAsState()
    // The list state is remembered across recompositions, and the scroll watcher below is keyed on
    // it, so the watcher starts once and keeps observing the same instance.
    val listState = rememberLazyListState()
    val completedWritingIds = storeModel.dataCompletedWriting.collectAsState()
    val totalWriting = storeModel.totalWriting.collectAsState()
    val totalFreeWriting = storeModel.totalFreeWriting.collectAsState()
    val vipUser = storeModel.vipUser.collectAsState()

    // Runs once when the screen enters composition: logs the visit, loads the first page and turns
    // the banner on.
    LaunchedEffect(Unit) {
        FirebaseAnalyticsManager.logEvent("open_list_writing_screen")
        // Because the key is Unit, this request runs again whenever the screen re-enters
        // composition, for example after returning to it from the back stack.
        storeModel.fetchContentDataWriting(10)
        storeModel.updateAreStateBanner(true)
    }

    // Leaving waits for the ad callback; the banner is switched off before popping.
    BackHandler {
        // Popping and switching off the banner happen only inside the callback handed to
        // showAdsApp, so nothing leaves the screen until that callback runs.
        storeModel.showAdsApp(activity) {
            storeModel.updateAreStateBanner(false)
            navController.popBackStack()
            Log.d("APP_DEBUG", "Back pressed, navigate back")
        }
    }

    // Loads the next page once the last visible index is within 5 of the end of the list
    LaunchedEffect(listState) {
        // Only the layout index is read inside snapshotFlow, so the flow emits only when the last
        // visible index changes; the loading flags are read at that moment and not observed. Lazy
        // indices count the header as 0. With 10 rows (lazy 1 to 10, footer 11), the threshold is
        // 10 - 5 = 5, so the next page is requested once lazy index 5, the fifth row, comes into
        // view.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                if (lastVisibleIndex != null &&
                    lastVisibleIndex >= listData.value.size - 5 &&
                    !isLoading.value &&
                    canLoadMore.value
                ) {
                    Log.d("APP_DEBUG", "Loading more data for Writing...")
                    storeModel.fetchContentDataWriting(10)
                }
            }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.text_writing_course), fontWeight = FontWeight.Bold) },
                navigationIcon = { BackIcon(activity, storeModel, navController)() }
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
                // This branch needs both an empty list and a running load; an empty list after
                // loading has finished falls through to a LazyColumn holding just the header and
                // footer.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = primaryBlue
                )
            } else {
                // Read once here so that the item count and the list handed to each row come from
                // the same snapshot.
                val rows = listData.value
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    item {
                        ListItemHeader(text = stringResource(R.string.text_writing_course_des))
                    }
                    // No key is given, so rows are identified by position; index is the 0-based
                    // position in rows, one less than its lazy index because of the header.
                    items(count = rows.size) { index ->
                        ListItemWritingContent(
                            rows, vipUser, storeModel, onNavigateToWriting, activity,
                            totalFreeWriting, navigateToVipScreen, completedWritingIds, totalWriting
                        )(this, index)
                    }
                    item {
                        // The spinner shows only while a further page loads; the spacer always
                        // ends the list with 20 dp.
                        if (isLoading.value && canLoadMore.value) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(20.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(color = primaryBlue)
                            }
                        }
                        Spacer(Modifier.height(20.dp))
                    }
                }
            }
        }
    }
}

/**
 * Only the title of the itemWriting reaches LessonItemCard; the other values are passed through
 * unchanged.
 */
@Composable
fun ListItemCard(
    item: itemWriting,
    index: Int,
    total: Int,
    isCompleted: Boolean,
    totalFree: Int,
    isVip: Boolean,
    onClick: () -> Unit
) {
    LessonItemCard(item.title, index, total, isCompleted, totalFree, isVip, onClick)
}
