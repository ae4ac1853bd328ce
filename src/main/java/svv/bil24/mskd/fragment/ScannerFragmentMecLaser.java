/*
 * Shows the validation result for a barcode read elsewhere and handed in as a type and raw bytes,
 * without using the camera. newInstance stores both in the fragment arguments, onCreateView
 * restores them and calls showResult. showResult parses the bytes into a QRTicket2, applies the
 * same action-event match as ScannerFragmentMec, stores a CHECK_IN pass at most once per argument
 * bundle and fills the result panel. Both the next-scan button and any error pop the back stack,
 * so the screen shows one read and then closes.
 */
package svv.bil24.mskd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.en.PassStatus;

import svv.bil24.mskd.Controller;
import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.dialog.PassDialogFragment;
import svv.bil24.mskd.qr.QRGenerator;
import svv.bil24.mskd.qr.QRTicket2;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.storage.sql.db.DataMec;
import svv.bil24.qr.R;

public class ScannerFragmentMecLaser extends BackFragment {

    @InjectView(R.id.scannerFragmentMecPanel)
    RelativeLayout ticketPanel;
    @InjectView(R.id.scannerFragmentMecTVTicketNumber)
    TextView tvTicketNumber;
    @InjectView(R.id.scannerFragmentMecTvValidation)
    TextView tvValidation;
    @InjectView(R.id.scannerFragmentMecTVCity)
    TextView tvCity;
    @InjectView(R.id.scannerFragmentMecTVActionName)
    TextView tvActionName;
    @InjectView(R.id.scannerFragmentMecTVCategory)
    TextView tvCategory;
    @InjectView(R.id.scannerFragmentMecTVTime)
    TextView tvTime;
    @InjectView(R.id.scannerFragmentMecTVPayDate)
    TextView tvPayDate;

    @InjectView(R.id.scannerFragmentMecButtonHistory)
    Button buttonHistory;
    @InjectView(R.id.scannerFragmentMecButtonNextScan)
    Button buttonNextScan;

    private static final String BARCODE_TYPE = "BARCODE_TYPE";
    private static final String BARCODE_DATA = "BARCODE_DATA";
    /**
     * Flag written into the arguments once the pass is stored; the arguments outlive the view, so
     * a rebuilt view does not store the pass again.
     */
    private static final String PASS_ADDED = "PASS_ADDED";

    private BarcodeType barcodeType;
    private byte[] data;

    /**
     * Id of the shown card for the history button, or 0 if parsing failed.
     */
    private long currentMecId = 0;

    /**
     * The fragment must be created here, because onCreateView reads both keys from getArguments()
     * without checks and would throw a NullPointerException if no arguments were set.
     */
    public static ScannerFragmentMecLaser newInstance(BarcodeType type, byte[] data) {
        ScannerFragmentMecLaser fragment = new ScannerFragmentMecLaser();
        final Bundle args = new Bundle();
        args.putInt(BARCODE_TYPE, type.getId());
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
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_scanner_mec_laser, container, false);
        ButterKnife.inject(this, view);

        getActivity().setTitle("  ВАЛИДАЦИЯ МЭК");

        // The type is stored as its numeric id and turned back into a BarcodeType here.
        barcodeType = BarcodeType.getBarcodeType(getArguments().getInt(BARCODE_TYPE));
        data = getArguments().getByteArray(BARCODE_DATA);

        buttonNextScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the screen is the only way to take another reading, since this fragment
                // has no scanner of its own.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        buttonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassDialogFragment
                        .createByTicket(currentMecId, true)
                        .show(getFragmentManager(), null);
            }
        });

        // Runs during onCreateView, so it runs again each time the view is recreated; the
        // arguments remember that this read's pass is already stored.
        showResult();

        return view;
    }

    public void showResult() {
        try {

            // The check uses the type passed in rather than a format reported by a decoder.
            if (barcodeType != BarcodeType.QR_CODE) {
                throw new ScannerException("В режиме \"Валидация МЭК\" используется только QR-код");
            }

            final DataBase db = DataBase.getInstance(getContext());
            final DataMec dataMec = db.data.getDataMec();

            // The raw bytes are parsed directly with createObjectByte, unlike the text path of the
            // camera screen.
            final QRTicket2 ticket = QRGenerator.createObjectByte(QRTicket2.class, data);

            currentMecId = ticket.getId();

            ticketPanel.setVisibility(View.VISIBLE);

            // The rule matches ScannerFragmentMec: a non-null action event id equal to the one in
            // DataMec.
            if (ticket.getActionEventId() != null && ticket.getActionEventId() == dataMec.getActionEventId()) {
                tvValidation.setText("ВАЛИДНА");
                tvValidation.setTextColor(getResources().getColor(R.color.go));

                Controller controller = Controller.getInstance();
                // getBoolean returns false when the key is absent, so the first showing of a valid
                // card stores the pass and later showings skip it.
                if (!getArguments().getBoolean(PASS_ADDED)) {
                    db.pass.addPass(
                            ticket.getActionEventId(), ticket.getId(),
                            controller.getServerTimeAsString(),
                            ScannerFragmentMec.MEC_OK, PassStatus.CHECK_IN, BarcodeType.QR_CODE);
                    getArguments().putBoolean(PASS_ADDED, true);
                }

            } else {
                tvValidation.setText("НЕ ВАЛИДНА");
                tvValidation.setTextColor(getResources().getColor(R.color.stop));
            }

            tvTicketNumber.setText("МЭК " + ticket.getId());
            tvCity.setText(dataMec.getCurrentCityNameMec());
            tvActionName.setText(ticket.getActionName());
            tvCategory.setText("Категория: " + ticket.getCategoryName());
            tvTime.setText("Действительна до " + ticket.getShowTimeStr());
            tvPayDate.setText("Продана " + ticket.getSellDateStr());
        } catch (Exception e) {
            // ScannerException text is shown alone, and other failures get the generic prefix.
            String msg = "Ошибка при распознавании МЭК " + e.getMessage();
            if (e instanceof ScannerException) msg = e.getMessage();

            // A short toast is used instead of an alert, and clicking next-scan then pops the back
            // stack, so on any error the screen closes at once.
            Dialogs.toast(getContext(), msg);

            buttonNextScan.performClick();
        }
    }

    @Override
    public boolean canBackPress() {
        // Back always leaves, since there is no result panel to hide and no camera to resume.
        return true;
    }

}
