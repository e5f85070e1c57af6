package com.evlerix.practice.toefl_newfunction.english_hub.bilingual.biling_news;

// The name of hub: News, Story, Essay
public class BilingHubModel {

    String type;//News, Story, Essay
    String name;
    String des;
    int imageDrawable;

    /**
     * Holds one hub entry; fields are package-private and are set only in this constructor.
     */
    public BilingHubModel(String type, String name, String des, int imageDrawable) {
        this.type = type;
        this.name = name;
        this.des = des;
        this.imageDrawable = imageDrawable;
    }
}
