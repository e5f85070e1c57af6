/*
 * Holds one essay item as six immutable text fields.
 */
package com.evlerix.practice.test.preparation.api

/**
 * Every parameter has a default, so no arguments are required.
 */
data class itemEssay(val image:String="",
                    val paragraph:String="",
                    val question:String="",
                     val answer:String="",
                     val title:String="",
                     val contentid:String="")
