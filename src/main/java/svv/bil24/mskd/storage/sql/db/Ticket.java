/*
 * Extends the protocol's ExtraTicket with the id of the action event the ticket belongs to.
 */
package svv.bil24.mskd.storage.sql.db;

import java.math.BigDecimal;

import server.protocol.mskd.net.obj.extra.ExtraTicket;

public class Ticket extends ExtraTicket {
    private long actionEventId;

    /**
     * The extra actionEventId comes first; every remaining argument is passed to super in the same
     * order.
     */
    public Ticket(long actionEventId, long id, String barcodeNumber, String location, BigDecimal price, String fullName, String showDate, String sellDate, int holderStatus) {
        super(id, barcodeNumber, location, price, fullName, showDate, sellDate, holderStatus);
        this.actionEventId = actionEventId;
    }

    public long getActionEventId() {
        return actionEventId;
    }
}
