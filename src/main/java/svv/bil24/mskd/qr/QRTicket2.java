/*
 * Holds the data of one sold ticket and converts it to and from a delimited field string through
 * the field helpers inherited from QRObject. encodeToString writes nineteen positions in a fixed
 * order, starting with a random number. parseFromString reads the same positions back and never
 * reads position 0. Package-private setters fill the object before encoding, while parsing
 * overwrites the fields directly. Positions 16 to 18 are optional when parsing, so shorter strings
 * still load, but encoding always writes all of them and needs actionEventId.
 */
package svv.bil24.mskd.qr;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * NEW QR object
 * Строит строку для передачи объектом.
 * (или парсит строкой и заполняет собой, что одно и то же, если честно)
 */
public class QRTicket2 extends QRObject implements Serializable
{
    /**
     * The numbers in the trailing comments match the index each field takes in the encoded string,
     * with 12 being the flag that says whether a location follows.
     */
    private long id;  //1
    @NonNull
    private BigDecimal price;  //2
    @NonNull
    private String sellDateDay;  //3
    @NonNull
    private String sellDateHHmmss;  //4
    @NonNull
    private String categoryName;  //5
    @NonNull
    private String showTimeDay;  //6
    @NonNull
    private String showTimeHHmm;  //7
    @NonNull
    private String actionName;  //8
    private int actionDuration;  //9
    @NonNull
    private String seatingPlanName;  //10
    @NonNull
    private String venueName;  //11
    /**
     * When this is null, encoding writes false at position 12 and four empty fields; parsing
     * creates it only when position 12 is true.
     */
    @Nullable
    private Location location;  //12

    /**
     * Optional position 17; parsing leaves it unchanged when the string has 17 or fewer fields.
     */
    @Nullable
    private String fullName;

    /**
     * Position 18. It stays null until it is set or parsed, and encodeToString refuses to run
     * while it is null.
     */
    @Nullable
    private Long actionEventId;


    QRTicket2()
    {
        id = 0;
        price = BigDecimal.ZERO;
        sellDateDay = "";
        sellDateHHmmss = "";
        location = null;
        categoryName = "";
        showTimeDay = "";
        showTimeHHmm = "";
        actionName = "";
        seatingPlanName = "";
        venueName = "";
    }

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    @Nullable
    public Long getActionEventId() {
        return actionEventId;
    }

    /**
     * Takes a primitive long, so after this call getActionEventId can no longer return null.
     */
    void setActionEventId(long id) {
        this.actionEventId = id;
    }

    @NonNull
    public BigDecimal getPrice() {
        return price;
    }

    void setPrice(@NonNull BigDecimal price) {
        this.price = price;
    }

    @NonNull
    public String getSellDateDay() {
        return sellDateDay;
    }

    @NonNull
    public String getSellDateHHmmss() {
        return sellDateHHmmss;
    }

    /**
     * Joins the day part and the time part with one space; with both still empty, as after the
     * constructor, the result is a single space.
     */
    @NonNull
    public String getSellDateStr() {
        return sellDateDay + ' ' + sellDateHHmmss;
    }

    void setSellDateDay(@NonNull String sellDateDay) {
        this.sellDateDay = sellDateDay;
    }

    void setSellDateHHmmss(@NonNull String sellDateHHmmss) {
        this.sellDateHHmmss = sellDateHHmmss;
    }

    @Nullable
    public Location getLocation() {
        return location;
    }

    void setLocation(@Nullable Location location) {
        this.location = location;
    }

    @NonNull
    public String getCategoryName() {
        return categoryName;
    }

    void setCategoryName(@NonNull String categoryName) {
        this.categoryName = categoryName;
    }

    @NonNull
    public String getShowTimeDay() {
        return showTimeDay;
    }

    @NonNull
    public String getShowTimeHHmm() {
        return showTimeHHmm;
    }

    /**
     * Built the same way as getSellDateStr, from the day and time parts of the show time.
     */
    @NonNull
    public String getShowTimeStr() {
        return showTimeDay + ' ' + showTimeHHmm;
    }

    void setShowTimeDay(@NonNull String showTimeDay) {
        this.showTimeDay = showTimeDay;
    }

    void setShowTimeHHmm(@NonNull String showTimeHHmm) {
        this.showTimeHHmm = showTimeHHmm;
    }

    @NonNull
    public String getActionName() {
        return actionName;
    }

    void setActionName(@NonNull String actionName) {
        this.actionName = actionName;
    }

    public int getActionDuration() {
        return actionDuration;
    }

    void setActionDuration(int actionDuration) {
        this.actionDuration = actionDuration;
    }

    @NonNull
    public String getSeatingPlanName() {
        return seatingPlanName;
    }

    void setSeatingPlanName(@NonNull String seatingPlanName) {
        this.seatingPlanName = seatingPlanName;
    }

    @NonNull
    public String getVenueName() {
        return venueName;
    }

    void setVenueName(@NonNull String venueName) {
        this.venueName = venueName;
    }

    @Nullable
    public String getFullName() {
        return fullName;
    }

    void setFullName(@Nullable String fullName) {
        this.fullName = fullName;
    }

    @Override
    public String encodeToString() {
        // Without an event id the last position cannot be written, so encoding fails with
        // IllegalArgumentException before anything is built.
        if (actionEventId == null) {
            throw new IllegalArgumentException();
        }

        StringBuilder stringBuilder = new StringBuilder();

        // Position 0 holds a random number, so two encodings of the same ticket give different
        // strings; parseFromString never reads it.
        stringBuilder.append(field(random.nextInt(Integer.MAX_VALUE)));
        stringBuilder.append(field(id));
        stringBuilder.append(field(price));
        stringBuilder.append(field(sellDateDay));
        stringBuilder.append(field(sellDateHHmmss));
        stringBuilder.append(field(categoryName));
        stringBuilder.append(field(showTimeDay));
        stringBuilder.append(field(showTimeHHmm));
        stringBuilder.append(field(actionName));
        stringBuilder.append(field(actionDuration));
        stringBuilder.append(field(seatingPlanName));
        stringBuilder.append(field(venueName));

        // The four empty placeholders keep positions 17 and 18 at fixed indices even when there is
        // no seat.
        if (location == null) {
            stringBuilder.append(field(false));
            stringBuilder.append(fieldEmpty());
            stringBuilder.append(fieldEmpty());
            stringBuilder.append(fieldEmpty());
            stringBuilder.append(fieldEmpty());
        }
        else {
            stringBuilder.append(field(true));
            stringBuilder.append(field(location.getSector()));
            stringBuilder.append(field(location.getRow()));
            // New strings always carry 0 at position 15 and put the real seat number at position
            // 16, which parseFromString prefers whenever it is present.
            stringBuilder.append(field(0));
            stringBuilder.append(field(location.getNumber()));  // может надо поле не пустое ставить для 0:0 ?
        }

        stringBuilder.append(field(fullName));
        stringBuilder.append(field(actionEventId.longValue()));

        return stringBuilder.toString();
    }

    @Override
    public void parseFromString(String string) {
        // Positions up to 12 are read without a length check, so the string must carry at least
        // positions 0 through 12, and 0 through 15 when the location flag is true.
        String[] fields = parseFields(string);

        id = fieldPLong(fields[1]);
        price = fieldBigDecimal(fields[2], false);
        sellDateDay = fieldString(fields[3], false);
        sellDateHHmmss = fieldString(fields[4], false);
        categoryName = fieldString(fields[5], false);
        showTimeDay = fieldString(fields[6], false);
        showTimeHHmm = fieldString(fields[7], false);
        actionName = fieldString(fields[8], false);
        actionDuration = fieldPInt(fields[9]);
        seatingPlanName = fieldString(fields[10], false);
        venueName = fieldString(fields[11], false);

        boolean existLoc = fieldPBoolean(fields[12]);
        // When the flag is false the current location is kept as it is, which is null for a fresh
        // object.
        if (existLoc) {
            String sector = fieldString(fields[13], false);
            String row =  fieldString(fields[14], false);
            // Position 15 is always parsed as an int, even in new strings, where encoding writes 0
            // there.
            int oldFormatNumber  =  fieldPInt(fields[15]);
            // старый формат без поля 16: номер берется из числового поля 15
            String number;
            // For a 16-field string with 7 at position 15 the number becomes "7"; for a newer
            // string the text at position 16 is used and the 0 at position 15 is ignored.
            if (fields.length > 16)
                number = fieldString(fields[16], false);
            else number = String.valueOf(oldFormatNumber);
            location = new Location(sector, row, number);
        }

        if (fields.length > 17) {
            // Only fullName is read with true as the second argument, unlike every other string
            // field here.
            fullName = fieldString(fields[17], true);
        }

        if (fields.length > 18) {
            // Strings without position 18 leave actionEventId as it was, so such a parsed ticket
            // cannot be encoded again until setActionEventId is called.
            actionEventId = fieldPLong(fields[18]);
        }
    }

    /**
     * Immutable seat position. All three parts are strings, so a number taken from old-format
     * parsing is stored as its decimal text.
     */
    public static class Location implements Serializable
    {
        @NonNull
        private final String sector;
        @NonNull
        private final String row;
        @NonNull
        private final String number;

        Location(@NonNull String sector, @NonNull String row, @NonNull String number)
        {
            this.sector = sector;
            this.row = row;
            this.number = number;
        }

        @NonNull
        public String getSector()
        {
            return sector;
        }

        @NonNull
        public String getRow()
        {
            return row;
        }

        @NonNull
        public String getNumber()
        {
            return number;
        }
    }
}
