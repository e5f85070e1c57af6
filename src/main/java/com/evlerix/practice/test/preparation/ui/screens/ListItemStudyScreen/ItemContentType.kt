/*
 * Content-type function for a lazy list that returns null for every index, after reading
 * items[index].
 */
package com.evlerix.practice.test.preparation.ui.screens.ListItemStudyScreen

import com.evlerix.practice.test.preparation.api.itemListening

class ItemContentType(
    private val items: List<itemListening>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = items[index].let { null }
}
