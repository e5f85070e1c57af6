package com.evlerix.practice.test.preparation.api

/**
 * Generated equals compares all twelve fields, so matching contentid alone never makes two items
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
                         val contentid:String="",
                         val aItem:String="",
                         val options:List<String> = emptyList(),
                         val idTest:String="")
