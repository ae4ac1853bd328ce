/*
 * Builds the QR text of a test ticket with fixed price, dates, category, names and seat, so that
 * tests vary only the id, event, show time and holder name.
 */
package svv.bil24.mskd.qr;

import java.math.BigDecimal;

/**
 * Text of a ticket's QR code as the box office prints it.
 */
public class Tickets {

    /**
     * The name is set as given, null included; QRGeneratorTest checks that null parses back as
     * null.
     */
    public static String qr(long id, long actionEventId, String showTime, String fullName) {
        QRTicket2 ticket = new QRTicket2();
        ticket.setId(id);
        ticket.setActionEventId(actionEventId);
        ticket.setPrice(new BigDecimal("1500.00"));
        ticket.setSellDateDay("01.12.2026");
        ticket.setSellDateHHmmss("12:00:00");
        ticket.setCategoryName("Партер");
        ticket.setShowTimeDay("20.12.2026");
        ticket.setShowTimeHHmm(showTime);
        ticket.setActionName("Концерт");
        ticket.setVenueName("Большой зал");
        // The '|' in the sector lets tests check that separators inside values survive encoding.
        ticket.setLocation(new QRTicket2.Location("A|1", "2", "3"));
        ticket.setFullName(fullName);
        return ticket.encodeToString();
    }
}
