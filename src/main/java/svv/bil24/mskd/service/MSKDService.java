/*
 * Runs in the background to push locally stored ticket passes and error reports to the server and,
 * when asked, to pull ticket statuses for the selected event into the local database. Each start
 * configures NetManagerSynch from the intent extras and the stored frontend record, and only the
 * first start also launches two looping worker threads. A Messenger lets bound clients wake the
 * pass worker early and switch ticket-status polling on or off through shared volatile flags.
 * onDestroy sets end, and each worker stops after its current wait.
 */
package svv.bil24.mskd.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.NetManagerSynch;
import server.protocol.mskd.net.obj.GetTicketsStatusClient;
import server.protocol.mskd.net.obj.extra.ExtraTicket;

import svv.bil24.mskd.Bil24Application;
import svv.bil24.mskd.net.AndroidSenderSynch;
import svv.bil24.mskd.storage.MemoryCommon;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.storage.sql.db.DataFrontend;
import svv.bil24.mskd.storage.sql.db.DataTicket;
import svv.bil24.mskd.storage.sql.db.MyError;
import svv.bil24.mskd.storage.sql.db.Pass;
import svv.bil24.mskd.storage.sql.db.Session;
import svv.bil24.mskd.utils.Utils;

public class MSKDService extends Service
{

    public static final String EXTRA_PORT = "EXTRA_PORT";
    public static final String EXTRA_ZONE = "EXTRA_ZONE";

    public static final int WAKEUP = 1;
    public static final int GET_TICKETS_STATUS = 2;
    public static final int GET_TICKETS_STATUS_PAUSE = 3;

    /**
     * Volatile because the main thread writes these flags and the worker threads read them.
     */
    private volatile boolean waking = false;  //флаг, что значит что сервис был выведен из паузы (что его вывели из паузы)
    private volatile boolean end = false;
    private volatile boolean getTicketsStatus = false;
    /**
     * Set by the first start: a later start, such as each new MainActivity's, renews the settings
     * but starts no more workers.
     */
    private boolean started = false;

    /**
     * The Handler is created while the service is constructed, so messages are handled on the main
     * thread; any other what value falls through the switch and is ignored.
     */
    private Messenger messenger = new Messenger(new Handler()
    {
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what){
                    case WAKEUP:{
                        wakeup();
                        break;
                    }
                    // Only turns polling on; the pass worker makes the request on its next round.
                    case GET_TICKETS_STATUS:{
                        getTicketsStatus = true;
                        break;
                    }
                    case GET_TICKETS_STATUS_PAUSE:{
                        getTicketsStatus = false;
                        break;
                    }
                }
            } catch (Exception e) {
            }

            super.handleMessage(message);
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId)
    {
        try {
            // Falls back to Utils.port when the extra is absent, and the zone defaults to true.
            int port = intent.getIntExtra(EXTRA_PORT, Utils.port);
            MemoryCommon.setZone(intent.getBooleanExtra(EXTRA_ZONE, true));

            DataBase.init();

            // Resets the user id to -1 so the pass worker reloads the user and session id from the
            // database on its next round.
            NetManagerSynch.setSessionData(-1L, "");
            DataFrontend frontend = DataBase.getInstance(Bil24Application.getContext()).data.getFrontend();

            NetManagerSynch.init(new AndroidSenderSynch(Utils.address, port), Utils.getVersionCode(getApplicationContext()), frontend.getFid(), frontend.getToken());
            // On the first start this runs before the pass worker exists, so the worker's first
            // pause ends at once and its first round runs immediately rather than after 14
            // seconds.
            wakeup();
        } catch (Exception e) {
        }
        // A repeat start has already reconfigured the network above and returns here;
        // START_REDELIVER_INTENT asks the system to restart the service with the last intent if
        // the process is killed.
        if (started) {
            return START_REDELIVER_INTENT;
        }
        started = true;

        // работа с пасами проданными - основная работа, в отдельном потоке
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while (true) {
                    try {
                        // Waits up to 14 seconds before each round, or less after a wakeup.
                        pause(15);
                        // Checked after the wait, so a destroyed service still finishes the wait
                        // but does no more work.
                        if (end) {
                            break;
                        }

                        DataBase dataBase = DataBase.getInstance(getApplicationContext());
                        boolean writeLog = dataBase.data.isWriteLog();
                        if (writeLog) {
                            dataBase.log.addLog("MSKD SERVICE|run|get tickets status = " + getTicketsStatus);
                        }

                        // данные сессии еще не заданы - берем из БД
                        if (NetManagerSynch.getUserId() == -1) {
                            Session session = dataBase.data.getSession();
                            NetManagerSynch.setSessionData(session.getUserId(), session.getSessionId());
                        }

                        List<Pass> passList = dataBase.pass.getPassesNotSend();
                        if (writeLog) dataBase.log.addLog("MSKD SERVICE|pass list size = " + passList.size());
                        if (!passList.isEmpty()) {
                            // Each pass is marked sent only after sendPass returns. A pass that
                            // fails with NetException stays in the unsent list and is retried next
                            // round, while any other exception ends the whole round.
                            for (Pass pass : passList) {
                                try {
                                    NetManagerSynch.sendPass(pass.getActionEventId(), pass.getTicketId(), pass.getStatus().getId(),
                                            pass.getBarCodeType().getId(), pass.getDate(), pass.getDescription());
                                    dataBase.pass.setSendPass(pass.getPassId());
                                    if (writeLog)
                                        dataBase.log.addLog("MSKD SERVICE|send pass success|ticket id = " + pass.getTicketId() + "|" + pass.getPassId() + "|" + pass.getDescription());
                                } catch (NetException e) {
                                    if (writeLog)
                                        dataBase.log.addLog("MSKD SERVICE|send pass error|" + e.getMessage());
                                }
                            }
                        }

                        if (getTicketsStatus) {
                            try {
                                DataTicket dataTicket = dataBase.data.getDataTicket();
                                // Skipped until a selection exists, since the request needs the
                                // current event id.
                                if (dataTicket.existSelectedData()) {
                                    GetTicketsStatusClient status = NetManagerSynch.getTicketsStatus(dataTicket.getCurrentActionEventId());
                                    for (ExtraTicket ticket : status.getTicketList()) {
                                        // Unknown tickets are stored with all their data, while
                                        // known ones only get their holder status updated, so
                                        // their other stored fields keep the values first saved.
                                        if (dataBase.ticket.getTicketById(ticket.getId()) == null) {
                                            dataBase.ticket.addTicket(ticket.getId(), status.getActionEventId(), ticket.getBarcodeNumber(),
                                                    ticket.getLocation(), ticket.getPrice(), ticket.getFullName(), ticket.getShowDate(),
                                                    ticket.getSellDate(), ticket.getHolderStatusId());
                                        } else {
                                            dataBase.ticket.updateStatus(ticket.getId(), ticket.getHolderStatusId());
                                        }
                                    }
                                    if (writeLog)
                                        dataBase.log.addLog("MSKD SERVICE|update tickets " + status.getTicketList().size());
                                }
                            } catch (NetException e) {
                                if (writeLog)
                                    dataBase.log.addLog("MSKD SERVICE|update ticket error|" + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        // работа с логами - в отдельном потоке
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while (true) {
                    try {
                        // Runs every 30 seconds regardless of wakeups, which only shorten the pass
                        // worker's pause.
                        Thread.sleep(30000);
                        if (end) {
                            break;
                        }

                        // Reloads the session only when the id is null; the empty id set at start
                        // does not trigger this.
                        if (NetManagerSynch.getSessionId() == null) {
                            Session session = DataBase.getInstance(getApplicationContext()).data.getSession();
                            NetManagerSynch.setSessionData(session.getUserId(), session.getSessionId());
                        }

                        DataBase dataBase = DataBase.getInstance(getApplicationContext());
                        List<MyError> errors = dataBase.error.getErrorsNotSend();
                        // An error is deleted only after sendError returns, so a failure keeps it
                        // and the rest of the batch for the next round.
                        for (MyError error : errors) {
                            NetManagerSynch.sendError(error.getVersionName(), error.getVersionCode(), error.getDeviceName(),
                                    error.getError(), NetManagerSynch.getUserId(), NetManagerSynch.getSessionId());
                            dataBase.error.delErrorById(error.getId());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        return START_REDELIVER_INTENT;
    }

    private void pause(int seconds) throws Exception {
        // Integer division: pause(15) gives 7 cycles of 2 seconds, 14 seconds in all, and a wakeup
        // ends the wait at the next 2-second boundary.
        int cycle = seconds/2;
        for (int i = 0; i < cycle && !waking; i++) {
            TimeUnit.SECONDS.sleep(2);
        }

        // Clearing the flag here means one wakeup shortens only one pause.
        waking = false;
    }

    public void wakeup() {
        waking = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker threads see this only after their current sleep, so a round already running
        // can finish first.
        end = true;

        try {
            DataBase dataBase = DataBase.getInstance(getApplicationContext());
            if (dataBase.data.isWriteLog()) dataBase.log.addLog("MSKD SERVICE|destroy");
        } catch (Exception e) {}
    }
}
