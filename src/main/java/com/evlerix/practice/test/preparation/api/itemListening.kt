package com.evlerix.practice.test.preparation.api

/**
 * Generated equals compares all nine fields, so matching contentid alone never makes two items
 * equal.
 */
data class itemListening(val image:String="",
                         val question:String="",
                         val answerList:String="",
                         val topic:String="",
                         val questionType:String="",
                         val title:String="",
                         val audio:String="",
                         val answer:String="",
                         val contentid:String="")
