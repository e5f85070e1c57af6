/*
 * Lists websites from the tb_website table, filtered by a country chosen in a spinner. initUI
 * fills the spinner with "All" followed by each distinct country; each selection stores the choice
 * in the static SELECTED_COUNTRY and reloads the list through MyCursorAdapter. Both queries share
 * one pair of db and cursor fields: each query closes the previous pair before opening a new one,
 * and onDestroy closes the last pair. Because SELECTED_COUNTRY is static, the last choice outlives
 * the fragment and is selected again when a new spinner is built.
 */
package com.evlerix.practice.toefl_myfragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evlerix.practice.R;
import com.evlerix.practice.customview.MyCursorAdapter;
import com.evlerix.practice.toefl_utility.MyDatabaseHelper;

public class AllWebsiteFragment extends Fragment
{
    private static final String TAG =  "AllWebsiteFragment";
    private View view;
    private Spinner country_spinner;

    private SQLiteDatabase db;
    private Cursor cursor;
    private ListView listView;

    //data
    static public String SELECTED_COUNTRY = "All";
    /**
     * Placed first in the spinner; choosing it queries every row with no WHERE clause.
     */
    private final String ALL_COUNTRY = "All";

    public AllWebsiteFragment()
    {
        // Required empty Public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_all_website, container, false);

        initUI();

        return view;
    }

    private void initUI()
    {
        listView = view.findViewById(R.id.listview);
        country_spinner  =  view.findViewById(R.id.country_spinner);
        setDataToSpinner();
        // Nothing loads the list directly; it is filled only when this listener's onItemSelected
        // runs.
        country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                SELECTED_COUNTRY = parent.getItemAtPosition(pos).toString();
                getData_From_CusorAdapter(listView, SELECTED_COUNTRY);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    private void setDataToSpinner() {
        // The cursor and database of an earlier query are closed before the fields are reused.
        if (cursor != null) cursor.close();
        if (db != null) db.close();
        SQLiteOpenHelper toeflDatabaseHelper = new MyDatabaseHelper(getActivity());
        db = toeflDatabaseHelper.getReadableDatabase();

        //Query is getting list country from website data
        String sql = "SELECT DISTINCT COUNTRY FROM tb_website ORDER BY COUNTRY ASC";
        cursor = db.rawQuery(sql, null);

        // Slot 0 holds "All", so countries start at index 1; with 3 distinct countries the array
        // has 4 entries.
        int i = 1;
        String[] options = new String[cursor.getCount() + 1];
        options[0] = ALL_COUNTRY;

        while (cursor.moveToNext())
        {
            options[i]  =  cursor.getString(cursor.getColumnIndexOrThrow("COUNTRY"));
            i++;
        }


        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, options);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        country_spinner.setAdapter(stringArrayAdapter);

        // Selects the saved choice again; getPosition matches the saved string by equality against
        // the options.
        int spinnerPosition = stringArrayAdapter.getPosition(SELECTED_COUNTRY);
        country_spinner.setSelection(spinnerPosition);
    }

    //Display detailed information for the website with the chosen country
    void getData_From_CusorAdapter(ListView listView,final String countryName)
    {
        try
        {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
            SQLiteOpenHelper radioDatabaseHelper = new MyDatabaseHelper(getActivity());
            db = radioDatabaseHelper.getWritableDatabase();
            Log.i(TAG, countryName);
            //Create a cursor
            if (countryName.equals(ALL_COUNTRY))
            {
                cursor = db.rawQuery("SELECT * FROM tb_website", null);
                Log.i(TAG, "1111111111111");
            }
            else
            {
                String sql_country_name = "SELECT * FROM tb_website WHERE COUNTRY = ?";
                cursor = db.rawQuery(sql_country_name, new String[]{countryName});
                Log.i(TAG, "22222222222222222");
            }

            if (cursor.moveToFirst() )
            {
                String nameText = cursor.getString(1);
            }

            //Create an adapter
            MyCursorAdapter listAdapter = new MyCursorAdapter(getActivity(), cursor);

            //Bind the adapter to the ListView
            listView.setAdapter(listAdapter);

            //Respond when the ListView is clicked
            listAdapter.setListener(new MyCursorAdapter.Listener() {
                public void onClick(int position) {
                    // The logged value is the row position the adapter passes in.
                    String _id= String.valueOf(position);
                    Log.i(toString(), " From All Channel selected radio channel with id: " +_id);
                }
            });



        }
        catch(SQLiteException ex)
        {
            Toast toast = Toast.makeText(getActivity(), "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closes the cursor and database from the most recent query.
        if (cursor != null) cursor.close();
        if (db != null) db.close();
    }


}
