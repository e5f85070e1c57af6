/*
 * Shows the IELTS writing vocabulary list: onCreateView attaches an empty adapter, then reads
 * entries from a bundled JSON asset and passes them in. While reading, long main-topic labels are
 * shortened to "Task 1" or "Task 2", which is the exact text the adapter compares when it chooses
 * header colors.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.ielts_writing_vocab;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.evlerix.practice.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class WritingVocabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_writing_vocab, container, false);

        RecyclerView recyclerView = root.findViewById(R.id.rv_writing_vocab);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        WritingVocabAdapter adapter = new WritingVocabAdapter();
        recyclerView.setAdapter(adapter);

        // Read WritingVocab from JSON file in assets
        List<WritingVocabModel> vocabularyList = readWritingVocabFromJson();
        // Logs the entry count; both this line and the shortening loop in readWritingVocabFromJson
        // expect the read to have returned a list.
        Log.d("DDICT_DEBUG", "size: " + vocabularyList.size());
        adapter.setItems(vocabularyList);

        return root;
    }

    public List<WritingVocabModel> readWritingVocabFromJson() {
        List<WritingVocabModel> writingVocabularyList = null;

        // The TypeToken keeps the generic type so that Gson creates WritingVocabModel entries.
        Type listType = new TypeToken<List<WritingVocabModel>>(){}.getType();
        Gson gson = new Gson();

        InputStream inputStream = null;
        try {
            inputStream = getActivity().getAssets().open("english_hub/ielts_writing_task1_and_2.json");
            // Gson maps the JSON keys to the model's public fields mainTopic, subTopic1, subTopic2
            // and content.
            writingVocabularyList = gson.fromJson(new JsonReader(new InputStreamReader(inputStream)), listType);
        } catch (IOException e) {
            // An unreadable asset is reported in a long toast and in the log instead of being
            // thrown.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            Log.d("TAG", e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
        }

        // Shorten mainTopic to "Task 1" or "Task 2"
        for (WritingVocabModel item : writingVocabularyList) {
            // A label containing "Task 1" anywhere becomes exactly "Task 1", and because "Task 1"
            // is checked first, a label containing both texts also becomes "Task 1"; a label
            // containing neither is left as it is and later gets the green header.
            if (item.mainTopic.contains("Task 1")) {
                item.mainTopic = "Task 1";
            } else if (item.mainTopic.contains("Task 2")) {
                item.mainTopic = "Task 2";
            }
        }

        return writingVocabularyList;
    }
}
