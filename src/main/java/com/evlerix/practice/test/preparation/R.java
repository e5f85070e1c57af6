package com.evlerix.practice.test.preparation;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034181;
        public static int purple_200 = 2131034205;
        public static int purple_500 = 2131034206;
        public static int purple_700 = 2131034207;
        public static int teal_200 = 2131034220;
        public static int teal_700 = 2131034221;
        public static int white = 2131034226;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_close = 2131165302;
        public static int ic_launcher_background = 2131165303;
        public static int ic_launcher_foreground = 2131165304;
        public static int icon_app = 2131165305;
        public static int icon_crown = 2131165306;
        public static int king = 2131165307;
    }

    public static final class id {
        private id() {}

        public static int ad_app_icon = 2131230779;
        public static int ad_body = 2131230780;
        public static int ad_call_to_action = 2131230781;
        public static int ad_choices_view = 2131230782;
        public static int ad_headline = 2131230783;
        public static int ad_media = 2131230784;
        public static int close_button = 2131230807;
        public static int native_ad_view = 2131230854;
    }

    public static final class layout {
        private layout() {}

        public static int native_ad_full_screen_layout = 2131427362;
        public static int native_ad_layout = 2131427363;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;
    }

    public static final class raw {
        private raw() {}

        public static int loading_practice = 2131558404;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131623964;
        public static int check_answer = 2131623972;
        public static int choose_your_language = 2131623973;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131623976;
        public static int conquer = 2131623995;
        public static int conquer_des = 2131623996;
        public static int day = 2131623998;
        public static int default_web_client_id = 2131624001;
        public static int finish_quiz = 2131624007;
        public static int four_word = 2131624008;
        public static int gcm_defaultSenderId = 2131624009;
        public static int google_api_key = 2131624010;
        public static int google_app_id = 2131624011;
        public static int google_crash_reporting_api_key = 2131624012;
        public static int google_storage_bucket = 2131624013;
        public static int grammar_description = 2131624014;
        public static int grammar_title = 2131624015;
        public static int greeting = 2131624016;
        public static int home = 2131624017;
        public static int loading_practice = 2131624020;
        public static int month = 2131624078;
        public static int next_answer = 2131624083;
        public static int no_confirm = 2131624084;
        public static int no_quiz = 2131624085;
        public static int no_word = 2131624086;
        public static int personalized = 2131624099;
        public static int personalized_des = 2131624100;
        public static int practice = 2131624101;
        public static int privacy = 2131624102;
        public static int profile = 2131624103;
        public static int project_id = 2131624104;
        public static int question_quiz = 2131624105;
        public static int recommend = 2131624108;
        public static int restore = 2131624109;
        public static int retry_quiz = 2131624110;
        public static int review_topic_recent = 2131624111;
        public static int skills = 2131624121;
        public static int skills_des = 2131624122;
        public static int start_quiz = 2131624123;
        public static int study = 2131624128;
        public static int study_now_topic = 2131624129;
        public static int submit = 2131624130;
        public static int submit_confirm = 2131624131;
        public static int submit_soon = 2131624132;
        public static int subscribe = 2131624133;
        public static int term_service = 2131624137;
        public static int text_all = 2131624138;
        public static int text_all_word_quiz = 2131624139;
        public static int text_close = 2131624140;
        public static int text_completed = 2131624141;
        public static int text_congratulations = 2131624142;
        public static int text_continue = 2131624143;
        public static int text_continue_learning = 2131624144;
        public static int text_correct_answer = 2131624145;
        public static int text_count_word_for_quiz = 2131624146;
        public static int text_count_word_known = 2131624147;
        public static int text_course = 2131624148;
        public static int text_difficult = 2131624149;
        public static int text_easy = 2131624150;
        public static int text_essay_course = 2131624151;
        public static int text_essay_course_des = 2131624152;
        public static int text_hour = 2131624153;
        public static int text_known = 2131624154;
        public static int text_language = 2131624155;
        public static int text_lesson = 2131624156;
        public static int text_lesson_studied = 2131624157;
        public static int text_listening_course = 2131624158;
        public static int text_listening_course_des = 2131624159;
        public static int text_medium = 2131624160;
        public static int text_no_course = 2131624161;
        public static int text_not_started = 2131624162;
        public static int text_not_yet = 2131624163;
        public static int text_notification = 2131624164;
        public static int text_privacy = 2131624165;
        public static int text_progress_home = 2131624166;
        public static int text_question = 2131624167;
        public static int text_question_result = 2131624168;
        public static int text_quiz = 2131624169;
        public static int text_quiz_start_question = 2131624170;
        public static int text_reading_course = 2131624171;
        public static int text_reading_course_des = 2131624172;
        public static int text_reply = 2131624173;
        public static int text_retry_quiz = 2131624174;
        public static int text_review = 2131624175;
        public static int text_speaking_course = 2131624176;
        public static int text_speaking_course_des = 2131624177;
        public static int text_start = 2131624178;
        public static int text_start_learning = 2131624179;
        public static int text_start_practice = 2131624180;
        public static int text_studied_card = 2131624181;
        public static int text_study_card = 2131624182;
        public static int text_total_all_lesson_home = 2131624183;
        public static int text_total_lesson_completed_home = 2131624184;
        public static int text_vocabulary_continue = 2131624185;
        public static int text_vocabulary_title = 2131624186;
        public static int text_want_review_four = 2131624187;
        public static int text_word_review_all = 2131624188;
        public static int text_writing_course = 2131624189;
        public static int text_writing_course_des = 2131624190;
        public static int text_your_answer = 2131624191;
        public static int text_your_result = 2131624192;
        public static int text_your_score = 2131624193;
        public static int tick_four = 2131624194;
        public static int tick_one = 2131624195;
        public static int tick_three = 2131624196;
        public static int tick_two = 2131624197;
        public static int topic_no_recent = 2131624200;
        public static int topic_recent = 2131624201;
        public static int total_all_check = 2131624202;
        public static int total_all_time = 2131624203;
        public static int unlock_vip = 2131624204;
        public static int unlock_vip_des = 2131624205;
        public static int upgrade_vip = 2131624206;
        public static int upgrade_vip_des = 2131624207;
        public static int upgrade_vip_now = 2131624208;
        public static int upgrade_vip_screen = 2131624209;
        public static int view_all_courses = 2131624210;
        public static int view_answer = 2131624211;
        public static int vocab = 2131624212;
        public static int week = 2131624214;
        public static int word = 2131624215;
        public static int year = 2131624216;
        public static int yes_confirm_review = 2131624217;
    }

    public static final class style {
        private style() {}

        public static int Theme_ToeflKotlin = 2131689749;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820546;
    }
}
