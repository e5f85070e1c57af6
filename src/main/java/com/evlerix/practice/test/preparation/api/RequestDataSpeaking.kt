/*
 * Immutable set of parameters for a speaking request; as a data class it compares, hashes and
 * copies field by field.
 */
package com.evlerix.practice.test.preparation.api

/**
 * Callers that leave out userid and lang get "0" and "en".
 */
data class RequestDataSpeaking(val appid: Int,
                               val token: String,
                               val appmoduleid: Int,
                               val method: String,
                               val limit: Int,
                               val offset: Int,
                               val target: String,
                               val userid: String = "0",
                               val lang: String = "en")
