package ticketserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;

import server.protocol.mskd.en.Command;
import server.protocol.mskd.en.PassStatus;
import server.protocol.mskd.en.ResponseCode;
import server.protocol.mskd.json.Assistant;
import server.protocol.mskd.net.obj.AuthClient;
import server.protocol.mskd.net.obj.AuthFrontendClient;
import server.protocol.mskd.net.obj.AuthFrontendServer;
import server.protocol.mskd.net.obj.AuthServer;
import server.protocol.mskd.net.obj.BaseClientData;
import server.protocol.mskd.net.obj.BaseServerData;
import server.protocol.mskd.net.obj.CheckAppVersionClient;
import server.protocol.mskd.net.obj.CheckAppVersionServer;
import server.protocol.mskd.net.obj.GetActionEventsClient;
import server.protocol.mskd.net.obj.GetActionEventsServer;
import server.protocol.mskd.net.obj.GetActionsClient;
import server.protocol.mskd.net.obj.GetActionsServer;
import server.protocol.mskd.net.obj.GetCitiesClient;
import server.protocol.mskd.net.obj.GetCitiesServer;
import server.protocol.mskd.net.obj.GetMecsClient;
import server.protocol.mskd.net.obj.GetMecsServer;
import server.protocol.mskd.net.obj.GetPassesClient;
import server.protocol.mskd.net.obj.GetPassesServer;
import server.protocol.mskd.net.obj.GetTicketsStatusClient;
import server.protocol.mskd.net.obj.GetTicketsStatusServer;
import server.protocol.mskd.net.obj.GetVenuesClient;
import server.protocol.mskd.net.obj.GetVenuesServer;
import server.protocol.mskd.net.obj.SendErrorClient;
import server.protocol.mskd.net.obj.SendErrorServer;
import server.protocol.mskd.net.obj.SendPassClient;
import server.protocol.mskd.net.obj.SendPassServer;
import server.protocol.mskd.net.obj.SessionServerData;
import server.protocol.mskd.net.obj.extra.ExtraAction;
import server.protocol.mskd.net.obj.extra.ExtraActionEvent;
import server.protocol.mskd.net.obj.extra.ExtraCity;
import server.protocol.mskd.net.obj.extra.ExtraCityMec;
import server.protocol.mskd.net.obj.extra.ExtraMec;
import server.protocol.mskd.net.obj.extra.ExtraPass;
import server.protocol.mskd.net.obj.extra.ExtraTicket;
import server.protocol.mskd.net.obj.extra.ExtraUpdate;
import server.protocol.mskd.net.obj.extra.ExtraVenue;

/**
 * Stand-in for the ticket server, which can't be had here. It speaks the app's protocol (one JSON
 * request and one JSON reply per TCP connection) and answers every Command from a JSON data file
 * (tickets.json beside it) and from what it has been sent since it started.
 * Run alone: {@code TicketServer <port> <data file>}; tests start it in-process.
 */
public class TicketServer {

    private static final String DATE_PATTERN = "dd.MM.yyyy HH:mm:ss";

    /** The data file: registered devices, the catalogue with tickets, MEC cities, the newest app. */
    static class Data {
        List<Frontend> frontends = new ArrayList<>();
        List<City> cities = new ArrayList<>();
        List<MecCity> mecCities = new ArrayList<>();
        Version newestVersion;
    }

    static class Frontend {
        long fid;
        String token;
        long userId;
    }

    static class City {
        long cityId;
        String cityName;
        List<Venue> venues = new ArrayList<>();
    }

    static class Venue {
        long venueId;
        String venueName;
        String venueAddress;
        List<Action> actions = new ArrayList<>();
    }

    static class Action {
        long actionId;
        String actionName;
        List<ActionEvent> sessions = new ArrayList<>();
    }

    static class ActionEvent {
        long actionEventId;
        String day;
        String time;
        List<ExtraTicket> tickets = new ArrayList<>();
    }

    static class MecCity {
        long cityId;
        String cityName;
        List<ExtraMec> mecs = new ArrayList<>();
    }

    static class Version {
        int versionCode;
        String info;
        String url;
        boolean onlyUpdate;
    }

    /** A pass as recorded, with who sent it and for which session. */
    private static class RecordedPass {
        long fid;
        long actionEventId;
        ExtraPass pass;
    }

    private final Data data;
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<Long, Integer> holderStatuses = new HashMap<>();
    private final List<RecordedPass> passes = new ArrayList<>();
    private final List<SendErrorServer> errors = new ArrayList<>();
    private ServerSocket serverSocket;
    private Thread thread;

    public TicketServer(Reader dataFile) {
        data = new Gson().fromJson(dataFile, Data.class);
    }

    public static void main(String[] args) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            int port = new TicketServer(reader).start(Integer.parseInt(args[0]));
            System.out.println("ticket server stand-in on port " + port);
        }
    }

    /**
     * Listens on the loopback port (0 picks a free one) in a thread of its own; returns the port.
     */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, java.net.InetAddress.getLoopbackAddress());
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try (Socket socket = serverSocket.accept()) {
                        String reply = Assistant.toJson(handle(read(socket.getInputStream())));
                        socket.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "ticket-server");
        thread.start();
        return serverSocket.getLocalPort();
    }

    /**
     * Returns once no request is served any more.
     */
    public void stop() throws IOException, InterruptedException {
        serverSocket.close();
        thread.join();
    }

    /** The crash reports received so far. */
    public synchronized List<SendErrorServer> getErrors() {
        return new ArrayList<>(errors);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        int count;
        while ((count = in.read(bytes)) != -1) {
            buffer.write(bytes, 0, count);
        }
        return buffer.toString("UTF-8");
    }

    synchronized BaseClientData handle(String json) {
        Command command = Command.UNKNOWN;
        try {
            command = Assistant.fromJson(json, BaseServerData.class).getCommand();
            BaseServerData request = Assistant.fromJson(json, getServerClass(command));
            String error = request.baseValidate();
            if (error == null) {
                error = request.validate();
            }
            if (error != null) {
                return new BaseClientData(command, ResponseCode.UNKNOWN.getCode(), error);
            }
            Frontend frontend = findFrontend(request.getFid(), request.getToken());
            if (frontend == null) {
                return new BaseClientData(command, ResponseCode.ERROR_FOR_USER.getCode(), "Неверный fid или токен");
            }
            if (request instanceof SessionServerData) {
                SessionServerData sessionData = (SessionServerData) request;
                Long userId = sessions.get(sessionData.getSessionId());
                if (userId == null || !userId.equals(sessionData.getUserId())) {
                    return new BaseClientData(command, ResponseCode.SESSION_TIMEOUT.getCode(), ResponseCode.SESSION_TIMEOUT.getDescription());
                }
            }
            BaseClientData reply = answer(request, frontend);
            reply.setResultSuccess();
            return reply;
        } catch (RuntimeException e) {
            return new BaseClientData(command, ResponseCode.UNKNOWN.getCode(), String.valueOf(e.getMessage()));
        }
    }

    private Frontend findFrontend(Long fid, String token) {
        for (Frontend frontend : data.frontends) {
            if (frontend.fid == fid && frontend.token.equals(token)) {
                return frontend;
            }
        }
        return null;
    }

    private BaseClientData answer(BaseServerData request, Frontend frontend) {
        switch (request.getCommand()) {
            case AUTH: {
                String sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, frontend.userId);
                AuthClient client = new AuthClient();
                client.setAuthData(frontend.userId, sessionId, new SimpleDateFormat(DATE_PATTERN).format(new Date()));
                client.setExtraUpdate(findUpdate(request.getVersion()));
                return client;
            }
            case AUTH_FRONTEND:
                return new AuthFrontendClient();
            case CHECK_APP_VERSION: {
                CheckAppVersionClient client = new CheckAppVersionClient();
                client.setExtraUpdate(findUpdate(request.getVersion()));
                return client;
            }
            case GET_CITIES: {
                List<ExtraCity> cities = new ArrayList<>();
                for (City city : data.cities) {
                    cities.add(new ExtraCity(city.cityId, city.cityName));
                }
                GetCitiesClient client = new GetCitiesClient();
                client.setCityList(cities);
                return client;
            }
            case GET_VENUES: {
                List<ExtraVenue> venues = new ArrayList<>();
                for (City city : data.cities) {
                    if (city.cityId == ((GetVenuesServer) request).getCityId()) {
                        for (Venue venue : city.venues) {
                            venues.add(new ExtraVenue(venue.venueId, venue.venueName, venue.venueAddress));
                        }
                    }
                }
                GetVenuesClient client = new GetVenuesClient();
                client.setVenueList(venues);
                return client;
            }
            case GET_ACTIONS: {
                GetActionsServer actionsServer = (GetActionsServer) request;
                List<ExtraAction> actions = new ArrayList<>();
                for (Action action : findVenue(actionsServer.getVenueId()).actions) {
                    if (!findSessions(action, actionsServer.getDay()).isEmpty()) {
                        actions.add(new ExtraAction(action.actionId, action.actionName));
                    }
                }
                GetActionsClient client = new GetActionsClient();
                client.setActionList(actions);
                return client;
            }
            case GET_ACTION_EVENTS: {
                GetActionEventsServer eventsServer = (GetActionEventsServer) request;
                List<ExtraActionEvent> events = new ArrayList<>();
                for (Action action : findVenue(eventsServer.getVenueId()).actions) {
                    if (action.actionId == eventsServer.getActionId()) {
                        events.addAll(findSessions(action, eventsServer.getDay()));
                    }
                }
                GetActionEventsClient client = new GetActionEventsClient();
                client.setData(events, "dd.MM.yyyy", "HH:mm");
                return client;
            }
            case GET_TICKETS_STATUS: {
                long actionEventId = ((GetTicketsStatusServer) request).getActionEventId();
                List<ExtraTicket> tickets = new ArrayList<>();
                ActionEvent session = findActionEvent(actionEventId);
                if (session != null) {
                    for (ExtraTicket ticket : session.tickets) {
                        tickets.add(new ExtraTicket(ticket.getId(), ticket.getBarcodeNumber(), ticket.getLocation(), ticket.getPrice(),
                                ticket.getFullName(), ticket.getShowDate(), ticket.getSellDate(), getHolderStatus(ticket)));
                    }
                }
                GetTicketsStatusClient client = new GetTicketsStatusClient();
                client.setData(actionEventId, tickets);
                return client;
            }
            case SEND_PASS:
                recordPass((SendPassServer) request, frontend);
                return new SendPassClient();
            case GET_PASSES:
                return findPasses((GetPassesServer) request, frontend);
            case SEND_ERROR:
                errors.add((SendErrorServer) request);
                return new SendErrorClient();
            case GET_MECS: {
                List<ExtraCityMec> cities = new ArrayList<>();
                for (MecCity city : data.mecCities) {
                    cities.add(new ExtraCityMec(city.cityId, city.cityName, city.mecs));
                }
                GetMecsClient client = new GetMecsClient();
                client.setCityList(cities);
                return client;
            }
            default:
                throw new IllegalArgumentException("неизвестная команда");
        }
    }

    private ExtraUpdate findUpdate(String versionCode) {
        Version newest = data.newestVersion;
        if (newest == null || newest.versionCode <= Integer.parseInt(versionCode)) {
            return null;
        }
        return new ExtraUpdate(newest.info, newest.url, newest.onlyUpdate);
    }

    private Venue findVenue(long venueId) {
        for (City city : data.cities) {
            for (Venue venue : city.venues) {
                if (venue.venueId == venueId) {
                    return venue;
                }
            }
        }
        return new Venue();
    }

    private static List<ExtraActionEvent> findSessions(Action action, String day) {
        List<ExtraActionEvent> events = new ArrayList<>();
        for (ActionEvent session : action.sessions) {
            if (session.day.equals(day)) {
                events.add(new ExtraActionEvent(session.actionEventId, session.day, session.time));
            }
        }
        return events;
    }

    private ActionEvent findActionEvent(long actionEventId) {
        for (City city : data.cities) {
            for (Venue venue : city.venues) {
                for (Action action : venue.actions) {
                    for (ActionEvent session : action.sessions) {
                        if (session.actionEventId == actionEventId) {
                            return session;
                        }
                    }
                }
            }
        }
        return null;
    }

    private ExtraTicket findTicket(Long ticketId) {
        for (City city : data.cities) {
            for (Venue venue : city.venues) {
                for (Action action : venue.actions) {
                    for (ActionEvent session : action.sessions) {
                        for (ExtraTicket ticket : session.tickets) {
                            if (ticketId != null && ticket.getId() == ticketId) {
                                return ticket;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private int getHolderStatus(ExtraTicket ticket) {
        Integer status = holderStatuses.get(ticket.getId());
        return status == null ? ticket.getHolderStatusId() : status;
    }

    /**
     * Keeps the pass and moves the ticket's holder status the way the pass says; a stop leaves it.
     */
    private void recordPass(SendPassServer request, Frontend frontend) {
        ExtraTicket ticket = findTicket(request.getTicketId());
        RecordedPass recorded = new RecordedPass();
        recorded.fid = frontend.fid;
        recorded.actionEventId = request.getActionEventId();
        recorded.pass = new ExtraPass(passes.size() + 1, request.getStatus().getId(), request.getDate(),
                ticket == null ? null : ticket.getLocation(), request.getTicketId(), request.getDescription());
        passes.add(recorded);
        if (ticket != null) {
            switch (request.getStatus()) {
                case CHECK_IN:
                    holderStatuses.put(ticket.getId(), ExtraTicket.HolderStatus.CHECK_IN.getId());
                    break;
                case CHECK_OUT:
                    holderStatuses.put(ticket.getId(), ExtraTicket.HolderStatus.CHECK_OUT.getId());
                    break;
                case CHECK_IN_BY_CONTROLLER:
                    holderStatuses.put(ticket.getId(), ExtraTicket.HolderStatus.CHECK_IN_BY_CONTROLLER.getId());
                    break;
                default:
                    break;
            }
        }
    }

    private GetPassesClient findPasses(GetPassesServer request, Frontend frontend) {
        List<ExtraPass> found = new ArrayList<>();
        int[] counts = new int[PassStatus.values().length];
        for (RecordedPass recorded : passes) {
            boolean match = request.getType() == GetPassesServer.Type.TICKET
                    ? recorded.pass.getTicketId() != null && recorded.pass.getTicketId() == request.getId()
                    : recorded.actionEventId == request.getId() && (!request.isByFrontend() || recorded.fid == frontend.fid);
            if (match) {
                found.add(recorded.pass);
                counts[recorded.pass.getPassStatus().ordinal()]++;
            }
        }
        GetPassesClient client = new GetPassesClient();
        client.setData(found, DATE_PATTERN, counts[PassStatus.CHECK_IN.ordinal()], counts[PassStatus.CHECK_OUT.ordinal()],
                counts[PassStatus.STOP.ordinal()], counts[PassStatus.CHECK_IN_BY_CONTROLLER.ordinal()]);
        return client;
    }

    private static Class<? extends BaseServerData> getServerClass(Command command) {
        switch (command) {
            case AUTH:
                return AuthServer.class;
            case AUTH_FRONTEND:
                return AuthFrontendServer.class;
            case CHECK_APP_VERSION:
                return CheckAppVersionServer.class;
            case GET_CITIES:
                return GetCitiesServer.class;
            case GET_VENUES:
                return GetVenuesServer.class;
            case GET_ACTIONS:
                return GetActionsServer.class;
            case GET_ACTION_EVENTS:
                return GetActionEventsServer.class;
            case GET_TICKETS_STATUS:
                return GetTicketsStatusServer.class;
            case SEND_PASS:
                return SendPassServer.class;
            case GET_PASSES:
                return GetPassesServer.class;
            case SEND_ERROR:
                return SendErrorServer.class;
            case GET_MECS:
                return GetMecsServer.class;
            default:
                throw new IllegalArgumentException("неизвестная команда");
        }
    }
}
