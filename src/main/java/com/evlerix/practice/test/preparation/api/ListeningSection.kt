/*
 * Pairs one listening item with a flag that marks whether it is done.
 */
package com.evlerix.practice.test.preparation.api

data class ListeningSection(
    val data: itemListening,
    val isCompleted: Boolean
)
