/*
 * A listening reply shaped like the essay one, but its contents list holds itemListening values.
 */
package com.evlerix.practice.test.preparation.api

data class RequestDataListeningRespone(
    val msg: String,
    val success: Boolean,
    val limit: String,
    val contents: List<itemListening>,
    val total: Int,
    val total_free_content: Int
)
