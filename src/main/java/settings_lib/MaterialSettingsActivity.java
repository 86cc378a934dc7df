/*
 * Base for settings screens: subclasses supply storage through initStorageInterface and add rows
 * with addItem after super.onCreate, since the list container is found there. Each item's view
 * goes into the list, and the item is kept by key for getItem.
 */
package settings_lib;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.Toolbar;

import com.solverix.R;

import java.util.HashMap;
import java.util.Map;

import settings_lib.items.SettingsItem;
import settings_lib.storage.StorageInterface;

/**
 * A settings screen: a toolbar with a title and a back view, and a vertical list of items. The
 * back view reaches onOptionsItemSelected with its id, as the home button does.
 */
public abstract class MaterialSettingsActivity extends AppCompatActivity {
    private StorageInterface storageInterface;
    private LinearLayout list;
    /**
     * Keyed by item key. A repeated key, including the null key of headers and dividers, replaces
     * the map entry while the earlier view stays on screen.
     */
    private final Map<String, SettingsItem> items = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        list = (LinearLayout) findViewById(R.id.settings_list);
        storageInterface = initStorageInterface();
        // A synthetic menu item with the back view's id lets subclasses handle back in
        // onOptionsItemSelected.
        findViewById(R.id.imageView_back).setOnClickListener(v ->
                onOptionsItemSelected(new ActionMenuItem(this, 0, R.id.imageView_back, 0, 0, null)));
    }

    public abstract StorageInterface initStorageInterface();

    public StorageInterface getStorageInterface() {
        return storageInterface;
    }

    public void addItem(SettingsItem item) {
        list.addView(item.getView());
        items.put(item.getKey(), item);
    }

    public SettingsItem getItem(String key) {
        return items.get(key);
    }
}
