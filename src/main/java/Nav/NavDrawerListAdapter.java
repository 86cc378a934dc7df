/*
 * Binds a list of NavDrawerItem to drawer_list_item rows, inflating a row only when there is none
 * to reuse. Items are read by position, and the position doubles as the item id.
 */
package Nav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solverix.R;

import java.util.ArrayList;

/**
 * Shows each drawer row's title and icon; a row with icon 0 is shown as a section header.
 */
public class NavDrawerListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        NavDrawerItem item = navDrawerItems.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(item.getTitle());
        // Icon resource 0 marks a header. A recycled row may have been either a header or a plain
        // row, so visibility, image and background are all set again on every bind.
        boolean header = item.getIcon() == 0;
        // GONE rather than INVISIBLE, so a header's title takes the icon's space.
        icon.setVisibility(header ? View.GONE : View.VISIBLE);
        if (!header)
            icon.setImageResource(item.getIcon());
        convertView.setBackgroundResource(header ? R.color.drawer_header : R.color.drawer_row);
        return convertView;
    }
}
