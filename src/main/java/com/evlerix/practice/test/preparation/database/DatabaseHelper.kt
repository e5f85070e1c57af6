package com.evlerix.practice.test.preparation.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo
import kotlin.io.use

@Suppress("unused")
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    private val dbPath = context.getDatabasePath(DB_NAME).path
    private val appContext: Context = context.applicationContext // Store application context

    /**
     * The copy must run before readableDatabase first opens the file, or SQLiteOpenHelper would
     * create an empty database instead.
     */
    init {
        copyDatabaseIfNeeded()
    }

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    // One copy at a time: the screens open several helpers at once, and one that found the file
    // half-copied would open it as an empty database.
    private fun copyDatabaseIfNeeded(): Unit = synchronized(DatabaseHelper::class.java) {
        val dbFile = File(dbPath)

        // An existing file is never replaced, whatever DB_VERSION says.
        if (!dbFile.exists()) {
            // The databases directory may not exist yet, and FileOutputStream fails without it.
            dbFile.parentFile?.mkdirs()

            appContext.assets.open(DB_NAME).use { input ->
                FileOutputStream(dbPath).use { output ->
                    input.copyTo(output)
                }
            }
        }

        Log.d("APP_DEBUG", "Database copied to: $dbPath | Exists: ${dbFile.exists()}")

    }

    companion object {
        private const val DB_NAME = "ielts_vocab_topic.sqlite3"
        private const val DB_VERSION = 1
    }
}
