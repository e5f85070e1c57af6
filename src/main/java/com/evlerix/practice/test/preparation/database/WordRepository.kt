/*
 * Reads vocabulary rows from the bundled SQLite database and tracks which word IDs the user marks
 * as known. Each query creates a new DatabaseHelper, which copies the asset database into place on
 * first use. It runs one statement, turns rows into Word objects through extractWord, then closes
 * the cursor and database. Known IDs live in SharedPreferences as strings, and add and remove
 * reload, change and rewrite the whole set.
 */
package com.evlerix.practice.test.preparation.database

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import com.evlerix.practice.test.preparation.api.Word

class WordRepository(private val context: Context) {

    // Store known word IDs using SharedPreferences
    private val prefs: SharedPreferences =
        context.getSharedPreferences("known_words_prefs", Context.MODE_PRIVATE)

    /**
     * Returns each topic once; an empty table gives an empty list because moveToFirst returns
     * false.
     */
    fun getAllTopics(): List<String> {
        val db = DatabaseHelper(context).readableDatabase
        val cursor = db.rawQuery("SELECT DISTINCT topic FROM words", null)
        val topics = mutableListOf<String>()
        if (cursor.moveToFirst()) {
            do {
                val topic = cursor.getString(cursor.getColumnIndexOrThrow("topic"))
                topics.add(topic)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return topics
    }

    fun getWordsByTopic(topic: String): List<Word> {
        val db = DatabaseHelper(context).readableDatabase
        val cursor = db.rawQuery("SELECT * FROM words WHERE topic = ?", arrayOf(topic))
        val list = mutableListOf<Word>()
        if (cursor.moveToFirst()) {
            do { list.add(extractWord(cursor)) } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return list
    }

    /**
     * Searches the 'words' table for a specific word.
     */
    fun searchWord(wordQuery: String): Word? {
        val db = DatabaseHelper(context).readableDatabase
        val cursor = db.rawQuery(
            "SELECT * FROM words WHERE word = ?",
            arrayOf(wordQuery)
        )
        // Only the first matching row is read; with no match the result is null.
        val result = if (cursor.moveToFirst()) {
            extractWord(cursor)
        } else {
            null
        }
        cursor.close()
        db.close()
        return result
    }

    fun getAllWords(): List<Word> {
        val db = DatabaseHelper(context).readableDatabase
        val cursor = db.rawQuery("SELECT * FROM words", null)
        val list = mutableListOf<Word>()
        if (cursor.moveToFirst()) {
            do { list.add(extractWord(cursor)) } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return list
    }

    // Builds a Word from the cursor's current row of the 'words' table
    private fun extractWord(cursor: Cursor): Word {
        // Columns are found by name, so their order in the table does not matter, but a missing
        // column makes getColumnIndexOrThrow throw.
        val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
        val word = cursor.getString(cursor.getColumnIndexOrThrow("word"))
        val topic = cursor.getString(cursor.getColumnIndexOrThrow("topic"))
        val meaning = cursor.getString(cursor.getColumnIndexOrThrow("meaning"))
        val example = cursor.getString(cursor.getColumnIndexOrThrow("example"))
        val wordType = cursor.getString(cursor.getColumnIndexOrThrow("wordType"))
        val pronunUS = cursor.getString(cursor.getColumnIndexOrThrow("pronunUS"))
        val pronunUK = cursor.getString(cursor.getColumnIndexOrThrow("pronunUK"))

        // Arguments are positional and must follow the Word constructor's parameter order.
        return Word(id, word, topic, meaning, example, wordType, pronunUS, pronunUK)
    }

    // --- Known Words Persistence (SharedPreferences) ---

    fun loadKnownWordIds(): Set<Int> {
        // Data is stored as Strings (IDs), we convert them back to Int IDs
        val storedSet = prefs.getStringSet(KEY_KNOWN_WORD_IDS, emptySet()) ?: emptySet()
        // When nothing has been saved yet, the empty default gives an empty set.
        return storedSet.map { it.toInt() }.toSet()
    }

    fun addKnownWordId(wordId: Int) {
        val currentSet = loadKnownWordIds().toMutableSet()
        // add returns false if the ID is already present, so marking the same word twice skips the
        // write.
        if (currentSet.add(wordId)) {
            saveKnownWordIds(currentSet)
        }
    }

    fun removeKnownWordId(wordId: Int) {
        val currentSet = loadKnownWordIds().toMutableSet()
        // Removing an ID that was never stored likewise writes nothing.
        if (currentSet.remove(wordId)) {
            saveKnownWordIds(currentSet)
        }
    }

    private fun saveKnownWordIds(knownIds: Set<Int>) {
        // Store as Set<String> in SharedPreferences
        val setToSave = knownIds.map { it.toString() }.toSet()
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new set, so an immediate loadKnownWordIds sees it.
        prefs.edit().putStringSet(KEY_KNOWN_WORD_IDS, setToSave).apply()
    }

    fun getKnownWordCount(): Int {
        // Counts stored IDs whether or not they still match a row in the words table.
        return loadKnownWordIds().size
    }

    companion object {
        const val KEY_KNOWN_WORD_IDS = "known_word_ids"
    }
}
