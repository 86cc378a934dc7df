package background;

import java.util.Date;

/**
 * A wallpaper schedule: from its start time on, it fires every period (milliseconds).
 */
public class Event {
    private int id;
    private int period;
    private Date startTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
