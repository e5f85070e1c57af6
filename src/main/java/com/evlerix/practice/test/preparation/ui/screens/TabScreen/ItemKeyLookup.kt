package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Turns a list index into the key of the item at that position.
 */
class ItemKeyLookup(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * index must be a valid index into items, otherwise the list access throws.
     */
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
