/*
 * A keyless section title row: bold text in the primary color, with 16dp padding on top and sides
 * and 4dp below, which keeps it close to the rows it heads.
 */
package settings_lib.items;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.solverix.R;

public class HeaderItem extends SettingsItem {

    public HeaderItem(Context context) {
        super(context, null);
        TextView title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(context.getResources().getColor(R.color.primary));
        title.setPadding(dp(16), dp(16), dp(16), dp(4));
        view = title;
    }

    public HeaderItem setTitle(String title) {
        ((TextView) view).setText(title);
        return this;
    }
}
