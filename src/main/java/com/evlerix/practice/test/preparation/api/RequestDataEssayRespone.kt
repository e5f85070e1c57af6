/*
 * An essay reply: status flag, message, item list and totals, with limit kept as a String.
 */
package com.evlerix.practice.test.preparation.api

data class RequestDataEssayRespone(
    val msg: String,
    val success: Boolean,
    val limit: String,
    val contents: List<itemEssay>,
    val total: Int,
    val total_free_content: Int
)
