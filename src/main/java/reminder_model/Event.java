/*
 * A mutable bean for one reminder. Add_Edit_Reminder_Activity fills it through setters, and
 * reminder_utils.Reminder reads it to arm its alarm.
 */
package reminder_model;

import java.util.Date;

/**
 * A reminder: from its start time on, it fires every period.
 */
public class Event {
    /**
     * reminder_utils.Reminder casts this to int for the PendingIntent request code.
     */
    private long id;
    private String name;
    private String image;
    private String program_id;
    /**
     * Its unit is a TimeUnit name, and with the quantity it gives the repeat interval.
     */
    private Period period;
    /**
     * The first firing; a past start time is moved forward by whole periods when the alarm is
     * armed.
     */
    private Date startTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
