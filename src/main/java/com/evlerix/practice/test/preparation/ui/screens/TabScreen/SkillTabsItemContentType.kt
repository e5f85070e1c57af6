/*
 * Turns a per-item content-type function into an index-based one by looking up each item; an index
 * outside the list throws.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

private class SkillTabsItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
