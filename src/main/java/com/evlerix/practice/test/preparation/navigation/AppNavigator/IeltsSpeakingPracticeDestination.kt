/*
 * Draws IeltsSpeakingPracticeScreen as a navigation destination's content, handing it the
 * StoreModel and a back callback instead of the controller. The callback calls popBackStack on the
 * captured NavHostController. It is memoized in a replace-group slot keyed on the controller's
 * identity, so it is rebuilt only when a different controller instance is passed in.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.ui.screens.PracticeDetailScreen.IeltsSpeakingPracticeScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function4

private class IeltsSpeakingPracticeDestination(private val storeModel: StoreModel,
                                               private val appNavController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>{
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
                -2020696490,
                `$dirty`,
                -1,
                "com.evlerix.practice.test.preparation.navigation.AppNavigator.AppContainerNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppContainerNavigation.kt:200)"
            )
        }
        // The back callback is remembered until the controller instance changes.
        `$composer_$dirty`.startReplaceGroup(246113519)
        // Slots are matched by position, so this changedInstance call must come before
        // rememberedValue on every composition. It both compares and records the controller.
        val controllerChanged =
            `$composer_$dirty`.changedInstance(appNavController)
        val rememberedValue =
            `$composer_$dirty`.rememberedValue()
        // Example: the first composition sees Composer.Empty and stores a new callback. A second
        // composition with the same controller sees false and a stored value, so it reuses that
        // value.
        val onNavigateBack = if (controllerChanged || rememberedValue === Composer.Companion.Empty) {
            val value: Function0<Unit> = object : Function0<Unit> {
                override fun invoke() {
                    appNavController.popBackStack()
                }
            }
            `$composer_$dirty`.updateRememberedValue(value)
            value
        } else {
            // The cast is unchecked but relies on this slot holding only the callback written
            // above.
            rememberedValue as Function0<Unit>
        }
        `$composer_$dirty`.endReplaceGroup()
        // The screen gets only a back action, so it has no other way to navigate.
        IeltsSpeakingPracticeScreen(storeModel, onNavigateBack = onNavigateBack, `$composer_$dirty`,0)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
