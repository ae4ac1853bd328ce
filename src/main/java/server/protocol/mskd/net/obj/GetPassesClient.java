/*
 * Holds the GET_PASSES payload: a list of ExtraPass entries, a date pattern string and four int
 * values. All six fields are set together by setData and read back through separate getters. Until
 * setData runs, the list is empty, the pattern is an empty string and the four ints are zero.
 */
package server.protocol.mskd.net.obj;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.net.obj.extra.ExtraPass;

public class GetPassesClient extends BaseClientData {
    private static final long serialVersionUID = 123456787987566L;

    @NotNull
    private List<ExtraPass> passList = Collections.emptyList();
    @NotNull
    private String datePattern = "";
    private int checkIn;
    private int checkOut;
    private int stop;
    private int checkInByController;

    public GetPassesClient() {
        super(Command.GET_PASSES);
    }

    /**
     * Overwrites every field in one call, so a caller cannot change one value without passing all
     * the others; the list is kept by reference, not copied.
     */
    public void setData(@NotNull List<ExtraPass> passList, @NotNull String datePattern, int checkIn, int checkOut, int stop, int checkInByController) {
        this.passList = passList;
        this.datePattern = datePattern;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.stop = stop;
        this.checkInByController = checkInByController;
    }

    @NotNull
    public List<ExtraPass> getPassList() {
        return passList;
    }

    @NotNull
    public String getDatePattern() {
        return datePattern;
    }

    public int getCheckIn() {
        return checkIn;
    }

    public int getCheckOut() {
        return checkOut;
    }

    public int getStop() {
        return stop;
    }

    public int getCheckInByController() {
        return checkInByController;
    }
}
