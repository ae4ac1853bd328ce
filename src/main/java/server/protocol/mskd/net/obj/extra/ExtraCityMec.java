/*
 * ExtraCity subtype that also carries a list of ExtraMec entries; equality and hashing still go by
 * the inherited city id, so it matches a plain ExtraCity with the same id.
 */
package server.protocol.mskd.net.obj.extra;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExtraCityMec extends ExtraCity {
    private static final long serialVersionUID = 20465456465L;

    /**
     * The constructor replaces this empty default with its argument by plain assignment, without a
     * copy, so later changes to the caller's list show here.
     */
    private List<ExtraMec> mecList = Collections.emptyList();

    public ExtraCityMec(long cityId, @NotNull String cityName, @NotNull List<ExtraMec> mecList) {
        super(cityId, cityName);
        this.mecList = mecList;
    }

    public List<ExtraMec> getMecList() {
        return mecList;
    }

    @Override
    public String toString() {
        return "ExtraCityMec{" +
                "mecList=" + mecList +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A plain ExtraCity with the same id is equal, as ExtraCity.equals has it.
        if (!(o instanceof ExtraCity)) return false;

        ExtraCity city = (ExtraCity) o;

        if (getCityId() != city.getCityId()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        long cityId = getCityId();
        return (int) (cityId ^ (cityId >>> 32));
    }
}
