/*
 * Gathers navigation route strings as compile-time constants, so routes are referenced by constant
 * name rather than by repeated string literals.
 */
package com.evlerix.practice.test.preparation.navigation.TagNavigation

object Destinations{
    const val SPLASH_ROUTE = "splash"
    const val MAIN_ROUTE = "main"
    /**
     * Each of the five skills follows the same trio: an item route, its _practice route and a
     * list_ route; a new skill should keep that pattern.
     */
    const val ITEM_ESSAY_ROUTE = "item_essay"
    const val ITEM_ESSAY_PRACTICE_ROUTE = "item_essay_practice"
    const val LIST_ITEM_ESSAY_ROUTE = "list_item_essay"
    const val ITEM_WRITING_ROUTE = "item_writing"
    const val ITEM_WRITING_PRACTICE_ROUTE = "item_writing_practice"
    const val LIST_ITEM_WRITING_ROUTE = "list_item_writing"
    const val ITEM_READING_ROUTE = "item_reading"
    const val ITEM_READING_PRACTICE_ROUTE = "item_reading_practice"
    const val LIST_ITEM_READING_ROUTE = "list_item_reading"
    const val ITEM_LISTENING_ROUTE = "item_listening"
    const val ITEM_LISTENING_PRACTICE_ROUTE = "item_listening_practice"
    const val LIST_ITEM_LISTENING_ROUTE = "list_item_listening"
    const val ITEM_SPEAKING_ROUTE = "item_speaking"
    const val ITEM_SPEAKING_PRACTICE_ROUTE = "item_speaking_practice"
    const val LIST_ITEM_SPEAKING_ROUTE = "list_item_speaking"
    const val BOTTOM_MENU_ROUTE = "bottom_menu"
    /**
     * Suffixes vary from here on: some values end in _screen and vocabulary_by_topic does not, so
     * take the string from its constant rather than deriving it from the name.
     */
    const val MY_VOCABULARY_SCREEN = "my_vocabulary_screen"
    const val VOCABULARY_BY_TOPIC_SCREEN = "vocabulary_by_topic"
    const val VOCABULARY_TOPIC_DETAIL_SCREEN = "vocabulary_topic_detail_screen"
    const val VOCABULARY_QUIZ_SCREEN = "vocabulary_quiz_screen"
    const val FLASHCARDS_SCREEN = "flashcards_screen"
    const val GRAMMAR_SCREEN = "grammar_screen"
    const val GRAMMAR_DETAIL_SCREEN = "grammar_detail_screen"
    const val LANGUAGE_SCREEN = "language_screen"
    const val VIP_SCREEN = "vip_screen"
}
