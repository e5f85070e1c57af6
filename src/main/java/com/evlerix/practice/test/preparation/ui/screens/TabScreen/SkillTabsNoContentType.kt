/*
 * A content-type function that returns null for every value passed to it.
 */
package com.evlerix.practice.test.preparation.ui.screens.TabScreen

private object SkillTabsNoContentType : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
