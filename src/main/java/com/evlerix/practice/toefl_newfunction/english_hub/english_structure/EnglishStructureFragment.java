/*
 * Shows a horizontally scrolling carousel of sentence structures read from a bundled JSON asset,
 * and below it the selected structure's text, Vietnamese and English meanings, and two examples
 * with Vietnamese translations. onCreateView must bind the detail views through initUI before
 * anything calls onItemChanged, and then parses the list into the shared data field. The list is
 * wrapped in an infinite-scroll adapter, so each change of the centered item arrives as an adapter
 * position that is mapped back to an index in data before the details are refilled.
 */
package com.evlerix.practice.toefl_newfunction.english_hub.english_structure;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.evlerix.practice.R;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Fragment hiển thị các cấu trúc câu Tiếng Anh phổ biến dưới dạng danh sách cuộn ngang,
 * kèm nghĩa và ví dụ của cấu trúc đang được chọn.
 */
public class EnglishStructureFragment extends Fragment implements DiscreteScrollView.OnItemChangedListener, View.OnClickListener, StructureAdapter.ItemClickListener {
    public View root;

    private DiscreteScrollView itemPicker;
    private InfiniteScrollAdapter infiniteAdapter;
    private TextView tv_structure;
    private TextView tv_structure_meaning_vi;
    private TextView tv_structure_meaning_en;
    private TextView tv_eg1;
    private TextView tv_eg1_meaning;
    private TextView tv_eg2;
    private TextView tv_eg2_meaning;
    private ImageView rateItemButton;

    List<StructureModel> data = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is kept in a field because initUI looks up every detail view through it, so it must
        // be set before initUI runs.
        root = inflater.inflate(R.layout.fragment_english_structure, container, false);

        // Khởi tạo view
        initUI();

        // Đọc data từ JSON assets
        data = readDataFromJson();

        itemPicker = root.findViewById(R.id.item_picker);
        itemPicker.setOrientation(DSVOrientation.HORIZONTAL);
        // Registering this fragment means each time the picker settles on a new centered item,
        // onCurrentItemChanged is called.
        itemPicker.addOnItemChangedListener(this);

        // Wrapping repeats the list endlessly, so adapter positions no longer equal list indexes,
        // and onCurrentItemChanged has to convert them with getRealPosition.
        infiniteAdapter = InfiniteScrollAdapter.wrap(new StructureAdapter(data));
        itemPicker.setAdapter(infiniteAdapter);
        itemPicker.setItemTransitionTimeMillis(200);
        // Items away from the center are drawn at down to 80% size, which makes the centered item
        // stand out.
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());

        // A fling can carry the picker across several items instead of a single step.
        itemPicker.setSlideOnFling(true);
        // Fills the detail views with the first structure straight away instead of waiting for a
        // scroll event, so data must hold at least one item here.
        onItemChanged(data.get(0));

        return root;
    }

    public void initUI() {
        tv_structure = root.findViewById(R.id.tv_structure);
        tv_structure_meaning_vi = root.findViewById(R.id.tv_vi_meaning);
        tv_structure_meaning_en = root.findViewById(R.id.tv_en_meaning);
        tv_eg1 = root.findViewById(R.id.tv_eg1);
        tv_eg1_meaning = root.findViewById(R.id.tv_eg1_meaning);
        tv_eg2 = root.findViewById(R.id.tv_eg2);
        tv_eg2_meaning = root.findViewById(R.id.tv_eg2_meaning);
    }

    // Read data from JSON
    public List<StructureModel> readDataFromJson() {
        // Stays null if the asset cannot be opened or read, and that null is what gets returned.
        List<StructureModel> list = null;

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // StructureModel objects instead of plain maps.
        Type listType = new TypeToken<List<StructureModel>>(){}.getType();
        Gson gson = new Gson();

        InputStream inputStream = null;
        try {
            // getActivity() needs the fragment to be attached, which is the case while
            // onCreateView runs.
            inputStream = getActivity().getAssets().open("english_hub/common_english_structures.json");
            list = gson.fromJson(new JsonReader(new InputStreamReader(inputStream)), listType);
        } catch (IOException e) {
            // Read failures are shown to the user in a long toast and logged instead of being
            // thrown.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            Log.d("TAG", e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the asset stream whether or not parsing succeeded,
                // and a failure while closing is ignored.
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
        }

        return list;
    }

    /**
     * Copies each field of one structure into its matching detail view, so the views must already
     * be bound by initUI.
     */
    private void onItemChanged(StructureModel item) {
        tv_structure.setText(item.struct);

        tv_structure_meaning_vi.setText(item.struct_meaning_vi);
        tv_structure_meaning_en.setText(item.struct_meaning_en);

        tv_eg1.setText(item.eg1);
        tv_eg1_meaning.setText(item.eg1_meaning_vi);

        tv_eg2.setText(item.eg2);
        tv_eg2_meaning.setText(item.eg2_meaning_vi);
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // With a 10-item list, the wrapped adapter can report a position far from zero;
        // getRealPosition maps it back to an index from 0 to 9 in data.
        int positionInDataSet = infiniteAdapter.getRealPosition(adapterPosition);
        onItemChanged(data.get(positionInDataSet));
    }

    @Override
    public void onItemClick(View view, MotionEvent e) {

    }

    @Override
    public void onClick(View v) {

    }
}
