package com.evlerix.practice.toefl_newfunction.more_app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlerix.practice.R;

import java.util.List;

public class MyAppAdapter extends RecyclerView.Adapter<MyAppAdapter.ViewHolder> {

    /**
     * The caller's list is kept as is, and positions given to the listener index into it.
     */
    private List<MyAppModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    MyAppAdapter(Context context, List<MyAppModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_more_app, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyAppModel appModel = mData.get(position);
        // Row numbers are 1-based: position 0 shows "1".
        holder.tv_more_app_order.setText("" + (position + 1));
        holder.tv_app_name.setText(appModel.name);
        holder.tv_app_des.setText(appModel.des);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_more_app_order, tv_app_name, tv_app_des;

        ViewHolder(View itemView) {
            super(itemView);
            tv_more_app_order = itemView.findViewById(R.id.tv_more_app_order);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
            tv_app_des = itemView.findViewById(R.id.tv_app_des);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) when the row is gone before the click
            // lands; the listener receives it unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    MyAppModel getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // Only one listener is held; a later call replaces it, and null turns click handling off.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
