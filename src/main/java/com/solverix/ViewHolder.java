package com.solverix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Use to match the UI elements to the Java code. Convert the Layouts positions into objects
 */

class ViewHolder {
    public TextView textView_Dialog_title;
    public ImageView imageView_Dialog_icon;


    /**
     * Looks up both row views once so the adapter can reuse them without repeated lookups.
     */
    public ViewHolder(View itemView) {
        textView_Dialog_title = (TextView) itemView.findViewById(R.id.textView_Dialog_title);
        imageView_Dialog_icon = (ImageView) itemView.findViewById(R.id.imageView_Dialog_icon);


    }
}
