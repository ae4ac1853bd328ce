/*
 * Serializable value pairing a numeric action id with a name; equals and hashCode rest on the id
 * alone, so instances act as set members or map keys keyed by that id.
 */
package server.protocol.mskd.net.obj.extra;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class ExtraAction implements Serializable {
    /**
     * Fixed serial version, so serialized forms stay compatible between peers that hold this same
     * class.
     */
    private static final long serialVersionUID = 25548L;

    private long actionId;

    @NotNull
    private String actionName;

    public ExtraAction(long actionId, @NotNull String actionName) {
        this.actionId   = actionId;
        this.actionName = actionName;
    }

    public long getActionId() {
        return actionId;
    }

    @NotNull
    public String getActionName() {
        return actionName;
    }

    @Override
    public String toString() {
        return "ExtraAction{" +
                "actionId=" + actionId +
                ", actionName='" + actionName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtraAction)) return false;

        ExtraAction action = (ExtraAction) o;

        // The name is not compared, so ExtraAction(7, "A") equals ExtraAction(7, "B").
        if (actionId != action.getActionId()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (actionId ^ (actionId >>> 32));
    }
}
