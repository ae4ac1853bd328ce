/*
 * Message tagged with Command.GET_MECS that adds no fields of its own, leaving all content and
 * checks to BaseServerData.
 */
package server.protocol.mskd.net.obj;

import server.protocol.mskd.en.Command;

public class GetMecsServer extends BaseServerData {
    private static final long serialVersionUID = 4650465342123L;

    public GetMecsServer() {
        super(Command.GET_MECS);
    }
}
