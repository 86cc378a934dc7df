/*
 * Shows the reminder name from the intent above a TimePicker. The save button calls save, which
 * turns the picked time into a reminder_model.Event repeating every day, hands it to
 * Database.Add_New_Event and ends the screen.
 */
package reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.solverix.R;

import helper.Database;

import java.util.Calendar;
import java.util.Locale;

import reminder_model.Event;
import reminder_model.Period;

/**
 * Picks the daily time of a reminder (extras event_id, name, logo). Saving stores the event, which
 * arms its alarm, and returns RESULT_OK with the picked time as the "time" extra.
 */
public class Add_Edit_Reminder_Activity extends AppCompatActivity {
    TimePicker timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_reminder);
        ((TextView) findViewById(R.id.reminder_name)).setText(getIntent().getStringExtra("name"));
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        // getCurrentHour gives the hour on a 24-hour clock, 0 to 23, whatever the picker displays.
        int hour = timePicker.getCurrentHour(), minute = timePicker.getCurrentMinute();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, minute);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // A time not after now moves to tomorrow: at 18:30:20, picking 18:10 gives tomorrow 18:10,
        // and picking 18:30 also moves on because its seconds are zeroed.
        if (start.getTimeInMillis() <= System.currentTimeMillis()) {
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        Event event = new Event();
        // Without an event_id extra the id is 0.
        event.setId(getIntent().getLongExtra("event_id", 0));
        event.setName(getIntent().getStringExtra("name"));
        event.setImage(getIntent().getStringExtra("logo"));
        event.setProgram_id("");
        event.setPeriod(new Period(1, "DAYS"));
        event.setStartTime(start.getTime());
        new Database(this).Add_New_Event(event);
        // Two-digit fields with US digits, so 7:05 becomes "07:05".
        setResult(RESULT_OK, new Intent().putExtra("time", String.format(Locale.US, "%02d:%02d", hour, minute)));
        finish();
    }
}
