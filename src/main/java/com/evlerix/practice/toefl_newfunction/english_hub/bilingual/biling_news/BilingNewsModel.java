/*
 * Holds one bilingual article: its type plus English and Vietnamese title and body, filled in by
 * Gson from the bundled JSON assets.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.bilingual.biling_news;

public class BilingNewsModel {

    String type;
    String title_en;
    String content_en;
    String title_vi;
    String content_vi;

    public BilingNewsModel(String type, String title_en, String content_en, String title_vi, String content_vi) {
        this.type = type;
        this.title_en = title_en;
        this.content_en = content_en;
        this.title_vi = title_vi;
        this.content_vi = content_vi;
    }
}
