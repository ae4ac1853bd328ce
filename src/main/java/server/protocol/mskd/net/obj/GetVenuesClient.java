/*
 * Carries a list of ExtraVenue entries tagged with Command.GET_VENUES, empty until setVenueList
 * replaces it.
 */
package server.protocol.mskd.net.obj;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.net.obj.extra.ExtraVenue;

public class GetVenuesClient extends BaseClientData {
    private static final long serialVersionUID = 8784512899995L;

    @NotNull
    private List<ExtraVenue> venueList = Collections.emptyList();

    public GetVenuesClient() {
        super(Command.GET_VENUES);
    }

    /**
     * Keeps the given list by reference; no copy is made.
     */
    public void setVenueList(@NotNull List<ExtraVenue> venueList) {
        this.venueList = venueList;
    }

    @NotNull
    public List<ExtraVenue> getVenueList() {
        return venueList;
    }
}
