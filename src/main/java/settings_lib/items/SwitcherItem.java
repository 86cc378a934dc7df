/*
 * Swaps the check box for a SwitchCompat through createButton, which CheckboxItem's constructor
 * calls; toggling and listeners work as in CheckboxItem.
 */
package settings_lib.items;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A CheckboxItem shown as a switch.
 */
public class SwitcherItem extends CheckboxItem {

    public SwitcherItem(Context context, String key) {
        super(context, key);
    }

    @Override
    CompoundButton createButton(Context context) {
        return new SwitchCompat(context);
    }
}
