/*
 * Turns a key function of index and item into one of index alone, by looking up items[index] for
 * each call.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import com.evlerix.practice.test.preparation.api.itemReading

class ReadingItemKey(private val key: (Int, itemReading) -> Any, private val items: List<itemReading>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
