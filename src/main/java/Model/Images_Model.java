package Model;

import Server_Side.JsonUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * The site's card list, {"data": [card path, ...]}, as Gson reads it.
 */
public class Images_Model {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    /**
     * The card paths of the list at url, or null when it can't be read.
     */
    public static List<String> load(String url) {
        String json = JsonUtils.getJSONString(url);
        try {
            Images_Model imagesModel = json == null ? null : new Gson().fromJson(json, Images_Model.class);
            return imagesModel == null ? null : imagesModel.getData();
        } catch (JsonParseException e) {
            return null;
        }
    }
}
