/*
 * Describes a GET_PASSES query keyed either by an action event id or by a ticket id, the kind
 * being fixed by which public constructor is used. The ACTION_EVENT form also records byFrontend,
 * which the TICKET form leaves at its default of false. validate checks type, then id, then
 * byFrontend (only for ACTION_EVENT), returns the first failure message, and otherwise defers to
 * SessionServerData.validate.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;

public class GetPassesServer extends SessionServerData {
    private static final long serialVersionUID = 4455658797564231324L;

    public enum Type {
        ACTION_EVENT,   // id -- идентификатор ACTION_EVENT
        TICKET,         // id -- идентификатор билета
    }

    private Type type = Type.ACTION_EVENT;
    private Long id;

    // Обязательно для типа ACTION_EVENT
    private Boolean byFrontend = false;

    private GetPassesServer() {
        super(Command.GET_PASSES);
    }

    public GetPassesServer(long actionEventId, boolean byFrontend) {
        this();
        this.type = Type.ACTION_EVENT;
        this.id = actionEventId;
        this.byFrontend = byFrontend;
    }

    public GetPassesServer(long ticketId) {
        this();
        this.type = Type.TICKET;
        this.id = ticketId;
    }

    public Type getType() {
        return type;
    }

    /**
     * Unboxes id, so it throws NullPointerException when id is null; validate reports that case
     * before this getter would be relied on.
     */
    public long getId() {
        return id;
    }

    @Nullable
    public Boolean isByFrontend() {
        return byFrontend;
    }

    @Override
    @Nullable
    public String validate() {
        if (type == null)
            return "поле type не заполнено";
        if (id == null)
            return "поле id не заполнено";
        if (type == Type.ACTION_EVENT && byFrontend == null)
            return "поле byFrontend не заполнено";
        return super.validate();
    }

}
