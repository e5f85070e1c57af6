/*
 * Defines a fixed set of five section kinds, with ESSAY kept separate from WRITING.
 */
package com.evlerix.practice.test.preparation.viewModel

enum class SectionType {
    LISTENING, READING, SPEAKING, WRITING, ESSAY
}
