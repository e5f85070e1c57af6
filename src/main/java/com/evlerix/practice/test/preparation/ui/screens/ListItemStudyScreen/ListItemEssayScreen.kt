/*
 * Essay lesson list. The screen collects StoreModel's essay flows and starts a fetch on entry. It
 * fetches more through LoadMoreEssayCollector as the user scrolls. Each row is an EssayItemView
 * whose tap handler comes from openEssayItemAction. StoreModel holds all shared state: rows,
 * loading flags, totals, completed ids, VIP status, and the banner flag this screen turns on when
 * it opens and off when it leaves.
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
import androidx.compose.foundation.lazy.itemsIndexed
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
import com.evlerix.practice.test.preparation.api.itemEssay
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Collects state, starts loading and wires up back handling; the top bar's icon goes through
 * BackNavigationIcon with the same activity, model and controller as the system back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListItemEssayScreen(
    storeModel: StoreModel,
    onNavigateToEssay: () -> Unit,
    navigateToVipScreen: () -> Unit,
    navController: NavController
) {
    val context = LocalContext.current
    // Null if the context is not an Activity; then back does nothing, and null is passed on to the
    // row tap handlers.
    val activity = context as? Activity
    // The list pieces take the State holders, so each reads the current value when it runs.
    val listData = storeModel.dataEssay.collectAsState()
    val isLoading = storeModel.isLoadingEssay.collectAsState()
    val canLoadMore = storeModel.canLoadMoreEssay.collectAsState()
    // Remembered across recompositions; the paging effect is keyed on it, so the scroll watcher
    // starts once.
    val listState = rememberLazyListState()
    // A row is marked completed when its item's contentid is in this collection.
    val completedEssayIds = storeModel.dataCompletedEssay.collectAsState()
    val totalEssay = storeModel.totalEssay.collectAsState()
    val totalFreeEssay = storeModel.totalFreeEssay.collectAsState()
    val vipUser = storeModel.vipUser.collectAsState()

    // Runs once when the screen enters composition: logs the visit, loads the first page and turns
    // the banner on.
    LaunchedEffect(Unit) {
        FirebaseAnalyticsManager.logEvent("open_list_essay_screen")
        storeModel.fetchContentDataEssay(10)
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
        // snapshotFlow emits only when the last visible index changes, so scrolling within one row
        // does not call the collector again; null means nothing is laid out yet.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect(LoadMoreEssayCollector(storeModel, listData, isLoading, canLoadMore))
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.text_essay_course), fontWeight = FontWeight.Bold) },
                navigationIcon = { BackNavigationIcon(activity, storeModel, navController) }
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
                // Once the first load ends, the list is shown even when empty, giving just the
                // header and footer.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    item {
                        ListItemHeader(text = stringResource(R.string.text_essay_course_des))
                    }
                    // The header item is not counted, so the first essay has index 0. Difficulty
                    // is measured against totalEssay, not against how many rows are loaded so far.
                    itemsIndexed(listData.value) { index, item ->
                        EssayItemView(
                            item = item,
                            index = index,
                            total = totalEssay.value,
                            isCompleted = item.contentid in completedEssayIds.value,
                            totalFree = totalFreeEssay.value,
                            isVip = vipUser.value,
                            onClick = openEssayItemAction(
                                storeModel, item, onNavigateToEssay, activity, vipUser, index,
                                navigateToVipScreen, totalFreeEssay
                            )
                        )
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
 * Passes an essay's title to LessonItemCard, where all the row rules live.
 */
@Composable
fun EssayItemView(
    item: itemEssay,
    index: Int,
    total: Int,
    isCompleted: Boolean,
    totalFree: Int,
    isVip: Boolean,
    onClick: () -> Unit
) {
    LessonItemCard(item.title, index, total, isCompleted, totalFree, isVip, onClick)
}
