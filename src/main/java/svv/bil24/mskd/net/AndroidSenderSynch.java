/*
 * Sends one request to the ticket server and blocks until the reply arrives or the attempt fails.
 * sendRequest serializes the request, writes it and reads the whole reply into memory. It then
 * parses that reply twice: first to learn its command, then into the class that getClientClass
 * picks for that command. Socket, I/O and parsing failures become a NetException that wraps the
 * cause. A parsed reply whose result flag is false becomes a NetException that carries the
 * server's description and result code. The only state is the fixed address and port, so calls do
 * not affect each other.
 */
package svv.bil24.mskd.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.json.Assistant;
import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.NetSenderSynch;
import server.protocol.mskd.net.obj.AuthClient;
import server.protocol.mskd.net.obj.AuthFrontendClient;
import server.protocol.mskd.net.obj.BaseClientData;
import server.protocol.mskd.net.obj.BaseServerData;
import server.protocol.mskd.net.obj.CheckAppVersionClient;
import server.protocol.mskd.net.obj.GetActionEventsClient;
import server.protocol.mskd.net.obj.GetActionsClient;
import server.protocol.mskd.net.obj.GetCitiesClient;
import server.protocol.mskd.net.obj.GetMecsClient;
import server.protocol.mskd.net.obj.GetPassesClient;
import server.protocol.mskd.net.obj.GetTicketsStatusClient;
import server.protocol.mskd.net.obj.GetVenuesClient;
import server.protocol.mskd.net.obj.SendErrorClient;
import server.protocol.mskd.net.obj.SendPassClient;

/**
 * One TCP connection per request: the request's JSON is written and the output shut, then the
 * server's JSON reply is read to the end. The reply's command picks its class.
 */
public class AndroidSenderSynch implements NetSenderSynch {

    /**
     * Read timeout in milliseconds, set with setSoTimeout: a read that gets no data for 30000 ms
     * (30 s) fails the request. It does not bound the connect done by the Socket constructor.
     */
    private static final int TIMEOUT = 30000;

    private final String address;
    private final int port;

    public AndroidSenderSynch(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public BaseClientData sendRequest(BaseServerData data) throws NetException {
        BaseClientData reply;
        try (Socket socket = new Socket(address, port)) {
            // Set before the first read, so a server that stays silent ends in a
            // SocketTimeoutException, which the catch below wraps.
            socket.setSoTimeout(TIMEOUT);
            OutputStream out = socket.getOutputStream();
            out.write(Assistant.toJson(data).getBytes("UTF-8"));
            out.flush();
            // No length or delimiter is written after the JSON, so half-closing the output is the
            // only way the server can see where the request ends. The input side stays open for
            // the reply.
            socket.shutdownOutput();

            InputStream in = socket.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int count;
            // Reads until the server closes its side. The reply size is not limited and all of it
            // is buffered.
            while ((count = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, count);
            }
            String json = buffer.toString("UTF-8");
            // This pass reads only the common fields to get the command, and the next line parses
            // the same text again as that command's own class. A reply without a command gives
            // null, and switching on null throws NullPointerException, which then reaches the
            // catch as a NetException.
            Command command = Assistant.fromJson(json, BaseClientData.class).getCommand();
            reply = Assistant.fromJson(json, getClientClass(command));
        } catch (Exception e) {
            throw new NetException(e);
        }
        // This check sits outside the try, so this NetException is not wrapped again by the catch
        // above. The server's refusal text and code reach the caller unchanged.
        if (!reply.isResult()) {
            throw new NetException(reply.getDescription(), reply.getResultCode());
        }
        return reply;
    }

    /**
     * Any command without a case here parses as plain BaseClientData, so only the common fields of
     * that reply are filled.
     */
    private static Class<? extends BaseClientData> getClientClass(Command command) {
        switch (command) {
            case AUTH:
                return AuthClient.class;
            case AUTH_FRONTEND:
                return AuthFrontendClient.class;
            case CHECK_APP_VERSION:
                return CheckAppVersionClient.class;
            case GET_CITIES:
                return GetCitiesClient.class;
            case GET_VENUES:
                return GetVenuesClient.class;
            case GET_ACTIONS:
                return GetActionsClient.class;
            case GET_ACTION_EVENTS:
                return GetActionEventsClient.class;
            case GET_TICKETS_STATUS:
                return GetTicketsStatusClient.class;
            case SEND_PASS:
                return SendPassClient.class;
            case GET_PASSES:
                return GetPassesClient.class;
            case SEND_ERROR:
                return SendErrorClient.class;
            case GET_MECS:
                return GetMecsClient.class;
            default:
                return BaseClientData.class;
        }
    }
}
