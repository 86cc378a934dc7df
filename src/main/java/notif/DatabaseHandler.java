/*
 * SQLite helper for the NewsData database at version 1. Its News table has an auto-increment _id
 * and one text column for each News field.
 */
package notif;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps pushed messages in the News table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        super(context, "NewsData", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE News (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, message TEXT, link TEXT, emotion TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table, so stored messages are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS News");
        onCreate(db);
    }

    public long addContact(News news, String table) {
        ContentValues values = new ContentValues();
        values.put("title", news.getTitle());
        values.put("message", news.getMessage());
        values.put("link", news.getLink());
        values.put("emotion", news.getEmotion());
        // Inserts into the named table; insert returns the new row id, or -1 on failure.
        return getWritableDatabase().insert(table, null, values);
    }
}
