/*
 * Records one pass check for Command.SEND_PASS: the action event, an optional ticket, a status
 * code, an optional barcode type code, the check date and a description. Status and barcode type
 * are stored as Integer codes and turned into PassStatus and BarcodeType values only when read.
 * validate checks actionEventId, status and date in that order, fills in a null description, then
 * defers to SessionServerData.validate.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.en.Command;
import server.protocol.mskd.en.PassStatus;

public class SendPassServer extends SessionServerData {
    private static final long serialVersionUID = 963542454L;

    private Long actionEventId;
    @Nullable
    private Long ticketId;
    private Integer status;     // статус проверки (см значения в enum)
    private Integer barcodeType;// тип штрихкода билета
    private String date;        // дата проверки
    private String description = "";

    private SendPassServer() {
        super(Command.SEND_PASS);
    }

    public SendPassServer(long actionEventId, @Nullable Long ticketId, int status, @Nullable Integer barcodeType,
                          @NotNull String date, @NotNull String description) {
        this();
        this.actionEventId = actionEventId;
        this.ticketId = ticketId;
        this.status = status;
        this.barcodeType = barcodeType;
        this.date = date;
        this.description = description;
    }

    public long getActionEventId() {
        return actionEventId;
    }

    @Nullable
    public Long getTicketId() {
        return ticketId;
    }

    @NotNull
    public PassStatus getStatus() {
        return PassStatus.getPassStatus(status);
    }

    /**
     * A missing barcode type code falls back to QR_CODE; any other value is mapped by
     * BarcodeType.getBarcodeType.
     */
    @NotNull
    public BarcodeType getBarcodeType() {
        return barcodeType == null ? BarcodeType.QR_CODE : BarcodeType.getBarcodeType(barcodeType);
    }

    @NotNull
    public String getDate() {
        return date;
    }

    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    @Nullable
    public String validate() {
        if (actionEventId == null)
            return "поле actionEventId не заполнено";
        if (status == null)
            return "поле status не заполнено";
        if (date == null)
            return "поле date не заполнено";
        // Replaces a null description with an empty string, so getDescription returns an empty
        // string rather than null after validation; validate therefore changes state as well as
        // checking it.
        if (description == null)
            description = "";
        return super.validate();
    }

    /**
     * Two-digit day, month, four-digit year, then 24-hour hours, minutes and seconds, in the
     * letter syntax of SimpleDateFormat and DateTimeFormatter.
     */
    public static String getPatternServerDate() {
        return "dd.MM.yyyy HH:mm:ss";
    }
}
