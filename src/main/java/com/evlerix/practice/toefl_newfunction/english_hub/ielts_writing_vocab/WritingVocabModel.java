/*
 * Holds one writing vocabulary entry: a main topic, two sub topics shown in the panel header, and
 * the HTML content shown in the WebView.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.ielts_writing_vocab;

public class WritingVocabModel {
    public String mainTopic;
    public String subTopic1;
    public String subTopic2;
    public String content;

    public WritingVocabModel(String mainTopic, String subTopic1, String subTopic2, String content) {
        this.mainTopic = mainTopic;
        this.subTopic1 = subTopic1;
        this.subTopic2 = subTopic2;
        this.content = content;
    }
}
