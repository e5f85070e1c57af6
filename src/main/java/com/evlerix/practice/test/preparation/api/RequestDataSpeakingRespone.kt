/*
 * Immutable speaking response holding a message, a success flag, itemSpeaking contents and two
 * integer totals.
 */
package com.evlerix.practice.test.preparation.api

/**
 * Here limit is a String, unlike the Int in the request types.
 */
data class RequestDataSpeakingRespone(val msg: String,
                                      val success: Boolean,
                                      val limit: String,
                                      val contents: List<itemSpeaking>,
                                      val total:Int,
                                      val total_free_content:Int,
                                      )
