/*
 * Adapts one exam into a lazy-list item. It is built with the exam, its zero-based position and
 * shared dependencies, and invoking it renders ExamItem with that data.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.evlerix.practice.test.preparation.api.FullIELTSTest
import com.evlerix.practice.test.preparation.viewModel.StoreModel

class ExamItemContent(
    private val exam: FullIELTSTest,
    private val index: Int,
    private val storeModel: StoreModel,
    private val navHostController: NavHostController,
    private val vipUser: State<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The displayed number is one-based, so index 0 shows as exam 1. Reading vipUser.value
        // here makes the item recompose when VIP status changes.
        ExamItem(
            exam = exam,
            examNumber = index + 1,
            modifier = Modifier.padding(horizontal = 15.dp),
            storeModel = storeModel,
            navHostController = navHostController,
            isVipUser = vipUser.value
        )
    }
}
