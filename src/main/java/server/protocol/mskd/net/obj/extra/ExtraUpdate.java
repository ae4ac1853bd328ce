/*
 * Serializable update notice holding an info text, a URL and an onlyUpdate flag, all fixed by the
 * constructor and read through getters.
 */
package server.protocol.mskd.net.obj.extra;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class ExtraUpdate implements Serializable {
    private static final long serialVersionUID = 84154121213877L;

    @NotNull
    private String info;
    @NotNull
    private String url;

    /**
     * The only constructor always assigns this field, so the false default is replaced.
     */
    private boolean onlyUpdate = false;

    public ExtraUpdate(@NotNull String info, @NotNull String url, boolean onlyUpdate) {
        this.info       = info;
        this.url        = url;
        this.onlyUpdate = onlyUpdate;
    }

    @NotNull
    public String getInfo() {
        return info;
    }

    @NotNull
    public String getUrl() {
        return url;
    }

    public boolean isOnlyUpdate() {
        return onlyUpdate;
    }
}
