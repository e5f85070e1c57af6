package com.evlerix.practice.test.preparation.ui.components

import androidx.compose.runtime.mutableStateOf
import org.jsoup.Jsoup

/**
 * Returns the intro HTML before question 1 and one item per dropdown or text input found in a
 * paragraph.
 */
fun parseQuestionsHtml(html: String): ParsedQuestionsData {
    val doc = Jsoup.parse(html)
    val questionsList = mutableListOf<QuestionItem>()
    val contentBuilder = StringBuilder()

    // Lấy phần nội dung trước khi câu hỏi bắt đầu
    val firstQuestionElement = doc.select("p strong:contains(1.)").firstOrNull()?.parent()
    // Copies top-level body elements up to, but not including, the paragraph that holds "1.".
    if (firstQuestionElement != null) {
        var currentElement = doc.body().children().firstOrNull()
        while (currentElement != null && currentElement != firstQuestionElement) {
            contentBuilder.append(currentElement.outerHtml())
            currentElement = currentElement.nextElementSibling()
        }
    } else {
        // With no "1." marker, the whole body becomes the intro and the questions are still
        // collected below.
        contentBuilder.append(doc.body().html()) // Nếu không tìm thấy "1." thì lấy toàn bộ body
    }


    val paragraphs = doc.select("p")

    for (p in paragraphs) {
        // --- Parse TOEFL Dropdown (Select) Questions ---
        val selectElement = p.select("select").firstOrNull()
        // A paragraph with both a select and a text input yields two items, the dropdown first.
        if (selectElement != null) {
            val questionId = selectElement.id()
            val optionsText = selectElement.select("option").map { it.text().trim() }
            val fullParagraphHtml = p.html()

            // Trích xuất câu hỏi
            val questionTextBeforeSelect = fullParagraphHtml.substringBefore("<select").trim()
            // Re-parsing strips tags, so only the plain question text before the dropdown is kept,
            // without its leading "1." (the screens number the questions themselves).
            val questionText = Jsoup.parse(questionTextBeforeSelect).text().trim().replaceFirst(Regex("^\\d+\\.\\s*"), "")

            questionsList.add(
                QuestionItem.TrueFalseNotGiven(
                    id = questionId,
                    text = questionText,
                    options = optionsText,
                    selectedOption = mutableStateOf(optionsText.firstOrNull() ?: "") // Khởi tạo với option đầu tiên hoặc rỗng
                )
            )
        }

        // --- Parse Fill in the Blank Questions ---
        val inputElement = p.select("input[type=text]").firstOrNull()
        if (inputElement != null) {
            val questionId = inputElement.id()
            val fullParagraphHtml = p.html()

            // Tách text trước và sau input cho Fill in the Blank
            val inputHtml = inputElement.outerHtml()
            // The split uses the input's own HTML, so text before and after is taken around the
            // first exact match of it.
            val textBefore = Jsoup.parse(fullParagraphHtml.substringBefore(inputHtml)).text().trim().replaceFirst(Regex("^\\d+\\.\\s*"), "")
            val textAfter = Jsoup.parse(fullParagraphHtml.substringAfter(inputHtml)).text().trim()

            questionsList.add(
                QuestionItem.FillInTheBlank(
                    id = questionId,
                    textBeforeInput = textBefore,
                    textAfterInput = textAfter,
                    inputValue = mutableStateOf("") // Khởi tạo rỗng
                )
            )
        }
    }

    return ParsedQuestionsData(contentBuilder.toString(), questionsList)
}

// Hàm để parse danh sách đáp án từ HTML
fun parseAnswerList(html: String): List<String> {
    // Only the first paragraph is read; with no paragraph the result is empty.
    val doc = Jsoup.parse(html)
    val answersList = mutableListOf<String>()

    // Tìm thẻ <p> chứa danh sách đáp án
    val p = doc.select("p").firstOrNull()
    if (p != null) {
        val fullContent = p.html()
        // Tách các dòng bằng thẻ <br /> hoặc <br>
        val lines = fullContent.replace("<br />", "\n").replace("<br>", "\n").split("\n")
        for (line in lines) {
            // Each line is HTML: parsing it drops tags (e.g. a bold number) and decodes entities.
            val cleanLine = Jsoup.parse(line).text().trim()
            // Blank lines, such as one left after a trailing break, are skipped.
            if (cleanLine.isNotEmpty()) {
                // Loại bỏ số thứ tự và dấu chấm (ví dụ: "1. abandoned" -> "abandoned")
                val answer = cleanLine.replaceFirst(Regex("^\\d+\\.\\s*"), "")
                answersList.add(answer)
            }
        }
    }
    return answersList
}
