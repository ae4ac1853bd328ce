/*
 * Request object for GET_ACTIONS that names a venue and a day string; getDayFormat returns a fixed
 * day pattern.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;

public class GetActionsServer extends BaseServerData {

    private static final long serialVersionUID = 8645678978912212100L;

    private Long venueId;
    private String day;

    @SuppressWarnings("unused")
    private GetActionsServer() {
        super(Command.GET_ACTIONS);
    }

    /**
     * venueId is boxed from a primitive and so is never null here; a null day throws
     * IllegalArgumentException before either field is set.
     */
    public GetActionsServer(long venueId, @NotNull String day) {
        this();
        if (day == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "day", "server/protocol/mskd/net/obj/GetActionsServer", "<init>"));
        } else {
            this.venueId = venueId;
            this.day = day;
        }
    }

    /**
     * Unboxes the field, which is null only on an instance built by the private constructor; in
     * that case this throws NullPointerException.
     */
    public long getVenueId() {
        return venueId;
    }

    public @NotNull String getDay() {
        String local = day;
        if (local == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "server/protocol/mskd/net/obj/GetActionsServer", "getDay"));
        } else {
            return local;
        }
    }

    @Override
    public @Nullable String validate() {
        // Reports venueId before day, then defers to the base hook, which returns null; for
        // example, an instance built with venueId 5 and a non-null day yields null.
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
