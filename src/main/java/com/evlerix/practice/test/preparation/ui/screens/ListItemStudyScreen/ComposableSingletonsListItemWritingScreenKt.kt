/*
 * Holds two shared composable lambdas, each built once with a fixed key and tracked set to false.
 * Neither draws anything; each only calls skipToGroupEnd when key's low two bits equal 0b10 and
 * the composer is skipping.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ListItemWritingScreenKt` {

    /**
     * Takes just the composer and the int, so it fits content slots with no receiver.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 687315365,
        tracked = false,
        block = { composer: Composer, key: Int ->
            // Runs the content unless nothing changed and the composer may skip
            if(key and 0b11 != 0b10 || !composer.skipping) {
            } else {
                // With key 6, 6 and 3 is 2, so while skipping is true this branch runs.
                composer.skipToGroupEnd()
            }
        }) as (Composer, Int) -> Unit


    /**
     * Uses the same check as lambda_1 but adds a LazyItemScope receiver, which the body never
     * reads.
     */
    internal val lambda_2: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(
        key = 1063750126,
        tracked = false,
        block = { lazyItemScope: LazyItemScope, composer: Composer, key: Int ->
            // Runs the content unless nothing changed and the composer may skip
            if(key and 0b11 != 0b10 || !composer.skipping) {
            } else {
                composer.skipToGroupEnd()
            }
        }) as (LazyItemScope, Composer, Int) -> Unit
}
