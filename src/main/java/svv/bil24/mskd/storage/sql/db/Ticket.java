package svv.bil24.mskd.storage.sql.db;

import java.math.BigDecimal;

import server.protocol.mskd.net.obj.extra.ExtraTicket;

/**
 * ExtraTicket with the owning action event id added, so tickets can be grouped by event.
 */
public class Ticket extends ExtraTicket {
    private long actionEventId;

    public Ticket(long actionEventId, long id, String name, String barcode, BigDecimal price, String sectorName, String rowName, String seatName, int status) {
        super(id, name, barcode, price, sectorName, rowName, seatName, status);
        this.actionEventId = actionEventId;
    }

    public long getActionEventId() {
        return actionEventId;
    }
}
