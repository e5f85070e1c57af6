/*
 * Builds the catalogue of English hub entries shown to the learner and reports the identifier of
 * the all-content purchase. readEnglishHub creates a fresh list on every call and checks purchase
 * state through InAppPurchasePref, so two of its entries unlock based on what the user has bought.
 * Each entry pairs a title constant with a drawable, a short summary and an HTML description.
 * get_SKU_PRO relies on readEnglishHub having run, because that method is where the shared static
 * identifier gets assigned.
 */
package com.evlerix.practice.toefl_newfunction.english_hub;

import android.content.Context;

import com.evlerix.practice.R;
import com.evlerix.practice.toefl_utility.InAppPurchasePref;

import java.util.ArrayList;

public class EnglishHubUtility {


    /**
     * Holds the all-content product identifier. It stays an empty string until readEnglishHub
     * runs, then holds the value assigned there, so callers should read it through get_SKU_PRO.
     */
    private static String sku_pro = "";

    /**
     * These titles are public and not final. readEnglishHub uses six of them (VOCABULARY_LIST,
     * ONLINE_SOURCE, IDIOMS, WORD_PAIRS, AFFIX_ROOTS, SENTENCE_STRUCTURE), and a reassigned value
     * appears in every list built afterwards.
     */
    public static String VOCABULARY_LIST = "Vocabulary List";
    public static String ONLINE_SOURCE = "Online Learning Source";
    public static String WORD_PAIRS = "Commonly Confused Words";
    public static String IDIOMS = "Common English Idioms";
    public static String AFFIX_ROOTS = "Vocabulary Roots & Affix";
    public static String SENTENCE_STRUCTURE = "English Sentence Structure";
    public static String IELTS_WRITING_VOCAB = "IELTS Writing Vocab";
    public static String GRAMMAR = "Grammar";
    public static String BILINGUAL_NEWS = "Bilingual News";
    public static String NEWS_RSS = "Reading Practice";

    /**
     * Returns a new list with six entries in a fixed order, and that order is exactly the order of
     * the add calls. The first four entries are always unlocked. The last two depend on purchases,
     * so the result can change between calls when purchases change. Callers own the returned list;
     * nothing here keeps a reference to it.
     */
    public static ArrayList<EnglishHubModel> readEnglishHub(Context context) {
        ArrayList<EnglishHubModel> list = new ArrayList<>();
        // A new preference reader is created per call, so each list reflects the purchase flags
        // stored at the time of the call.
        InAppPurchasePref pref = new InAppPurchasePref(context);

        // This is reassigned on every call, so after the first call sku_pro always holds this same
        // identifier.
        sku_pro = "toefl_test_pro";
        // The free entries pass an empty identifier and a hard-coded true for the unlock flag, so
        // no purchase lookup happens for them. The HTML string is the detail text and is passed
        // through unchanged.
        list.add(new EnglishHubModel("", true, EnglishHubUtility.VOCABULARY_LIST, R.drawable.english_hub_ielts_writing, "List of essential English words", "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">List of essential English words:</span></h2><p><span style=\"font-size: 14px;\"><strong>1. <span style=\"color: rgb(65, 168, 95);\">3000&nbsp;</span>essential English words</strong></span></p><p><span style=\"font-size: 14px;\"><strong>2. Vocabulary for <span style=\"color: rgb(184, 49, 47);\">IELTS</span></strong></span></p><p><span style=\"font-size: 14px;\"><strong>3<span style=\"font-size: 14px;\"><strong>. Vocabulary for </strong></span><span style=\"font-size: 14px; color: rgb(250, 197, 28);\"><strong>TOEFL</strong></span></strong></span></p><p><span style=\"font-size: 14px;\"><strong><span style=\"font-size: 14px;\"><strong>4<span style=\"font-size: 14px;\"><strong>. Vocabulary for </strong></span><span style=\"font-size: 14px; color: rgb(147, 101, 184);\"><strong>TOEIC</strong></span></strong></span></strong></span></p>"));
        list.add(new EnglishHubModel("", true, EnglishHubUtility.ONLINE_SOURCE, R.drawable.english_hub_online_source, "Great websites for learning English L-S-R-W", "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\"><strong>Great websites for learning English L-S-R-W:</strong></span></h2><p><span style=\"font-size: 14px;\"><strong>1.&nbsp;</strong><strong>Reading</strong>: Engoo, Elllo,...</span></p><p><span style=\"font-size: 14px;\"><strong>2.&nbsp;</strong><strong>Podcasts</strong>: BBC 6 minute English, Spotlight,...</span></p><p><span style=\"font-size: 14px;\"><strong>3.&nbsp;</strong><strong>Youtube</strong>: CNBC, TED, CrashCourse,...</span></p><p><span style=\"font-size: 14px;\"><strong>4.&nbsp;</strong><strong>News</strong>: SciTechDaily, Nature, TheEconomist,...</span></p><p><span style=\"font-size: 14px;\"><strong>5.&nbsp;</strong><strong>Live Radio, Talk Shows, Live TV</strong></span></p>"));
        // IDIOMS is added before WORD_PAIRS, even though the constants are declared the other way
        // round. Display order follows these add calls, not the declaration order.
        list.add(new EnglishHubModel("", true, EnglishHubUtility.IDIOMS, R.drawable.english_hub_idioms, "300 most common English idioms", "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">300 most common English idioms:</span></h2><p><span style=\"font-size: 14px;\"><strong>+ Flash card design</strong></span></p><p><span style=\"font-size: 14px;\"><strong>+ Meaning of idiom</strong></span></p><p><span style=\"font-size: 14px;\"><strong>+ Example shows how to use</strong></span></p><p><br></p>"));
        list.add(new EnglishHubModel("", true, EnglishHubUtility.WORD_PAIRS, R.drawable.english_hub_word_pairs, "Words that sound alike or nearly alike but have different meanings often cause writers trouble", "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">Commonly Confused Words:</span></h2><p><span style=\"font-size: 14px;\"><strong>Words that sound alike or nearly alike but have different meanings often cause writers trouble</strong></span></p>"));
        // The unlock flag is an OR of two checks: owning the all-content purchase or owning this
        // item alone. Either one is enough. For example, pro purchased true with affix purchased
        // false gives true, and both false gives false. The same identifier string is passed to
        // the model and to getPurchasedStatus, so the two must be kept identical.
        list.add(new EnglishHubModel("toefl_test_affix", pref.getProPurchased() || pref.getPurchasedStatus("toefl_test_affix"), EnglishHubUtility.AFFIX_ROOTS, R.drawable.english_hub_prefix_suffix, "Considering prefixes, suffixes and word roots, which are a useful way to build vocabulary", "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">Vocabulary Roots &amp; Affix:</span></h2><p style=\"font-family: Arial, Helvetica, sans-serif; color: rgb(0, 0, 0); font-size: medium; font-style: normal; font-variant-ligatures: normal; font-variant-caps: normal; font-weight: 400; letter-spacing: normal; orphans: 2; text-align: start; text-indent: 0px; text-transform: none; white-space: normal; widows: 2; word-spacing: 0px; -webkit-text-stroke-width: 0px; text-decoration-style: initial; text-decoration-color: initial;\">Adding affixes to existing words (the base or root) to form new words is common in academic English. Prefixes are added to the front of the base (<span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'><em>like</em></span> =&gt; <em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>dislike</span></em>), whereas suffixes are added to the end of the base (<em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>active</span></em>&nbsp;=&gt;&nbsp;<em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>activate</span></em>). Prefixes usually do not change the class of the base word, but suffixes usually do change the class of the word.</p><p style=\"font-family: Arial, Helvetica, sans-serif; color: rgb(0, 0, 0); font-size: medium; font-style: normal; font-variant-ligatures: normal; font-variant-caps: normal; font-weight: 400; letter-spacing: normal; orphans: 2; text-align: start; text-indent: 0px; text-transform: none; white-space: normal; widows: 2; word-spacing: 0px; -webkit-text-stroke-width: 0px; text-decoration-style: initial; text-decoration-color: initial;\">The most common prefixes used to form new verbs in academic English are:<span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>&nbsp;</span><em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>re-, dis-, over-, un-, mis-, out-</span></em>. The most common suffixes are: <em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>-ise, -en, -ate, -(i)fy</span></em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>.</span> By far the most common affix in academic English is <em><span style='font-family: \"Times New Roman\", Times, serif; font-size: 17.6px; color: navy;'>-is.</span></em></p>"));
        // This follows the same rule as the affix entry, using its own identifier. If the pro
        // purchase is owned, the getPurchasedStatus lookup is skipped because the OR
        // short-circuits.
        list.add(new EnglishHubModel("toefl_test_structure", pref.getProPurchased() || pref.getPurchasedStatus("toefl_test_structure"), EnglishHubUtility.SENTENCE_STRUCTURE, R.drawable.english_hub_english_struture, "The most common english sentence structures used in IELTS, TOEFL, TOEIC", "<h2><span style=\"font-size: 18px; color: rgb(184, 49, 47);\">The most common English Sentence Structures used in IELTS, TOEFL, TOEIC:</span></h2><div style=\"margin-bottom: 15px; color: rgb(34, 34, 34); font-family: arial, sans-serif; font-size: 16px; font-style: normal; font-variant-ligatures: normal; font-variant-caps: normal; font-weight: 400; letter-spacing: normal; orphans: 2; text-align: left; text-indent: 0px; text-transform: none; white-space: normal; widows: 2; word-spacing: 0px; -webkit-text-stroke-width: 0px; background-color: rgb(255, 255, 255); text-decoration-style: initial; text-decoration-color: initial;\"><strong>Most sentences in English are constructed using one of the following five patterns:</strong></div><div style=\"padding: 0px 20px; color: rgb(34, 34, 34); font-family: arial, sans-serif; font-size: 16px; font-style: normal; font-variant-ligatures: normal; font-variant-caps: normal; font-weight: 400; letter-spacing: normal; orphans: 2; text-align: left; text-indent: 0px; text-transform: none; white-space: normal; widows: 2; word-spacing: 0px; -webkit-text-stroke-width: 0px; background-color: rgb(255, 255, 255); text-decoration-style: initial; text-decoration-color: initial;\"><ul style=\"border: 0px; margin: 0px; padding: 0px;\"><li style=\"border: 0px; margin: 0px 0px 4px; padding: 0px; list-style-type: disc;\"><strong>Subject</strong>&ndash;Verb.</li><li style=\"border: 0px; margin: 0px 0px 4px; padding: 0px; list-style-type: disc;\"><strong>Subject</strong>&ndash;Verb&ndash;Object.</li><li style=\"border: 0px; margin: 0px 0px 4px; padding: 0px; list-style-type: disc;\"><strong>Subject</strong>&ndash;Verb&ndash;Adjective.</li><li style=\"border: 0px; margin: 0px 0px 4px; padding: 0px; list-style-type: disc;\"><strong>Subject</strong>&ndash;Verb&ndash;Adverb.</li><li style=\"border: 0px; margin: 0px 0px 4px; padding: 0px; list-style-type: disc;\"><strong>Subject</strong>&ndash;Verb&ndash;Noun.</li></ul></div>"));
        return list;
    }

    /**
     * Builds and throws away a whole list just to get sku_pro, so it needs a valid Context and
     * does the same purchase lookups as readEnglishHub. It returns the identifier set at the
     * assignment above, never the initial empty string.
     */
    public static String get_SKU_PRO(Context context){
        // Building the list sets sku_pro as a side effect
        readEnglishHub(context);
        return sku_pro;
    }
}
