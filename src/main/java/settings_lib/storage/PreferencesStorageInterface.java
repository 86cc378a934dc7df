package settings_lib.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the settings in the app's default SharedPreferences.
 */
public class PreferencesStorageInterface implements StorageInterface {
    private SharedPreferences preferences;

    public PreferencesStorageInterface(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean load(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public String load(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
