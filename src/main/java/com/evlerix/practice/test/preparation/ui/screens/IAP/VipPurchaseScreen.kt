/*
 * Shows a subscription paywall in Jetpack Compose and drives Google Play Billing for two
 * subscription products from it. VipScreen owns the Compose state holders: plan choice, loaded
 * product wrappers, loading flag and status text. It passes them to top-level helpers.
 * startBillingConnection connects the client, then queryAvailableSubscriptions fills the product
 * holders and queryPurchases hands owned subscriptions to handlePurchases. Continue calls
 * initiatePurchase, whose result comes back through the PurchasesUpdatedListener into
 * handlePurchase for acknowledgement and navigation. Any helper may write purchaseStatus, and each
 * new non-empty value is shown as a snackbar.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.ui.screens.TabScreen.openLink
import com.evlerix.practice.test.preparation.utils.AdDisplayState
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Palette shared by VipScreen, VipFeatureItem and PricePlanCard. primaryBlue and accentTeal are
 * also the two stops of the popular card's gradient.
 */
private val primaryBlue = Color(0xFF4A90E2)
private val accentTeal = Color(0xFF50E3C2)
private val textLight = Color(0xFF909090)
private val textDark   = Color(0xFF333333)

/**
 * Builds the paywall and owns the billing client for as long as the screen stays in composition.
 * storeModel.stateOpenIntroVipScreen selects intro mode, which decides the header icon, when the
 * close button appears and where back navigation leads.
 */
@Composable
fun VipScreen(
    storeModel: StoreModel,
    navController: NavHostController
) {
    val context = LocalContext.current
    // Null when the composition's context is not an Activity. The back path and the Continue
    // button skip their work in that case.
    val activity = context as? Activity

    // Yearly is preselected, so Continue is enabled as soon as plans load. A null selection would
    // disable the button through its enabled check.
    val selectedPlan = remember { mutableStateOf<PlanType?>(PlanType.YEARLY) }
    // Starts hidden. The first LaunchedEffect reveals it, and until then a 48dp Spacer keeps the
    // title centred.
    val showCloseButton = remember { mutableStateOf(false) }
    // Written by handleAvailableSubscriptions. A holder that stays null means that product was not
    // returned, and its card is simply not drawn.
    val weeklySubscription = remember { mutableStateOf<ProductDetailsWrapper?>(null) }
    val yearlySubscription = remember { mutableStateOf<ProductDetailsWrapper?>(null) }
    // Empty means no message. Because the snackbar effect is keyed on the value, writing the same
    // text twice in a row does not show it again.
    val purchaseStatus = remember { mutableStateOf("") }
    // True until product details arrive or setup fails. While true, a spinner replaces the plan
    // cards and the Continue, restore and policy controls are not composed.
    var isLoading = remember { mutableStateOf(true) }

    var scrollState = rememberScrollState()
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Read both during composition and inside click and billing callbacks, so the value at the
    // moment of the event decides navigation.
    val stateOpenIntroVipScreen = storeModel.stateOpenIntroVipScreen.collectAsState()

    // Intro mode shows a close cross, because the screen then leads forward to main instead of
    // back.
    val icon = if (stateOpenIntroVipScreen.value) Icons.Filled.Close else Icons.AutoMirrored.Filled.ArrowBack

    // --- BillingClient ---
    lateinit var billingClient: BillingClient

    // Remembered so the same listener instance survives recompositions. Results of
    // launchBillingFlow arrive here. Loading is cleared first. An OK code with a list sends every
    // purchase to handlePurchase, and any other code, a user cancel included, sets a failure
    // message.
    val purchasesUpdatedListener = remember {
        PurchasesUpdatedListener { billingResult, purchases ->
            isLoading.value = false // Tắt loading sau khi có kết quả
            // The work runs on the main dispatcher, where Compose state and navigation are
            // touched.
            CoroutineScope(Dispatchers.Main).launch {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (purchase in purchases) {
                        handlePurchase(activity!!, purchase, billingClient, purchaseStatus, storeModel, navController)
                    }
                } else {
                    purchaseStatus.value = "Purchase cancelled or failed."
                }
            }
        }
    }

    // Keyed on activity, so a new client is built only when the activity instance changes. The
    // result fills the lateinit var that the listener and helpers read. enablePendingPurchases
    // lets PENDING purchases reach handlePurchase.
    billingClient = remember(activity) {
        BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    // Runs once per entry into composition. The billing call returns at once because it is
    // callback based, so the close-button timing below starts straight away.
    LaunchedEffect(Unit) {
        // Hides the banner while the paywall is on screen.
        storeModel.updateAreStateBanner(false)
        // The lambda hands over the current billingClient value each time it is called, rather
        // than one instance fixed at this point.
        startBillingConnection(
            billingClientRef = { billingClient },
            weeklySubscription = weeklySubscription,
            yearlySubscription = yearlySubscription,
            isLoading = isLoading,
            purchaseStatus = purchaseStatus,
            activity = activity,
            storeModel = storeModel,
            coroutineScope = coroutineScope
        )

        if (stateOpenIntroVipScreen.value) {
            // In intro mode the close button appears after three seconds. The delay suspends only
            // this effect and does not hold up billing.
            delay(3000)
            showCloseButton.value = true
        } else {
            showCloseButton.value = true
        }
    }

    // ⭐ Cập nhật Snackbar mỗi khi purchaseStatus thay đổi
    LaunchedEffect(purchaseStatus.value) {
        // Skips the initial empty value.
        if (purchaseStatus.value.isNotEmpty()) {
            // showSnackbar suspends until the snackbar is dismissed. If purchaseStatus changes
            // meanwhile, the effect restarts, cancels the old snackbar and shows the new text.
            snackbarHostState.showSnackbar(purchaseStatus.value)
        }
    }

    // Releases the billing connection when the screen leaves composition. A later entry gets a
    // fresh client through remember.
    DisposableEffect(Unit) {
        onDispose {
            billingClient.endConnection()
        }
    }

    // Outside intro mode, showAdsApp gets the activity and pops the back stack in its completion
    // callback. With no activity, Back does nothing.
    val onBack: () -> Unit = {
        // In intro mode nothing lies under this screen: Back goes on to main as the close icon does.
        if (stateOpenIntroVipScreen.value) {
            // popUpTo with inclusive removes vip_screen itself, so pressing Back on main does not
            // return to the paywall.
            navController.navigate("main") { popUpTo("vip_screen") { inclusive = true } }
            storeModel.updateStateOpenIntroVipScreen(false)
        } else
        activity?.let {
            storeModel.showAdsApp(it) {
                navController.popBackStack()
                Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
            }
        }
    }
    // Intercepts system Back so it follows the same rules as the header button.
    BackHandler(onBack = onBack)



    // The Scaffold's only job here is to host the snackbar. Its padding is applied to the content
    // Box.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(paddingValues)
        ) {
            // Header + nút back full height
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same navigation split as onBack. In intro mode the state flag is cleared in a
                // new main-thread coroutine after navigation is requested.
                if (showCloseButton.value) {
                    IconButton(
                        onClick = {
                            if (stateOpenIntroVipScreen.value) {
                                navController.navigate("main") {
                                    popUpTo("vip_screen") { inclusive = true }
                                }
                                CoroutineScope(Dispatchers.Main).launch {
                                    storeModel.updateStateOpenIntroVipScreen(false)
                                }
                            } else {
                               activity?.let {
                                   storeModel.showAdsApp(it){
                                       navController.popBackStack()
                                       Log.d("APP_DEBUG", "Back pressed, reset module ID and navigate back")
                                   }
                               }
                            }
                        },
                        modifier = Modifier.size(48.dp)
                    ) {
                        Icon(icon, null)
                    }
                } else {
                    // Placeholder of the button's size, so the title does not shift when the
                    // button appears.
                    Spacer(Modifier.size(48.dp))
                }
                // Weight 1f between the two 48dp slots keeps the title centred on the screen
                // width.
                Text(
                    text = stringResource(R.string.unlock_vip),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                    color = textDark,
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center
                )
                // Mirrors the left slot so the centring stays symmetric.
                Spacer(Modifier.size(48.dp))
            }
            // The top padding equals the 56dp header height, so the scrolling content starts below
            // the header row drawn in the same Box.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 56.dp) // offset cho nút back
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header VIP
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(R.drawable.king),
                        contentDescription = "VIP icon",
                        modifier = Modifier
                            .size(100.dp)
                            .padding(top = 8.dp, bottom = 4.dp)
                    )
                }
                // Các tính năng VIP
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Four fixed feature rows with text from string resources.
                    VipFeatureItem(icon = Icons.Default.CheckCircle, text = stringResource(R.string.tick_one), color = textDark)
                    VipFeatureItem(icon = Icons.Default.CheckCircle, text = stringResource(R.string.tick_two), color = textDark)
                    VipFeatureItem(icon = Icons.Default.CheckCircle, text = stringResource(R.string.tick_three), color = textDark)
                    VipFeatureItem(icon = Icons.Default.CheckCircle, text = stringResource(R.string.tick_four), color = textDark)
                }
                // Plan card
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Three states: loading spinner, a message when neither product loaded, or one
                    // card per product that did load.
                    if (isLoading.value) {
                        CircularProgressIndicator()
                        Spacer(modifier = Modifier.height(16.dp))
                    } else if (weeklySubscription.value == null && yearlySubscription.value == null) {
                        Text("No subscription plans found.", modifier = Modifier.padding(16.dp), color = textLight)
                    } else {
                        // Both price lines show the same weekly price, because the weekly plan
                        // needs no conversion.
                        weeklySubscription.value?.let { product ->
                            PricePlanCard(
                                title = "Weekly Plan",
                                price = "${product.price} / ${stringResource(R.string.week)}",
                                pricePerUnit = "${product.price} / ${stringResource(R.string.week)}",
                                description = product.description,
                                isPopular = false,
                                isSelected = selectedPlan.value == PlanType.WEEKLY,
                                onPlanSelected = { selectedPlan.value = PlanType.WEEKLY },
                                borderColor = primaryBlue,
                                brushEnd = accentTeal,
                                containerColor = Color.White,
                                textColor = textDark,
                                subtextColor = textLight
                            )
                        }
                        // This gap is drawn even when only one of the two cards is present.
                        Spacer(modifier = Modifier.height(12.dp))
                        yearlySubscription.value?.let { product ->
                            val pricePerWeekMicros = product.rawPriceMicros / 52
                            // The formatter is remembered per currency code. It uses the device
                            // locale for symbol placement and separators.
                            val currencyFormatter = remember(product.currencyCode) {
                                NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
                                    try {
                                        // Currency.getInstance throws IllegalArgumentException for
                                        // an unknown code. The error is logged and the locale's
                                        // default currency is kept.
                                        currency = Currency.getInstance(product.currencyCode)
                                    } catch (e: IllegalArgumentException) {
                                        Log.e("VipPurchaseScreen", "Invalid currency code: ${product.currencyCode}", e)
                                    }
                                    // A minimum of zero fraction digits lets whole amounts drop
                                    // their decimals. The maximum of two rounds the rest, for
                                    // example 0.961346 to 0.96.
                                    minimumFractionDigits = 0
                                    maximumFractionDigits = 2
                                }
                            }
                            // Converts micros to currency units by dividing by one million before
                            // formatting. In the example, 961_346 becomes 0.961346, which is shown
                            // as 0.96.
                            val formattedPricePerWeek = currencyFormatter.format(pricePerWeekMicros / 1_000_000.0)
                            // Marked popular, so PricePlanCard paints it with the gradient and a
                            // higher resting elevation than the weekly card.
                            PricePlanCard(
                                title = "Yearly Plan",
                                price = "${product.price} / ${stringResource(R.string.year)}",
                                pricePerUnit = "$formattedPricePerWeek / ${stringResource(R.string.week)}",
                                description = product.description,
                                isPopular = true,
                                isSelected = selectedPlan.value == PlanType.YEARLY,
                                onPlanSelected = { selectedPlan.value = PlanType.YEARLY },
                                borderColor = primaryBlue,
                                brushEnd = accentTeal,
                                containerColor = Color.Unspecified,
                                textColor = Color.White,
                                subtextColor = Color.White.copy(alpha=0.8f)
                            )
                        }
                    }
                }

                // Thêm sau Column chứa PricePlanCard
                if (!isLoading.value && (weeklySubscription.value != null || yearlySubscription.value != null)) {
                    // Shown only when loading is over and at least one product exists.
                    Button(
                        onClick = {
                            val selectedProduct = when (selectedPlan.value) {
                                // Maps the chosen plan to its loaded wrapper. It is null when that
                                // product was not returned, which leads to the message below.
                                PlanType.WEEKLY -> weeklySubscription.value
                                PlanType.YEARLY -> yearlySubscription.value
                                else -> null
                            }
                            if (selectedProduct != null && activity != null) {
                               // This flag is set before initiatePurchase is called, even if that
                               // call then returns early.
                               AdDisplayState.setOtherFullScreenAdShowing(true)
                                // The outcome of the purchase does not come from this call. It
                                // arrives later through purchasesUpdatedListener.
                                initiatePurchase(activity, billingClient, selectedProduct, isLoading, purchaseStatus)
                            } else {
                                // Reached when the chosen plan has no loaded product or there is
                                // no activity.
                                purchaseStatus.value = "Please select a VIP plan."
                            }

                        },
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth(),
                        enabled = selectedPlan.value != null && !isLoading.value,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = primaryBlue,
                            contentColor = Color.White,
                            disabledContainerColor = primaryBlue.copy(alpha = 0.5f),
                            disabledContentColor = Color.White.copy(alpha = 0.7f)
                        )
                    ) {
                        Text("Continue")
                    }
                    Spacer(modifier = Modifier.height(16.dp))

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Restore works in two ways. If the client is connected, it queries owned
                        // subscriptions directly. Otherwise it reconnects, and on success
                        // startBillingConnection reloads products and queries purchases.
                        TextButton(onClick = {
                            if (billingClient.isReady) {
                                queryPurchases(activity!!, billingClient, purchaseStatus, storeModel)
                                coroutineScope.launch {
                                }
                            } else {
                                coroutineScope.launch {
                                }
                                startBillingConnection(
                                    billingClientRef = { billingClient },
                                    weeklySubscription = weeklySubscription,
                                    yearlySubscription = yearlySubscription,
                                    isLoading = isLoading,
                                    purchaseStatus = purchaseStatus,
                                    activity = activity,
                                    storeModel = storeModel,
                                    coroutineScope = coroutineScope
                                )
                            }
                        }) {
                            Text("Restore purchases")
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        // Both links open a page through openLink with the composable's context.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TextButton(onClick = {
                                val url = "https://examplestudio.example/privacy-policy/"
                                openLink(context, url)
                            }) {
                                Text("Privacy Policy")
                            }
                            TextButton(onClick = {
                                val url = "https://examplestudio.example/privacy-policy/"
                                openLink(context, url)
                            }) {
                                Text("Terms of Use")
                            }
                        }
                    }
                }
            }
        }
    }
}



/**
 * One feature row: a decorative teal icon with no content description, a 6dp gap, then the text in
 * the given colour.
 */
@Composable
fun VipFeatureItem(icon: ImageVector, text: String, color: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = accentTeal,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.CenterVertically)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = text,
            color = color,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}


/**
 * A selectable plan card. Selection draws a thicker primaryBlue border, and a popular card gets a
 * gradient background instead of containerColor. Only title, price and pricePerUnit are drawn as
 * text.
 */
@Composable
fun PricePlanCard(
    title: String,
    price: String,
    pricePerUnit: String,
    description: String,
    isPopular: Boolean = false,
    isSelected: Boolean,
    onPlanSelected: () -> Unit,
    borderColor: Color,
    brushEnd: Color,
    containerColor: Color,
    textColor: Color,
    subtextColor: Color
) {
    // Remembered once, since the colours never change. Infinite end offsets make Compose stretch
    // the gradient to the bottom-right corner of whatever area it fills.
    val brush = remember {
        Brush.linearGradient(
            colors = listOf(primaryBlue, accentTeal),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
        )
    }

    // A selected card gets a 2dp primaryBlue border; any other card gets a 1dp faint grey border.
    val cardBorderColor = if (isSelected) primaryBlue else Color.LightGray.copy(alpha = 0.5f)
    val borderStrokeWidth = if (isSelected) 2.dp else 1.dp
    // Selection wins over popularity. An unselected yearly card rests at 5dp and an unselected
    // weekly card at 2dp.
    val cardElevation = when {
        isSelected -> 6.dp
        isPopular -> 5.dp
        else -> 2.dp
    }
    val cardShape = RoundedCornerShape(16.dp)

    // The border is drawn before the clip, and the whole card is the click target for
    // onPlanSelected.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickable(onClick = onPlanSelected)
            .border(borderStrokeWidth, cardBorderColor, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp)),
        shape = cardShape,
        colors = CardDefaults.cardColors(
            containerColor = if (isPopular) Color.Unspecified else containerColor,
            contentColor = textColor
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = cardElevation)
    ) {
        // The background comes before the padding, so the gradient or colour fills the card edge
        // to edge, and the text is inset 16dp.
        Column(
            modifier = Modifier
                .then(if (isPopular) Modifier.background(brush) else Modifier.background(containerColor))
                .padding(16.dp)
        ) {
            Text(title, fontWeight = FontWeight.Bold, color = textColor)
            Text(price, color = textColor)
            Text(pricePerUnit, color = textColor)
        }
    }
}


/**
 * Requests details for the two subscription products in one call. It hands the result, with the
 * holders, to handleAvailableSubscriptions on the main thread. It is called only after a
 * successful connection.
 */
fun queryAvailableSubscriptions(
    billingClient: BillingClient,
    weeklySubscription: MutableState<ProductDetailsWrapper?>,
    yearlySubscription: MutableState<ProductDetailsWrapper?>,
    isLoading: MutableState<Boolean>,
    purchaseStatus: MutableState<String>
) {
    val productQueryList = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.examplestudio.toeflpracticetest.weekly")
            .setProductType(BillingClient.ProductType.SUBS)
            .build(),
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.examplestudio.toeflpracticetest.yearly")
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
    )

    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        .setProductList(productQueryList)
        .build()

    // The query is already asynchronous, so this coroutine only starts it. The callback re-enters
    // the main dispatcher before any state is touched.
    CoroutineScope(Dispatchers.IO).launch {
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            CoroutineScope(Dispatchers.Main).launch {
                handleAvailableSubscriptions(
                    billingResult,
                    productDetailsList,
                    purchaseStatus,
                    isLoading,
                    weeklySubscription,
                    yearlySubscription
                )
            }
        }
    }
}

/**
 * Opens the Play purchase sheet for one plan. It stops with a message if the client is not
 * connected or the plan has no offer token. It never sets loading to true, and only clears it when
 * the launch fails.
 */
private fun initiatePurchase(
    activity: Activity,
    billingClient: BillingClient,
    productDetailsWrapper: ProductDetailsWrapper,
    isLoading: MutableState<Boolean>,
    purchaseStatus: MutableState<String>
) {
    if (!billingClient.isReady) {
        purchaseStatus.value = "System not ready."
        return
    }

    // A subscription flow needs an offer token naming the base plan or offer to buy. Without one,
    // no flow params can be built.
    val offerToken = productDetailsWrapper.offerToken
    if (offerToken == null) {
        purchaseStatus.value = "Subscription offer token is missing."
        return
    }

    val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetailsWrapper.productDetails)
            .setOfferToken(offerToken)
            .build()
    )

    val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .build()

    // An OK code here means only that the sheet opened. Whether the purchase succeeded is reported
    // later to the listener.
    val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)

    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
        isLoading.value = false // Tắt loading nếu không khởi chạy được
        CoroutineScope(Dispatchers.Main).launch {
            purchaseStatus.value = "Payment error: code ${billingResult.responseCode}"
        }
    } else {
        CoroutineScope(Dispatchers.Main).launch {
            purchaseStatus.value = "Initiating payment..."
        }
    }
}

/**
 * Acts only on PURCHASED purchases that are not yet acknowledged. Once acknowledged, it marks the
 * user VIP, turns off app-open ads and leaves the screen. Already acknowledged purchases do
 * nothing here. PENDING gives a message, and other states are ignored.
 */
private fun handlePurchase(
    activityContext: Activity,
    purchase: Purchase,
    billingClient: BillingClient,
    purchaseStatus: MutableState<String>,
    storeModel: StoreModel,
    navController: NavHostController
) {
    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The acknowledgement result is posted to the main looper before state and navigation
            // are touched.
            CoroutineScope(Dispatchers.IO).launch {
                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { ackResult ->
                    Handler(Looper.getMainLooper()).post {
                        if (ackResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            purchaseStatus.value = "Payment successful!"
                            storeModel.updateVipUser(true)
                            storeModel.setAppOpenAdsEnabled(false)
                            // Uses the same exit rule as the close button. In intro mode it clears
                            // the flag and moves to main; otherwise it pops back.
                            if (storeModel.stateOpenIntroVipScreen.value) {
                                storeModel.updateStateOpenIntroVipScreen(false)
                                navController.navigate("main") {
                                    popUpTo("vip_screen") { inclusive = true }
                                }
                            } else {
                                navController.popBackStack()
                            }
                        } else {
                            purchaseStatus.value = "Acknowledgment error: ${ackResult.debugMessage}"
                        }
                    }
                }
            }
        }
    } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
        purchaseStatus.value = "Payment is pending."
    }
}

/**
 * Asks the client for subscriptions the account currently owns. It forwards the result to
 * handlePurchases on the main thread.
 */
private fun queryPurchases(
    activityContext: Activity,
    billingClient: BillingClient,
    purchaseStatus: MutableState<String>,
    storeModel: StoreModel
) {
    CoroutineScope(Dispatchers.IO).launch {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            CoroutineScope(Dispatchers.Main).launch {
                handlePurchases(
                    billingResult,
                    purchases,
                    storeModel,
                    purchaseStatus
                )
            }
        }
    }
}


/**
 * Connects the client asynchronously. On success it logs, then starts the product query and the
 * owned-purchase query side by side. On failure it sets a status and clears loading, so the "no
 * plans" text appears.
 */
private fun startBillingConnection(
    billingClientRef: () -> BillingClient,
    weeklySubscription: MutableState<ProductDetailsWrapper?>,
    yearlySubscription: MutableState<ProductDetailsWrapper?>,
    isLoading: MutableState<Boolean>,
    purchaseStatus: MutableState<String>,
    activity: Activity?,
    storeModel: StoreModel,
    coroutineScope: CoroutineScope
) {
    // The client is fetched at call time, so a rebuilt client is the one that connects.
    billingClientRef().startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(
                    "VipPurchaseScreen",
                    "Billing connected."
                )
                queryAvailableSubscriptions(
                    billingClientRef(),
                    weeklySubscription,
                    yearlySubscription,
                    isLoading,
                    purchaseStatus
                )
                queryPurchases(
                    activity!!,
                    billingClientRef(),
                    purchaseStatus,
                    storeModel
                )
            } else {
                 // Moves to the main dispatcher before writing Compose state.
                 CoroutineScope(Dispatchers.Main).launch {
                     purchaseStatus.value = "Billing setup error: ${billingResult.debugMessage}"
                     isLoading.value = false
                 }
            }
        }

        // The retry runs in the composable's scope. After the screen leaves composition, that
        // scope is cancelled and the retry is never launched.
        override fun onBillingServiceDisconnected() {
            coroutineScope.launch {
                purchaseStatus.value = "Billing service disconnected."
                // Reconnect with the same state holders
                startBillingConnection(
                    billingClientRef,
                    weeklySubscription,
                    yearlySubscription,
                    isLoading,
                    purchaseStatus,
                    activity,
                    storeModel,
                    coroutineScope
                )
            }
        }
    })
}
