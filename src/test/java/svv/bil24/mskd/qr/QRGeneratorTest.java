/*
 * Round-trip tests of QRGenerator with QRTicket2. Text built by Tickets.qr parses back field for
 * field. A null name stays null, while an empty name comes back empty through the byte entry
 * point. Text that is no ticket throws a RuntimeException.
 */
package svv.bil24.mskd.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class QRGeneratorTest {

    @Test
    public void anEncodedTicketParsesBackFieldForField() throws Exception {
        // The name holds a backslash and a '|' and the sector holds a '|', so these values check
        // that separators inside fields survive encoding and parsing.
        QRTicket2 ticket = QRGenerator.createObject(QRTicket2.class, Tickets.qr(5001, 1000, "19:00", "Иванов \\ Иван|"));

        assertEquals(5001, ticket.getId());
        assertEquals(Long.valueOf(1000), ticket.getActionEventId());
        assertEquals(new BigDecimal("1500.00"), ticket.getPrice());
        // The sell date and show time come back joined from their separate day and time parts.
        assertEquals("01.12.2026 12:00:00", ticket.getSellDateStr());
        assertEquals("20.12.2026 19:00", ticket.getShowTimeStr());
        assertEquals("A|1", ticket.getLocation().getSector());
        assertEquals("3", ticket.getLocation().getNumber());
        assertEquals("Иванов \\ Иван|", ticket.getFullName());
    }

    @Test
    public void aNullNameStaysNullAndAnEmptyOneStaysEmpty() throws Exception {
        assertNull(QRGenerator.createObject(QRTicket2.class, Tickets.qr(1, 2, "19:00", null)).getFullName());
        // The empty name is read through createObjectByte from UTF-8 bytes, not from a string.
        byte[] laser = Tickets.qr(1, 2, "19:00", "").getBytes(StandardCharsets.UTF_8);
        assertEquals("", QRGenerator.createObjectByte(QRTicket2.class, laser).getFullName());
    }

    @Test
    public void textThatIsNoTicketIsRefused() throws Exception {
        try {
            QRGenerator.createObject(QRTicket2.class, "https://example.org/");
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
