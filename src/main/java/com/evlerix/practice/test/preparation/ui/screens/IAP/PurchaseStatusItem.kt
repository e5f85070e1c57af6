/*
 * Adds one lazy-list item with a heading and the current purchase status, whose text and color
 * both follow the shared MutableState.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

fun LazyListScope.PurchaseStatusItem(purchaseStatus: MutableState<String>) {
    item {
        Spacer(Modifier.height(16.dp))
        Text("Trạng Thái Giao Dịch:", style = MaterialTheme.typography.titleMedium, color = textDark)
        // An empty status shows the placeholder text instead of a blank line.
        val statusText = purchaseStatus.value.ifEmpty { "Chưa có giao dịch nào." } // Hiển thị trạng thái mặc định
        // A status containing the success phrase in any letter case is drawn in primaryBlue; every
        // other status, the placeholder included, uses the theme error color.
        val statusColor = if (purchaseStatus.value.contains("thành công", ignoreCase = true)) primaryBlue else MaterialTheme.colorScheme.error // Đổi màu nếu thành công
        Text(
            text = statusText,
            fontSize = 14.sp,
            color = statusColor
        )
    }
}
