/*
 * Turns a key lambda that takes an index and an item into a function of the index alone, by
 * looking up items[index].
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import com.evlerix.practice.test.preparation.api.itemListening

class ItemKeyProvider(
    private val key: (Int, itemListening) -> Any,
    private val items: List<itemListening>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
