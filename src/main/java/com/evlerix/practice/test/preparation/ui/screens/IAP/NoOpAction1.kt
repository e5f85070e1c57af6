/*
 * Holds a suspending action whose invoke does nothing and returns immediately.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

internal class NoOpAction1

internal suspend fun NoOpAction1.invoke() {}
