/*
 * Holds a frontend id and token, with getters but no setters; getInstance builds a placeholder
 * with id -1 and an empty token.
 */
package svv.bil24.mskd.storage.sql.db;

import android.support.annotation.NonNull;

public class DataFrontend{
    private long fid;
    @NonNull
    private String token;

    public static DataFrontend getInstance(){
        return new DataFrontend(-1L, "");
    }

    public DataFrontend(long fid, @NonNull String token) {
        this.fid = fid;
        this.token = token;
    }

    /**
     * Only the id is checked, so a real id with an empty token still counts as existing.
     */
    public boolean existFrontend(){
        return fid != -1L;
    }

    public long getFid() {
        return fid;
    }

    @NonNull
    public String getToken() {
        return token;
    }
}
