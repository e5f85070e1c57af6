/*
 * Plain holder for one hub topic: icon resource, name, short description, HTML detail, purchase
 * flag and sku.
 */
package com.evlerix.practice.toefl_newfunction.english_hub;

public class EnglishHubModel {
    public String sku;
    public int imageDrawable;
    public String name;
    public String des;
    public boolean isPurchased;
    public String detail;

    /**
     * The argument order differs from the field order: sku, isPurchased, name, imageDrawable, des,
     * detail.
     */
    public EnglishHubModel(String sku,
                           boolean isPurchased,
                           String name,
                           int imageDrawable,
                           String des,
                           String detail) {
        this.sku = sku;
        this.imageDrawable = imageDrawable;
        this.name = name;
        this.des = des;
        this.isPurchased = isPurchased;
        this.detail = detail;
    }

}
