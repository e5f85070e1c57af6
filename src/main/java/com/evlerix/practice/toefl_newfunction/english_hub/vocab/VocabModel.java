/*
 * One vocabulary entry: list type, word, pronunciation and meaning, filled by VocabRVFragment and
 * displayed by VocabAdapter.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.vocab;

public class VocabModel {
    String type,meaning,pronunc;
    public String word;

    public VocabModel(String type, String word, String pronunc, String meaning) {
        this.type = type;
        this.word = word;
        this.pronunc = pronunc;
        this.meaning = meaning;
    }
}
