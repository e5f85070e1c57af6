/*
 * Immutable reading response holding a message, a success flag, itemReading contents and two
 * integer totals.
 */
package com.evlerix.practice.test.preparation.api

/**
 * Here limit is a String, unlike the Int in the request types.
 */
data class RequestDataReadingRespone(val msg: String,
                                     val success: Boolean,
                                     val limit: String,
                                     val contents: List<itemReading>,
                                     val total:Int,
                                     val total_free_content:Int,
                                     )
