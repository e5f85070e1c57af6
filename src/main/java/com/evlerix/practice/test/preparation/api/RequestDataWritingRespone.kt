/*
 * Holds a parsed reply listing itemWriting entries; Gson matches JSON keys to these property names
 * exactly.
 */
package com.evlerix.practice.test.preparation.api

data class RequestDataWritingRespone(
    val msg: String,
    val success: Boolean,
    val limit: String,
    val contents: List<itemWriting>,
    val total: Int,
    val total_free_content: Int
)
