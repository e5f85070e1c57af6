/*
 * Supplies a content type for each index and returns null for every index.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import com.evlerix.practice.test.preparation.api.itemReading

class ReadingItemContentType(private val items: List<itemReading>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
