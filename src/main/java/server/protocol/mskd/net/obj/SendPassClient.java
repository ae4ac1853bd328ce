/*
 * Message tagged with Command.SEND_PASS that adds no fields of its own to BaseClientData.
 */
package server.protocol.mskd.net.obj;

import server.protocol.mskd.en.Command;

public class SendPassClient extends BaseClientData {
    private static final long serialVersionUID = 998787874544565222L;

    public SendPassClient() {
        super(Command.SEND_PASS);
    }
}
