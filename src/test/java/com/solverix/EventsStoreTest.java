package com.solverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import org.junit.Test;
import reminder_database.dao.EventsDAO;
import reminder_database.tables.EventsTable;
import reminder_model.Event;
import reminder_model.Period;
import reminder_utils.Utils;

/** The Events store keeps, changes and drops events. */
public class EventsStoreTest extends AppTest {

    @Test
    public void insertUpdateGetAllRemove() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        EventsTable.onCreate(db);
        EventsDAO dao = new EventsDAO(db);
        assertNull(dao.getAll());
        long a = dao.insert(event("صباح", "a.png", "p1", 1, "DAYS", "2015-05-11 18:02"));
        long b = dao.insert(event("مساء", "b.png", "p2", 12, "HOURS", "2016-01-02 07:30"));
        assertEquals(a + 1, b);

        Event changed = event("مساء ٢", "c.png", "p3", 2, "DAYS", "2017-03-04 05:06");
        changed.setId(b);
        dao.update(changed);
        Event e = dao.get(b);
        assertEquals(b, e.getId());
        assertEquals("مساء ٢", e.getName());
        assertEquals(2, e.getPeriod().getQuantity());
        assertEquals("DAYS", e.getPeriod().getUnit());
        assertEquals("2017-03-04 05:06", Utils.dateToString(e.getStartTime()));
        assertEquals("b.png", e.getImage()); // image and program id are not updated
        assertEquals("p2", e.getProgram_id());

        Event[] all = dao.getAll();
        assertEquals(2, all.length);
        assertEquals(a, all[0].getId());
        assertEquals("صباح", all[0].getName());
        assertEquals("a.png", all[0].getImage());
        assertEquals("p1", all[0].getProgram_id());
        assertEquals(1, all[0].getPeriod().getQuantity());
        assertEquals("DAYS", all[0].getPeriod().getUnit());
        assertEquals("2015-05-11 18:02", Utils.dateToString(all[0].getStartTime()));

        dao.remove(a);
        assertNull(dao.get(a));
        assertEquals(1, dao.getAll().length);
        dao.remove(b);
        assertNull(dao.getAll());
    }

    private static Event event(String name, String image, String program, int n, String unit, String start) {
        Event e = new Event();
        e.setName(name);
        e.setImage(image);
        e.setProgram_id(program);
        e.setPeriod(new Period(n, unit));
        e.setStartTime(Utils.stringToDate(start));
        return e;
    }
}
