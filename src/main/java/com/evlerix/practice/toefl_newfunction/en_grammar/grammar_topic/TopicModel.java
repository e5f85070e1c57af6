/*
 * Describes one test topic and builds the list of topics that divides a question pool into tests
 * of a fixed size.
 */
package com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic;

import java.util.ArrayList;
import java.util.List;

public class TopicModel {
    public int topic_order;
    public int question_number;
    public String name;
    public String des;

    public TopicModel(int topic_order, int question_number, String name, String des) {
        this.topic_order = topic_order;
        this.question_number = question_number;
        this.name = name;
        this.des = des;
    }

    /**
     * Integer division drops leftover questions: 120 questions at 50 per topic gives topics 1 and
     * 2, and the last 20 questions get no topic. A questionsPerTopic of 0 throws
     * ArithmeticException.
     */
    public static List<TopicModel> getTopicList(int listSize, int questionsPerTopic) {
        List<TopicModel> topicModelList = new ArrayList<>();
        for (int i = 1; i <= listSize / questionsPerTopic; i++) {
            topicModelList.add(new TopicModel(i, questionsPerTopic, "Test " + i, "Questions: " + questionsPerTopic));
        }
        return topicModelList;
    }
}
