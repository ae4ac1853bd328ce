/*
 * Request object for GET_CITIES with no fields beyond those of BaseServerData.
 */
package server.protocol.mskd.net.obj;

import server.protocol.mskd.en.Command;

public class GetCitiesServer extends BaseServerData {

    private static final long serialVersionUID = 9865132652342123L;

    public GetCitiesServer() {
        super(Command.GET_CITIES);
    }
}
