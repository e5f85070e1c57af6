/*
 * Key or content-type lambda that returns null for any item.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

internal object NullItemKey : Function1<Any?, Void?>{
    override fun invoke(item: Any?): Void? {
        return null
    }
}
