/*
 * Key lookup for speaking rows: applies the caller's key function to the row at index.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import com.evlerix.practice.test.preparation.api.itemSpeaking

fun ListItemSpeakingKey(
    items: List<itemSpeaking>,
    index: Int,
    key: (Int, itemSpeaking) -> Any
): Any {
    // Throws if index is outside items.
    return key(index, items[index])
}
