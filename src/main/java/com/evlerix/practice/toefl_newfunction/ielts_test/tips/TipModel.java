/*
 * Plain holder for one tip's title, content, category and source strings, all public and set by
 * the constructor, read by field access.
 */
package com.evlerix.practice.toefl_newfunction.ielts_test.tips;

public class TipModel {
    public String tip_title;
    public String tip_content;
    public String tip_cate;
    public String tip_source;

    public TipModel(String tip_title, String tip_content, String tip_cate, String tip_source) {
        this.tip_title = tip_title;
        this.tip_content = tip_content;
        this.tip_cate = tip_cate;
        this.tip_source = tip_source;
    }

}
