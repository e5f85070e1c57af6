/*
 * Plain data holder for one writing item; every field defaults to an empty string.
 */
package com.evlerix.practice.test.preparation.api

data class itemWriting(
    val image: String = "",
    val paragraph: String = "",
    val question: String = "",
    val answer: String = "",
    val title: String = "",
    val contentid: String = ""
)
