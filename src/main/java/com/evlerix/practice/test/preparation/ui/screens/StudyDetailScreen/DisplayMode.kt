/*
 * Defines exactly two layout choices the study detail screen can take.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

// Display modes for the study detail screen
enum class DisplayMode {
    ROW_SPLIT,    // Side-by-side layout
    COLUMN_STACK  // Vertical layout
}
