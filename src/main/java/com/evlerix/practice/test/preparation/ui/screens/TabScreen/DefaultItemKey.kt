/*
 * A one-argument function object that ignores its argument and always returns null.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object DefaultItemKey : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(item: Any?): Nothing? = null
}
