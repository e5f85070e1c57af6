/*
 * Plain holder pairing a question's text with its integer id and an image string, all public
 * fields.
 */
package com.evlerix.practice.toefl_newfunction.ielts_test.writing;

public class QuestionModel {
    public String question;
    public int question_id;
    public String image;

    public QuestionModel(String question, int question_id, String image) {
        this.question = question;
        this.question_id = question_id;
        this.image = image;
    }

}
