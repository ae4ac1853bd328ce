/*
 * Serializable sold-ticket record with barcode, location text, price, optional holder name, show
 * and sell dates, and a holder status int that the nested HolderStatus enum gives meaning to. The
 * constructor rewrites one status code before storing it, getHolderStatus turns the stored int
 * back into an enum value, and equality and hashing use only the ticket id.
 */
package server.protocol.mskd.net.obj.extra;

import java.io.Serializable;
import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExtraTicket implements Serializable {
    private static final long serialVersionUID = 1231324564654498779L;

    private long id;

    @NotNull
    private String barcodeNumber;
    @NotNull
    private String location;
    @NotNull
    private BigDecimal price;
    @Nullable
    private String fullName;
    @NotNull
    private String showDate;
    @NotNull
    private String sellDate;
    private int holderStatus = HolderStatus.NEVER_USE.getId();

    public ExtraTicket(long id, @NotNull String barcodeNumber, @NotNull String location, @NotNull BigDecimal price, @Nullable String fullName,
                       @NotNull String showDate, @NotNull String sellDate, int holderStatus) {
        this.id            = id;
        this.barcodeNumber = barcodeNumber;
        this.location      = location;
        this.price         = price;
        this.fullName      = fullName;
        this.showDate      = showDate;
        this.sellDate      = sellDate;

        // Any other value is stored unchanged, even one no constant carries: 7 passes here but
        // makes getHolderStatus throw later.
        this.holderStatus  = holderStatus == 4 ? HolderStatus.REFUND.getId() : holderStatus; // status 4 is stored as REFUND
    }

    public long getId() {
        return id;
    }

    /**
     * When built through the constructor this is never 4, since 4 is stored as 3.
     */
    public int getHolderStatusId() {
        return holderStatus;
    }

    /**
     * Looks the code up in HolderStatus; a code with no matching constant raises
     * IllegalArgumentException instead of returning null.
     */
    public HolderStatus getHolderStatus() {
        return HolderStatus.getHolderStatus(holderStatus);
    }

    @NotNull
    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    @NotNull
    public String getLocation() {
        return location;
    }

    @NotNull
    public BigDecimal getPrice() {
        return price;
    }

    @Nullable
    public String getFullName() {
        return fullName;
    }

    @NotNull
    public String getShowDate() {
        return showDate;
    }

    @NotNull
    public String getSellDate() {
        return sellDate;
    }

    @Override
    public String toString() {
        return "ExtraTicket{" +
                "id=" + id +
                ", holderStatus=" + holderStatus +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtraTicket)) return false;

        ExtraTicket ticket = (ExtraTicket) o;

        if (id != ticket.getId()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Holder states keyed by numeric id; the ids are 0, 1, 2, 3 and 5, with no constant for 4,
     * which the ticket constructor maps onto REFUND.
     */
    public enum HolderStatus {
        NEVER_USE(0, "Не использовал"),
        CHECK_IN(1,  "Вошел"),
        CHECK_OUT(2, "Вышел"),
        REFUND(3,    "Вернул билет"),
        CHECK_IN_BY_CONTROLLER(5,  "Впустил контроллер");

        private final int     id;
        @NotNull
        private final String desc;

        HolderStatus(int id, @NotNull String desc) {
            this.id   = id;
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        @NotNull
        public String getDesc() {
            return desc;
        }

        /**
         * Returns the Russian description rather than the constant name, so string concatenation
         * shows the description.
         */
        @Override
        public String toString() {
            return desc;
        }

        @NotNull
        public static HolderStatus getHolderStatus(int id) {
            // Linear scan over the five constants; the ids are distinct, so at most one can match.
            for (HolderStatus holderStatus : HolderStatus.values())
                if (holderStatus.getId() == id) return holderStatus;
            throw new IllegalArgumentException("enum consistency error");
        }
    }
}
