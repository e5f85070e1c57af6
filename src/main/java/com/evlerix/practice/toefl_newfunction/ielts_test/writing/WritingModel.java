/*
 * Plain holder for one writing item's id, question, should-say prompt, answer, vocabulary, image
 * and type detail, set once by the constructor.
 */
package com.evlerix.practice.toefl_newfunction.ielts_test.writing;

public class WritingModel {
    public String type = "2";
    public String type_detail = "";
    public int question_id;
    public String question;
    public String should_say;
    public String answer;
    public String vocab;
    public String image;

    public WritingModel(String type_detail, int question_id, String question, String should_say, String answer, String vocab, String image) {
        // Overrides the field initializer: every constructed instance reads "Part 2", not "2".
        type = "Part 2";
        this.type_detail = type_detail;
        this.question_id = question_id;
        this.question = question;
        this.should_say = should_say;
        this.answer = answer;
        this.vocab = vocab;
        this.image = image;
    }

}
