/*
 * Carries the chosen action event for a ticket view: its id plus the action, day, time, city and
 * venue texts. getInstance returns the unselected form, with id -1 and all texts empty, which
 * existSelectedData detects. getShowDate joins day and time for display.
 */
package svv.bil24.mskd.storage.sql.db;

import android.support.annotation.NonNull;

public class DataTicket {
    private long currentActionEventId;
    @NonNull
    private String currentActionName;
    @NonNull
    private String currentActionEventDay;
    @NonNull
    private String currentActionEventTime;
    @NonNull
    private String currentCityName;
    @NonNull
    private String currentVenueName;

    public static DataTicket getInstance(){
        return new DataTicket(-1L, "", "", "", "", "");
    }

    /**
     * The id arrives as a boxed Long and is unboxed into the primitive field, so passing null
     * throws NullPointerException; getInstance's -1L is autoboxed here.
     */
    public DataTicket(Long currentActionEventId,
                      @NonNull String currentActionName,
                      @NonNull String currentActionEventDay,
                      @NonNull String currentActionEventTime,
                      @NonNull String currentCityName,
                      @NonNull String currentVenueName) {
        this.currentActionEventId = currentActionEventId;
        this.currentActionName = currentActionName;
        this.currentActionEventDay = currentActionEventDay;
        this.currentActionEventTime = currentActionEventTime;
        this.currentCityName = currentCityName;
        this.currentVenueName = currentVenueName;
    }

    /**
     * Only the id decides, so the texts may still be empty when this returns true.
     */
    public boolean existSelectedData(){
        return currentActionEventId != -1L;
    }

    public long getCurrentActionEventId() {
        return currentActionEventId;
    }

    @NonNull
    public String getCurrentActionName() {
        return currentActionName;
    }

    @NonNull
    public String getCurrentActionEventDay() {
        return currentActionEventDay;
    }

    /**
     * Joins with one space, so day "Mon" and time "19:00" give "Mon 19:00"; when both are empty
     * the result is a single space.
     */
    @NonNull
    public String getShowDate(){
        return currentActionEventDay + " " + currentActionEventTime;
    }

    @NonNull
    public String getCurrentActionEventTime() {
        return currentActionEventTime;
    }

    @NonNull
    public String getCurrentCityName() {
        return currentCityName;
    }

    @NonNull
    public String getCurrentVenueName() {
        return currentVenueName;
    }
}
