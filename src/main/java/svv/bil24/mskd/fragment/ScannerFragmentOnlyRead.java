/*
 * Reads ticket QR codes with the device camera and shows the decoded ticket's details.
 * onCreateView binds the views, wires the two panel buttons and reveals the camera view after a
 * one-second loading label; onResume fixes the orientation from the stored camera mode, registers
 * this fragment as the ZXing result handler and starts the camera, and onPause undoes both. Each
 * decode reaches handleResult, which plays the notification sound, opens the zone dialog for one
 * fixed text, rejects non-QR formats and otherwise parses a QRTicket2 into the panel. After a
 * result the preview stays paused until the next-scan button, canBackPress or the error alert
 * resumes it.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.text.DecimalFormat;

import svv.bil24.mskd.dialog.ChangeZoneDialog;
import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.dialog.PassDialogFragment;
import svv.bil24.mskd.qr.QRGenerator;
import svv.bil24.mskd.qr.QRTicket2;
import svv.bil24.mskd.storage.Memory;
import svv.bil24.qr.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragmentOnlyRead extends FragmentMenu implements ZXingScannerView.ResultHandler {

    @InjectView(R.id.scannerFragment)
    ZXingScannerView scanner;
    @InjectView(R.id.ticketFragmentPanel)
    RelativeLayout ticketPanel;
    @InjectView(R.id.ticketFragmentTVLoading)
    TextView tvLoading;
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
     * Money pattern with digit grouping and exactly two decimals, using the default locale's
     * symbols; under an English locale 1234.5 becomes 1,234.50.
     */
    private DecimalFormat sumFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * Id of the last ticket that parsed successfully, 0 before the first; the history button opens
     * it, and a failed read keeps the previous value.
     */
    private long currentTicketId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the items hidden there
        // would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanner_only_read, container, false);
        // Must run before the listeners below, which dereference the bound buttons.
        ButterKnife.inject(this, view);
        getActivity().setTitle("  ЧТЕНИЕ");

        buttonNextScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the panel and resuming the preview returns to scanning, so the next
                // decoded code reaches handleResult again.
                ticketPanel.setVisibility(View.GONE);
                scanner.resumeCameraPreview(ScannerFragmentOnlyRead.this);
            }
        });

        buttonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows history for the ticket most recently read, never for a code that failed to
                // parse.
                PassDialogFragment.createByTicket(currentTicketId, false).show(getFragmentManager(), null);
            }
        });
        // Both views start hidden behind the loading label; the delayed task below swaps the label
        // for the camera view after 1000 ms, and the panel stays hidden until a ticket is read.
        scanner.setVisibility(View.GONE);
        ticketPanel.setVisibility(View.GONE);

        // The Handler is created on the thread running onCreateView, the main thread, so the task
        // may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLoading.setVisibility(View.GONE);
                scanner.setVisibility(View.VISIBLE);
            }
        }, 1000);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any mode other than PORTRAIT gives landscape.
        if (Memory.getCameraMode() == CameraMode.PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The handler is registered before the camera starts so that decoded results reach
        // handleResult; the flash is switched off on every resume.
        scanner.setResultHandler(this);
        scanner.startCamera();
        scanner.setFlash(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // возвращаем автоматический режим ориентации экрана
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // Stopping the camera here pairs with startCamera in onResume.
        scanner.stopCamera();
    }

    @Override
    // строим разметку для сразнирования билета
    @SuppressLint("SetTextI18n")
    public void handleResult(Result result) {
        // A failure to play the sound is ignored so the ticket is still read.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getActivity().getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            // ignore
        }
        try {
            /*
            Обработаем файл на содержание QR кода.
            Переход без QR
             */
            if (result.getText().equals("bil24mskd@)!%")) {
                // The fixed text opens the zone dialog with the scanner and this handler, and
                // returns before the format check, leaving the panel unchanged.
                ChangeZoneDialog.show(getActivity().getSupportFragmentManager(), getActivity(), scanner, this);
                return;
            }
            /*
            Обрабатываем билет на соответствие требованиям
            На текущий момент проверяем на то, что это QR-код
             */
            if (result.getBarcodeFormat() != BarcodeFormat.QR_CODE) {
                // Its message reaches the alert as is, without the generic prefix.
                throw new ScannerException("В режиме \"Чтение QR-кода\" используется только QR-код билета");
            }
            // проверяем то это билет
            QRTicket2 ticket = QRGenerator.createObject(QRTicket2.class, result.getText());

            // Set only after createObject returned, so a code that fails to parse never changes
            // the id used by the history button.
            currentTicketId = ticket.getId();
            ticketPanel.setVisibility(View.VISIBLE);
            tvTicketNumber.setText("Билет № " + ticket.getId());
            tvActionName.setText(ticket.getActionName());
            tvVenue.setText(ticket.getVenueName());
            QRTicket2.Location loc = ticket.getLocation();
            if (loc != null) {
                // For example sector A, row 5 and seat 12 give "Сектор A, Ряд 5, Место 12";
                // without a location the category name is shown instead.
                tvSeatInfo.setText("Сектор " + loc.getSector() + ", Ряд " + loc.getRow() + ", Место " + loc.getNumber());
            } else {
                tvSeatInfo.setText("Категория: " + ticket.getCategoryName());
            }
            tvTime.setText(ticket.getShowTimeStr());
            tvPrice.setText("Цена " + sumFormat.format(ticket.getPrice()) + " руб.");
            // The name row is hidden for a ticket without a name, so a name from the previous
            // ticket never stays on screen.
            if (ticket.getFullName() == null) {
                tvFio.setVisibility(View.GONE);
            } else {
                tvFio.setVisibility(View.VISIBLE);
                tvFio.setText("ФИО: " + ticket.getFullName());
            }
            tvPayDate.setText("Продан " + ticket.getSellDateStr());
        } catch (Exception e) {
            // Any exception other than ScannerException gets this generic prefix followed by its
            // message.
            String error = "Ошибка при распознавании билета " + e.getMessage();
            // в случае, если возникла ошибка пытаемся отобразить ту, что интересна пользователю
            if (e instanceof ScannerException) {
                error = e.getMessage();
            }
            // Dismissing the alert resumes the preview, which is how scanning continues after an
            // error.
            Dialogs.alert(getContext(), "Внимание", error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    scanner.resumeCameraPreview(ScannerFragmentOnlyRead.this);
                }
            });
            // Only the panel is hidden; the preview resumes when the alert is dismissed, so the
            // same code is not read again while the alert is open.
            ticketPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false after switching back to scanning while the ticket panel shows, and true when
     * the panel is already hidden.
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
        // Hides five inherited menu items once the superclass has built the menu.
        super.onCreateOptionsMenu(menu, inflater);
        // отключаем не интересные для этого режима пункты меню
        menuPassMode.setVisible(false);
        menuStatistic.setVisible(false);
        menuSetting.setVisible(false);
        menuScanning.setVisible(false);
        menuCamera.setVisible(false);
    }

}
