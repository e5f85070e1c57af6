/*
 * A second empty suspending action; calling invoke has no effect.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

internal class NoOpAction2

internal suspend fun NoOpAction2.invoke() {}
