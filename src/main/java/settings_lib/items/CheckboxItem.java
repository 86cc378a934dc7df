/*
 * Builds on TextItem by wrapping its title and subtitle block and a CompoundButton in a horizontal
 * row, which becomes the item's view. The button comes from createButton, which SwitcherItem
 * overrides.
 */
package settings_lib.items;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A row with a title, a subtitle and a check box; tapping the row toggles it.
 */
public class CheckboxItem extends TextItem {
    protected CompoundButton button;

    public interface OnCheckedChangeListener {
        void onCheckedChange(CheckboxItem item, boolean isChecked);
    }

    public CheckboxItem(Context context, String key) {
        super(context, key);
        // createButton runs during construction, so an override must not rely on fields of its own
        // class.
        button = createButton(context);
        LinearLayout row = new LinearLayout(context);
        // Width 0 with weight 1 lets the texts take the room the button leaves.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(button);
        row.setOnClickListener(v -> button.toggle());
        view = row;
    }

    CompoundButton createButton(Context context) {
        return new CheckBox(context);
    }

    @Override
    public CheckboxItem setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public CheckboxItem setDefaultValue(boolean checked) {
        button.setChecked(checked);
        return this;
    }

    public CheckboxItem setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // Replaces any earlier listener; a later setChecked also calls it when the state changes.
        button.setOnCheckedChangeListener((b, isChecked) -> listener.onCheckedChange(this, isChecked));
        return this;
    }

    public void updateSubTitle(String subtitle) {
        setSubtitle(subtitle);
    }
}
