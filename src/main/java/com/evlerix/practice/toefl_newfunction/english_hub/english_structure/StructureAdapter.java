/*
 * Binds each sentence structure to a carousel card that shows the structure text and its place in
 * the list, counting from one. The adapter reads the list it is given without copying it, and it
 * declares the click callback interface that the structure fragment implements.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.english_structure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlerix.practice.R;

import java.util.List;

public class StructureAdapter extends RecyclerView.Adapter<StructureAdapter.ViewHolder> {

    private List<StructureModel> data;

    /**
     * Keeps the caller's list reference, so changes to that list show up here once the adapter is
     * notified.
     */
    public StructureAdapter(List<StructureModel> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.item_english_structure, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StructureModel item = data.get(position);
        holder.tv_structure.setText(item.struct);
        // The number is one-based: the item at index 0 is labeled "1", and the item at index 4 is
        // labeled "5".
        holder.tv_structure_order.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the list, so the list passed to the constructor must not
        // be null.
        return data.size();
    }

    /**
     * Looks up the two card text views once per inflated card, so rebinding a recycled card only
     * has to set text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_structure;
        private TextView tv_structure_order;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_structure = itemView.findViewById(R.id.tv_structure);
            tv_structure_order = itemView.findViewById(R.id.tv_structure_order);
        }

    }

    public interface ItemClickListener {
        void onItemClick(View view, MotionEvent e);
    }
}
