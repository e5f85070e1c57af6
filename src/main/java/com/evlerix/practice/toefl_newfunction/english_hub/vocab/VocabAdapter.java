/*
 * Binds a list of VocabModel entries to item_vocab rows in a RecyclerView and reports row clicks
 * to one registered ItemClickListener. The adapter keeps the caller's list itself, so
 * getItemCount, binding and getItem all read the same list by index. A host calls
 * setClickListener, then maps the clicked position back to an entry with getItem.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.vocab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.evlerix.practice.R;

import java.util.List;

public class VocabAdapter extends RecyclerView.Adapter<VocabAdapter.ViewHolder> {

    private List<VocabModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    VocabAdapter(Context context, List<VocabModel> data) {
        this.mInflater = LayoutInflater.from(context);
        // The list is held by reference; changing it later needs a matching RecyclerView notify
        // call for the rows to update.
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_vocab, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VocabModel vocabModel = mData.get(position);
        // Numbers rows from one: position 0 shows "1".
        holder.tv_order.setText((position+1)+"");
        holder.tv_title.setText(vocabModel.word);
        holder.tv_title_vi.setText(vocabModel.meaning);
        holder.tv_pronunc.setText(vocabModel.pronunc);
        holder.tv_type.setText(vocabModel.type);

        if (vocabModel.type.equals("3000") || vocabModel.type.equals("ielts")|| vocabModel.type.equals("toefl")|| vocabModel.type.equals("toeic")) {

        }
        // Both visibility states are set on every bind because holders are recycled, so a chip
        // shown for one row would otherwise stay on another. For a Story or Essay entry, positions
        // 0 to 4 hide the chip and position 5 onward show it. Every other type hides it, including
        // the four list types VocabRVFragment builds.
        if ((vocabModel.type.equals("Story") || vocabModel.type.equals("Essay")) ) {
            if (position < 5)
                holder.chip_pro_only.setVisibility(View.GONE);
            else
                holder.chip_pro_only.setVisibility(View.VISIBLE);
        } else
            holder.chip_pro_only.setVisibility(View.GONE);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_title_vi,tv_pronunc,tv_type,tv_order;
        Chip chip_pro_only;
        ImageView iv_icon;

        ViewHolder(View itemView) {
            super(itemView);

            tv_order = itemView.findViewById(R.id.tv_order);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_pronunc = itemView.findViewById(R.id.tv_pronunc);
            tv_title_vi = itemView.findViewById(R.id.tv_title_vi);
            tv_type = itemView.findViewById(R.id.tv_type);
            chip_pro_only = itemView.findViewById(R.id.chip_pro_only);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION when the holder is no longer
            // tied to an item; with no listener set, clicks are ignored.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    VocabModel getItem(int id) {
        // The argument is a list index and must lie within 0 to getItemCount() - 1.
        return mData.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // the host implements this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
