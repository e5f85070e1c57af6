/*
 * Holds one in-app product for display: its SKU, drawable resource id, name, description and price
 * text, plus a purchase status.
 */
package com.evlerix.practice.inapp_purchase;

public class PurchaseModel {
    public String sku;
    public int imageDrawable;
    public String name;
    public String des;
    public String price;

    /**
     * The constructor leaves this at NOT_PURCHASED, so every new model starts unpurchased.
     */
    public EPurchaseStatus ePurchaseStatus = EPurchaseStatus.NOT_PURCHASED;

    public PurchaseModel(String sku, String name,
                         int imageDrawable,
                         String des, String price
                         ){
        this.sku = sku;
        this.imageDrawable = imageDrawable;
        this.name = name;
        this.des = des;
        this.price = price;
    }
}
