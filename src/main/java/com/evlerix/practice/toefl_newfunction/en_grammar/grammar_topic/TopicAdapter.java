/*
 * Binds a list of TopicModel entries into RecyclerView rows, each showing a 1-based order, a name
 * and a description. Each ViewHolder listens for taps on its whole row and passes the adapter
 * position to an optional ItemClickListener set through setClickListener.
 */
package com.evlerix.practice.toefl_newfunction.en_grammar.grammar_topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlerix.practice.R;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
    @Override
    public TopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_grammar_topic, parent, false);
        return new TopicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicAdapter.ViewHolder holder, int position) {
        TopicModel item = mData.get(position);
        // The number comes from the row position, so row 0 shows 1, and item.topic_order is not
        // read here. Appending "" turns the int into a String so the CharSequence overload of
        // setText is used instead of the one that takes a resource id.
        holder.tv_topic_order.setText(position + 1 + "");
        holder.tv_topic_name.setText(item.name);
        holder.tv_topic_des.setText(item.des);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_topic_order, tv_topic_name, tv_topic_des;

        ViewHolder(View itemView) {
            super(itemView);
            tv_topic_order = itemView.findViewById(R.id.tv_topic_order);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
            tv_topic_des = itemView.findViewById(R.id.tv_topic_des);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps do nothing until a listener is set. getAdapterPosition can return NO_POSITION
            // (-1) while the row is being removed or laid out again.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * The list reference is stored exactly as passed to the constructor, so getItemCount and
     * binding always read the caller's list.
     */
    private List<TopicModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    public TopicAdapter(Context context, List<TopicModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    TopicModel getItem(int id) {
        return mData.get(id);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
