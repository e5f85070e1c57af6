/*
 * Holds one sentence structure: the pattern, its Vietnamese and English meanings, and two example
 * sentences, each with a Vietnamese translation. Gson fills the public fields by matching their
 * names to the JSON keys in the asset.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.english_structure;

public class StructureModel {

    public String struct;

    public String struct_meaning_vi;
    public String struct_meaning_en;

    public String eg1;
    public String eg1_meaning_vi;

    public String eg2;
    public String eg2_meaning_vi;

    public StructureModel(String struct, String struct_meaning_vi, String struct_meaning_en, String eg1, String eg1_meaning_vi, String eg2, String eg2_meaning_vi) {
        this.struct = struct;
        this.struct_meaning_vi = struct_meaning_vi;
        this.struct_meaning_en = struct_meaning_en;
        this.eg1 = eg1;
        this.eg1_meaning_vi = eg1_meaning_vi;
        this.eg2 = eg2;
        this.eg2_meaning_vi = eg2_meaning_vi;
    }

}
