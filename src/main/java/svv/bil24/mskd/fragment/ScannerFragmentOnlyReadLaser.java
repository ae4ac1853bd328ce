/*
 * Shows ticket details for QR codes read by a laser scanner instead of a camera. While resumed the
 * fragment is the LaserListener of the Controller singleton; onLaserResult turns non-QR types into
 * a toast and hands QR data to showResult, which parses the bytes into a QRTicket2 and fills the
 * panel or shows an alert. Two states alternate: the preparing label while waiting, and the ticket
 * panel after a successful read; the next-scan button, canBackPress and the error path return to
 * waiting. currentTicketId links the last ticket read to the history button.
 */
package svv.bil24.mskd.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.text.DecimalFormat;

import server.protocol.mskd.en.BarcodeType;

import svv.bil24.mskd.Controller;
import svv.bil24.mskd.LaserListener;
import svv.bil24.mskd.dialog.ChangeZoneDialog;
import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.dialog.PassDialogFragment;
import svv.bil24.mskd.qr.QRGenerator;
import svv.bil24.mskd.qr.QRTicket2;
import svv.bil24.qr.R;

public class ScannerFragmentOnlyReadLaser extends FragmentMenu implements LaserListener {

    /**
     * Argument keys under which newInstance stores the barcode type id and the raw bytes.
     */
    private static final String BARCODE_TYPE = "BARCODE_TYPE";
    private static final String BARCODE_DATA = "BARCODE_DATA";

    @InjectView(R.id.ticketFragmentPanel)
    RelativeLayout ticketPanel;
    @InjectView(R.id.ticketFragmentTVPreparing)
    TextView tvPreparing;
    @InjectView(R.id.ticketFragmentTVTicketNumber)
    TextView tvTicketNumber;
    @InjectView(R.id.ticketFragmentTVActionName)
    TextView tvActionName;
    @InjectView(R.id.ticketFragmentTVVenue)
    TextView tvVenue;
    @InjectView(R.id.ticketFragmentTVTime)
    TextView tvTime;
    @InjectView(R.id.ticketFragmentTVPrice)
    TextView tvPrice;
    @InjectView(R.id.ticketFragmentTVFio)
    TextView tvFio;
    @InjectView(R.id.ticketFragmentTVSeatInfo)
    TextView tvSeatInfo;
    @InjectView(R.id.ticketFragmentTVPayDate)
    TextView tvPayDate;
    @InjectView(R.id.ticketFragmentButtonHistory)
    Button buttonHistory;
    @InjectView(R.id.ticketFragmentButtonNextScan)
    Button buttonNextScan;

    /**
     * Same money pattern as the camera reader: grouping and two decimals with the default locale's
     * symbols.
     */
    private DecimalFormat sumFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * Id of the last successfully parsed ticket, 0 before the first; errors leave it unchanged.
     */
    private long currentTicketId = 0;

    /**
     * Packs the type as its int id, together with the byte array, into the argument bundle, which
     * Android keeps when it re-creates the fragment.
     */
    public static ScannerFragmentOnlyReadLaser newInstance(BarcodeType barcodeType, byte data[]) {
        final ScannerFragmentOnlyReadLaser fragment = new ScannerFragmentOnlyReadLaser();

        final Bundle args = new Bundle();
        args.putInt(BARCODE_TYPE, barcodeType.getId());
        args.putByteArray(BARCODE_DATA, data);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanner_only_read_laser, container, false);
        ButterKnife.inject(this, view);
        getActivity().setTitle("  ЧТЕНИЕ");

        buttonNextScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no camera to resume here: returning to waiting only swaps the panel for
                // the preparing label, and the next read arrives through onLaserResult.
                tvPreparing.setVisibility(View.VISIBLE);
                ticketPanel.setVisibility(View.GONE);
            }
        });

        buttonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassDialogFragment.createByTicket(currentTicketId, false).show(getFragmentManager(), null);
            }
        });

        // Starts in the waiting state with the panel hidden.
        ticketPanel.setVisibility(View.GONE);
        tvPreparing.setVisibility(View.VISIBLE);

        return view;
    }

    public void showResult(BarcodeType barcodeType, byte[] data) {
        try {
            // The bytes are decoded with the platform default charset before being compared with
            // the fixed text; a null array throws inside the try and ends in the alert.
            if (new String(data).equals("bil24mskd@)!%")) {
                // There is no scanner view or result handler to hand over, so both are null.
                ChangeZoneDialog.show(getActivity().getSupportFragmentManager(), getActivity(), null, null);
                return;
            }
            // Repeats the check in onLaserResult so that direct callers of this public method meet
            // the same rule.
            if (barcodeType != BarcodeType.QR_CODE) {
                throw new ScannerException("В режиме \"Чтение QR-кода\" используется только QR-код билета");
            }
            // Parses the raw bytes, not a decoded string as the camera reader does.
            QRTicket2 ticket = QRGenerator.createObjectByte(QRTicket2.class, data);

            // Assigned only after parsing succeeded.
            currentTicketId = ticket.getId();
            ticketPanel.setVisibility(View.VISIBLE);
            tvTicketNumber.setText("Билет № " + ticket.getId());
            tvActionName.setText(ticket.getActionName());
            tvVenue.setText(ticket.getVenueName());
            QRTicket2.Location loc = ticket.getLocation();
            if (loc != null) {
                tvSeatInfo.setText("Сектор " + loc.getSector() + ", Ряд " + loc.getRow() + ", Место " + loc.getNumber());
            } else {
                tvSeatInfo.setText("Категория: " + ticket.getCategoryName());
            }
            tvTime.setText(ticket.getShowTimeStr());
            tvPrice.setText("Цена " + sumFormat.format(ticket.getPrice()) + " руб.");
            if (ticket.getFullName() == null) {
                tvFio.setVisibility(View.GONE);
            } else {
                tvFio.setVisibility(View.VISIBLE);
                tvFio.setText("ФИО: " + ticket.getFullName());
            }
            tvPayDate.setText("Продан " + ticket.getSellDateStr());
        } catch (Exception e) {
            // A ScannerException shows its own message; any other exception gets the generic
            // prefix.
            String error = "Ошибка при распознавании билета " + e.getMessage();
            // в случае, если возникла ошибка пытаемся отобразить ту, что интересна пользователю
            if (e instanceof ScannerException) {
                error = e.getMessage();
            }
            // Here the alert only dismisses itself because no preview needs resuming; the reset to
            // waiting runs right away below.
            Dialogs.alert(getContext(), "Внимание", error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // After an error the panel is hidden and the preparing label shown.
            buttonNextScan.performClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and set to null in onPause, so the registration follows the fragment's
        // resumed period.
        Controller.getInstance().setLaserListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Controller.getInstance().setLaserListener(null);
    }

    /**
     * Works as in the camera reader, except that the return to waiting only swaps the panel for
     * the preparing label.
     */
    @Override
    public boolean canBackPress() {
        // приверяем на то отображаем ли результат поиска
        if (ticketPanel.getVisibility() != View.GONE) {
            // возвращаем на сканирование
            buttonNextScan.performClick();
            return false;
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // отключаем не интересные для этого режима пункты меню
        menuPassMode.setVisible(false);
        menuStatistic.setVisible(false);
        menuSetting.setVisible(false);
        menuScanning.setVisible(false);
        menuCamera.setVisible(false);
    }

    @Override
    public void onLaserResult(BarcodeType barcodeType, byte[] data) {
        // Non-QR types get only a toast and leave the current screen as it is.
        if (barcodeType != BarcodeType.QR_CODE) {
            Dialogs.toast(getContext(), "Для сканирования доступен формат QR-код");
        } else {
            showResult(barcodeType, data);
            // Only a ticket that showResult could read leaves the panel shown; after an error the
            // preparing label stays.
            if (ticketPanel.getVisibility() == View.VISIBLE) {
                // Hides the preparing label once a ticket is shown; ticketPanel is already visible
                // at this point.
                tvPreparing.setVisibility(View.GONE);
                ticketPanel.setVisibility(View.VISIBLE);
            }
        }
    }

}
