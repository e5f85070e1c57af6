/*
 * Represents one dictionary entry (word, meaning, favourite flag) and holds table and column name
 * constants for the dictionary databases. readWordFromTxt loads entries from an asset file. For a
 * name containing ".zip" it unzips the archive and parses its last non-directory entry; otherwise
 * it reads the asset as plain text. Each line is split on tabs, and a line with at least two
 * fields becomes a WordModel whose favourite is "no".
 */
package com.evlerix.practice.toefl_model;

import android.content.Context;
import android.util.Log;

import com.google.common.io.ByteStreams;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WordModel {
    public final static String TABLENAME_DATA = "tb_en_vi";
    public final static String TABLENAME_DATA_2 = "tb_vi_en";
    public final static String TABLENAME_DATA_3 = "tb_idioms";
    public final static String TABLENAME_EN_EN_OXFORD =  "tb_en_en_oxford";
    public final static String TABLENAME_EN_EN_OXFORD_COLLOCATIONS =  "tb_en_en_oxford_collocations";
    public final static String TABLENAME_EN_EN_CAMBRIDGE =  "tb_en_en_cambridge";
    public final static String TABLENAME_EN_SYNO_ANTO_CONCISE =  "tb_en_syno_anto_concise";
    public final static String TABLENAME_EN_THE_OXFORD_THESAURUS =  "tb_en_the_oxford_thesaurus";

    public final static String ID = "_id";
    public final static String WORD = "WORD";
    public final static String MEANING = "MEANING";
    public final static String FAVOURITE = "FAVOURITE";

    public String word = "";
    public String meaning = "";
    /**
     * Holds the text "no" or another value rather than a boolean; the loader always writes "no".
     */
    public String favourite = "no";

    private static final String TAG = "WordModel";

    public WordModel(String word, String meaning, String favourite) {
        this.word = word;
        this.meaning = meaning;
        this.favourite = favourite;
    }

    public WordModel() {
    }

    public static List<WordModel> readWordFromTxt(Context context, String file_name) {
        Log.e(TAG, "read zip/txt entry: " + file_name);
        // Only the name is checked, so "words.zip.txt" would also take the zip path.
        if (file_name.contains(".zip")) {
            List<WordModel> mDataList = new ArrayList<>();
            InputStream inputStream;
            ZipInputStream zipInputStream;
            InputStreamReader inputStreamReader = null;

            try {
                inputStream = context.getAssets().open(file_name);
                zipInputStream = new ZipInputStream(inputStream);
                ZipEntry zipEntry = zipInputStream.getNextEntry();

                // the last file entry in the archive is the one that gets read
                while(zipEntry != null){
                    if(!zipEntry.isDirectory()){
                        String unzippedFileName = zipEntry.getName();
                        // toByteArray reads to the end of the current entry, so the following
                        // getNextEntry moves to the next entry in the archive.
                        byte[] byteArray = ByteStreams.toByteArray(zipInputStream);
                        inputStreamReader =  new InputStreamReader(new ByteArrayInputStream(byteArray));
                    }
                    zipEntry = zipInputStream.getNextEntry();

                }

                // release resources
                inputStream.close();
                zipInputStream.close();

                // The entry's bytes are already in memory, so closing the zip streams above does
                // not affect this reader.
                BufferedReader br = new BufferedReader(inputStreamReader);
                String line;
                while((line=br.readLine())!=null){
                    // Example: "apple\tfruit\textra" gives word "apple" and meaning "fruit", and
                    // the third field is dropped; "apple" or "apple\t" splits to one field and is
                    // skipped.
                    String[] parts=line.split("\t");
                    if(parts.length>=2)
                        mDataList.add(new WordModel(parts[0], parts[1], "no"));
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mDataList;
        } else {
            List<WordModel> mDataList = new ArrayList<>();
            try {
                InputStream inputStream = context.getAssets().open(file_name);

                // The text is decoded with the platform default charset, as in the zip path.
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while((line=br.readLine())!=null){
                    String[] parts=line.split("\t");
                    if(parts.length>=2)
                        mDataList.add(new WordModel(parts[0], parts[1], "no"));
                }
                inputStream.close();
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return mDataList;
        }
    }
}
