package com.evlerix.practice.test.preparation.ui.screens.IAP

import com.evlerix.practice.test.preparation.viewModel.StoreModel
import kotlinx.coroutines.delay

internal class CloseIntroVipAfterDelay(val storeModel: StoreModel)

// Closes the intro VIP screen after a 500 ms delay.
internal suspend fun CloseIntroVipAfterDelay.invoke() {
    /**
     * Cancelling the coroutine during this delay skips the update, so the screen stays open.
     */
    delay(500)
    storeModel.updateStateOpenIntroVipScreen(false)
}
