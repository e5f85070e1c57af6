/*
 * Shows a list of multiple-choice grammar questions one at a time and lets the user pick, review
 * and check answers. createInstance stores the list, and onCreateView inflates the layout, binds
 * views in initUI and renders the current question through loadQuestion. The previous and next
 * buttons move a wrapping index and reload; the choice rows write the picked number into the
 * current QuestionModel's userAns. The check button reveals the answer and explanation and colours
 * the choices. Selections live on the shared question objects, so revisiting a question restores
 * its highlight through loadCurrentUserAns.
 */
package com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic_item;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_utility.AnimationHelper;
import com.evlerix.practice.toefl_utility.InAppPurchasePref;

import java.util.List;

public class TopicItemFragment extends Fragment {
    private static final String TAG = "TopicItemFragment";
    public TextView tv_question_hint;
    public TextView tv_question;
    public WebView wv_question;
    public TextView tv_paragraph;
    public TextView tv_choice_1;
    public TextView tv_choice_2;
    public TextView tv_choice_3;
    public TextView tv_choice_4;
    public TextView tv_answer;
    public TextView tv_explain;
    public TextView tv_explain_header;
    public Button btn_previous;
    public Button btn_next;
    public Button btn_check;
    public ProgressBar pb_question;
    public TextView tv_question_info;
    /**
     * Set only by createInstance; loadQuestion and every click handler index into it with
     * currentQuestionIndex.
     */
    List<QuestionModel> questionList;
    /**
     * Number of questions used as the modulus for wrapping; createInstance replaces the default of
     * 10 with the list's real size.
     */
    int mQuestionsize = 10;
    int currentQuestionIndex = 0;
    private View.OnClickListener onChoiceClickListener;
    private LinearLayout ll_choice_1;
    private LinearLayout ll_choice_2;
    private LinearLayout ll_choice_3;
    private LinearLayout ll_choice_4;
    /**
     * Holds the most recently created instance; each createInstance call overwrites it.
     */
    private static TopicItemFragment mTopicItemFragment;
    /**
     * Created in onCreateView after the first question renders, which is still before any check
     * click can read it.
     */
    InAppPurchasePref inAppPref;
    /**
     * The returned fragment shares the caller's list objects, so userAns values written here are
     * visible to whoever holds the list.
     */
    public static TopicItemFragment createInstance(List<QuestionModel> questionList) {
        mTopicItemFragment = new TopicItemFragment();
        mTopicItemFragment.questionList = questionList;
        mTopicItemFragment.mQuestionsize = mTopicItemFragment.questionList.size();

        return mTopicItemFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_item, container, false);
        initUI(view);
        // A recreated fragment has no list; TopicItemActivity then replaces it with a new one.
        if (questionList != null)
            loadQuestion(currentQuestionIndex);
        inAppPref =new InAppPurchasePref(getContext());

        return view;
    }


    public void initUI(View view) {
        tv_question_hint = view.findViewById(R.id.tv_question_hint);
        tv_question = view.findViewById(R.id.tv_question);
        wv_question = view.findViewById(R.id.wv_question);
        tv_paragraph = view.findViewById(R.id.tv_paragraph);
        tv_choice_1 = view.findViewById(R.id.tv_choice_1);
        tv_choice_2 = view.findViewById(R.id.tv_choice_2);
        tv_choice_3 = view.findViewById(R.id.tv_choice_3);
        tv_choice_4 = view.findViewById(R.id.tv_choice_4);
        tv_answer = view.findViewById(R.id.tv_answer);

        tv_explain = view.findViewById(R.id.tv_explain);
        tv_explain_header = view.findViewById(R.id.tv_explain_header);

        btn_previous = view.findViewById(R.id.btn_previous);
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding mQuestionsize before the modulo keeps the index non-negative: with 10
                // questions, going back from 0 gives (-1 + 10) % 10 = 9. Both buttons need
                // mQuestionsize to be non-zero.
                currentQuestionIndex = currentQuestionIndex - 1;
                currentQuestionIndex = (currentQuestionIndex + mQuestionsize) % mQuestionsize;
                loadQuestion(currentQuestionIndex);
            }
        });

        btn_next = view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps forward past the last question: with 10 questions, index 9 becomes 10 % 10
                // = 0.
                currentQuestionIndex = currentQuestionIndex + 1;
                currentQuestionIndex = currentQuestionIndex % mQuestionsize;
                loadQuestion(currentQuestionIndex);
            }
        });

        btn_check = view.findViewById(R.id.btn_check);
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //highlight correct answers
                if (tv_answer != null) {
                    tv_answer.setVisibility(View.VISIBLE);
                    AnimationHelper.animateView(getContext(), tv_answer, Techniques.BounceInDown, 500, 0, 0L);

                }
                if (tv_explain != null) {
                    //the first three explanations are free
                    if(!inAppPref.getProPurchased() && currentQuestionIndex>2){
                        tv_explain.setText("Nâng cấp lên phiên bản PRO để mở khóa chức năng giải thích");
                    }
                    tv_explain.setVisibility(View.VISIBLE);
                    AnimationHelper.animateView(getContext(), tv_explain, Techniques.BounceInDown, 500, 0, 0L);
                    tv_explain_header.setVisibility(View.VISIBLE);
                    AnimationHelper.animateView(getContext(), tv_explain_header, Techniques.BounceInDown, 500, 0, 0L);

                }

                // The correct choice turns green. The correct choice is the 1-based answer number;
                // values outside 1 to 4 colour nothing.
                switch (questionList.get(currentQuestionIndex).answer) {
                    case 1:
                        tv_choice_1.setTextColor(getResources().getColor(R.color.md_green_600));
                        break;
                    case 2:
                        tv_choice_2.setTextColor(getResources().getColor(R.color.md_green_600));
                        break;
                    case 3:
                        tv_choice_3.setTextColor(getResources().getColor(R.color.md_green_600));
                        break;
                    case 4:
                        tv_choice_4.setTextColor(getResources().getColor(R.color.md_green_600));
                        break;
                }

                //Highlight incorrect user answers
                if (questionList.get(currentQuestionIndex).answer != questionList.get(currentQuestionIndex).userAns) {
                    switch (questionList.get(currentQuestionIndex).userAns) {
                        case 1:
                            tv_choice_1.setTextColor(getResources().getColor(R.color.md_pink_500));
                            break;
                        case 2:
                            tv_choice_2.setTextColor(getResources().getColor(R.color.md_pink_500));
                            break;
                        case 3:
                            tv_choice_3.setTextColor(getResources().getColor(R.color.md_pink_500));
                            break;
                        case 4:
                            tv_choice_4.setTextColor(getResources().getColor(R.color.md_pink_500));
                            break;
                    }
                }

            }
        });

        pb_question = view.findViewById(R.id.pb_question);
        tv_question_info = view.findViewById(R.id.tv_question_info);

        // One listener serves all four rows and tells them apart by view id. It must be built
        // before the setOnClickListener calls below, since it is assigned to a field they read.
        onChoiceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //reset previous user choice
                resetChoice();
                processUserChoice((LinearLayout) v);

                // Records the pick as a 1-based number matching the answer field's scale, which
                // the check button compares against.
                switch (v.getId()) {
                    case R.id.ll_choice_1:
                        questionList.get(currentQuestionIndex).userAns = 1;
                        break;
                    case R.id.ll_choice_2:
                        questionList.get(currentQuestionIndex).userAns = 2;
                        break;
                    case R.id.ll_choice_3:
                        questionList.get(currentQuestionIndex).userAns = 3;
                        break;
                    case R.id.ll_choice_4:
                        questionList.get(currentQuestionIndex).userAns = 4;
                        break;
                }
            }
        };

        ll_choice_1 = view.findViewById(R.id.ll_choice_1);
        ll_choice_2 = view.findViewById(R.id.ll_choice_2);
        ll_choice_3 = view.findViewById(R.id.ll_choice_3);
        ll_choice_4 = view.findViewById(R.id.ll_choice_4);

        ll_choice_1.setOnClickListener(onChoiceClickListener);
        ll_choice_2.setOnClickListener(onChoiceClickListener);
        ll_choice_3.setOnClickListener(onChoiceClickListener);
        ll_choice_4.setOnClickListener(onChoiceClickListener);

    }

    /**
     * Callers pass currentQuestionIndex. The counter text reads that field while the question
     * itself is read through the index argument.
     */
    public void loadQuestion(int index) {
        tv_question_info.setText((currentQuestionIndex + 1) + "/" + questionList.size());
        QuestionModel quizzModel = questionList.get(index);

        // Progress is 1-based, so the first of 10 questions shows 1 of 10.
        pb_question.setProgress(index + 1);
        pb_question.setMax(questionList.size());
        AnimationHelper.animateView(getContext(), tv_question, Techniques.SlideInLeft, 500, 0, 0L);
        //load question content
        tv_question_hint.setText(quizzModel.question_hint);
        setTextViewWithHtmlContent(tv_question, quizzModel.question);

        // The asset base URL lets relative references in the question HTML resolve to files
        // bundled in the app's assets folder.
        wv_question.loadDataWithBaseURL("file:///android_asset/",quizzModel.question,"text/html","utf-8",null );

        Log.d(TAG + "QUIZ", "quizzModel.paragraph: " + quizzModel.paragraph);
        // A null paragraph is turned into an empty string, because setTextViewWithHtmlContent
        // calls trim and would throw on null. The empty string then hides the paragraph view.
        if (quizzModel.paragraph == null) quizzModel.paragraph = "";
        setTextViewWithHtmlContent(tv_paragraph, quizzModel.paragraph);
        // Each plain setText here is overwritten by the HTML-parsed text a few lines below.
        tv_choice_1.setText(quizzModel.choice_1);
        tv_choice_2.setText(quizzModel.choice_2);
        tv_choice_3.setText(quizzModel.choice_3);
        tv_choice_4.setText(quizzModel.choice_4);
        setTextViewWithHtmlContent(tv_choice_1, quizzModel.choice_1);
        setTextViewWithHtmlContent(tv_choice_2, quizzModel.choice_2);
        setTextViewWithHtmlContent(tv_choice_3, quizzModel.choice_3);
        setTextViewWithHtmlContent(tv_choice_4, quizzModel.choice_4);
        tv_answer.setText("Correct answer: " + quizzModel.answer);
        // Answer and explanation start hidden on every load and appear only when the check button
        // is pressed.
        tv_answer.setVisibility(View.GONE);
        String explain_sample = quizzModel.explain + quizzModel.explain + quizzModel.explain + quizzModel.explain + quizzModel.explain + quizzModel.explain + quizzModel.explain + quizzModel.explain + quizzModel.explain + quizzModel.explain;
        tv_explain.setText(quizzModel.explain);
        tv_explain.setVisibility(View.GONE);
        tv_explain_header.setVisibility(View.GONE);


        // Colours left by a previous check are cleared before the stored pick for this question is
        // shown again.
        resetChoice();
        loadCurrentUserAns();
    }

    /**
     * Parses content as HTML into the view and hides the view when content is empty. The content
     * must be non-null.
     */
    private void setTextViewWithHtmlContent(TextView tv, String content) {
        // Android N (API 24) added the flags overload; older releases fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(content.trim(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(content.trim()));
        }
        // The test uses the untrimmed string, so whitespace-only content stays visible even though
        // it renders as empty text.
        if (content.isEmpty()) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks a row as selected with a pulse animation and the choice background drawable. It does
     * not record the pick; the caller does that.
     */
    private void processUserChoice(LinearLayout ll_choice) {
        AnimationHelper.animateView(getContext(), ll_choice, Techniques.Pulse, 500, 0, 0L);
        Drawable background = getResources().getDrawable(R.drawable.background_quizz_choice);
        ll_choice.setBackground(background);
    }

    /**
     * Restores white row backgrounds and primary text colour on all four choices, which undoes
     * both the selection background and the check colouring. Any exception is logged rather than
     * thrown.
     */
    private void resetChoice() {
        try {
            ll_choice_1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            ll_choice_2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            ll_choice_3.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            ll_choice_4.setBackgroundColor(getResources().getColor(R.color.colorWhite));

            tv_choice_1.setTextColor(getResources().getColor(R.color.colorTextPrimary));
            tv_choice_2.setTextColor(getResources().getColor(R.color.colorTextPrimary));
            tv_choice_3.setTextColor(getResources().getColor(R.color.colorTextPrimary));
            tv_choice_4.setTextColor(getResources().getColor(R.color.colorTextPrimary));
        } catch (Exception e) {
            Log.d(TAG + "QUIZ", e.getMessage());
        }
    }

    private void loadCurrentUserAns() {
        try {
            // Re-applies the stored selection for the current question. A userAns outside 1 to 4
            // leaves every row unselected.
            switch (questionList.get(currentQuestionIndex).userAns) {
                case 1:
                    processUserChoice(ll_choice_1);
                    break;
                case 2:
                    processUserChoice(ll_choice_2);
                    break;
                case 3:
                    processUserChoice(ll_choice_3);
                    break;
                case 4:
                    processUserChoice(ll_choice_4);
                    break;
            }
        } catch (Exception e) {
            Log.d(TAG + "QUIZ", e.getMessage());
        }
    }


}
