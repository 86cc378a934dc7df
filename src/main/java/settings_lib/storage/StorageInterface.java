package settings_lib.storage;

/**
 * Where the settings items' values are kept.
 */
public interface StorageInterface {
    boolean load(String key, boolean defaultValue);

    String load(String key, String defaultValue);

    void save(String key, boolean value);

    void save(String key, String value);
}
