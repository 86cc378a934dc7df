package Nav;

import android.content.Context;

/**
 * One drawer row: a title string id and an icon drawable id. Icon 0 marks a section header.
 */
public class NavDrawerItem {
    private Context context;
    private int title;
    private int icon;

    public NavDrawerItem(Context context, int title, int icon) {
        this.context = context;
        this.title = title;
        this.icon = icon;
    }

    public int getNav_item() {
        return title;
    }

    public String getTitle() {
        return context.getString(title);
    }

    public int getIcon() {
        return icon;
    }
}
