/*
 * Serializable pair of an action event id and an action name, used as the element type of
 * ExtraCityMec's list; equality and hashing use only the event id.
 */
package server.protocol.mskd.net.obj.extra;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class ExtraMec implements Serializable {
    private static final long serialVersionUID = 7573934566678L;

    private long   actionEventId;

    @NotNull
    private String actionName;

    public ExtraMec(long actionEventId, @NotNull String actionName) {
        this.actionEventId = actionEventId;
        this.actionName    = actionName;
    }

    public long getActionEventId() {
        return actionEventId;
    }

    @NotNull
    public String getActionName() {
        return actionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtraMec)) return false;

        ExtraMec mec = (ExtraMec) o;

        // The name is ignored, so ExtraMec(3, "A") and ExtraMec(3, "B") are equal and hash alike.
        if (actionEventId != mec.actionEventId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (actionEventId ^ (actionEventId >>> 32));
    }
}
