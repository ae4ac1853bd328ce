/*
 * Holds the action event id of a GET_TICKETS_STATUS message; the public constructor always sets
 * it, and validate rejects a null id before running the SessionServerData checks.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;

public class GetTicketsStatusServer extends SessionServerData {
    private static final long serialVersionUID = 9632226566545454L;

    private Long actionEventId;

    private GetTicketsStatusServer() {
        super(Command.GET_TICKETS_STATUS);
    }

    public GetTicketsStatusServer(long actionEventId) {
        this();
        this.actionEventId = actionEventId;
    }

    /**
     * Unboxing throws NullPointerException when the id is absent.
     */
    public long getActionEventId() {
        return actionEventId;
    }

    @Override
    @Nullable
    public String validate() {
        if (actionEventId == null)
            return "поле actionEventId не заполнено";
        return super.validate();
    }

}
