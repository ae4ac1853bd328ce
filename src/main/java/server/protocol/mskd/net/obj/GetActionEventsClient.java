/*
 * Result object for GET_ACTION_EVENTS that holds a list of ExtraActionEvent entries plus two
 * strings, a day pattern and a time pattern. All three start non-null, as an immutable empty list
 * and empty strings, and setData replaces them together in one call.
 */
package server.protocol.mskd.net.obj;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.net.obj.extra.ExtraActionEvent;

public class GetActionEventsClient extends BaseClientData {

    private static final long serialVersionUID = 564655644564642L;

    /**
     * Collections.emptyList() is immutable, so callers must not add to the list they get back
     * before setData runs.
     */
    private @NotNull List<ExtraActionEvent> actionEvents = Collections.emptyList();
    private @NotNull String dayPattern = "";
    private @NotNull String timePattern = "";

    public GetActionEventsClient() {
        super(Command.GET_ACTION_EVENTS);
    }

    /**
     * Stores the caller's list reference and both strings as given, without null checks; a null
     * argument is kept, and the matching getter then throws IllegalStateException.
     */
    public void setData(@NotNull List<ExtraActionEvent> actionEvents,
                        @NotNull String dayPattern,
                        @NotNull String timePattern) {
        this.actionEvents = actionEvents;
        this.dayPattern = dayPattern;
        this.timePattern = timePattern;
    }

    public @NotNull String getDayPattern() {
        String local = dayPattern;
        if (local == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "server/protocol/mskd/net/obj/GetActionEventsClient",
                    "getDayPattern"));
        } else {
            return local;
        }
    }

    public @NotNull String getTimePattern() {
        String local = timePattern;
        if (local == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "server/protocol/mskd/net/obj/GetActionEventsClient",
                    "getTimePattern"));
        } else {
            return local;
        }
    }

    /**
     * Returns the stored reference itself, so changes made through it reach this object.
     */
    public @NotNull List<ExtraActionEvent> getActionEvents() {
        List<ExtraActionEvent> local = actionEvents;
        if (local == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "server/protocol/mskd/net/obj/GetActionEventsClient",
                    "getActionEvents"));
        } else {
            return local;
        }
    }
}
