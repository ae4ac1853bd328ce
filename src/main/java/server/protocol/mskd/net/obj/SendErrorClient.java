/*
 * Message tagged with Command.SEND_ERROR that adds no fields of its own to BaseClientData.
 */
package server.protocol.mskd.net.obj;

import server.protocol.mskd.en.Command;

public class SendErrorClient extends BaseClientData {
    private static final long serialVersionUID = 9988456454444555L;

    public SendErrorClient() {
        super(Command.SEND_ERROR);
    }
}
