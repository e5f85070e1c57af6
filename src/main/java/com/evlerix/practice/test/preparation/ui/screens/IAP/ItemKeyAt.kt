/*
 * Turns an item-keying lambda into an index-keying one via items[index].
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

internal class ItemKeyAt(val key: Function1<Any?, Any?>, val items: List<SkuDetailsWrapper>)  : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
