/*
 * Same fields as RequestDataEssay, used for listening requests; when userid or lang is omitted, it
 * becomes "0" or "en".
 */
package com.evlerix.practice.test.preparation.api

data class RequestDataListening(
    val appid: Int,
    val token: String,
    val appmoduleid: Int,
    val method: String,
    val limit: Int,
    val offset: Int,
    val target: String,
    val userid: String= "0",
    val lang: String = "en"
)
