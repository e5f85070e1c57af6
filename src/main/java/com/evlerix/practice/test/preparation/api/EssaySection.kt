/*
 * Pairs one essay item with a flag that marks whether it is done.
 */
package com.evlerix.practice.test.preparation.api

data class EssaySection(
    val data: itemEssay,
    val isCompleted: Boolean
)
