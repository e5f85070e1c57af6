/*
 * Shows a paged list of speaking lessons taken from StoreModel. It gates rows past the free count
 * behind VIP and runs an ad flow before leaving the screen or opening a lesson.
 * ListItemSpeakingScreen collects the model's state flows and asks for the first page of 10 on
 * entry. It renders a header, one SpeakingItemView per row and a footer spinner, and requests more
 * rows as the end scrolls into view. SpeakingItemView works out each row's difficulty and lock
 * state, and ListItemSpeakingCardContent passes them on to the shared ListItemCardContent. The
 * banner flag is set true on entry and reset to false only on the back path.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.api.itemSpeaking
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Screen entry point: row taps call onNavigationToItem or onNavigateToVip, while back navigation
 * pops navController directly.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListItemSpeakingScreen(
    storeModel: StoreModel,
    onNavigationToItem: () -> Unit,
    onNavigateToVip: () -> Unit,
    navController: NavController,
) {
    val context = LocalContext.current
    // Null when the context is not an Activity; then back presses and taps on unlocked rows do
    // nothing, because both only act inside activity?.let.
    val activity = context as? Activity
    val listContent by storeModel.dataSpeaking.collectAsState()
    val loading by storeModel.isLoadingSpeaking.collectAsState()
    val canLoadMore by storeModel.canLoadMoreSpeaking.collectAsState()
    val listState = rememberLazyListState()
    val completedSpeakingIds by storeModel.dataCompletedSpeaking.collectAsState()
    val totalSpeaking by storeModel.totalSpeaking.collectAsState()
    val totalFreeSpeaking by storeModel.totalFreeSpeaking.collectAsState()
    val isVipUser by  storeModel.vipUser.collectAsState()
    // Keyed on Unit, so this runs once each time the screen enters composition: it logs the visit,
    // requests the first page of 10 and turns the banner on.
    LaunchedEffect(Unit) {
        FirebaseAnalyticsManager.logEvent("open_list_speaking_screen")
        storeModel.fetchContentDataSpeaking(10)
        storeModel.updateAreStateBanner(true)
    }

    // The back press is always consumed here, and the pop only happens in the ad callback, so
    // leaving waits on showAdsApp finishing its flow.
    BackHandler {
        activity?.let {
            storeModel.showAdsApp(it) {
                storeModel.updateAreStateBanner(false)
                navController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
            }
        }
    }

    // Load the next page once the last item becomes visible
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the last visible index changes, and listContent, loading
        // and canLoadMore are read through their State delegates, so each check sees current
        // values. The !loading guard keeps repeated emissions from stacking requests while a page
        // is in flight.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                val totalItems = listContent.size
                // listState indices include the header item at 0, so content row i sits at index i
                // + 1; from totalItems - 1 (the second-to-last content row) on, the next page loads.
                if (lastVisibleIndex != null && lastVisibleIndex >= totalItems - 1 && !loading && canLoadMore) {
                    // The loader continues from the offset it keeps (the number of rows loaded).
                    storeModel.fetchContentDataSpeaking(10)
                }
            }
    }


    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { ListItemSpeakingTitle() },
                navigationIcon = {
                    ListItemSpeakingBackIcon(activity, storeModel, navController)
                }
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .background(Color.White)) {
            // The full-screen spinner appears only before the first rows arrive; later pages show
            // the footer spinner instead, so the list stays on screen.
            if (listContent.isEmpty() && loading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = primaryBlue
                )
            } else {

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(20.dp)

                ) {
                    // The header takes list index 0, which shifts every content row by one in the
                    // paging check above.
                    item {
                        ListItemSpeakingHeader()
                    }
                    // index is the zero-based position in listContent and drives both the lock
                    // rule and the difficulty label.
                    itemsIndexed(listContent) { index, item ->
                        val isCompleted = completedSpeakingIds.contains(item.contentid)
                        SpeakingItemView(
                            item = item,
                            index = index,
                            total = totalSpeaking,
                            isCompleted = isCompleted,
                            totalFree = totalFreeSpeaking,
                            isVip = isVipUser,
                            onClick = {
                                if (isVipUser || index <= totalFreeSpeaking) {
                                    // Unlocked rows run the ad flow first, then hand the item to
                                    // storeModel through updateLessonSpeaking before navigating,
                                    // so the selected lesson is set when onNavigationToItem fires.
                                    activity?.let {
                                        storeModel.showAdsApp(it) {
                                            storeModel.updateLessonSpeaking(item)
                                            onNavigationToItem()
                                        }
                                    }
                                } else {
                                    // Locked rows go straight to the VIP screen with no ad.
                                    onNavigateToVip()
                                }
                            }
                        )
                    }
                    // The footer item is always emitted, even when empty, so it is always the last
                    // index in listState.
                    item {
                        // listContent.isNotEmpty() keeps this spinner from doubling the centred
                        // first-load spinner.
                        if (loading && canLoadMore && listContent.isNotEmpty()) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(color = primaryBlue)
                            }
                        }
                    }


                }
            }
        }
    }
}
/**
 * Renders one tappable lesson card; whether a tap opens the lesson or the VIP screen is decided by
 * onClick, not here.
 */
@Composable
fun SpeakingItemView(item: itemSpeaking,
                     index: Int,
                     total: Int,
                     isCompleted: Boolean,
                     totalFree: Int,
                     isVip: Boolean,
                     onClick:() -> Unit = {}) {
    // Splits the rows into thirds by integer division. With total 10, the cut points are 3 and 6,
    // so indices 0–2 are easy, 3–5 medium and 6–9 difficult. With total 30, indices 0–9 are easy,
    // 10–19 medium and 20–29 difficult. A total of 0 gives the literal "Unknown".
    val difficultyLabel = when {
        total == 0 -> "Unknown"
        index < total / 3 -> stringResource(R.string.text_easy)
        index < total * 2 / 3 -> stringResource(R.string.text_medium)
        else -> stringResource(R.string.text_difficult)
    }
    // This must match the screen's onClick rule (index <= totalFree opens). With totalFree 3 and
    // no VIP, indices 0–3 are open and index 4 onward is locked, so totalFree + 1 rows are free.
    val isLocked = !isVip && index > totalFree
    // A locked row gets twice the end padding, leaving room for the lock shown by the card
    // content.
    val horizontalPadding = if(isLocked) {
        40.dp;
    } else {
        20.dp;
    }

    // The whole card is clickable whether or not it is locked; the shadow and clip both use the
    // same 16dp rounded shape as the card.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .shadow(6.dp, shape = RoundedCornerShape(16.dp), clip = true)
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick() },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)

    ) {
        // The same onClick is also passed into the card content, so taps there reach the same gate
        // as taps on the card.
        ListItemSpeakingCardContent(
            startPadding = 25.dp,
            endPadding = horizontalPadding, item, onClick, isLocked = isLocked,
            difficulty = difficultyLabel, isCompleted = isCompleted
        )
    }
}

/**
 * Top bar title for the speaking course.
 */
@Composable
fun ListItemSpeakingTitle() {
    Text(text = stringResource(R.string.text_speaking_course), fontWeight = FontWeight.Bold)
}

/**
 * Intro text shown as the first list item.
 */
@Composable
fun ListItemSpeakingHeader() {
    ListItemHeader(text = stringResource(R.string.text_speaking_course_des))
}

// Card body of a speaking row; endPadding leaves room for the lock of a locked item.
@Composable
fun ListItemSpeakingCardContent(startPadding: Dp, endPadding: Dp, item: itemSpeaking, onClick: () -> Unit, isLocked: Boolean, difficulty: String, isCompleted: Boolean) {
    // Vertical padding is fixed at 20dp; only the start and end padding vary by caller.
    ListItemCardContent(
        padding = PaddingValues(start = startPadding, top = 20.dp, end = endPadding, bottom = 20.dp),
        title = item.title, onClick = onClick, isLocked = isLocked, difficulty = difficulty, isCompleted = isCompleted
    )
}
