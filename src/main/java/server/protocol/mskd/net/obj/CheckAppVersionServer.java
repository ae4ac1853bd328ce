/*
 * Deprecated request object for CHECK_APP_VERSION with no fields beyond BaseServerData.
 */
package server.protocol.mskd.net.obj;

import server.protocol.mskd.en.Command;

@Deprecated
public class CheckAppVersionServer extends BaseServerData {

    private static final long serialVersionUID = 451454545786451326L;

    public CheckAppVersionServer() {
        super(Command.CHECK_APP_VERSION);
    }
}
