/*
 * Holds string constants for three word-history table names and for their id and looked-up word id
 * columns, for use in database queries.
 */
package com.evlerix.practice.toefl_model;

public class WordLookUpHistoryModel {
    public static final String TABLENAME_HISTORY = "tb_word_history";
    public static final String TABLENAME_HISTORY_2 = "tb_word_history_2";
    public static final String TABLENAME_HISTORY_3 = "tb_word_history_3";

    public static final String ID = "_id";

    public static final String LOOKUP_WORD_ID = "LOOKUP_WORD_ID";

}
