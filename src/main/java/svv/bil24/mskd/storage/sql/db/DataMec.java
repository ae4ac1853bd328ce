/*
 * Holds a selected city and action event together with their display names, read through getters
 * only. getInstance gives the empty selection, with both ids -1 and both names empty, which
 * existSelectedData reports as absent.
 */
package svv.bil24.mskd.storage.sql.db;

import android.support.annotation.NonNull;

public class DataMec{
    private long cityId;
    private long actionEventId;
    @NonNull
    private String currentCityNameMec;
    @NonNull
    private String currentActionNameMec;

    public static DataMec getInstance(){
        return new DataMec(-1L, -1L, "", "");
    }

    public DataMec(long cityId, long actionEventId, @NonNull String currentCityNameMec, @NonNull String currentActionNameMec) {
        this.cityId = cityId;
        this.actionEventId = actionEventId;
        this.currentCityNameMec = currentCityNameMec;
        this.currentActionNameMec = currentActionNameMec;
    }

    /**
     * Tests cityId alone, so a selection whose city is set but whose actionEventId is still -1
     * counts as existing.
     */
    public boolean existSelectedData(){
        return cityId != -1L;
    }

    public long getCityId() {
        return cityId;
    }

    public long getActionEventId() {
        return actionEventId;
    }

    @NonNull
    public String getCurrentCityNameMec() {
        return currentCityNameMec;
    }

    @NonNull
    public String getCurrentActionNameMec() {
        return currentActionNameMec;
    }
}
