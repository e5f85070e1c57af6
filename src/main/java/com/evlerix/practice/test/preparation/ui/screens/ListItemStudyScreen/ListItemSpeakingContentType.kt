/*
 * Returns null for every row, so all speaking rows share one content type.
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import com.evlerix.practice.test.preparation.api.itemSpeaking

// No content type is given; the item is still read at the index
fun ListItemSpeakingContentType(items: List<itemSpeaking>, index: Int): Any? {
    // Throws for an out-of-range index although the item goes unused.
    items[index]
    return null
}
