/*
 * Serializable pass record: an id, a status stored as a raw int and turned into PassStatus on
 * read, a date string, an optional seat line, an optional ticket id and a description. Equality
 * and hashing rest on passId alone.
 */
package server.protocol.mskd.net.obj.extra;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.PassStatus;

public class ExtraPass implements Serializable {
    private static final long serialVersionUID = 25548L;

    private long passId;
    /**
     * Kept as an int; getPassStatus maps it through PassStatus.getPassStatus on every call.
     */
    private int passStatus;

    @NotNull
    private String date;
    @Nullable
    private String seatInfo;
    @NotNull
    private String description;

    /**
     * Boxed so a pass can exist with no ticket; callers must null-check getTicketId before
     * unboxing.
     */
    @Nullable
    private Long   ticketId;

    /**
     * The argument order differs from the field order: ticketId comes before description.
     */
    public ExtraPass(long passId, int passStatus, @NotNull String date, @Nullable String seatInfo, @Nullable Long ticketId, @NotNull String description) {
        this.passId      = passId;
        this.passStatus  = passStatus;
        this.date        = date;
        this.seatInfo    = seatInfo;
        this.ticketId    = ticketId;
        this.description = description;
    }

    public long getPassId() {
        return passId;
    }

    @NotNull
    public PassStatus getPassStatus() {
        return PassStatus.getPassStatus(passStatus);
    }

    @NotNull
    public String getDate() {
        return date;
    }

    @Nullable
    public String getSeatInfo() {
        return seatInfo;
    }

    @Nullable
    public Long getTicketId() {
        return ticketId;
    }

    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Prints the raw status int and leaves out ticketId; a null seatInfo shows as 'null'.
        return "ExtraPass{" +
                "passId=" + passId +
                ", passStatus=" + passStatus +
                ", date='" + date + '\'' +
                ", seatInfo='" + seatInfo + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtraPass)) return false;

        ExtraPass pass = (ExtraPass) o;

        if (passId != pass.getPassId()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (passId ^ (passId >>> 32));
    }
}
