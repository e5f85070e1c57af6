/*
 * Fields of an essay request, with limit and offset for paging; userid defaults to "0" and lang to
 * "en".
 */
package com.evlerix.practice.test.preparation.api

data class RequestDataEssay(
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
