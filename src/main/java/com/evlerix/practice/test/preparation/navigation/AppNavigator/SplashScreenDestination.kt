/*
 * Draws SplashScreen as a navigation destination's content and gives it two exit callbacks, one
 * leading to "vip_screen" and one to "main". Each callback is remembered in its own replace group
 * and rebuilt only when the NavHostController instance differs from the one seen last time. Both
 * navigations pop "splash" inclusively, so the splash destination leaves the back stack and
 * pressing back on the next screen cannot return to it. Context and StoreModel pass straight
 * through to the screen.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.ui.screens.SplashScreen.SplashScreen
import com.evlerix.practice.test.preparation.utils.FirebaseAnalyticsManager
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function4

private class SplashScreenDestination(
    private val context: Context,
    private val storeModel: StoreModel,
    private val appNavController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        val `$dirty` = `$changed`
        var `$composer_$dirty` = `$composer`
        if (isTraceInProgress()) {
            traceEventStart(
                108174790,
                `$dirty`,
                -1,
                "com.evlerix.practice.test.preparation.navigation.AppNavigator.AppContainerNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppContainerNavigation.kt:96)"
            )
        }
        // Callbacks are remembered and only rebuilt when the controller instance changes.
        `$composer_$dirty`.startReplaceGroup(245948954)
        val controllerChanged =
            `$composer_$dirty`.changedInstance(appNavController)
        val rememberedValue =
            `$composer_$dirty`.rememberedValue()
        // In the first group, a stored Composer.Empty means this is the first composition, so the
        // VIP callback is created and written into the slot.
        val onBuyVip = if (controllerChanged || rememberedValue === Composer.Companion.Empty) {
            val value: Function0<Unit> = object : Function0<Unit> {
                override fun invoke() {
                    // Example: with a back stack holding only splash, this leaves vip_screen alone
                    // on it, because inclusive removes splash itself as well.
                    appNavController.navigate("vip_screen") {
                        popUpTo("splash"){
                            inclusive = true
                        }
                    }
                }
            }
            `$composer_$dirty`.updateRememberedValue(value)
            value
        } else {
            rememberedValue as Function0<Unit>
        }
        `$composer_$dirty`.endReplaceGroup()
        // The second group has its own key and slots, so it repeats the changedInstance check
        // rather than reusing controllerChanged.
        `$composer_$dirty`.startReplaceGroup(245957914)
        val controllerChanged2 =
            `$composer_$dirty`.changedInstance(appNavController)
        val rememberedValue2 =
            `$composer_$dirty`.rememberedValue()
        val onNavigateToMain = if (controllerChanged2 || rememberedValue2 === Composer.Companion.Empty) {
            val value2: Function0<Unit> = object : Function0<Unit> {
                override fun invoke() {
                    // The analytics event is logged before navigating, once for each call of this
                    // callback.
                    FirebaseAnalyticsManager.logEvent("splash_screen_navigate_to_main")
                    appNavController.navigate("main"){
                        popUpTo("splash"){
                            inclusive = true
                        }
                    }
                }
            }
            `$composer_$dirty`.updateRememberedValue(value2)
            value2
        } else {
            // The unchecked cast holds because this slot is only written by updateRememberedValue
            // inside this group.
            rememberedValue2 as Function0<Unit>
        }
        `$composer_$dirty`.endReplaceGroup()
        SplashScreen(
            context,
            storeModel,
            onBuyVip = onBuyVip,
            onNavigateToMain = onNavigateToMain,
            composer = `$composer_$dirty`,
            changed = 0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
