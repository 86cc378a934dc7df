/*
 * Holds one pushed message as the four strings that DatabaseHandler.addContact stores. The fields
 * are set only by the constructor, in title, message, link, emotion order, and have no setters.
 */
package notif;

/**
 * A pushed message kept on the device: title, message, link and emotion.
 */
public class News {
    private String title;
    private String message;
    private String link;
    private String emotion;

    public News(String title, String message, String link, String emotion) {
        this.title = title;
        this.message = message;
        this.link = link;
        this.emotion = emotion;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public String getEmotion() {
        return emotion;
    }
}
