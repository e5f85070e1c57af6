/*
 * Holds one speaking item, including should_say and vocab, as seven immutable strings.
 */
package com.evlerix.practice.test.preparation.api

/**
 * Every parameter has a default, so callers may pass only some, by name.
 */
data class itemSpeaking(val image:String="",
                        val question:String="",
                        val should_say:String="",
                        val answer:String="",
                        val vocab:String="",
                        val title:String="",
                        val contentid:String="")
