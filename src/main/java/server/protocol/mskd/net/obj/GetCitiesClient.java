/*
 * Result object for GET_CITIES that carries a list of ExtraCity entries, which starts as an
 * immutable empty list.
 */
package server.protocol.mskd.net.obj;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.net.obj.extra.ExtraCity;

public class GetCitiesClient extends BaseClientData {

    private static final long serialVersionUID = 89645312546545L;

    @NotNull
    private List<ExtraCity> cityList = Collections.emptyList();

    public GetCitiesClient() {
        super(Command.GET_CITIES);
    }

    /**
     * Rejects null with IllegalArgumentException and keeps the previous list; otherwise it keeps
     * the given reference, so later changes by the caller show through getCityList.
     */
    public void setCityList(@NotNull List<ExtraCity> cityList) {
        if (cityList == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "cityList", "server/protocol/mskd/net/obj/GetCitiesClient", "setCityList"));
        } else {
            this.cityList = cityList;
        }
    }

    /**
     * Throws IllegalStateException only if the field is null, which neither the setter nor the
     * initializer ever leaves behind.
     */
    public @NotNull List<ExtraCity> getCityList() {
        List<ExtraCity> local = cityList;
        if (local == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "server/protocol/mskd/net/obj/GetCitiesClient", "getCityList"));
        } else {
            return local;
        }
    }
}
