/*
 * Serializable record of an action event: a numeric id plus a day and a time kept as plain
 * strings, with no parsing or format check. Equality and hashing use the id only.
 */
package server.protocol.mskd.net.obj.extra;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class ExtraActionEvent implements Serializable {
    private static final long serialVersionUID = 7573934566678L;

    private long   actionEventId;
    private String day;
    private String time;

    /**
     * Day and time are stored exactly as given, so whatever format the sender uses comes back
     * unchanged from getDay and getTime.
     */
    public ExtraActionEvent(long actionEventId, @NotNull String day, @NotNull String time) {
        this.actionEventId = actionEventId;
        this.day  = day;
        this.time = time;
    }

    public long getActionEventId() {
        return actionEventId;
    }

    @NotNull
    public String getDay() {
        return day;
    }

    @NotNull
    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "ExtraActionEvent{" +
                "actionEventId=" + actionEventId +
                ", day='" + day + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtraActionEvent)) return false;

        ExtraActionEvent event = (ExtraActionEvent) o;

        // Two events with the same id but a different day or time compare equal, which matches
        // hashCode below.
        if (actionEventId != event.actionEventId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (actionEventId ^ (actionEventId >>> 32));
    }
}
