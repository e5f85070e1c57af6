/*
 * Renders IELTS writing vocabulary entries as collapsible panels whose headers show the task, type
 * and topic, and whose bodies show HTML content in a WebView. Every bound panel is registered with
 * one shared ExpansionLayoutCollection that keeps at most one panel open, so expanding a panel
 * collapses the others. Items arrive through setItems, which appends them to the internal list and
 * refreshes the whole view.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.ielts_writing_vocab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;
import com.evlerix.practice.R;

import java.util.ArrayList;
import java.util.List;

public class WritingVocabAdapter extends RecyclerView.Adapter<WritingVocabAdapter.RecyclerHolder> {
    private final List<WritingVocabModel> list = new ArrayList<>();
    /**
     * One collection is shared by all rows, and that sharing is what enforces the one-open-panel
     * rule across them.
     */
    private final ExpansionLayoutCollection expansionsCollection = new ExpansionLayoutCollection();

    public WritingVocabAdapter() {
        //open only one expansion (one is collapsed when the other is expanded)
        expansionsCollection.openOnlyOne(true);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int pos) {
        return RecyclerHolder.buildFor(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int pos) {
        // Collapses the recycled panel first, so a row reused from an expanded item does not show
        // its new content already open.
        holder.bind(list.get(pos));
        WritingVocabModel item = list.get(pos);
        holder.tv_task.setText(item.mainTopic);
        holder.tv_type.setText(item.subTopic1);
        holder.tv_topic.setText(item.subTopic2);
        // The asset folder base URL lets relative references in the HTML, such as images or
        // stylesheets, resolve to files bundled in the app assets.
        holder.wv_content.loadDataWithBaseURL("file:///android_asset/", item.content, "text/html", "utf-8", null);

        // The colors depend on the shortened label set by the fragment: exactly "Task 1" gets blue
        // headers, and any other value, including "Task 2", gets green ones.
        if (item.mainTopic.equals("Task 1")) {
            holder.tv_task.setBackgroundResource(R.color.md_blue_500);
            holder.tv_type.setBackgroundResource(R.color.md_blue_200);
        } else {
            holder.tv_task.setBackgroundResource(R.color.md_green_500);
            holder.tv_type.setBackgroundResource(R.color.md_green_200);
        }

        // Registering on every bind keeps recycled panels under the one-open rule as well.
        expansionsCollection.add(holder.getExpansionLayout());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends instead of replacing, so calling this twice shows both batches.
     */
    public void setItems(List<WritingVocabModel> items) {
        this.list.addAll(items);
        notifyDataSetChanged();
    }

    public static final class RecyclerHolder extends RecyclerView.ViewHolder {
        private static final int LAYOUT = R.layout.item_expansion_panel;

        ExpansionLayout expansionLayout;
        TextView tv_task;
        TextView tv_type;
        TextView tv_topic;
        WebView wv_content;

        public static RecyclerHolder buildFor(ViewGroup viewGroup) {
            return new RecyclerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LAYOUT, viewGroup, false));
        }

        public RecyclerHolder(View itemView) {
            super(itemView);
            expansionLayout = itemView.findViewById(R.id.expansionLayout);
            tv_task = itemView.findViewById(R.id.tv_task);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            wv_content = itemView.findViewById(R.id.wv_content);
        }

        public void bind(Object object) {
            // Resets the panel to collapsed before the row is filled with a new entry.
            expansionLayout.collapse(false);
        }

        public ExpansionLayout getExpansionLayout() {
            return expansionLayout;
        }

    }
}
