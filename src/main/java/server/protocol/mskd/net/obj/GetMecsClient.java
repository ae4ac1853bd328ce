/*
 * Carries a list of ExtraCityMec entries tagged with Command.GET_MECS; the list starts empty and
 * is replaced as a whole through setCityList.
 */
package server.protocol.mskd.net.obj;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.net.obj.extra.ExtraCityMec;

public class GetMecsClient  extends BaseClientData {
    private static final long serialVersionUID = 4504560456645L;

    @NotNull
    private List<ExtraCityMec> cityList = Collections.emptyList();

    public GetMecsClient() {
        super(Command.GET_MECS);
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getCityList.
     */
    public void setCityList(@NotNull List<ExtraCityMec> cityList) {
        this.cityList = cityList;
    }

    @NotNull
    public List<ExtraCityMec> getCityList() {
        return cityList;
    }
}
