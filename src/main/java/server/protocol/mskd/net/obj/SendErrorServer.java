/*
 * Bundles an error report for Command.SEND_ERROR: device and version details, the error text, and
 * an optional user id and session id. The constructor stores the version through the inherited
 * setVersion, and toLogString reads it back with getVersion to build one log entry.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;

public class SendErrorServer extends BaseServerData {
    private static final long serialVersionUID = 89463132132132L;

    private String versionName;
    private String deviceName;
    private String error;           // текст ошибки
    @Nullable
    private Long userId;
    @Nullable
    private String sessionId;

    @Deprecated
    private String versionCode;

    private SendErrorServer() {
        super(Command.SEND_ERROR);
    }

    public SendErrorServer(@NotNull String versionName, @NotNull String version, @NotNull String deviceName,
                           @NotNull String error, @Nullable Long userId, @Nullable String sessionId) {
        this();
        this.versionName = versionName;
        setVersion(version);
        this.deviceName = deviceName;
        this.error = error;
        this.userId = userId;
        this.sessionId = sessionId;
    }

    /**
     * Produces the device name followed by pipe-separated key=value parts, then a line break and
     * the error text; a null userId or sessionId appears as the text null through string
     * concatenation.
     */
    public String toLogString() {
        return deviceName + "|version=" + getVersion() + "|versionName=" + versionName + "|userId=" + userId + "|sessionId" + sessionId + "\n" + error;
    }

    @Override
    @Nullable
    public String validate() {
        return super.validate();
    }
}
