/*
 * Stores reminder events in a single SQLite table and keeps the Reminder alarms in step with the
 * rows. Add_New_Event turns the reminder on first. It then inserts the row, or updates it when
 * EventInserted finds the id. removeEvent deletes the row and then turns the reminder off.
 * getEventListValues and setEventListValues convert an Event to and from a row, storing the period
 * as a quantity and unit pair and the start time as text.
 */
package helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import reminder_model.Event;
import reminder_model.Period;

import reminder_utils.Reminder;
import reminder_utils.Utils;

public class Database extends SQLiteOpenHelper {

    /**
     * _ID is a plain INTEGER column with no key or unique constraint. Only the check in
     * Add_New_Event stops the same id from being stored twice.
     */
    private static final String KEY_id = "_ID";
    private static final String KEY_NAME = "NAME";
    private static final String KEY_PROGRAM_ID = "PROGRAM_ID";
    private static final String KEY_PERIOD = "PERIOD";
    private static final String KEY_PERIOD_UNIT = "PERIOD_UNIT";
    private static final String KEY_START_TIME = "START_TIME";
    private static final String KEY_IMAGE = "IMAGE";
    private static final String TABLE_EVENTS = "table_Events";
    Context context;

    public Database(Context context) {
        // Opens the database file EventData at schema version 1; raising this number makes
        // onUpgrade run.
        super(context, "EventData", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_EVENTS + " ("
                + KEY_id + " INTEGER,"
                + KEY_NAME + " TEXT,"
                + KEY_PROGRAM_ID + " TEXT,"
                + KEY_PERIOD + " INTEGER,"
                + KEY_PERIOD_UNIT + " TEXT , "
                + KEY_START_TIME + " TEXT , "
                + KEY_IMAGE + " TEXT );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and creates it again, so every stored event is lost on a
        // version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
        onCreate(db);
    }

    private ContentValues getEventListValues(Event modelEvent) {
        ContentValues values = new ContentValues();
        values.put(KEY_id, modelEvent.getId());
        values.put(KEY_NAME, modelEvent.getName());
        values.put(KEY_PROGRAM_ID, modelEvent.getProgram_id());
        // The Period is split into quantity and unit columns; setEventListValues rebuilds it with
        // new Period(quantity, unit).
        values.put(KEY_PERIOD, modelEvent.getPeriod().getQuantity());
        values.put(KEY_PERIOD_UNIT, modelEvent.getPeriod().getUnit());
        // Utils.dateToString writes the start time and Utils.stringToDate reads it back, so both
        // must use the same format.
        values.put(KEY_START_TIME, Utils.dateToString(modelEvent.getStartTime()));
        values.put(KEY_IMAGE, modelEvent.getImage());
        return values;
    }

    private Event setEventListValues(Cursor cur) {
        Event modelTemp = new Event();
        modelTemp.setId(cur.getInt(cur.getColumnIndex(KEY_id)));
        modelTemp.setImage(cur.getString(cur.getColumnIndex(KEY_IMAGE)));
        modelTemp.setName(cur.getString(cur.getColumnIndex(KEY_NAME)));
        modelTemp.setPeriod(new Period(cur.getInt(cur.getColumnIndex(KEY_PERIOD)), cur.getString(cur.getColumnIndex(KEY_PERIOD_UNIT))));
        modelTemp.setProgram_id(cur.getString(cur.getColumnIndex(KEY_PROGRAM_ID)));
        modelTemp.setStartTime(Utils.stringToDate(cur.getString(cur.getColumnIndex(KEY_START_TIME))));
        return modelTemp;
    }

    /**
     * The reminder is turned on before the write, even when the row already exists. On insert this
     * returns the new row id, or -1 if the insert failed; on update it returns the number of rows
     * changed.
     */
    public long Add_New_Event(Event modelEvent) {
        Reminder.turnON(context,modelEvent);
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = getEventListValues(modelEvent);
        // For example, with id 5 already stored, EventInserted(5) is true and every column of the
        // row whose _ID is 5 is overwritten.
        if (!EventInserted(modelEvent.getId())) {
            return database.insert(TABLE_EVENTS, null, values);
        } else {
            return database.update(TABLE_EVENTS, values, KEY_id + " = "
                    + modelEvent.getId(), null);
        }
    }

    public ArrayList<Event> getAllEvents() {
        ArrayList<Event> modelGroups = new ArrayList<>();
        // Reads every row; an empty table gives an empty list, not null.
        String selectQuery = "SELECT  * FROM " + TABLE_EVENTS + " ;";
        Event modelTemp;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery(selectQuery, null);
        if (cur.moveToFirst()) {
            do {
                modelTemp = setEventListValues(cur);
                modelGroups.add(modelTemp);
            } while (cur.moveToNext());
        }
        cur.close();
        return modelGroups;
    }

    public Event getEvent(long id) {
        // Returns null when no row has this id. If several rows share the id, only the first is
        // mapped. The finally block closes the cursor even when mapping throws.
        String selectQuery = "SELECT  * FROM " + TABLE_EVENTS + " where " + KEY_id + " = " + id + " ;";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery(selectQuery, null);
        try {
            if (cur.moveToFirst()) {
                return setEventListValues(cur);
            } else {
                return null;
            }
        } finally {
            cur.close();
        }
    }

    public void removeEvent(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is compared as a quoted string, and SQLite converts it to a number for the
        // INTEGER column. The alarm is then turned off whether or not a row matched.
        db.delete(TABLE_EVENTS, KEY_id + " = '" + id + "'", null);
        Reminder.turnOFF(context,id);
    }

    /**
     * Walks every _ID and compares each one as text with the id. With ids 3 and 7 stored,
     * EventInserted(7) reads "3" (false) and then "7" (true). On an empty table getString throws,
     * the empty catch swallows the exception, and the result is false.
     */
    public boolean EventInserted(long id) {
        String Query = "select _ID from table_Events";
        SQLiteDatabase db = this.getReadableDatabase(); // Open the database
        Cursor cursor = db.rawQuery(Query, null);
        boolean flag = false;
        try {
            cursor.moveToFirst();
            flag = cursor.getString(cursor.getColumnIndex("_ID")).equals("" + id);
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex("_ID")).equals("" + id)) {
                    flag = true;
                }
            }
        } catch (Exception e) {
        }
        cursor.close();
        return flag;
    }

}
