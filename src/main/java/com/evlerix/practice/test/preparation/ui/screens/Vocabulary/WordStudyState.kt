package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

// Enum cho trạng thái học từ
enum class WordStudyState {
    /**
     * LEARNED still counts as not known; only KNOWN appears under DisplayMode.KNOWN.
     */
    NOT_STUDIED,    // Chưa học
    LEARNED,      // Đã học
    KNOWN           // Đã nhớ
}
