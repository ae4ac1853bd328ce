/*
 * Serializable seat position built from three strings, sector, row and number, each set once in
 * the constructor and read through getters.
 */
package server.protocol.mskd.net.obj.extra;

import com.sun.javafx.beans.annotations.NonNull;

import java.io.Serializable;

public class ExtraLocation implements Serializable {
    private static final long serialVersionUID = 223546121989456779L;

    /**
     * These NonNull marks come from the JavaFX beans annotation package, not the JetBrains one the
     * sibling classes use.
     */
    @NonNull
    private String sector;
    @NonNull
    private String row;
    @NonNull
    private String number;

    public ExtraLocation(@NonNull String sector, @NonNull String row, @NonNull String number) {
        this.sector = sector;
        this.row = row;
        this.number = number;
    }

    @NonNull
    public String getSector() {
        return sector;
    }

    @NonNull
    public String getRow() {
        return row;
    }

    @NonNull
    public String getNumber() {
        return number;
    }


}
