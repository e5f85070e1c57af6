/*
 * Describes one course entry, with its lesson and hour counts, progress and navigation route. Its
 * icon is stored only as a name and turned into a Material icon each time it is read.
 */
package com.evlerix.practice.test.preparation.api

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Mic
import androidx.compose.ui.graphics.vector.ImageVector

data class Course(
    val title: Int,
    val description: Int,
    val iconName: String?,              // Icon name as String (e.g., "Headphones")
    val lessons: Int,
    val hours: Int,
    val progress: Float,
    val route: String,
) {
    /**
     * Computed on every read rather than stored. For example, "Mic" gives the Mic icon, while null
     * or any name not listed, such as "Pen", falls back to MenuBook.
     */
    val iconImageVector: ImageVector
        get() = when (iconName) {
            "Headphones" -> Icons.Default.Headphones
            "Mic" -> Icons.Default.Mic
            "Book" -> Icons.Default.Book
            "Edit" -> Icons.Default.Edit
            else -> Icons.Default.MenuBook
        }
}
