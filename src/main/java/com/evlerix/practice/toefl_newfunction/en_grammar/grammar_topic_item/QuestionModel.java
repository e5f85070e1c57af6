/*
 * Holds one multiple-choice grammar question: four choices, the index of the correct choice, the
 * user's chosen answer and an explanation. readQuestionList loads these objects from the question
 * JSON, and TopicItemFragment receives them as a list.
 */
package com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic_item;

public class QuestionModel {
    public int id;
    public String topic;
    public String question_hint;
    public String question;
    public String paragraph;
    public String choice_1;
    public String choice_2;
    public String choice_3;
    public String choice_4;
    public int answer;
    /**
     * userAns sits next to answer so that each question carries the learner's pick alongside the
     * correct choice.
     */
    public int userAns;
    public String explain;

    public QuestionModel(int id, String topic, String question_hint, String question, String paragraph, String choice_1, String choice_2, String choice_3, String choice_4, int answer, int userAns, String explain) {
        this.id = id;
        this.topic = topic;
        this.question_hint = question_hint;
        this.question = question;
        this.paragraph = paragraph;
        this.choice_1 = choice_1;
        this.choice_2 = choice_2;
        this.choice_3 = choice_3;
        this.choice_4 = choice_4;
        this.answer = answer;
        this.userAns = userAns;
        this.explain = explain;
    }
}
