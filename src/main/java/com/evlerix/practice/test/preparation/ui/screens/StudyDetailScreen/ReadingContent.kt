/*
 * Draws the answer-detail page of the reading dialog: a heading, the lesson's answerDetail HTML in
 * a scrolling area, and a Close button. The only state it writes is showAnswerDetailDialog. The
 * result page has already cleared showResultDialog before this page appears, so after Close both
 * flags are false, the same state the dialog's own dismiss leaves.
 */
package com.evlerix.practice.test.preparation.ui.screens.StudyDetailScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evlerix.practice.test.preparation.R
import com.evlerix.practice.test.preparation.CourseData.LessonDataReading
import com.evlerix.practice.test.preparation.ui.components.HtmlText

/**
 * Content layer of ReadingSurface: the lesson's answer detail HTML, scrolling, with a button that
 * closes the dialog.
 */
@Composable
fun ReadingContent(
    lessonData: LessonDataReading,
    currentFontSize: MutableFloatState,
    showAnswerDetailDialog: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // The heading reuses the view_answer string, which is also the label of the result page's
        // button that leads here.
        Text(
            text = stringResource(R.string.view_answer),
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // weight(1f) bounds the scroll area to the height left after the heading and the button.
        // verticalScroll needs that bounded height, and it keeps Close visible however long
        // answerDetail is.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            HtmlText(
                html = lessonData.answerDetail,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = currentFontSize.floatValue
            )
        }
        TextButton(
            onClick = { showAnswerDetailDialog.value = false },
            modifier = Modifier.align(Alignment.End)
        ) {
            Text(text = stringResource(R.string.text_close))
        }
    }
}
