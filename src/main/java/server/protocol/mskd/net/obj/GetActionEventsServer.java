/*
 * Request object for GET_ACTION_EVENTS that names an action, a venue and a day string;
 * getDayFormat returns a fixed day pattern.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;

public class GetActionEventsServer extends BaseServerData {

    private static final long serialVersionUID = 512123137878999L;

    private Long actionId;
    private Long venueId;
    private String day;

    @SuppressWarnings("unused")
    GetActionEventsServer() {
        super(Command.GET_ACTION_EVENTS);
    }

    /**
     * actionId and venueId arrive as primitives and are boxed, so after this constructor only day
     * can be missing; a null day is rejected with IllegalArgumentException before any field is
     * set.
     */
    public GetActionEventsServer(long actionId, long venueId, @NotNull String day) {
        this();
        if (day == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "day", "server/protocol/mskd/net/obj/GetActionEventsServer",
                    "<init>"));
        } else {
            this.actionId = actionId;
            this.venueId = venueId;
            this.day = day;
        }
    }

    /**
     * Unboxes the stored Long; on an instance from the no-argument constructor the field is null,
     * and the unboxing throws NullPointerException.
     */
    public long getActionId() {
        return actionId;
    }

    public long getVenueId() {
        return venueId;
    }

    public @NotNull String getDay() {
        String local = day;
        if (local == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "server/protocol/mskd/net/obj/GetActionEventsServer",
                    "getDay"));
        } else {
            return local;
        }
    }

    @Override
    public @Nullable String validate() {
        // Returns the message for the first missing field, checked in the order actionId, venueId,
        // day; the common fields are left to baseValidate.
        if (actionId == null) {
            return "поле actionId не заполнено";
        }
        if (venueId == null) {
            return "поле venueId не заполнено";
        }
        if (day == null) {
            return "поле day не заполнено";
        }
        return super.validate();
    }

    public static String getDayFormat() {
        return "dd.MM.yyyy";
    }
}
