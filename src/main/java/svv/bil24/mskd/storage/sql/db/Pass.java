/*
 * Represents a stored pass for an action event, optionally tied to a ticket. Status and barcode
 * type are kept as raw ints and turned into protocol enums only when read, through
 * PassStatus.getPassStatus and BarcodeType.getBarcodeType.
 */
package svv.bil24.mskd.storage.sql.db;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.en.PassStatus;

public class Pass {
    private int passId;
    private long actionEventId;
    /**
     * Null when the pass has no ticket id; callers must check it before unboxing.
     */
    @Nullable
    private Long ticketId;
    /**
     * Raw code stored as given; the constructor does not check it against PassStatus.
     */
    private int status;
    private int barcodeType;
    @NonNull
    private String date;
    @NonNull
    private String description;

    public Pass(int passId, long actionEventId, @Nullable Long ticketId, int status, int barcodeType, @NonNull String date, @NonNull String description) {
        this.passId = passId;
        this.actionEventId = actionEventId;
        this.ticketId = ticketId;
        this.status = status;
        this.barcodeType = barcodeType;
        this.date = date;
        this.description = description;
    }

    public int getPassId() {
        return passId;
    }

    public long getActionEventId() {
        return actionEventId;
    }

    @Nullable
    public Long getTicketId() {
        return ticketId;
    }

    @NonNull
    public PassStatus getStatus() {
        return PassStatus.getPassStatus(status);
    }

    /**
     * Unlike getStatus, this getter has no nullness annotation, so callers should not assume a
     * non-null result.
     */
    public BarcodeType getBarCodeType() {
        return BarcodeType.getBarcodeType(barcodeType);
    }

    @NonNull
    public String getDate() {
        return date;
    }

    @NonNull
    public String getDescription() {
        return description;
    }
}
