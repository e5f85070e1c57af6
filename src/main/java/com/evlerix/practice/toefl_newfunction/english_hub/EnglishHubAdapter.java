/*
 * Binds a list of EnglishHubModel topics to expandable cards in a RecyclerView. Each card shows a
 * Glide-loaded icon, a name, a description, a background colour that cycles with position, and
 * HTML detail in a WebView. All cards share one ExpansionLayoutCollection that keeps only one
 * panel open. The open button reports taps through the ItemClickListener given to
 * setClickListener, after an interstitial ad closes when ads are on. Unpurchased topics get a
 * locked button that shows a warning toast.
 */
package com.evlerix.practice.toefl_newfunction.english_hub;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;
import com.sdsmdg.tastytoast.TastyToast;
import com.evlerix.practice.MainActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.inapp_purchase.PROVersionActivity;
import com.evlerix.practice.toefl_utility.AdmobUtils.InterstitialUtils;

import java.util.ArrayList;

public class EnglishHubAdapter extends RecyclerView.Adapter<EnglishHubAdapter.ViewHolder> {
    private ArrayList<EnglishHubModel> datas;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Each bound card's expansion layout is added here; with openOnlyOne, opening one panel
     * collapses the others.
     */
    private final ExpansionLayoutCollection expansionsCollection = new ExpansionLayoutCollection();

    /**
     * The list is kept by reference, so later changes to it show up through getItemCount and
     * getItem.
     */
    public EnglishHubAdapter(Context context, ArrayList<EnglishHubModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.datas = data;
        expansionsCollection.openOnlyOne(true);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_english_hub
                , parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        EnglishHubModel data = datas.get(position);
        Glide.with(holder.itemView.getContext())
                .load(data.imageDrawable)
                .into(holder.img_icon);
        holder.tv_name.setText(data.name);
        holder.tv_des.setText(data.des);

        // The underline span covers the whole 9-character label, from 0 to content.length().
        SpannableString content = new SpannableString("more info");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        holder.tv_more_info.setText(content);

        int[] colors = new int[]{
                R.color.color3,
                R.color.color4,
                R.color.color5,
                R.color.color1,
                R.color.color2
        };
        // The colour cycles through the five entries by position: position 7 gives 7 % 5 = 2,
        // which is R.color.color5, and position 5 wraps back to color3.
        holder.ll_item_english_hub_main.setBackgroundColor(
                holder.itemView.getContext()
                        .getResources()
                        .getColor(colors[position % colors.length]));
        holder.wv_content.loadDataWithBaseURL("file:///android_asset/",
                data.detail,"text/html",
                "utf-8",
                null);

        // Locked items replace the open action with a purchase hint
        if (!data.isPurchased) {
            holder.imgBtn_open
                    .setTextColor(holder.imgBtn_open
                            .getContext()
                            .getResources()
                            .getColor(R.color.md_red_500));
            holder.imgBtn_open.setText("locked");
            holder.imgBtn_open.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_lock_outline_black_24dp,0,0,0);
            // This listener replaces the one set in the ViewHolder constructor, so a tap on a
            // locked item reaches neither the ad nor mClickListener.
            holder.imgBtn_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TastyToast.makeText(view.getContext(),
                            "This content is locked. Please make an in-app purchase!",
                            TastyToast.LENGTH_LONG,
                            TastyToast.WARNING);
                }
            });
        }
        expansionsCollection.add(holder.expansionLayout);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Callers pass an adapter position; an index outside 0..size-1 makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    EnglishHubModel getItem(int id) {
        return datas.get(id);
    }
    /**
     * This may be set after the adapter is attached, because the click handlers read
     * mClickListener at tap time and skip the call while it is null.
     */
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Receives the tapped button view and the holder's adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Finds every card view once per inflated row and attaches the open and purchase listeners
     * here, so binding only updates content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private ImageView img_icon;
        private TextView tv_name;
        private TextView tv_des;
        private Button imgBtn_open;
        ExpansionLayout expansionLayout;
        LinearLayout ll_item_english_hub_main;
        private WebView wv_content;
        private Button btn_goto_inapp_purchase;
        TextView tv_more_info;

        /**
         * Collapses the panel without animation; the item argument is not read.
         */
        public void bind(Object item) {
            expansionLayout.collapse(false);
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_item_english_hub_icon);
            tv_name = itemView.findViewById(R.id.tv_item_english_hub_name);
            tv_des = itemView.findViewById(R.id.tv_item_english_hub_des);
            imgBtn_open = itemView.findViewById(R.id.imgBtn_item_english_hub_info);
            ll_item_english_hub_main = itemView.findViewById(R.id.ll_item_english_hub_main);
            expansionLayout = itemView.findViewById(R.id.expansionLayout);
            wv_content = itemView.findViewById(R.id.wv_content);
            btn_goto_inapp_purchase = itemView.findViewById(R.id.btn_goto_inapp_purchase);
            tv_more_info = itemView.findViewById(R.id.tv_more_info);

            // With ads on, the click is forwarded only after the interstitial closes, and
            // getAdapterPosition is read at that moment rather than at tap time. With ads off, it
            // is forwarded at once.
            imgBtn_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (MainActivity.IS_SHOW_AD) {
                        InterstitialUtils
                                .getSharedInstance()
                                .showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                                    @Override
                                    public void onAdClosed() {
                                        if (mClickListener != null)
                                            mClickListener.onItemClick(v, getAdapterPosition());
                                    }
                                });
                    } else {
                        if (mClickListener != null)
                            mClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            // Unlike the open button, this button goes around both the ad and mClickListener.
            btn_goto_inapp_purchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  Intent in = new Intent(view.getContext(), PROVersionActivity.class);
                  view.getContext().startActivity(in);
                }
            });

        }
    }
}
