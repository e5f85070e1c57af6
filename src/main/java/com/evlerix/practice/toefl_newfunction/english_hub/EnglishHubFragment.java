/*
 * Shows the English Hub topics as a vertical list and routes each tap to a topic screen.
 * onCreateView inflates the layout and finds the RecyclerView, then calls initUI. initUI reads the
 * topics through EnglishHubUtility and builds an EnglishHubAdapter. It then installs a listener
 * that compares the tapped item's name with EnglishHubUtility constants to choose the activity to
 * start. The affix-and-roots topic is the only one that reads an asset file and passes its text to
 * a web view screen.
 */
package com.evlerix.practice.toefl_newfunction.english_hub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evlerix.practice.LearningSourceActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_newfunction.english_hub.bilingual.biling_news.BilingHubActivity;
import com.evlerix.practice.toefl_newfunction.english_hub.english_structure.EnglishStructureActivity;
import com.evlerix.practice.toefl_newfunction.english_hub.ielts_writing_vocab.IELTSWritingVocabActivity;
import com.evlerix.practice.toefl_newfunction.english_hub.vocab.VocabHubActivity;
import com.evlerix.practice.toefl_newfunction.grammar.WebViewActivity;
import com.evlerix.practice.toefl_newfunction.idiom.IdiomActivity;
import com.evlerix.practice.toefl_newfunction.news_rss.NewsRSSActivity;
import com.evlerix.practice.toefl_newfunction.wordpair.WordPairActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class EnglishHubFragment extends Fragment {
  View view;
  EnglishHubAdapter.ItemClickListener itemClickListener;
  RecyclerView recyclerView;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_english_hub, container, false);
    recyclerView = view.findViewById(R.id.recycler_english_hub);
    initUI();
    return view;
  }

  /**
   * Works only after onCreateView has set view and recyclerView. Each call rereads the topics and
   * attaches a new adapter, which replaces the previous adapter and its click listener.
   */
  public void initUI() {
    if (view != null) {
      // getContext() is non-null only while the fragment is attached, and that holds during
      // onCreateView.
      ArrayList<EnglishHubModel> datas = EnglishHubUtility.readEnglishHub(getContext());

      final EnglishHubAdapter adapter = new EnglishHubAdapter(getContext(), datas);
      recyclerView.setAdapter(adapter);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
              getActivity(),
              RecyclerView.VERTICAL,
              false);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(
              getActivity(),
              2);
      StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5,
              StaggeredGridLayoutManager.HORIZONTAL);
      // Of the three managers built above, only this vertical, non-reversed linear one is set on
      // the list.
      recyclerView.setLayoutManager(linearLayoutManager);
      // Opens the screen matching the tapped topic's name
      itemClickListener = new EnglishHubAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          // position comes from the adapter's holder, and item.name must be non-null because
          // equals is called on it.
          EnglishHubModel item = adapter.getItem(position);
          // Branches are tested in order and the first equal constant wins; a name that matches
          // none of them starts nothing.
          if (item.name.equals(EnglishHubUtility.GRAMMAR)) {
            Intent grammerIntent = new Intent(getActivity(), GrammarActivity.class);
            startActivity(grammerIntent);
          } else if (item.name.equals(EnglishHubUtility.ONLINE_SOURCE)) {
            Intent onlineSourceIntent = new Intent(getActivity(), LearningSourceActivity.class);
            startActivity(onlineSourceIntent);
          } else if (item.name.equals(EnglishHubUtility.AFFIX_ROOTS)) {
            Intent affixRootIntent = new Intent(getActivity(), WebViewActivity.class);
            String result = "";
            // Only the first line of the asset file is read and passed on, so the content must fit
            // on one line. Try-with-resources closes the reader and the stream even on failure.
            try (InputStream input = getContext().getAssets().open("english_hub/vocabulary_affixes_roots.txt");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
              result = reader.readLine();
            } catch (IOException e) {
              // On IOException, result keeps its initial value and the activity still starts.
              e.printStackTrace();
            }
            // WebViewActivity receives the text under the KEY_CONTENT extra.
            affixRootIntent.putExtra("KEY_CONTENT", result);
            startActivity(affixRootIntent);
          } else if (item.name.equals(EnglishHubUtility.SENTENCE_STRUCTURE)) {
            Intent structureIntent = new Intent(getActivity(), EnglishStructureActivity .class);
            startActivity(structureIntent);
          } else if (item.name.equals(EnglishHubUtility.IELTS_WRITING_VOCAB)) {
            Intent writingIntent = new Intent(getActivity(), IELTSWritingVocabActivity.class);
            startActivity(writingIntent);
          } else if (item.name.equals(EnglishHubUtility.IDIOMS)) {
            Intent idiomIntent = new Intent(getActivity(), IdiomActivity.class);
            startActivity(idiomIntent);
          } else if (item.name.equals(EnglishHubUtility.WORD_PAIRS)) {
            Intent wordPairIntent = new Intent(getActivity(), WordPairActivity.class);
            startActivity(wordPairIntent);
          } else if (item.name.equals(EnglishHubUtility.NEWS_RSS)) {
            Intent newsRSSIntent = new Intent(getActivity(), NewsRSSActivity.class);
            startActivity(newsRSSIntent);
          } else if (item.name.equals(EnglishHubUtility.BILINGUAL_NEWS)) {
            Intent bilingualNewsIntent = new Intent(getActivity(), BilingHubActivity .class);
            startActivity(bilingualNewsIntent);
          } else if (item.name.equals(EnglishHubUtility.VOCABULARY_LIST)) {
            Intent vocabularyIntent = new Intent(getActivity(), VocabHubActivity .class);
            startActivity(vocabularyIntent);
          }
        }
      };
      // Set after setAdapter; the adapter's null check ignores taps that come before this point.
      adapter.setClickListener(itemClickListener);
    }
  }

}
