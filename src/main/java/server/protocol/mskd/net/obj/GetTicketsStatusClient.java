/*
 * Carries an action event id and a list of ExtraTicket entries for Command.GET_TICKETS_STATUS,
 * both replaced together by setData. Before setData runs, the id is 0 and the list is empty.
 */
package server.protocol.mskd.net.obj;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.net.obj.extra.ExtraTicket;

public class GetTicketsStatusClient extends BaseClientData {
    private static final long serialVersionUID = 85555558787987566L;

    @NotNull
    private Long actionEventId = 0L;
    @NotNull
    private List<ExtraTicket> ticketList = Collections.emptyList();

    public GetTicketsStatusClient() {
        super(Command.GET_TICKETS_STATUS);
    }

    /**
     * The primitive id is boxed into the Long field, so after this call the field cannot be null.
     */
    public void setData(long actionEventId, @NotNull List<ExtraTicket> ticketList) {
        this.actionEventId = actionEventId;
        this.ticketList = ticketList;
    }

    public long getActionEventId() {
        return actionEventId;
    }

    @NotNull
    public List<ExtraTicket> getTicketList() {
        return ticketList;
    }
}
