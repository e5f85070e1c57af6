/*
 * Holds one vocabulary entry with its meaning, example, word type and US and UK pronunciations.
 */
package com.evlerix.practice.test.preparation.api

data class Word(
    val id: Int,
    val word: String,
    val topic: String,
    val meaning: String,
    val example: String,
    val wordType: String,
    val pronunUS: String,
    val pronunUK: String
)
