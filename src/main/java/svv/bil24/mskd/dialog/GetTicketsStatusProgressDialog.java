/*
 * Progress dialog that fetches the ticket statuses for one session and merges them into the local
 * ticket table before moving to the pre-scanner screen. The constructor sends the network request
 * at once, and both listener callbacks drop the result if the dialog is not showing, which is how
 * a user cancel discards the reply. On success the merge runs on a background thread, then the UI
 * thread shows the next fragment and dismisses the dialog. On failure the dialog closes, with a
 * toast only for user-facing errors.
 */
package svv.bil24.mskd.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.NetManager;
import server.protocol.mskd.net.listener.GetTicketsStatusListener;
import server.protocol.mskd.net.obj.GetTicketsStatusClient;
import server.protocol.mskd.net.obj.extra.ExtraTicket;

import svv.bil24.mskd.Controller;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.storage.sql.db.Ticket;

public class GetTicketsStatusProgressDialog extends ProgressDialog implements GetTicketsStatusListener {

    /**
     * Held so that callbacks, whose thread is not assumed, can post work to the UI thread.
     */
    private Activity activity;

    public GetTicketsStatusProgressDialog(Context context, Activity activity, long actionEventId) {
        super(context);
        this.activity = activity;

        setMessage("Загрузка данных о сеансе...");

        setCanceledOnTouchOutside(false);
        // Back closes the dialog; a reply arriving afterwards is then ignored by the isShowing
        // checks.
        setCancelable(true);
        setIndeterminate(true);

        // The request starts before show is called, so the caller should show the dialog right
        // away; a reply that arrives earlier is dropped.
        NetManager.getTicketsStatus(this, actionEventId);
    }

    @Override
    public void onGetTicketsStatus(final GetTicketsStatusClient clientData) {
        if (!isShowing()) {
            return;
        }

        // setMessage touches the view and so must run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setMessage("Обновление данных в базе...");

                // Database reads and writes run off the UI thread to keep the dialog responsive.
                new Thread(new Runnable() {
                    public void run() {
                        DataBase db = DataBase.getInstance(getContext());

                        for (ExtraTicket item : clientData.getTicketList()) {
                            // Tickets are matched by server id: an unknown id is inserted with all
                            // fields, and a known one is written only when its holder status
                            // differs.
                            Ticket dbTicket = db.ticket.getTicketById(item.getId());

                            // Добавить билет, если его нет в БД
                            if (dbTicket == null) {
                                db.ticket.addTicket(
                                        item.getId(),
                                        clientData.getActionEventId(),
                                        item.getBarcodeNumber(),
                                        item.getLocation(),
                                        item.getPrice(),
                                        item.getFullName(),
                                        item.getShowDate(),
                                        item.getSellDate(),
                                        item.getHolderStatusId()
                                );
                            }
                            // Обновить статус билета, если он изменился
                            else {
                                if (dbTicket.getHolderStatus() != item.getHolderStatus()) {
                                    db.ticket.updateStatus(item.getId(), item.getHolderStatusId());
                                }
                            }
                        }

                        // Navigation and dismiss return to the UI thread; there is no isShowing
                        // check here, so this runs even if the dialog was cancelled during the
                        // merge.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Controller.getInstance().showBeforeScannerFragment();

                                GetTicketsStatusProgressDialog.this.dismiss();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    @Override
    public void onGetTicketsStatusFailed(NetException exception) {
        if (!isShowing()) {
            return;
        }

        dismiss();

        // Errors not marked as user messages close the dialog silently.
        if (exception.isUserMessage()) {
            Dialogs.toast(getContext(), exception.getMessage());
        }
    }
}
