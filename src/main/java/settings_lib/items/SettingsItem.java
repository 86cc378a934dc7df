/*
 * Each subclass constructor assigns view, which getView hands to MaterialSettingsActivity.
 */
package settings_lib.items;

import android.content.Context;
import android.view.View;

/**
 * One row of a MaterialSettingsActivity, found again by its key.
 */
public abstract class SettingsItem {
    protected Context context;
    protected View view;
    private String key;

    public SettingsItem(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public View getView() {
        return view;
    }

    int dp(int value) {
        // Truncates toward zero, so at density 1.5 dp(16) is 24 and dp(1) is 1.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
