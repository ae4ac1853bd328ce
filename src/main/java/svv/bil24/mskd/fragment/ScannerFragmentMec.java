/*
 * Validates cards scanned with the camera: ZXingScannerView decodes a code, handleResult parses it
 * into a QRTicket2, compares its action event id with the one in the stored DataMec, records a
 * CHECK_IN pass on a match and fills the result panel. After it delivers a result the scanner
 * stays paused until resumeCameraPreview is called, which the next-scan button, a back press or
 * closing an error alert does. onResume locks the orientation, starts the camera and starts a
 * timer that shows the count of unsent card passes, and onPause undoes all three.
 */
package svv.bil24.mskd.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.en.PassStatus;

import svv.bil24.mskd.Controller;
import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.dialog.PassDialogFragment;
import svv.bil24.mskd.qr.QRGenerator;
import svv.bil24.mskd.qr.QRTicket2;
import svv.bil24.mskd.storage.Memory;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.storage.sql.db.DataMec;
import svv.bil24.mskd.storage.sql.db.Pass;
import svv.bil24.qr.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragmentMec extends BackFragment implements ZXingScannerView.ResultHandler {

    @InjectView(R.id.scannerFragmentMec)
    ZXingScannerView scanner;

    @InjectView(R.id.scannerFragmentMecPanel)
    RelativeLayout ticketPanel;
    @InjectView(R.id.ticketFragmentMecDBPanel)
    RelativeLayout ticketDBPanel;

    @InjectView(R.id.ticketFragmentMecTVPasses)
    TextView tvPasses;

    @InjectView(R.id.scannerFragmentMecTVLoading)
    TextView tvLoading;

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

    /**
     * Id of the last card that parsed, used by the history button; it stays 0 until a code parses.
     */
    private long currentMecId = 0;

    /**
     * Description saved with every valid pass; the unsent counter matches passes by equality with
     * this text, and ScannerFragmentMecLaser stores the same value.
     */
    static final String MEC_OK = "МЭК валидна";

    /**
     * A new timer is created in every onResume and cancelled in onPause, so at most one counter
     * task runs while the screen is shown.
     */
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_scanner_mec, container, false);
        ButterKnife.inject(this, view);

        getActivity().setTitle("  ВАЛИДАЦИЯ МЭК");

        // Hiding the panel and resuming the paused preview lets the next card be read.
        buttonNextScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticketPanel.setVisibility(View.GONE);
                scanner.resumeCameraPreview(ScannerFragmentMec.this);
            }
        });

        buttonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the pass history for the last parsed card, or for id 0 if nothing has
                // parsed yet.
                PassDialogFragment
                        .createByTicket(currentMecId, true)
                        .show(getFragmentManager(), null);
            }
        });

        // Only the loading text is visible at first; ticketPanel stays hidden even after the
        // delay, until a result arrives.
        scanner.setVisibility(View.GONE);
        ticketDBPanel.setVisibility(View.GONE);
        ticketPanel.setVisibility(View.GONE);

        // After 1000 ms on the main thread the loading text gives way to the scanner and the
        // database panel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLoading.setVisibility(View.GONE);
                scanner.setVisibility(View.VISIBLE);
                ticketDBPanel.setVisibility(View.VISIBLE);
            }
        }, 1000);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The orientation comes from the saved camera mode, and any mode other than PORTRAIT gives
        // landscape.
        if (Memory.getCameraMode() == CameraMode.PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        timer = new Timer();

        // Periodically shows how many validated cards have not been sent yet
        timer.schedule(new TimerTask() {
            public void run() {

                // TimerTask runs on the Timer's own thread, so the database read and the text
                // update are posted to the UI thread through tvPasses.
                tvPasses.post(new Runnable() {
                    public void run() {
                        DataBase db = DataBase.getInstance(getContext());

                        final AtomicInteger mec = new AtomicInteger();

                        for (Pass pass : db.pass.getPassesNotSend()) {
                            // Only unsent passes whose description equals MEC_OK are counted; for
                            // example, three unsent passes of which two carry MEC_OK show a count
                            // of 2.
                            if (pass.getDescription().equals(MEC_OK)) {
                                mec.incrementAndGet();
                            }
                        }

                        if (mec.get() != 0) {
                            tvPasses.setText("Неотправлено МЭК: " + mec.get());
                        } else {
                            // With no unsent card passes the line is blanked instead of showing
                            // zero.
                            tvPasses.setText("");
                        }
                    }
                });
            }
        }, 0, 1500);

        // The handler is set before the camera starts, so the first decoded code already reaches
        // handleResult.
        scanner.setResultHandler(this);
        scanner.startCamera();
        scanner.setFlash(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen returns the activity to sensor-driven rotation, so other screens are
        // not kept in the scanner's locked orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        if (timer != null) {
            timer.cancel();
        }

        scanner.stopCamera();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void handleResult(final Result rawResult) {
        // The notification sound is attempted before any checks, so it plays for invalid or
        // unreadable codes too, and any failure to play it is ignored.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getActivity().getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
        }

        try {
            // Only QR codes are accepted; the ScannerException text is shown in the alert as it
            // is, without the generic prefix.
            if (rawResult.getBarcodeFormat() != BarcodeFormat.QR_CODE) {
                throw new ScannerException("В режиме \"Валидация МЭК\" используется только QR-код");
            }

            final DataBase db = DataBase.getInstance(getContext());
            final DataMec dataMec = db.data.getDataMec();

            final QRTicket2 ticket = QRGenerator.createObject(QRTicket2.class, rawResult.getText());

            // The id is stored before the match check, so history is available for invalid cards
            // as well.
            currentMecId = ticket.getId();

            ticketPanel.setVisibility(View.VISIBLE);

            // A card is valid only when its action event id is present and equals the one stored
            // in DataMec; a null id always lands in the invalid branch.
            if (ticket.getActionEventId() != null && ticket.getActionEventId() == dataMec.getActionEventId()) {
                tvValidation.setText("ВАЛИДНА");
                tvValidation.setTextColor(getResources().getColor(R.color.go));

                Controller controller = Controller.getInstance();
                // A pass stamped with the server time is added on every valid read, so scanning
                // the same card twice stores two passes.
                db.pass.addPass(
                        ticket.getActionEventId(), ticket.getId(),
                        controller.getServerTimeAsString(),
                        MEC_OK, PassStatus.CHECK_IN, BarcodeType.QR_CODE);

            } else {
                tvValidation.setText("НЕ ВАЛИДНА");
                tvValidation.setTextColor(getResources().getColor(R.color.stop));
            }

            // The details are filled for valid and invalid cards alike.
            tvTicketNumber.setText("МЭК " + ticket.getId());
            tvCity.setText(dataMec.getCurrentCityNameMec());
            tvActionName.setText(ticket.getActionName());
            tvCategory.setText("Категория: " + ticket.getCategoryName());
            tvTime.setText("Действительна до " + ticket.getShowTimeStr());
            tvPayDate.setText("Продана " + ticket.getSellDateStr());
        } catch (Exception e) {
            // Any other failure, such as text that does not parse into a QRTicket2, gets the
            // generic prefix before its message.
            String msg = "Ошибка при распознавании МЭК " + e.getMessage();
            if (e instanceof ScannerException) msg = e.getMessage();

            Dialogs.alert(getContext(), "Внимание", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The preview resumes only when the alert is dismissed, so no further code is
                    // decoded while it is open.
                    scanner.resumeCameraPreview(ScannerFragmentMec.this);
                }
            });
        }
    }

    @Override
    public boolean canBackPress() {
        // While a result is shown, back hides it and resumes scanning by clicking next-scan, and
        // false is returned; with no result shown it returns true.
        if (ticketPanel.getVisibility() != View.GONE) {
            buttonNextScan.performClick();
            return false;
        }
        return true;
    }

}
