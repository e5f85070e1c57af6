/*
 * Holds one reading item as ten immutable strings, each with a default.
 */
package com.evlerix.practice.test.preparation.api

/**
 * Generated equals uses every field, so a shared contentid alone never makes two items equal.
 */
data class itemReading(val image:String="",
                       val answerDetail:String="",
                       val question:String="",
                       val paragraph:String="",
                       val answerList:String="",
                       val type:String="",
                       val topic:String="",
                       val questionType:String="",
                       val title:String="",
                       val contentid:String="")
