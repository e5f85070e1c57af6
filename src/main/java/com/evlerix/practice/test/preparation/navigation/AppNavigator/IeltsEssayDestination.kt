/*
 * Draws IeltsEssayScreen as a navigation destination's content, passing along the StoreModel and
 * NavHostController held since construction. The screen receives the controller itself and handles
 * its own navigation. The AnimatedContentScope and NavBackStackEntry parameters go unread.
 */
package com.evlerix.practice.test.preparation.navigation.AppNavigator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen.IeltsEssayScreen
import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlin.jvm.functions.Function4

private class IeltsEssayDestination(private val storeModel: StoreModel,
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
        // The trace section opened here is closed after the screen call, so a recorded trace
        // brackets exactly this screen's composition.
        if (isTraceInProgress()) {
            traceEventStart(
                622645978,
                `$dirty`,
                -1,
                "com.evlerix.practice.test.preparation.navigation.AppNavigator.AppContainerNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppContainerNavigation.kt:176)"
            )
        }
        // A change flag of 0 tells the screen nothing about which of its arguments changed,
        // leaving it to compare them itself.
        IeltsEssayScreen(storeModel, appNavController, `$composer_$dirty`,0)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
