package Model;

/**
 * One period of the wallpaper schedule: its title and its length in milliseconds.
 */
public class Dialog_list {
    private String title;
    private int time;

    public Dialog_list(String title, int time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public int getTime() {
        return time;
    }
}
