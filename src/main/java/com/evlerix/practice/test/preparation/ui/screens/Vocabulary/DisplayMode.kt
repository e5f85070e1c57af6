package com.evlerix.practice.test.preparation.ui.screens.Vocabulary

/**
 * NOT_KNOWN and KNOWN split every WordStudyState between them; ALL shows both.
 */
enum class DisplayMode {
    ALL,        // Hiển thị tất cả
    NOT_KNOWN,  // Chỉ hiển thị từ NOT_STUDIED và LEARNED
    KNOWN       // Chỉ hiển thị từ KNOWN
}
