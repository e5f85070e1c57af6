/*
 * Turns a per-item key function into an index-based lookup, and an index outside the list throws.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

private class SkillTabsItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
