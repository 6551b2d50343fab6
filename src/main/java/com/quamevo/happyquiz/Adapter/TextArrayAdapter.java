/*
 * Shows a list of strings in a spinner-style widget, with one layout for the closed view and
 * another for the drop-down rows. getView and getDropDownView each reuse convertView when one is
 * given, or inflate their own layout. Both then set the text from items at that position and size
 * it from AppState.fontSize.
 */
package com.quamevo.happyquiz.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.R;

import java.util.ArrayList;

/* 단순 텍스트를 애로우로 들어오는 리스트 어댑터. 스피너에 사용. */
public class TextArrayAdapter extends ArrayAdapter {

    /**
     * The same list handed to the superclass. Each element is cast to CharSequence when bound, so
     * entries must be strings or other CharSequences.
     */
    ArrayList items;
    Context context;

    public TextArrayAdapter(Context context, int textViewResourceId,
                              ArrayList objects) {
        super(context, textViewResourceId, objects);
        items = objects;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.text_array_dropdown_item, parent, false);

        TextView title = convertView.findViewById(R.id.text1);

        title.setText((CharSequence) items.get(position));
        // Size is set on every bind so recycled rows follow the current AppState.fontSize, read as
        // dp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.text_array_item, parent, false);

        TextView title = convertView.findViewById(R.id.text1);

        title.setText((CharSequence) items.get(position));
        // Same sizing as the drop-down rows, so the closed spinner follows the same font size.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize);

        return convertView;
    }

}
