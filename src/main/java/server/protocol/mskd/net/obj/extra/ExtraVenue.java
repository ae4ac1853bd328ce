/*
 * Serializable venue entry with an id, name and address; equality and hashing use the id only, so
 * two venues with the same id but different addresses are equal.
 */
package server.protocol.mskd.net.obj.extra;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class ExtraVenue implements Serializable {

    private static final long serialVersionUID = 865431248973213L;

    private long venueId;

    /**
     * The only constructor overwrites this empty default, so a null argument would still leave the
     * field null.
     */
    @NotNull
    private String venueName = "";

    @NotNull
    private String venueAddress;

    public ExtraVenue(long venueId, @NotNull String venueName, @NotNull String venueAddress) {
        this.venueId      = venueId;
        this.venueName    = venueName;
        this.venueAddress = venueAddress;
    }

    public long getVenueId() {
        return venueId;
    }

    @NotNull
    public String getVenueName() {
        return venueName;
    }

    @NotNull
    public String getVenueAddress() {
        return venueAddress;
    }

    @Override
    public String toString() {
        return "ExtraVenue{" +
                "venueId=" + venueId +
                ", venueName='" + venueName + '\'' +
                ", venueAddress='" + venueAddress + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtraVenue)) return false;

        ExtraVenue venue = (ExtraVenue) o;

        if (venueId != venue.getVenueId()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode: venueId 1 hashes to 1, and venueId -1 (all bits set) XORs to
        // 0xFFFFFFFF00000000, which truncates to 0.
        return (int) (venueId ^ (venueId >>> 32));
    }
}
