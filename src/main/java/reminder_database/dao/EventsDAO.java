/*
 * Maps Event objects to rows of the Events table and back, using the SQLiteDatabase given to the
 * constructor. Inserts go through one statement that is compiled once and rebound on each call.
 * Update, remove and get use the database's helper methods with the row id as the only selection
 * argument, and getAll reads the whole table. The period is split into a quantity column and a
 * unit column. The start time is stored as text from Utils.dateToString and parsed back by
 * Utils.stringToDate, so those two must stay inverse.
 */
package reminder_database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import reminder_database.tables.EventsTable;
import reminder_database.tables.EventsTable.EventsColumns;

import reminder_model.Event;
import reminder_model.Period;

import reminder_utils.Utils;

public class EventsDAO implements DAO<Event> {

	/**
	 * Lists all seven columns with _ID first, so bind slot 1 in insert is the id; the bind indexes
	 * in insert follow this order exactly.
	 */
	private static final String INSERT = "insert into " + EventsTable.TABLE_NAME + "(" + EventsColumns._ID + ", " + EventsColumns.NAME + ", " + EventsColumns.PROGRAM_ID
			+ ", " + EventsColumns.PERIOD + ", " + EventsColumns.PERIOD_UNIT + ", " + EventsColumns.START_TIME + ", " + EventsColumns.IMAGE + ") values (?, ?, ?, ?, ?, ?,?)";

	private SQLiteDatabase db;
	/**
	 * Compiled once per DAO from INSERT and reused by every insert call, so it is tied to the db
	 * passed in and needs that database to stay open.
	 */
	private SQLiteStatement insertStatement;

	public EventsDAO(SQLiteDatabase db) {
		this.db = db;
		insertStatement = db.compileStatement(INSERT);
	}

	@Override
	public long insert(Event event) {
		insertStatement.clearBindings();
		// Binding null to the INTEGER PRIMARY KEY AUTOINCREMENT column lets SQLite assign the next
		// id, which executeInsert returns, or -1 if the insert fails.
		insertStatement.bindNull(1);
		// bindString rejects null with an IllegalArgumentException, so name, program id, period
		// unit, formatted start time and image must all be non-null.
		insertStatement.bindString(2, event.getName());
		insertStatement.bindString(3, event.getProgram_id());
		insertStatement.bindLong(4, event.getPeriod().getQuantity());
		insertStatement.bindString(5, event.getPeriod().getUnit());
		insertStatement.bindString(6, Utils.dateToString(event.getStartTime()));
		insertStatement.bindString(7, event.getImage());

		return insertStatement.executeInsert();
	}

	@Override
	public void update(Event event) {
		// Writes only name, period quantity, unit and start time, so image and program id keep
		// their stored values; if no row has the event's id, nothing changes.
		ContentValues values = new ContentValues();
		values.put(EventsColumns.NAME, event.getName());
		values.put(EventsColumns.PERIOD, event.getPeriod().getQuantity());
		values.put(EventsColumns.PERIOD_UNIT, event.getPeriod().getUnit());
		values.put(EventsColumns.START_TIME, Utils.dateToString(event.getStartTime()));

		db.update(EventsTable.TABLE_NAME, values, EventsColumns._ID + " = ?", new String[] { String.valueOf(event.getId()) });
	}

	@Override
	public void remove(long eventId) {
		// Deleting an id that is not present removes nothing and raises no error.
		db.delete(EventsTable.TABLE_NAME, EventsColumns._ID + " = ?", new String[] { String.valueOf(eventId) });
	}

	@Override
	public Event get(long eventId) {
		Event e = null;
		// The positional reads below depend on this order: 0 name, 3 period, 4 unit, 5 start time;
		// image and program id are looked up by name.
		String[] columns = new String[] { EventsColumns.NAME, EventsColumns.IMAGE, EventsColumns.PROGRAM_ID, EventsColumns.PERIOD, EventsColumns.PERIOD_UNIT, EventsColumns.START_TIME };
		Cursor c = db.query(EventsTable.TABLE_NAME, columns, EventsColumns._ID + " = ?", new String[] { String.valueOf(eventId) }, null, null, null);
		// An id with no row leaves e null, so callers get null rather than an empty Event.
		if (c.moveToFirst()) {
			e = new Event();
			e.setId(eventId);
			e.setName(c.getString(0));
			e.setImage(c.getString(c.getColumnIndex(EventsColumns.IMAGE)));
			e.setPeriod(new Period(c.getInt(3), c.getString(4)));
			e.setStartTime(Utils.stringToDate(c.getString(5)));
			e.setProgram_id(c.getString(c.getColumnIndex(EventsColumns.PROGRAM_ID)));
		}
		if (!c.isClosed()) {
			c.close();
		}
		return e;
	}

	@Override
	public Event[] getAll() {
		// Stays null when the table is empty, so callers must handle null instead of a zero-length
		// array.
		Event[] events = null;
		// Here _ID is index 0, so the positions differ from get: 0 id, 1 name, 3 period, 4 unit, 5
		// start time.
		String[] columns = new String[] { EventsColumns._ID, EventsColumns.NAME, EventsColumns.PROGRAM_ID, EventsColumns.PERIOD, EventsColumns.PERIOD_UNIT, EventsColumns.START_TIME , EventsColumns.IMAGE };
		Cursor c = db.query(EventsTable.TABLE_NAME, columns, null, null, null, null, null);
		if (c.moveToFirst()) {
			events = new Event[c.getCount()];
			// Fills one slot per row, and moveToNext at the end of each pass keeps the cursor on
			// row i while slot i is read; three rows fill slots 0, 1 and 2.
			for (int i = 0; i < c.getCount(); i++) {
				events[i] = new Event();
				events[i].setId(c.getLong(0));
				events[i].setName(c.getString(1));
				events[i].setImage(c.getString(c.getColumnIndex(EventsColumns.IMAGE)));
				events[i].setPeriod(new Period(c.getInt(3), c.getString(4)));
				events[i].setStartTime(Utils.stringToDate(c.getString(5)));
				events[i].setProgram_id(c.getString(c.getColumnIndex(EventsColumns.PROGRAM_ID)));
				c.moveToNext();
			}
		}
		if (!c.isClosed()) {
			c.close();
		}
		return events;
	}

}
