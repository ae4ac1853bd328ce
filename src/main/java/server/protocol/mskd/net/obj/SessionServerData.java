/*
 * Base for requests that must carry a signed-in user and session; the pair is set from outside
 * after construction and checked by validate ahead of the inherited checks.
 */
package server.protocol.mskd.net.obj;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol.mskd.en.Command;

/**
 * Request that is only valid inside a signed-in session (userId and sessionId from AUTH).
 */
public class SessionServerData extends BaseServerData {

    private static final long serialVersionUID = 7845120369874521L;

    private Long userId;
    private String sessionId;

    protected SessionServerData(@NotNull Command command) {
        super(command);
    }

    public void setSessionData(Long userId, String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the first missing field as a message, checking userId before sessionId. Only when
     * both are set does it return whatever the base validation returns.
     */
    @Override
    public @Nullable String validate() {
        if (userId == null) {
            return "поле userId не заполнено";
        }
        if (sessionId == null) {
            return "поле sessionId не заполнено";
        }
        return super.validate();
    }
}
