/*
 * Defines the Events table's name, column names and creation SQL, and offers onCreate and
 * onUpgrade methods that build the table in a given database. EventsDAO uses these column
 * constants in its SQL, so renaming one changes both the schema and the queries.
 */
package reminder_database.tables;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class EventsTable {

	public static final String TABLE_NAME = "Events";

	/**
	 * Extends BaseColumns so _ID is the standard row id column name, used here as the
	 * autoincrement primary key.
	 */
	public static class EventsColumns implements BaseColumns {

		public static final String NAME = "name";
		public static final String IMAGE = "image";
		public static final String PROGRAM_ID = "program_id";
		public static final String PERIOD = "period";
		public static final String PERIOD_UNIT = "per_unit";
		public static final String START_TIME = "start_time";
	}

	// Database creation sql statement
	private static final String DATABASE_CREATE = new StringBuilder("CREATE TABLE ").append(TABLE_NAME).append(" (")
			.append(EventsColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(EventsColumns.NAME).append(" TEXT, ")
			.append(EventsColumns.IMAGE).append(" TEXT, ").append(EventsColumns.PROGRAM_ID).append(" TEXT, ").append(EventsColumns.PERIOD)
			.append(" INTEGER, ").append(EventsColumns.PERIOD_UNIT).append(" TEXT, ").append(EventsColumns.START_TIME).append(" TEXT")
			.append(");").toString();

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so every stored event is
		// lost; oldVersion and newVersion are never consulted.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(database);
	}
}
