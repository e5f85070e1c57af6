/*
 * Runs the app's startup flow as a small state machine held in appState. While the splash shows,
 * it connects to Play Billing to look for an active subscription and, at the same time, asks
 * StoreModel to load content data. When the splash finishes, the flow moves to language selection
 * on the first launch and to onboarding after that. Onboarding then leads to the main screen for
 * VIP users, or to an ad screen that opens the VIP screen for everyone else. The VIP flag is read
 * from StoreModel's flow at the moment each transition runs, so a billing answer that arrives late
 * still decides the later branches.
 */
package com.evlerix.practice.test.preparation.ui.screens.SplashScreen

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.evlerix.practice.test.preparation.CourseData.ItemType
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun SplashScreen(context: Context, storeModel: StoreModel, onNavigateToVipScreen: () -> Unit, onNavigateToMain: () -> Unit) {
    // A context that is not an Activity gives null, and then both the subscription query and the
    // open-app interstitial are skipped.
    val activity = context as? Activity
    val prefs = remember { context.getSharedPreferences("ielts_app_prefs", Context.MODE_PRIVATE) }
    // This value is read only once for the life of this composition, so the later write in the
    // language step does not update it; that step sets appState itself instead.
    val isLanguageSelected = remember { prefs.getBoolean("language_selected", false) }
    val appState = remember { mutableStateOf<AppState>(AppState.Loading) }

    val coroutineScope = rememberCoroutineScope()
    var isLoading = remember { mutableStateOf(true) }
    val purchaseStatus = remember { mutableStateOf("") }
    val isVipUser = storeModel.vipUser.collectAsState() // Lắng nghe trạng thái VIP
    val stateOpenIntroVipScreen = storeModel.stateOpenIntroVipScreen.collectAsState()
    // Khởi tạo BillingClient
    val billingClient = remember(context) {
        // The listener only handles purchase updates that the client pushes. It sets the VIP flag
        // on or off when the result is OK and the list is non-null, and it ignores every other
        // result.
        BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    val activePurchase = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    if (activePurchase) {
                        purchaseStatus.value = "You have an active subscription."
                        storeModel.updateVipUser(true)
                    } else {
                        purchaseStatus.value = "No active subscription found."
                        storeModel.updateVipUser(false)
                    }
                }
            }
            .enablePendingPurchases()
            .build()

    }
    // The Unit key starts the billing connection once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        startBillingConnection(
            billingClient = billingClient,
            activity = activity,
            isLoading = isLoading,
            purchaseStatus = purchaseStatus,
            storeModel = storeModel,
            coroutineScope = coroutineScope
        )
    }

    // Runs alongside the billing effect. The calls are issued in this order, and completed ids are
    // loaded for every ItemType before the courses are fetched.
    LaunchedEffect(Unit) {
        storeModel.fetchTotalDataReading()
        storeModel.fetchTotalDataEssay()
        storeModel.fetchTotalDataListening()
        storeModel.fetchTotalDataWriting()
        storeModel.fetchTotalDataSpeaking()
        ItemType.entries.forEach {
            storeModel.loadCompletedItemContentIds(it)
        }
        storeModel.fetchCourses()
    }
    // If billing has not answered yet, the current flow value is not true and the user is treated
    // as non-VIP. With an activity, the next state is set inside the interstitial callback, so the
    // next screen appears only after the ad flow ends. Without an activity, the same rule is
    // applied at once.
    fun finishSplash() {
        if (isVipUser.value != true) {
            storeModel.loadNativeAdPre(context, "ca-app-pub-0000000000000000/0000000000")
        }
        FirebaseAnalyticsManager.logEvent("finish_splash_screen")
        activity?.let { nonNullActivity ->
            storeModel.showInterstitialAdOpenApp(nonNullActivity) {
                appState.value = if (isLanguageSelected) AppState.Onboarding else AppState.LanguageSelection
            }
        } ?: run {
            appState.value = if (isLanguageSelected) AppState.Onboarding else AppState.LanguageSelection
        }
    }
    // Each state draws exactly one screen, and only the callbacks below change the state: Loading,
    // then LanguageSelection on the first run, then Onboarding, then MainApp or OnPreviousHome.
    when (val currentState = appState.value) {
        is AppState.Loading -> {
            SplashComponent(
                storeModel,
                onLoadingFinished = {
                    finishSplash()

                }
            )
        }
        is AppState.LanguageSelection -> {
            LanguageSelectionScreen(storeModel) {
                FirebaseAnalyticsManager.logEvent("user_selected_language")
                // Saving this flag makes later launches go from the splash straight to Onboarding.
                with(prefs.edit()) {
                    putBoolean("language_selected", true)
                    apply()
                }
                appState.value = AppState.Onboarding
            }
        }

        is AppState.Onboarding -> {


            // VIP status is checked at the moment onboarding finishes, not when the splash ends.
            OnboardingScreen(
                storeModel,
                onFinish = {
                    with(prefs.edit()) {
                        apply()
                    }
                    if (isVipUser.value == true) {
                        appState.value = AppState.MainApp
                    } else {
                        appState.value = AppState.OnPreviousHome
                    }
                },
            )
        }

        is AppState.OnPreviousHome -> {
            // When the ad screen is closed, the intro VIP screen is marked as opened in StoreModel
            // before the navigation runs.
            AdPreviousHome(
                onDismiss = {
                    FirebaseAnalyticsManager.logEvent("click_close_previous_home")
                    storeModel.updateStateOpenIntroVipScreen(true)
                    onNavigateToVipScreen()
                },
                storeModel
            )
        }

        is AppState.MainApp -> {
            // Navigates once, not again on each recomposition while the splash leaves.
            LaunchedEffect(Unit) { onNavigateToMain() }
        }
    }
}

/**
 * When setup succeeds, subscriptions are queried only if an activity exists. The success callback
 * turns VIP on and app-open ads off, and it never turns VIP off. When setup fails, isLoading is
 * set to false. On a disconnect, this function calls itself again through the composition's scope,
 * so the retries stop once that scope is cancelled.
 */
private fun startBillingConnection(
    billingClient: BillingClient,
    activity: Activity?,
    isLoading: MutableState<Boolean>,
    purchaseStatus: MutableState<String>,
    storeModel: StoreModel,
    coroutineScope: CoroutineScope
) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("VipPurchaseScreen", "Billing connected.")
                    // Kiểm tra trạng thái mua hàng khi kết nối thành công
                    activity?.let { nonNullActivity ->
                        queryPurchasesSplash(nonNullActivity, billingClient, purchaseStatus) {
                            storeModel.updateVipUser(true)
                            storeModel.setAppOpenAdsEnabled(false)
                        }
                    }
                } else {
                    isLoading.value = false
                    Log.e("VipPurchaseScreen", "Billing setup failed: ${result.debugMessage}")
                }
            }

            override fun onBillingServiceDisconnected() {
                // Tái kết nối khi mất kết nối tới dịch vụ Billing
                coroutineScope.launch {
                    startBillingConnection(billingClient, activity, isLoading, purchaseStatus, storeModel, coroutineScope)
                }
            }
        })

}

/**
 * Queries subscription purchases and moves the client's answer to the main dispatcher before it
 * touches Compose state or runs the callback. A result counts only if some purchase is PURCHASED;
 * for example, a list of [PENDING, PURCHASED] runs onPurchasesFetched, while [PENDING] does
 * nothing. A non-OK response only writes the error text into purchaseStatus.
 */
private fun queryPurchasesSplash(
    activityContext: Activity,
    billingClient: BillingClient,
    purchaseStatus: MutableState<String>,
    onPurchasesFetched: () -> Unit
) {
    CoroutineScope(Dispatchers.IO).launch {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchasesList ->
            CoroutineScope(Dispatchers.Main).launch {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val subscription = purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    if (subscription) {
                        onPurchasesFetched()
                    }
                } else {
                    purchaseStatus.value = "Lỗi khi kiểm tra giao dịch: ${billingResult.debugMessage}"
                }
            }
        }
    }
}
