/*
 * Dialog fragment that loads and shows pass records, either for the currently selected session or
 * for one ticket, in MEC or ticket mode. Factory methods store the mode in arguments. onCreateView
 * reads them, sets the title from the local selection data or the ticket id, and starts a
 * NetManager request with this fragment as listener. onGetPasses swaps the loading panel for a
 * grid backed by PassAdapter and writes counters into tvInfo, while onGetPassesFailed shows a
 * toast and dismisses; both return early once the fragment is detached.
 */
package svv.bil24.mskd.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.NetManager;
import server.protocol.mskd.net.listener.GetPassesListener;
import server.protocol.mskd.net.obj.GetPassesClient;
import server.protocol.mskd.net.obj.GetPassesServer;

import svv.bil24.mskd.adapter.PassAdapter;
import svv.bil24.mskd.myelement.MyDialogFragment;
import svv.bil24.mskd.myelement.MyLoadingPanel;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.storage.sql.db.DataMec;
import svv.bil24.mskd.storage.sql.db.DataTicket;
import svv.bil24.qr.R;

public class PassDialogFragment extends MyDialogFragment implements GetPassesListener {

    /**
     * Fields are package-private because the view injector assigns them directly.
     */
    @InjectView(R.id.passDialogGridView)
    GridView gridView;
    @InjectView(R.id.passDialogLoadPagePanel)
    MyLoadingPanel loadingPanel;
    @InjectView(R.id.passDialogTVInfo)
    TextView tvInfo;

    private static final String TYPE = "TYPE";
    private static final String MEC = "MEC";
    private static final String BY_FRONTEND = "BY_FRONTEND";
    private static final String TICKET_ID = "TICKET_ID";
    /**
     * Set in onCreateView and read by the callbacks, which therefore depend on onCreateView having
     * run first.
     */
    private boolean useMec = false;

    /**
     * Session mode: no ticket id is stored, and the session itself is taken from the local
     * selection when the view is created.
     */
    public static PassDialogFragment createByActionEvent(boolean byFrontend, boolean useMec) {
        PassDialogFragment fragment = new PassDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean(MEC, useMec);
        args.putBoolean(BY_FRONTEND, byFrontend);
        args.putString(TYPE, GetPassesServer.Type.ACTION_EVENT.name());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Ticket mode: BY_FRONTEND is not stored and is not used on this path.
     */
    public static PassDialogFragment createByTicket(long ticketId, boolean useMec) {
        PassDialogFragment fragment = new PassDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean(MEC, useMec);
        args.putLong(TICKET_ID, ticketId);
        args.putString(TYPE, GetPassesServer.Type.TICKET.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pass, container, false);
        // Must run before any of the injected fields are touched below.
        ButterKnife.inject(this, view);

        // The grid stays hidden and the loading panel visible until a reply arrives.
        gridView.setVisibility(View.GONE);
        loadingPanel.setText("Загрузка данных...");
        loadingPanel.setVisibility(View.VISIBLE);

        // valueOf throws if TYPE is missing or unknown; both factory methods always set it.
        GetPassesServer.Type type = GetPassesServer.Type.valueOf(getArguments().getString(TYPE));
        useMec = getArguments().getBoolean(MEC);

        if (type == GetPassesServer.Type.ACTION_EVENT) {
            boolean byFrontend = getArguments().getBoolean(BY_FRONTEND);
            // -1 means no session is selected: no request is sent, so the dialog keeps its loading
            // panel after the toast.
            long actionEventId = -1;

            if (useMec) {
                DataBase db = DataBase.getInstance(getContext());
                DataMec dataMec = db.data.getDataMec();

                // MEC mode and ticket mode read separate selection records from the database.
                if (dataMec.existSelectedData()) {
                    actionEventId = dataMec.getActionEventId();
                    getDialog().setTitle(dataMec.getCurrentCityNameMec() + " " + dataMec.getCurrentActionNameMec());
                } else {
                    Dialogs.toast(getContext(), "не выбран сеанс");
                }
            } else {
                DataBase db = DataBase.getInstance(getContext());
                DataTicket dataTicket = db.data.getDataTicket();

                if (dataTicket.existSelectedData()) {
                    String action = dataTicket.getCurrentActionName() + " " + dataTicket.getCurrentActionEventDay() + " " + dataTicket.getCurrentActionEventTime();
                    getDialog().setTitle(action);
                    actionEventId = dataTicket.getCurrentActionEventId();
                } else {
                    Dialogs.toast(getContext(), "не выбран сеанс");
                }
            }

            if (actionEventId != -1) {
                NetManager.getPassesByActionEvent(this, actionEventId, byFrontend);
            }
        } else {
            long ticketId = getArguments().getLong(TICKET_ID);
            // Ticket mode titles the dialog with its mode prefix and the id, for example ticket 42
            // gives the ticket prefix followed by 42.
            String title = (useMec) ? "МЭК № " + ticketId : "Билет № " + ticketId;

            getDialog().setTitle(title);

            NetManager.getPassesByTicket(this, ticketId);
        }

        return view;
    }

    @Override
    public void onGetPasses(GetPassesClient clientData) {
        // A reply can come after the dialog is dismissed; isAdded guards against touching detached
        // views.
        if (!isAdded()) {
            return;
        }

        loadingPanel.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        // MEC mode shows only the check count, while ticket mode shows entry, exit and stop
        // counts.
        if (useMec) {
            tvInfo.setText("Проверок - " + clientData.getCheckIn());
        } else {
            tvInfo.setText("Вход - " + clientData.getCheckIn() + "  " +
                    "Выход - " + clientData.getCheckOut() + "  " +
                    "Стоп - " + clientData.getStop());
        }

        // useMec is passed on so the adapter can render cells for the same mode.
        PassAdapter adapter = new PassAdapter(getActivity(), clientData.getPassList(), useMec);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onGetPassesFailed(NetException exception) {
        if (!isAdded()) {
            return;
        }

        if (exception.isUserMessage()) {
            Dialogs.toast(getContext(), exception.getMessage());
        }

        // The dialog closes after any failure, whether or not a message was shown.
        dismiss();
    }
}
