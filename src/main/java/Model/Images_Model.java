package Model;

import java.util.List;

/**
 * The site's card list, {"data": [card path, ...]}, as Gson reads it.
 */
public class Images_Model {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
