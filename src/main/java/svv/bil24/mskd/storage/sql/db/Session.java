/*
 * Holds the signed-in user id and session id; getInstance yields the signed-out form, with id -1
 * and an empty session id.
 */
package svv.bil24.mskd.storage.sql.db;

import android.support.annotation.NonNull;

public class Session {
    private long userId;
    @NonNull
    private String sessionId;

    public static Session getInstance(){
        return new Session(-1L, "");
    }

    public Session(long userId, @NonNull String sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
    }

    /**
     * Both parts must be set: an id of -1 or an empty session id each make this false.
     */
    public boolean isAuth(){
        return userId != -1L && !sessionId.isEmpty();
    }

    public long getUserId() {
        return userId;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }
}
