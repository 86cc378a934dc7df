/*
 * Builds a vertical LinearLayout as the item's view, with a 16sp title above a subtitle and
 * padding of 16dp at the sides and 8dp above and below. CheckboxItem reuses texts inside its own
 * row.
 */
package settings_lib.items;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a title and a subtitle that may be tapped.
 */
public class TextItem extends SettingsItem {
    protected LinearLayout texts;
    private TextView title, subtitle;

    public interface OnClickListener {
        void onClick(TextItem item);
    }

    public TextItem(Context context, String key) {
        super(context, key);
        texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(16), dp(8), dp(16), dp(8));
        title = new TextView(context);
        title.setTextSize(16);
        subtitle = new TextView(context);
        texts.addView(title);
        texts.addView(subtitle);
        view = texts;
    }

    public TextItem setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public TextItem setSubtitle(String subtitle) {
        this.subtitle.setText(subtitle);
        return this;
    }

    /**
     * The listener goes on view, which in a CheckboxItem is the whole row, so it replaces that
     * row's toggle on tap.
     */
    public TextItem setOnclick(final OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item itself, so the listener can read the item's key.
                listener.onClick(TextItem.this);
            }
        });
        return this;
    }
}
