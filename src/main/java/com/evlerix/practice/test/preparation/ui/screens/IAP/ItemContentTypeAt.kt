/*
 * Adapts an item-based content-type lambda to an index-based one by looking up items[index] first.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

internal class ItemContentTypeAt(val contentType: Function1<Any?, Any?>, val items: List<SkuDetailsWrapper>) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
