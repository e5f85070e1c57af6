/*
 * Shows a paged list of listening lessons, driven by StoreModel flows that are collected as
 * Compose state. On first composition the screen logs an analytics event, requests the first page
 * of 10 and turns the banner on. A scroll observer asks for another page of 10 once the last
 * visible row reaches the end of the loaded data. Back presses show an ad first, and the banner is
 * turned off and the screen popped only in the ad callback. Each row works out its lock state and
 * difficulty label from its index, and the card body is drawn by ListItemCardContent.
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
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import com.evlerix.practice.test.preparation.api.itemListening
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel

/**
 * Top-level palette shared by this screen. Every colour except borderColor is public, so other
 * files can use it too.
 */
val primaryBlue = Color(0xFF4A90E2)
val accentTeal = Color(0xFF50E3C2)
val lightGray = Color(0xFFF0F2F5)
val textDark = Color(0xFF333333)
val textLight = Color(0xFF777777)
private val borderColor = Color(0xFFE0E0E0)
val buttonBlueLight = Color(0xFFE9F2FF)
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListItemListeningScreen(
    storeModel: StoreModel,
    onNavigationToItem: () -> Unit,
    onNavigateToVip: () -> Unit,
    navController: NavController
) {
    val context = LocalContext.current
    // activity is null when the context is not an Activity. In that case back presses do nothing
    // and no ad is shown.
    val activity = context as? Activity
    val listData by storeModel.dataListening.collectAsState()
    val isLoading by storeModel.isLoadingListening.collectAsState()
    val canLoadMore by storeModel.canLoadMoreListening.collectAsState()
    val listState = rememberLazyListState()
    val completedListeningIds by storeModel.dataCompletedListening.collectAsState()
    val totalListening by storeModel.totalListening.collectAsState()
    val totalFreeListening by storeModel.totalFreeListening.collectAsState()
    val vipUser by storeModel.vipUser.collectAsState()

    // Keyed on Unit, so this runs once each time the screen enters composition and not on
    // recomposition. The first page is therefore requested only once per visit.
    LaunchedEffect(Unit) {
        FirebaseAnalyticsManager.logEvent("open_list_listening_screen")
        storeModel.fetchContentDataListening(10)
        storeModel.updateAreStateBanner(state = true)
    }
    // Navigation happens only inside the showAdsApp callback, so the screen stays open until that
    // callback runs.
    BackHandler {
        if (activity != null) {
            storeModel.showAdsApp(activity) {
                storeModel.updateAreStateBanner(false)
                navController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
            }
        }
    }

    // Loads the next page once the last visible item reaches the end of the list
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the last visible lazy index changes. Indices count the
        // header at 0, so with 10 loaded items the rows sit at 1–10 and the footer at 11. The
        // check index >= 9 therefore fires as soon as item 9 is visible, slightly before the end.
        // The isLoading and canLoadMore guards stop a repeat request while a page is still loading
        // or after the last page.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                if (lastVisibleIndex != null && lastVisibleIndex >= listData.size - 1 && !isLoading && canLoadMore) {
                    storeModel.fetchContentDataListening(10)
                }
            }
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    TopBarTitle()
                },
                navigationIcon = {
                    BackNavigationIcon(activity = activity, storeModel = storeModel, navController = navController)
                }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(Color.White)
        ) {
            // The LazyColumn, and with it the scroll trigger for more pages, appears only after at
            // least one item has arrived. Until then a spinner is shown.
            if (listData.isEmpty()) {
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
                    // The header takes lazy index 0, which shifts every data row's layout index up
                    // by one compared with its index in listData.
                    item {
                        ListeningListHeader()
                    }
                    itemsIndexed(listData) { index, item ->
                        ListeningItemsContent(index = index, item = item, list = listData, isVip = vipUser, storeModel = storeModel, onNavigationToItem = onNavigationToItem, activity = activity, totalFreeListening = totalFreeListening, onNavigateToVip = onNavigateToVip, completedListeningIds = completedListeningIds, totalListening = totalListening)
                    }
                    // The footer always takes the last lazy slot. It receives the loading flags so
                    // it can show loading or end-of-list state.
                    item {
                        ListeningLoadingFooter(loading = isLoading, canLoad = canLoadMore, list = listData)
                    }


                }
            }
        }
    }
}


@Composable
fun ListeningItemView(item: itemListening,index: Int, total: Int, isCompleted: Boolean, freeLimit: Int, isVip: Boolean, onClick: () -> Unit = {}) {
    // Items past the free limit are locked for non-VIP users
    val isLocked = !isVip && index > freeLimit
    // Locked rows get twice the end padding, which leaves room for the lock indicator.
    val paddingValue = if (isLocked) 40.dp else 20.dp
    // The difficulty label splits the list into thirds using integer division. With total 10,
    // total/3 is 3 and total*2/3 is 6, so indices 0–2 are easy, 3–5 medium and 6 onward difficult.
    // A total of 0 falls back to a literal label instead of a string resource.
    val label = when {
        total == 0 -> "Unknown"
        index < total / 3 -> {
            stringResource(R.string.text_easy)
        }
        index < total * 2 / 3 -> {
            stringResource(R.string.text_medium)
        }
        else -> {
            stringResource(R.string.text_difficult)
        }
    }
    // clip is applied before clickable, so the ripple stays inside the rounded corners. The same
    // onClick is also passed down to the card body.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp) // khoảng cách
            .shadow(elevation = 6.dp, shape = RoundedCornerShape(16.dp), clip = true) // đổ bóng mềm
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick() },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(6.dp)
    ) {
        ListeningItemContent(paddingTop = 20.dp, paddingVip = paddingValue, item = item, onClick = onClick, isLocked = isLocked, label = label, isCompleted = isCompleted)
    }
}

@Composable
fun TopBarTitle() {
    Text(text = stringResource(R.string.text_listening_course), fontWeight = FontWeight.Bold)
}

@Composable
fun ListeningListHeader() {
    ListItemHeader(text = stringResource(R.string.text_listening_course_des))
}

// Card body of a listening row: paddingTop opens the body, paddingVip is the end padding that
// leaves room for the lock of a locked item.
@Composable
fun ListeningItemContent(paddingTop: Dp, paddingVip: Dp, item: itemListening, onClick: () -> Unit, isLocked: Boolean, label: String, isCompleted: Boolean) {
    // The start and bottom padding are fixed at 20dp. Only the top and end padding vary with the
    // caller's values.
    ListItemCardContent(
        padding = PaddingValues(start = 20.dp, top = paddingTop, end = paddingVip, bottom = 20.dp),
        title = item.title, onClick = onClick, isLocked = isLocked, difficulty = label, isCompleted = isCompleted
    )
}
