/*
 * Holds one shared instance of the pager page-content function, wrapping MyTabsWithPagerLambda1
 * under key 1928196273 with tracking off and cast to its four-argument type.
 */
package com.evlerix.practice.test.preparation.navigation.Tab

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsMyTabsWithPagerKt {
    @JvmField
    val lambda_1: Function4<PagerScope, Int, Composer, Int, Unit> = composableLambdaInstance(
        1928196273,
        false,
        MyTabsWithPagerLambda1
    ) as Function4<PagerScope, Int, Composer, Int, Unit>
}
