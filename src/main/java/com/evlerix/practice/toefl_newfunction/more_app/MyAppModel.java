/*
 * Describes a promoted app by name, drawable resource, description and store package id, and
 * builds the list the more-apps screen shows. getAppModelList decides the entries from the build's
 * application id.
 */
package com.evlerix.practice.toefl_newfunction.more_app;

import com.evlerix.practice.BuildConfig;
import com.evlerix.practice.R;

import java.util.ArrayList;

public class MyAppModel {

    public String name;
    /**
     * Android drawable resource id, not pixel data.
     */
    public int imageDrawable;
    public String des;
    /**
     * Appended to the Play Store URLs when a row is tapped.
     */
    public String packageId;

    public MyAppModel(String name, int imageDrawable, String des, String packageId) {
        this.name = name;
        this.imageDrawable = imageDrawable;
        this.des = des;
        this.packageId = packageId;
    }

    public static ArrayList<MyAppModel> getAppModelList() {
        ArrayList<MyAppModel> myAppModels = new ArrayList<>();

        MyAppModel firstModel = new MyAppModel("IELTS practice test", R.drawable.ic_library_books_black_24dp, "How to get IELTS band 7, 8", "com.practice.ielts.listening.test");
        MyAppModel secondModel = new MyAppModel("Học Tiếng Anh Song Ngữ", R.drawable.ic_library_books_black_24dp, "Luyện đọc Tiếng Anh", "com.dictionary.learningenglish.news.touchnews");
        MyAppModel thirdModel = new MyAppModel("Học Ngữ Pháp Tiếng Anh", R.drawable.ic_library_books_black_24dp, "Bài Test Ngữ Pháp có giải thích chi tiết", "com.english.grammar.nguphaptienganh");

        // Only the matching application id adds an entry; any other id returns an empty list, so
        // the screen shows no rows.
        switch (BuildConfig.APPLICATION_ID) {
            case "com.evlerix.practice.test.preparation":
                myAppModels.add(new MyAppModel("Learn English for Spanish Spearkers", R.drawable.ic_library_books_black_24dp, "Master English in easy way", "com.aronsoglobal.englishforspanish"));
                break;
        }

        return myAppModels;
    }

}
