/*
 * Turns a list of bilingual articles into numbered rows. Each row shows the English and Vietnamese
 * titles, a type label, a type-specific icon, and one tint colour shared by the icon and the
 * number badge. Each row click is reported through the optional ItemClickListener with the row's
 * adapter position, which the host fragment passes to getItem to fetch the article. The adapter
 * keeps the list reference it is given and reads it on every bind.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.bilingual.biling_news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.evlerix.practice.R;

import java.util.List;

public class BilingNewsAdapter extends RecyclerView.Adapter<BilingNewsAdapter.ViewHolder> {

    private List<BilingNewsModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    BilingNewsAdapter(Context context, List<BilingNewsModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_biling_news, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BilingNewsModel newsModel = mData.get(position);
        // Numbers are one-based: position 0 shows "1".
        holder.tv_order.setText(position + 1 + "");
        holder.tv_title.setText(newsModel.title_en);
        holder.tv_title_vi.setText(newsModel.title_vi);

        // A missing type is written back into the model as "News", so later binds and getItem
        // callers see it too.
        if (newsModel.type == null) {
            newsModel.type = "News";
        }
        holder.tv_type.setText(newsModel.type);

        // These defaults cover "News" and any unrecognised type. Only exact, case-sensitive
        // "Story" and "Essay" change the colour and icon.
        int color = R.color.md_red_400;
        int imageId_Drawable = R.drawable.english_hub_bilingual;

        if (newsModel.type.equals("Story")) {
            color = R.color.md_green_500;
            imageId_Drawable = R.drawable.bilingual_story;
        } else if (newsModel.type.equals("Essay")) {
            color = R.color.md_deep_purple_500;
            imageId_Drawable = R.drawable.bilingual_essay;
        }
        Glide.with(holder.itemView.getContext()).load(imageId_Drawable).into(holder.iv_icon);

        //Trường hợp là Story, Essay, sau 3 bài đầu tiên là PRO ONLY
        if (newsModel.type.equals("Story") || newsModel.type.equals("Essay")) {
            // Positions 0 to 2 are free, so Story and Essay rows show the PRO chip from the fourth
            // row on. The GONE branches are needed because recycled holders keep the visibility
            // set for an earlier row.
            if (position > 2) {
                holder.chip_pro_only.setVisibility(View.VISIBLE);
            } else {
                holder.chip_pro_only.setVisibility(View.GONE);
            }
        } else {
            holder.chip_pro_only.setVisibility(View.GONE);
        }

        // Both backgrounds get the same colour, resolved through the icon's context.
        holder.iv_icon.setBackgroundTintList(ContextCompat.getColorStateList(holder.iv_icon.getContext(), color));
        holder.tv_order.setBackgroundTintList(ContextCompat.getColorStateList(holder.iv_icon.getContext(), color));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_order, tv_title, tv_title_vi, tv_type;
        ImageView iv_icon;
        Chip chip_pro_only;

        ViewHolder(View itemView) {
            super(itemView);

            tv_order = itemView.findViewById(R.id.tv_order);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_title_vi = itemView.findViewById(R.id.tv_title_vi);
            tv_type = itemView.findViewById(R.id.tv_type);

            iv_icon = itemView.findViewById(R.id.iv_icon);

            chip_pro_only = itemView.findViewById(R.id.chip_pro_only);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's place in the adapter at click time. With no
            // listener set, the click is dropped.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    BilingNewsModel getItem(int id) {
        // Plain index into the list, so an out-of-range position throws IndexOutOfBoundsException.
        return mData.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // the listening fragment implements this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
