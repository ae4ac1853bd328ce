/*
 * GET_VENUES message holding a city id; the no-argument constructor leaves cityId null, which
 * validate reports before calling BaseServerData.validate.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;

public class GetVenuesServer  extends BaseServerData {
    private static final long serialVersionUID = 5123578978987891231L;

    private Long cityId;

    public GetVenuesServer() {
        super(Command.GET_VENUES);
    }

    public GetVenuesServer(long cityId) {
        this();
        this.cityId = cityId;
    }

    /**
     * Throws NullPointerException on unboxing if the no-argument constructor was used and no id
     * was set.
     */
    public long getCityId() {
        return cityId;
    }

    @Override
    @Nullable
    public String validate() {
        if (cityId == null)
            return "поле cityId не заполнено";
        return super.validate();
    }
}
