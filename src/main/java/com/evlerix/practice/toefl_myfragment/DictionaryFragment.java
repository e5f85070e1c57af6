/*
 * Base fragment for dictionary panes: subclasses implement search to look up a query, and by
 * default show placeholder text built in code with no layout. dictName, isLookFor and
 * lookUpActivity are public fields for callers to set; this class does not read them.
 */
package com.evlerix.practice.toefl_myfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlerix.practice.LookUpActivity;
import com.evlerix.practice.R;

public abstract class DictionaryFragment extends Fragment {
    private String TAG =  DictionaryFragment.class.getSimpleName() ;
    public String dictName = "";
    public boolean isLookFor = false;
    public LookUpActivity lookUpActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Default view: a simple placeholder text
        TextView textView  =  new TextView(getActivity());
        textView.setText(R.string.hello_blank_fragment);
        return textView;
    }

    //a method is called to look up a word
    public abstract void search(String query);
}
