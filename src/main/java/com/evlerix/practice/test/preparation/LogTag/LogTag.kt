/*
 * Holds one constant tag string shared by the app's log calls.
 */
package com.evlerix.practice.test.preparation.LogTag

object LogTag {
    const val TAG_APP = "APP_DEBUG"
}
