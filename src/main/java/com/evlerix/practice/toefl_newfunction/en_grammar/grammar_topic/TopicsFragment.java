/*
 * Loads the whole grammar question pool from a JSON file through FileHelper, divides the pool size
 * into tests of 50 questions and shows those tests in a two-column grid. Tapping a test opens
 * TopicItemActivity with the test's 1-based order, its name and the per-topic count, after an
 * interstitial when MainActivity.IS_SHOW_AD is set. readQuestionList is static, so
 * TopicItemActivity reads the same file and cuts out one test's questions itself; only these
 * values travel in the Intent.
 */
package com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evlerix.practice.MainActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic_item.QuestionModel;
import com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic_item.TopicItemActivity;
import com.evlerix.practice.toefl_utility.AdmobUtils.InterstitialUtils;
import com.evlerix.practice.toefl_utility.FileHelper;

import java.util.List;

public class TopicsFragment extends Fragment {
    /**
     * This value sizes the topic list here and is also sent in the Intent, so TopicItemActivity
     * cuts slices of the same size.
     */
    final int QUESTION_NUMBER_PER_TOPIC = 50;
    /**
     * Decides which question file readQuestionList loads.
     */
    static String sAppId = "com.evlerix.practice.test.preparation";
    View root;
    RecyclerView rv_grammar_test;
    List<QuestionModel> questionList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_topics, container, false);
        // initUI must run first so that rv_grammar_test is assigned before initData attaches the
        // layout manager and the adapter.
        initUI();
        initData();
        return root;
    }

    public void initUI() {
        rv_grammar_test = root.findViewById(R.id.rv_grammar_test);
    }

    public void initData() {
        questionList = readQuestionList(getContext());
        int total_questions = questionList.size();
        int questions_per_topic = QUESTION_NUMBER_PER_TOPIC;
        // For example, 230 questions give 4 topics, and the last 30 questions belong to none of
        // them.
        final List<TopicModel> datas = TopicModel.getTopicList(total_questions, questions_per_topic);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        RecyclerView.LayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.HORIZONTAL);
        rv_grammar_test.setLayoutManager(layoutManager);
        final TopicAdapter topicAdapter = new TopicAdapter(getContext(), datas);
        topicAdapter.setClickListener(new TopicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (MainActivity.IS_SHOW_AD) {
                    InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(getContext(), TopicItemActivity.class);
                            // position counts from 0, but the extra counts from 1, so
                            // TopicItemActivity computes (order - 1) * 50 as the first index; row
                            // 0 starts at question 0.
                            intent.putExtra(TopicItemActivity.KEY_TOPIC_ORDER, position + 1);
                            intent.putExtra(TopicItemActivity.KEY_TOPIC_NAME, datas.get(position).name);
                            intent.putExtra(TopicItemActivity.KEY_TOPIC_QUESTION_NUMBER, QUESTION_NUMBER_PER_TOPIC);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(getContext(), TopicItemActivity.class);
                    intent.putExtra(TopicItemActivity.KEY_TOPIC_ORDER, position + 1);
                    intent.putExtra(TopicItemActivity.KEY_TOPIC_NAME, datas.get(position).name);
                    intent.putExtra(TopicItemActivity.KEY_TOPIC_QUESTION_NUMBER, QUESTION_NUMBER_PER_TOPIC);
                    startActivity(intent);
                }
            }
        });
        rv_grammar_test.setAdapter(topicAdapter);
    }

    /**
     * Both this fragment and TopicItemActivity call this method, so the file is parsed again each
     * time either screen is built.
     */
    public static List<QuestionModel> readQuestionList(Context context) {
        String directory = "english_hub/en_grammar/level0_new.json";
        // Two specific app ids switch to a second question file; every other value of sAppId keeps
        // the default path.
        if (sAppId.equals("com.english.grammar.nguphaptienganh") || sAppId.equals("com.dictionary.learningenglish.news.touchnews"))
            directory = "english_hub/vi_grammar/grammar_test_vi.json";
        return FileHelper.loadObjectListFromJson(context, directory);
    }
}
