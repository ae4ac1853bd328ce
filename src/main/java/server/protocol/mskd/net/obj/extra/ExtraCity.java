/*
 * Serializable city entry holding an id and a display name; equality and hash depend on the id
 * only, and ExtraCityMec extends it to carry a list of ExtraMec entries.
 */
package server.protocol.mskd.net.obj.extra;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class ExtraCity implements Serializable {
    private static final long serialVersionUID = 2127897654312465L;

    private long cityId;

    @NotNull
    private String cityName;

    public ExtraCity(long cityId, @NotNull String cityName) {
        this.cityId   = cityId;
        this.cityName = cityName;
    }

    public long getCityId() {
        return cityId;
    }

    @NotNull
    public String getCityName() {
        return cityName;
    }

    @Override
    public String toString() {
        return "ExtraCity{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtraCity)) return false;

        ExtraCity that = (ExtraCity) o;

        if (cityId != that.getCityId()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits into the lower ones: id 4294967297 (0x100000001) gives
        // 0x100000000, which truncates to hash 0.
        return (int) (cityId ^ (cityId >>> 32));
    }
}
