/*
 * Deprecated result object for CHECK_APP_VERSION that holds only an optional ExtraUpdate on top of
 * the inherited result fields.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.net.obj.extra.ExtraUpdate;

@Deprecated
public class CheckAppVersionClient extends BaseClientData {

    private static final long serialVersionUID = 798465214564L;

    private @Nullable ExtraUpdate extraUpdate;

    public CheckAppVersionClient() {
        super(Command.CHECK_APP_VERSION);
    }

    public @Nullable ExtraUpdate getExtraUpdate() {
        return extraUpdate;
    }

    /**
     * Accepts null, which clears any earlier update.
     */
    public void setExtraUpdate(@Nullable ExtraUpdate extraUpdate) {
        this.extraUpdate = extraUpdate;
    }
}
