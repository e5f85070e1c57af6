/*
 * Shows one listening item: a passage and its question as HTML in web views, the answer list as
 * plain text, and an audio player bar. The same question and answer list are loaded into two sets
 * of views, one for a serial layout and one for an overlap layout that uses a sliding panel. A
 * floating menu button reveals two actions. One toggles the answers, which swaps the passage for
 * its answer-location HTML and shows the answer list of the current layout. The other switches
 * layouts. The flags isSerial and isAnswerShow are shared by the listeners and the two layout
 * methods, so each switch re-applies the answer visibility.
 */
package com.evlerix.practice.toefl_newfunction.ielts_test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_newfunction.ielts_test.reading.ReadingTestModel;

import java.util.ArrayList;

public class ListeningItemFragment extends Fragment {
    /**
     * The wv_answer_list fields are TextViews despite their prefix; the _1 question and answer
     * list belong to the serial layout, while the overlap layout hides them and uses the _2 answer
     * list.
     */
    WebView wv_paragraph, wv_question_1, wv_question_2;
    TextView wv_answer_list_1,wv_answer_list_2, tv_show_answer,tv_change_view ;
    ReadingTestModel readingTestModel;
    JcPlayerView jcPlayerView;
    private SlidingUpPanelLayout mLayout;

    /**
     * The model is kept only in a field, not in the arguments bundle, so a fragment recreated
     * through the empty constructor has a null model and the null checks below take effect.
     */
    public static ListeningItemFragment createInstance(ReadingTestModel readingTestModel) {
        ListeningItemFragment listeningItemFragment = new ListeningItemFragment();
        listeningItemFragment.readingTestModel = readingTestModel;
        return listeningItemFragment;
    }
    FloatingActionButton fab_main;
    LinearLayout fab_show_answer;
    LinearLayout fab_change_view;
    /**
     * isMainFabExpand tracks whether the floating menu is open; isSerial tracks which layout is
     * active.
     */
    boolean isMainFabExpand;
    boolean isSerial;
    /**
     * Single-element holder for the answer-shown flag, read by both layout methods and written by
     * the show-answer listener.
     */
    final boolean[] isAnswerShow = {false};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_listening_item, container, false);
        mLayout = rootView.findViewById(R.id.sliding_layout_para);
        wv_paragraph = rootView.findViewById(R.id.wv_paragraph);
        wv_question_1 = rootView.findViewById(R.id.wv_question_1);
        wv_answer_list_1 = rootView.findViewById(R.id.wv_answer_list_1);

        wv_question_2 = rootView.findViewById(R.id.wv_question_2);
        wv_answer_list_2 = rootView.findViewById(R.id.wv_answer_list_2);

        // With no model, nothing is loaded and jcPlayerView stays null, which is why the lifecycle
        // methods below check it.
        if (readingTestModel != null)
        {
            wv_paragraph.loadDataWithBaseURL("file:///android_asset/", readingTestModel.paragraph, "text/html", "utf-8", null);
            wv_question_1.loadDataWithBaseURL("file:///android_asset/", readingTestModel.question, "text/html", "utf-8", null);
            // Each tab becomes eight spaces, so "A\tB" is shown as "A        B" in the plain
            // TextView.
            String answerList = readingTestModel.answerList.replace("\t", "        ");
            wv_answer_list_1.setText(answerList);

            // Both layouts get the same content now, so switching layouts only changes visibility
            // and never reloads.
            wv_question_2.loadDataWithBaseURL("file:///android_asset/", readingTestModel.question, "text/html", "utf-8", null);
            wv_answer_list_2.setText(answerList);

            jcPlayerView = rootView.findViewById(R.id.jcplayer);
            // Any audio the player still holds is removed before it is given an empty playlist.
            if (jcPlayerView.getCurrentAudio() != null)
            {
                jcPlayerView.removeAudio(jcPlayerView.getCurrentAudio());
            }
            ArrayList<JcAudio> jcAudios = new ArrayList<>();
            jcPlayerView.initPlaylist(jcAudios, null);
        }

        // The flags are reset whenever the view is rebuilt, because the fragment instance and its
        // fields can outlive its view.
        isMainFabExpand = false;
        isSerial = false;
        isAnswerShow[0] = false;

        fab_main = rootView.findViewById(R.id.fab_main);
        fab_show_answer = rootView.findViewById(R.id.fab_show_answer);
        tv_show_answer = rootView.findViewById(R.id.tv_show_answer);
        // The action labels stay hidden until the menu is expanded.
        tv_show_answer.setVisibility(View.GONE);

        fab_change_view = rootView.findViewById(R.id.fab_change_view);
        tv_change_view = rootView.findViewById(R.id.tv_change_view);
        tv_change_view.setVisibility(View.GONE);

        fab_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu slides the two actions down by 120 and 240 pixels so they stack
                // under the main button; closing moves them back to 0.
                if (!isMainFabExpand)
                {
                    fab_show_answer.animate().translationY(120F);
                    tv_show_answer.setVisibility(View.VISIBLE);

                    fab_change_view.animate().translationY(240F);
                    tv_change_view.setVisibility(View.VISIBLE);

                    fab_main.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
                    isMainFabExpand = true;
                }
                else{
                    fab_show_answer.animate().translationY(0F);
                    tv_show_answer.setVisibility(View.GONE);

                    fab_change_view.animate().translationY(0F);
                    tv_change_view.setVisibility(View.GONE);

                    fab_main.setImageDrawable(getResources().getDrawable(R.drawable.ic_more_options));
                    isMainFabExpand = false;
                }
            }
        });

        fab_show_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a model there is no answer HTML to show, so the click is ignored.
                if (readingTestModel == null)
                    return;
                if (!isAnswerShow[0])
                {
                    // The answer view replaces the passage with the answerLocation HTML; hiding
                    // the answers reloads the original paragraph.
                    wv_paragraph.loadDataWithBaseURL("file:///android_asset/", readingTestModel.answerLocation, "text/html", "utf-8", null);

                    // Only the answer list of the active layout is toggled; the other list is
                    // synced from isAnswerShow when the layout is switched.
                    if (isSerial)
                    {
                        wv_answer_list_1.setVisibility(View.VISIBLE);
                    }
                    else{
                        wv_answer_list_2.setVisibility(View.VISIBLE);
                    }
                    isAnswerShow[0] = true;
                    tv_show_answer.setText("Hide answer");
                }
                else{
                    wv_paragraph.loadDataWithBaseURL("file:///android_asset/", readingTestModel.paragraph, "text/html", "utf-8", null);

                    if (isSerial)
                    {
                        wv_answer_list_1.setVisibility(View.GONE);
                    }
                    else{
                        wv_answer_list_2.setVisibility(View.GONE);
                    }

                    isAnswerShow[0] = false;
                    tv_show_answer.setText("Show answer");
                }

            }
        });


        fab_change_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSerial)
                {
                    showReadingTestOverlap();
                }
                else{
                    showReadingTestSerial();
                }
            }
        });

        // Every new view starts in the serial layout, which also hides answer list 1 because
        // isAnswerShow was just reset.
        showReadingTestSerial();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player exists only if a model was loaded, so it is released only in that case.
        if (jcPlayerView != null)
            jcPlayerView.kill();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both pause and stop create the player notification, so playback can still be controlled
        // after the screen is left. The player is set only when a model was loaded.
        if (jcPlayerView != null)
            jcPlayerView.createNotification();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (jcPlayerView != null)
            jcPlayerView.createNotification();
    }
    /**
     * Hides the sliding panel and shows the inline question, with answer list 1 following the
     * current answer flag; the label then names the layout a click would switch to.
     */
    public void showReadingTestSerial() {
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        wv_question_1.setVisibility(View.VISIBLE);
        if (isAnswerShow[0])
            wv_answer_list_1.setVisibility(View.VISIBLE);
        else
            wv_answer_list_1.setVisibility(View.GONE);

        isSerial = true;
        tv_change_view.setText("Overlap view");
    }

    /**
     * Collapses the sliding panel and sets answer list 2 from the answer flag, then hides both
     * inline serial views whether or not answers are shown.
     */
    public void showReadingTestOverlap() {
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        if (isAnswerShow[0])
            wv_answer_list_2.setVisibility(View.VISIBLE);
        else
            wv_answer_list_2.setVisibility(View.GONE);

        wv_question_1.setVisibility(View.GONE);
        wv_answer_list_1.setVisibility(View.GONE);
        isSerial = false;
        tv_change_view.setText("Vertical view");
    }
}
