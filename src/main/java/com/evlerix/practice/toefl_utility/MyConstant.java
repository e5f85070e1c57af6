/*
 * Shared constants that other classes read directly: flag strings, Android package names of
 * related apps, HTML help text, asset file names, dictionary mode keys, three locales and a map
 * from a language name to its dictionary file. Every field is public static final and there are no
 * methods. Only the Locale objects and the map are built, once, when the class loads.
 */
package com.evlerix.practice.toefl_utility;

import java.util.HashMap;
import java.util.Locale;

public class MyConstant {

    /**
     * The flags are plain strings, so a stored value must be compared with equals against these
     * constants, and any other text matches neither.
     */
    public static final String CLICK_AND_SEE_ON = "on";
    public static final String CLICK_AND_SEE_OFF = "off";
    public static final String FAFOURITE_STATUS_YES = "yes";
    public static final String FAFOURITE_STATUS_NO = "no";
    // app with id

    public static final String appID_En_Vi = "com.sampledev.englishvietnamesedictionary";
    /**
     * Each appID value is in Android package-name form, dot-separated, and names another app
     * rather than a screen in this one.
     */
    public static final String appID_En_Kr = "com.sampledev.englishkoreandictionary";
    public static final String appID_En_Af = "com.ddict.dictionary.translator.englishafrikaans";
    public static final String appID_Grammar = "com.english.grammar.nguphaptienganh";
    public static final String appID_En_Ur = "com.dictionary.translator.english.urdu";
    public static final String appID_En_Ha = "com.translator.english.hausa.dictionary";
    public static final String appID_En_Jp = "com.ddict.dictionary.translator.englishjapanese";

    public static final String appID_TOEFL_TEST = "com.evlerix.practice.test.preparation";
    public static final String appID_IELTS_TEST = "com.practice.ielts.listening.test";

    public static final String appID_Touch_News = "com.dictionary.learningenglish.news.touchnews";

    public static final String appID_En_En = "com.ddict.dictionary.translator.english";
    // to display
    public static final String TUTORIAL =
            "";


    /**
     * HTML with inline CSS and br breaks, so it must go through an HTML-aware view, or the tags
     * show literally; each item is grey with a 20px left margin.
     */
    public static final String USER_MANUAL =
            "<div style='margin: 0 0 5 0'>\n" +
                    "<span style=\"color:#757575;font-style: normal;margin-left : 20px;\">+ Touch&See: Long-touch any words on Ddict screen to auto translate.</span><br>\n" +
                    "<span style=\"color:#757575;font-style: normal;margin-left : 20px;\">+ Touch&See: Applied in translation screen and Web screen.</span><br>\n" +
                    "<span style=\"color:#757575;font-style: normal;margin-left : 20px;\">+ Slide to left or right to change between Dictionaries</span><br>\n" +
                    "</div>";


    /**
     * Same layout as USER_MANUAL in teal: Vietnamese items, a dashed separator, then one English
     * line; the escaped \" become literal quotes around the ^ and v labels.
     */
    public static final String USER_MANUAL_2 =
            "<div style='margin: 0 0 5 0'>\n" +
                    "<span style=\"color:#009999;font-style: normal;margin-left : 20px;\">+ <b>Touch&See - Chạm là dịch</b>: Trong cửa sổ tra từ hoặc trình duyệt web thông minh Smart Browser của Ddict, hãy chạm và giữ vào từ mà bạn muốn Ddict tự động dịch. Chức năng này vô cùng hữu ích giúp bạn có thể vừa nghe podcasts, vừa đọc sách báo Tiếng Anh và dịch luôn bất kì từ nào mà bạn muốn.</span><br>\n" +
                    "\n" +
                    "<span style=\"color:#009999;font-style: normal;margin-left : 20px;\">+ Cửa sổ dịch thông minh trong trình duyệt web Ddict: Thay đổi kích thước bằng button \"^\" và \"v\", hoặc trong Setting trên thanh URL.</span><br>\n" +
                    "<span style=\"color:#009999;font-style: normal;margin-left : 20px;\">+ Nghe phát âm: biểu tượng loa ở thanh tìm kiếm (hỗ trợ UK, US và VN).</span><br>\n" +
                    "<span style=\"color:#009999;font-style: normal;margin-left : 20px;\">+ Thêm từ vào danh sách yêu thích: biểu tượng ngôi sao.</span><br>\n" +

                    "<span style=\"color:#009999;font-style: normal;margin-left : 20px;\">--------------------------------</span><br>\n" +

                    "<span style=\"color:#009999;font-style: normal;margin-left : 20px;\">+ Long touch any words on Ddict screen to auto translate.</span><br>\n" +
                    "</div>";

    public static final String EN_EN_DICT_FILENAME = "Cambridge Advanced Learner's Dictionary.txt";
    public static final String EN_SP_DICT_FILENAME = "Concise English Dictionary.txt";
    /**
     * LOCALE_UK uses country code GB, so its toString() is "en_GB", and LOCALE_VN gives "vi_VN".
     */
    public static final Locale LOCALE_US = new Locale("en", "US");

    public static final Locale LOCALE_UK = new Locale("en", "GB");
    public static final Locale LOCALE_VN = new Locale("vi", "VN");
    public static final String SP_EN_DICT_FILENAME = "empty_dict.txt";
    public static final String EN_EN_DICT_OXFORD_FILENAME = "Oxford Advanced Learner's Dictionary.txt";
    public static final String EN_EN_DICT_OXFORD_COLLOCATIONS_FILENAME = "Oxford Collocations Dictionary for Students of English.txt";
    public static final String EN_THE_OXFORD_THESAURUS_FILENAME = "The Oxford Thesaurus - An A-Z Dictionary of Synonyms.txt";
    public static final String EN_SYNO_ANTO_DICT_FILENAME = "EngSynonym_2.txt";
    public static final String IDIOMS_DICT_FILENAME = "English Idioms Dictionary.txt";
    public static final String WEBSITE_FILENAME = "news_website.txt";

    /**
     * DICT_MODE_1 and DICT_MODE_2 hold the same parts in opposite order, "Eng_Span" and
     * "Span_Eng", so comparisons must be exact and case-sensitive.
     */
    public static final String DICT_MODE_3 = "idioms_dict";
    public static final String DICT_MODE_2 = "Span_Eng";
    public static final String DICT_MODE_1 = "Eng_Span";

    // news
    public static final String ENGLISH_HUB_BILINGUAL_NEWS = "english_hub/biling/biling_news.json";

    // vocabulary
    public static final String ENGLISH_HUB_ENGLISH_STRUCTURE_FILENAME = "english_hub/common_english_structures.json";
    /**
     * These relative paths share the english_hub prefix; two are JSON and this one is plain text,
     * so they can't be parsed alike.
     */
    public static final String ENGLISH_HUB_VOCABULARY_BUILDING_FILENAME = "english_hub/vocabulary_affixes_roots.txt";
    public static final String ENGLISH_HUB_WRITING_VOCAB_FILENAME = "english_hub/ielts_writing_task1_and_2.json";

    /**
     * The outer braces make an anonymous HashMap subclass whose inner block runs put five times at
     * class load. Lookups are exact: get("Spanish") returns "vincon_engspain.txt", while
     * get("spanish") or "Japanese" returns null. final fixes only the reference, so put or remove
     * through this field changes the one map every reader shares.
     */
    public static final HashMap<String, String> ENGLISH_TO_X_DICT = new HashMap<String, String>() {{
        put("Vietnamese", "Free English-Vietnamese Dictionary.txt");
        put("Korean", "Naver English-Korean Dictionary.txt");
        put("Afrikaans", "dictd_www.freedict.de_eng-afr.txt");
        put("Indonesian", "English-Indonesian Dictionary.txt");
        put("Spanish", "vincon_engspain.txt");
    }};

}
