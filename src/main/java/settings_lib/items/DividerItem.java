/*
 * A keyless separator row: a full-width view dp(1) high, filled with the divider color, so two
 * pixels at density 2.
 */
package settings_lib.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solverix.R;

public class DividerItem extends SettingsItem {

    public DividerItem(Context context) {
        super(context, null);
        view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        view.setBackgroundResource(R.color.divider);
    }
}
