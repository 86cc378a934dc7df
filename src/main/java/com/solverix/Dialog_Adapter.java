/*
 * Binds Dialog_list items to dialog_row rows, showing each title beside the same ic_time icon.
 */
package com.solverix;

import Model.Dialog_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the wallpaper period dialog, bound through ViewHolder.
 */
public class Dialog_Adapter extends ArrayAdapter<Dialog_list> {

    public Dialog_Adapter(Context context, List<Dialog_list> list) {
        super(context, R.layout.dialog_row, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_row, parent, false);
            // The holder is made once per inflated row and kept as its tag, so a recycled row
            // reuses it instead of building a new one.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the title comes from the item; its time is not shown.
        viewHolder.textView_Dialog_title.setText(getItem(position).getTitle());
        viewHolder.imageView_Dialog_icon.setImageResource(R.drawable.ic_time);
        return convertView;
    }
}
