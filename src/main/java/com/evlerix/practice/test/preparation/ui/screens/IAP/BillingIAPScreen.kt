/*
 * Builds a Compose subscription screen on top of Google Play Billing. The screen creates one
 * BillingClient, connects it once on entry, and ends the connection on dispose. While connecting
 * it counts existing subscription purchases, and the client's listener routes purchase results to
 * handlePurchase for acknowledgement. Tapping a card calls initiatePurchase to open the billing
 * flow. The helpers share three Compose state holders passed in from the screen: the subscriptions
 * list, the isLoading flag and the purchaseStatus text. Every distinct non-empty purchaseStatus
 * value is shown in a snackbar and also as text at the bottom of the list.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// ── Màu sắc ────────────────────────────────────────
private val accentTeal  = Color(0xFF50E3C2)
private val primaryBlue = Color(0xFF4285F4)
private val lightGray   = Color(0xFFF0F2F5)
private val white       = Color(0xFFFFFFFF)
private val textDark    = Color(0xFF333333)
private val textLight   = Color(0xFF777777)

@Composable
fun BillingIAPScreen(storeModel: StoreModel) {
    val context = LocalContext.current
    // Null when the composition's context is not an Activity, for example when it is wrapped;
    // purchase taps are then ignored at the check further down.
    val activity = context as? Activity

    val subscriptions = remember { mutableStateListOf<SkuDetailsWrapper>() }
    val purchaseStatus = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(true) }
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Declared before the listener so the listener lambda can capture it. It is assigned from
    // remember a few lines later, before startConnection runs, so it is set by the time any
    // purchase callback fires.
    lateinit var billingClient: BillingClient

    // Remembered so the BillingClient built below keeps one listener instance across
    // recompositions.
    val purchaseUpdateListener = remember {
        PurchasesUpdatedListener { billingResult, purchases ->
            isLoading.value = false
            when {
                // Only OK with a non-null purchase list reaches handlePurchase; OK with a null
                // list falls through to the error branch.
                billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                    for (purchase in purchases) {
                        handlePurchase(
                            context.applicationContext,
                            purchase,
                            billingClient,
                            purchaseStatus
                        )
                    }
                }

                billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                    purchaseStatus.value = "Thanh toán đã bị hủy bởi người dùng."
                }

                else -> {
                    purchaseStatus.value = "Lỗi thanh toán: ${billingResult.debugMessage}"
                }
            }
        }
    }

    // Keyed on the application context, so recomposition reuses the same client.
    // enablePendingPurchases lets PENDING purchases reach the listener, where handlePurchase
    // reports them.
    billingClient = remember(context.applicationContext) {
        BillingClient.newBuilder(context.applicationContext)
            .enablePendingPurchases()
            .setListener(purchaseUpdateListener)
            .build()
    }

    // The Unit key runs the connection once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        startBillingConnection(
            billingClient,
            subscriptions,
            isLoading,
            purchaseStatus,
            coroutineScope
        )
    }

    // Keyed on the message text, so each new distinct message restarts this effect and cancels the
    // pending showSnackbar call. Setting the same text again does not show it twice, and the
    // initial empty string shows nothing.
    LaunchedEffect(purchaseStatus.value) {
        if (purchaseStatus.value.isNotEmpty()) {
            snackbarHostState.showSnackbar(purchaseStatus.value)
        }
    }

    // Ties the client's lifetime to the screen's composition so the connection is released when
    // the screen leaves.
    DisposableEffect(Unit) {
        onDispose { billingClient.endConnection() }
    }

    Scaffold(topBar = { }, snackbarHost = { SnackbarHost(snackbarHostState) }) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(lightGray)
                .padding(innerPadding),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            item { }

            if (isLoading.value) {
                item { }
            }

            // An empty slot shows only once loading has finished with no entries; otherwise there
            // is one card per wrapper, even while loading.
            if (subscriptions.isEmpty() && !isLoading.value) {
                item { }
            } else {
                items(subscriptions) { skuDetails ->
                    SubscriptionItem(skuDetails) {
                        // launchBillingFlow needs an Activity, so without one the tap does
                        // nothing.
                        if (activity != null) {
                            initiatePurchase(activity, billingClient, skuDetails, purchaseStatus, isLoading)
                        }
                    }
                }
            }
            // Keeps the latest status visible inline after the snackbar is dismissed.
            item {
                if (purchaseStatus.value.isNotEmpty()) {
                    Text(purchaseStatus.value, color = textDark)
                }
            }
        }
    }
}

/**
 * Connection is asynchronous and reports through the listener. On OK it hands off to
 * queryAvailableSubscriptions and leaves isLoading for that step. On failure it writes the debug
 * message and stops loading.
 */
private fun startBillingConnection(
    billingClient: BillingClient,
    subscriptions: SnapshotStateList<SkuDetailsWrapper>,
    isLoading: MutableState<Boolean>,
    purchaseStatus: MutableState<String>,
    coroutineScope: CoroutineScope,
) {
    billingClient.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d("BillingScreen", "Billing connected.")
                queryAvailableSubscriptions(billingClient, subscriptions, isLoading, purchaseStatus)
            } else {
                purchaseStatus.value = "Lỗi kết nối: ${billingResult.debugMessage}"
                isLoading.value = false
            }
        }

        override fun onBillingServiceDisconnected() {
            // Reconnect after the billing service drops
            coroutineScope.launch {
                // The retry runs in the screen's remembered scope, so retries stop once that scope
                // is cancelled when the screen leaves composition. There is no delay, so each
                // disconnect triggers an immediate retry.
                startBillingConnection(
                    billingClient,
                    subscriptions,
                    isLoading,
                    purchaseStatus,
                    coroutineScope
                )
            }
        }
    })
}

/**
 * Reads only title, description and price from the wrapper and forwards the button tap through
 * onPurchaseClick; it holds no state of its own.
 */
@Composable
fun SubscriptionItem(skuDetails: SkuDetailsWrapper, onPurchaseClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        Column(modifier = Modifier.padding(20.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Description,
                    contentDescription = "Subscription Plan",
                    tint = primaryBlue,
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    skuDetails.title,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = textDark
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(skuDetails.description, fontSize = 14.sp, color = textLight, lineHeight = 20.sp)

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                "Giá: ${skuDetails.price}",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = primaryBlue
            )

            Spacer(modifier = Modifier.height(16.dp))

            val gradientBrush = Brush.linearGradient(colors = listOf(primaryBlue, accentTeal))

            // A transparent container and zero content padding let the gradient Box fill the whole
            // pill shape instead of the default button colour.
            Button(
                onClick = onPurchaseClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .shadow(
                        elevation = 8.dp,
                        shape = CircleShape,
                        ambientColor = primaryBlue.copy(alpha = 0.5f)
                    ),
                shape = CircleShape,
                contentPadding = PaddingValues(),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
            ) {
                // The button's only content is this gradient fill; it shows no label text.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(gradientBrush, CircleShape)
                )
            }
        }
    }
}

/**
 * Queries the user's existing purchases of type SUBS and logs how many are active; a non-OK result
 * is written to purchaseStatus.
 */
private fun queryAvailableSubscriptions(
    billingClient: BillingClient,
    skuDetailsList: List<SkuDetailsWrapper>,
    isLoading: MutableState<Boolean>,
    purchaseStatus: MutableState<String>
) {
    val productIds = listOf(
        "com.zuokabi.ieltspracticetest.monthly",
        "com.zuokabi.ieltspracticetest.6month",
        "com.zuokabi.ieltspracticetest.yearly",
        "com.zuokabi.ieltspracticetest.weekly",
    )

    // queryPurchasesAsync answers on a callback thread, so the result is moved to the Main
    // dispatcher before state is written.
    CoroutineScope(Dispatchers.IO).launch {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            CoroutineScope(Dispatchers.Main).launch {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("BillingScreen", "Active subscriptions: ${purchases.size}")
                } else {
                    purchaseStatus.value = billingResult.debugMessage
                }
            }
        }
    }
}

/**
 * Fails fast with a status message when the client is not connected. Otherwise it builds flow
 * params from the wrapper's productDetails and offerToken, and the !! operator throws
 * NullPointerException if either is null.
 */
private fun initiatePurchase(
    activity: Activity,
    billingClient: BillingClient,
    skuDetails: SkuDetailsWrapper,
    purchaseStatus: MutableState<String>,
    isLoading: MutableState<Boolean>
) {
    if (!billingClient.isReady) {
        purchaseStatus.value = "Hệ thống chưa sẵn sàng."
        return
    }

    val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(skuDetails.productDetails!!)
                    .setOfferToken(skuDetails.offerToken!!)
                    .build()
            )
        )
        .build()

    // This result only says whether the billing UI opened; the purchase outcome arrives later in
    // the screen's PurchasesUpdatedListener.
    val result = billingClient.launchBillingFlow(activity, billingFlowParams)
    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
        // Example: an error response code of 3 produces the error text ending in "mã 3" and clears
        // loading; on OK only the in-progress message is set.
        purchaseStatus.value = "Lỗi thanh toán: mã ${result.responseCode}"
        isLoading.value = false
    } else {
        purchaseStatus.value = "Đang khởi tạo thanh toán..."
    }
}

/**
 * Acknowledges purchases that are PURCHASED but not yet acknowledged, and reports PENDING ones.
 * Any other state leaves purchaseStatus unchanged.
 */
private fun handlePurchase(
    context: Context,
    purchase: Purchase,
    billingClient: BillingClient,
    purchaseStatus: MutableState<String>
) {
    // Example: a PURCHASED purchase whose isAcknowledged is already true matches neither branch,
    // so no call is made and no message is shown.
    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        CoroutineScope(Dispatchers.IO).launch {
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                Handler(Looper.getMainLooper()).post {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        purchaseStatus.value = "Thanh toán thành công!"
                    } else {
                        purchaseStatus.value = "Lỗi xác nhận: ${billingResult.debugMessage}"
                    }
                }
            }
        }
    } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
        purchaseStatus.value = "Thanh toán đang chờ xử lý."
    }
}

/**
 * Renders an empty MaterialTheme block and does not call BillingIAPScreen.
 */
@Composable
fun PreviewBillingIAPScreen() {
    MaterialTheme {
    }
}
