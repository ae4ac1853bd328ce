/*
 * Result object for GET_ACTIONS that carries a list of ExtraAction entries, which starts as an
 * immutable empty list until setActionList replaces it.
 */
package server.protocol.mskd.net.obj;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.net.obj.extra.ExtraAction;

public class GetActionsClient extends BaseClientData {

    private static final long serialVersionUID = 89463232121231L;

    @NotNull
    private List<ExtraAction> actionList = Collections.emptyList();

    public GetActionsClient() {
        super(Command.GET_ACTIONS);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public @NotNull List<ExtraAction> getActionList() {
        List<ExtraAction> local = actionList;
        if (local == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "server/protocol/mskd/net/obj/GetActionsClient", "getActionList"));
        } else {
            return local;
        }
    }

    /**
     * A null list is refused with IllegalArgumentException and the current list stays; any other
     * list, including an empty one, is stored by reference.
     */
    public void setActionList(@NotNull List<ExtraAction> actionList) {
        if (actionList == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "actionList", "server/protocol/mskd/net/obj/GetActionsClient",
                    "setActionList"));
        } else {
            this.actionList = actionList;
        }
    }
}
