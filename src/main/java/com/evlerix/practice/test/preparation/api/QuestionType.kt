/*
 * Four question kinds; their declaration order fixes each constant's ordinal.
 */
package com.evlerix.practice.test.preparation.api

enum class QuestionType {
    CHOOSE_DEFINITION,
    CHOOSE_WORD,
    TRUE_FALSE,
    ODD_ONE_OUT,
}
