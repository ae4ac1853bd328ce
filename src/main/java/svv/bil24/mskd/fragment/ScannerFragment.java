/*
 * Runs the ticket-control scanning screen. The camera view decodes a code and hands it to
 * handleResult, which finds the ticket in the local DataBase and picks a verdict from the scanner
 * mode in Memory and the ticket's holder status. It then records a pass, updates the stored status
 * and shows the ticket details with a go or stop mark and sound. The fields go, currentTicketId
 * and barcodeType carry each scan's outcome into the sound choice, the history button and the
 * manual check-in click. Scanning resumes only when the next-scan button, the manual check-in
 * button or the error dialog calls resumeCameraPreview. onResume starts the camera and a
 * one-second counter of unsent passes, and onPause stops both.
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
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.zxing.Result;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import server.protocol.mskd.en.BarcodeType;
import server.protocol.mskd.en.PassStatus;
import server.protocol.mskd.net.obj.extra.ExtraTicket;

import svv.bil24.mskd.Controller;
import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.dialog.PassDialogFragment;
import svv.bil24.mskd.qr.QRGenerator;
import svv.bil24.mskd.qr.QRTicket2;
import svv.bil24.mskd.storage.Memory;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.storage.sql.db.DataTicket;
import svv.bil24.mskd.storage.sql.db.Ticket;
import svv.bil24.qr.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragment extends FragmentMenu implements ZXingScannerView.ResultHandler {

    /**
     * Read from Memory in handleResult. Only CHECK_IN takes the entry branch, and every other
     * value takes the exit branch.
     */
    public enum MODE {
        CHECK_IN,
        CHECK_OUT
    }

    /**
     * All view fields below are set by ButterKnife.inject in onCreateView and are null before that
     * call.
     */
    @InjectView(R.id.scannerFragment)
    ZXingScannerView scanner;

    @InjectView(R.id.ticketFragmentPanel)
    RelativeLayout ticketPanel;

    @InjectView(R.id.ticketFragmentDBPanel)
    RelativeLayout ticketDBPanel;

    @InjectView(R.id.ticketFragmentTVPasses)
    TextView tvPasses;

    @InjectView(R.id.ticketFragmentTVLoading)
    TextView tvLoading;

    @InjectView(R.id.ticketFragmentIcon)
    ImageView icon;

    @InjectView(R.id.ticketFragmentTVDescription)
    TextView tvDescription;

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

    @InjectView(R.id.ticketFragmentButtonManualCheckIn)
    Button buttonManualCheckIn;

    /**
     * Set by every scan from the decoded format. It is stored with each pass, including the pass
     * added later by the manual check-in click.
     */
    private BarcodeType barcodeType;
    /**
     * Grouped thousands with two decimals, using the default locale's symbols; in an English
     * locale 1234.5 formats as 1,234.50.
     */
    private DecimalFormat sumFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * Id of the most recent scan, read later by the history and manual check-in clicks, so both
     * act on the last ticket scanned. Before any scan it is 0. For a QR code it holds the id taken
     * from the code even when no local ticket matches.
     */
    private long currentTicketId = 0;
    /**
     * Reset to true at the start of each verdict. changeStatusStop clears it, and the sound choice
     * reads it afterwards.
     */
    private boolean go = true;

    /**
     * A cancelled Timer cannot be scheduled again, so onResume builds a new one each time.
     */
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the host never invokes onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanner, container, false);
        // Must run before any view field is touched below.
        ButterKnife.inject(this, view);

        DataTicket dt = DataBase.getInstance(getContext()).data.getDataTicket();
        // The title joins the selected event's name, day and time from the stored ticket data.
        getActivity().setTitle("  " + dt.getCurrentActionName() + " " + dt.getCurrentActionEventDay() + " " + dt.getCurrentActionEventTime());

        buttonNextScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticketPanel.setVisibility(View.GONE);
                // Re-enables delivery of decoded results to handleResult after the panel is
                // hidden.
                scanner.resumeCameraPreview(ScannerFragment.this);
            }
        });
        // Stays hidden until handleResult finds an unknown ticket that matches the selected event.
        buttonManualCheckIn.setVisibility(View.GONE);

        buttonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the id from the latest scan, or 0 if nothing has been scanned yet.
                PassDialogFragment dialogFragment = PassDialogFragment.createByTicket(currentTicketId, false);
                dialogFragment.show(getFragmentManager(), null);
            }
        });
        // The scanner and panels stay hidden while tvLoading shows. After 1000 ms the handler
        // swaps them: the scanner and the database panel appear, and the ticket panel stays
        // hidden.
        scanner.setVisibility(View.GONE);
        ticketDBPanel.setVisibility(View.GONE);
        ticketPanel.setVisibility(View.GONE);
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
        // The orientation is forced from the stored camera setting while this screen is active.
        if (Memory.getCameraMode() == CameraMode.PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        timer = new Timer();
        // Fires at once and then every 1000 ms on the Timer's own thread. The post moves the count
        // query and the text change onto the UI thread, where views may be changed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                tvPasses.post(new Runnable() {
                    @Override
                    public void run() {
                        int size = DataBase.getInstance(getContext()).pass.getPassesNotSend().size();
                        // When nothing is pending the text is cleared, so the line disappears.
                        if (size != 0) {
                            tvPasses.setText("Неотправлено проходов: " + size);
                        } else {
                            tvPasses.setText("");
                        }
                    }
                });
            }
        }, 0, 1000);
        // The handler is set before startCamera so the first decoded result already reaches this
        // fragment.
        scanner.setResultHandler(this);
        scanner.startCamera();
        scanner.setFlash(false);
        scanner.setAutoFocus(true);
        Controller.getInstance().sendToServiceGT();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the forced orientation once the screen is no longer active.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // timer stays null only if onResume has never run on this instance.
        if (timer != null) {
            timer.cancel();
        }
        scanner.stopCamera();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void handleResult(final Result rawResult) {
        // Any exception in the body, including ScannerException, falls to the alert below, and
        // dismissing that alert resumes the preview.
        try {
            buttonManualCheckIn.setVisibility(View.GONE);
            final DataBase dataBase = DataBase.getInstance(getContext());
            DataTicket dataTicket = dataBase.data.getDataTicket();
            // Without a selected event there is no actionEventId to compare against, so the scan
            // is rejected.
            if (!dataTicket.existSelectedData()) {
                throw new ScannerException("Не выбрано мероприятие!");
            }
            final long actionEventId = dataTicket.getCurrentActionEventId();

            // Defaults let the display code below run the same way for both branches; a null
            // holderName later hides the name line.
            String location = "";
            String holderName = null;
            String showTimeStr = "";
            String sellDateStr = "";
            BigDecimal price = null;
            String actionName = "";
            String venueName = "";
            Long ticketActionEventId = null;
            final Ticket ticket;

            switch (rawResult.getBarcodeFormat()) {
                // A QR code carries the ticket details itself, so they are shown even when
                // getTicketById finds no local ticket and returns null.
                case QR_CODE: {
                    barcodeType = BarcodeType.QR_CODE;
                    QRTicket2 qrTicket = QRGenerator.createObject(QRTicket2.class, rawResult.getText());
                    currentTicketId = qrTicket.getId();
                    ticketActionEventId = qrTicket.getActionEventId();
                    QRTicket2.Location seatLocation = qrTicket.getLocation();
                    if (seatLocation != null) {
                        location = "Сектор " + seatLocation.getSector() + ", Ряд " + seatLocation.getRow() + ", Место " + seatLocation.getNumber();
                    } else {
                        location = "Категория: " + qrTicket.getCategoryName();
                    }
                    holderName = qrTicket.getFullName();
                    showTimeStr = qrTicket.getShowTimeStr();
                    sellDateStr = qrTicket.getSellDateStr();
                    price = qrTicket.getPrice();
                    actionName = qrTicket.getActionName();
                    venueName = qrTicket.getVenueName();
                    ticket = dataBase.ticket.getTicketById(currentTicketId);
                    break;
                }
                // Every non-QR format is treated as a barcode, searched within the selected event.
                // A miss throws here, so after this branch ticket is never null, and a null ticket
                // below comes only from a QR code.
                default: {
                    barcodeType = BarcodeType.BAR_CODE;
                    ticket = dataBase.ticket.getTicketByBarcode(actionEventId, rawResult.getText());
                    if (ticket == null) {
                        throw new ScannerException("Билет с таким штрихкодом не найден");
                    } else {
                        currentTicketId = ticket.getId();
                        ticketActionEventId = ticket.getActionEventId();
                        location = ticket.getLocation();
                        holderName = ticket.getFullName();
                        showTimeStr = ticket.getShowDate();
                        sellDateStr = ticket.getSellDate();
                        price = ticket.getPrice();
                        actionName = dataTicket.getCurrentActionName();
                        venueName = dataTicket.getCurrentVenueName();
                    }
                }
            }

            // Each scan starts as go, and any changeStatusStop call below turns it off.
            go = true;
            String serverTimeAsString = Controller.getInstance().getServerTimeAsString();
            if (Memory.getScannerMode() == MODE.CHECK_IN) {
                if (ticket == null) {
                    dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "билет не найден/билет на другое мероприятие", PassStatus.STOP, barcodeType);
                    changeStatusStop("билет не найден/билет на другое мероприятие");
                    // Unknown ticket that still matches the selected event: offer manual check-in
                    if ((ticketActionEventId != null && actionEventId == ticketActionEventId.longValue()) || dataTicket.getShowDate().equals(showTimeStr)) {
                        // This replaces the earlier stop text. The STOP pass already recorded
                        // stays, and a click adds a second pass with status
                        // CHECK_IN_BY_CONTROLLER.
                        changeStatusStop("билет не найден (сверьте данные билета и данные на экране)");
                        buttonManualCheckIn.setVisibility(View.VISIBLE);
                        buttonManualCheckIn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ticketPanel.setVisibility(View.GONE);
                                scanner.resumeCameraPreview(ScannerFragment.this);
                                buttonManualCheckIn.setVisibility(View.GONE);
                                // The time is read again at click time. No ticket status is
                                // updated, because no local ticket exists.
                                dataBase.pass.addPass(actionEventId, currentTicketId, Controller.getInstance().getServerTimeAsString(), "пропустил контроллер", PassStatus.CHECK_IN_BY_CONTROLLER, barcodeType);
                            }
                        });
                    }
                } else {
                    // The ticket is known, but its event differs from the selected one.
                    if (ticket.getActionEventId() != actionEventId) {
                        dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "билет на другое мероприятие", PassStatus.STOP, barcodeType);
                        changeStatusStop("билет на другое мероприятие");
                    } else {
                        // A status that cannot be read records no pass and only shows the stop
                        // text.
                        ExtraTicket.HolderStatus holderStatus = getHolderStatus(ticket);
                        if (holderStatus == null) {
                            changeStatusStop("НЕИЗВЕСТНЫЙ СТАТУС БИЛЕТА");
                        } else if (holderStatus == ExtraTicket.HolderStatus.NEVER_USE) {
                            // The status becomes CHECK_IN, so the same ticket scanned again lands
                            // in the next branch as a repeat entry and is stopped.
                            dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "первый проход", PassStatus.CHECK_IN, barcodeType);
                            dataBase.ticket.updateStatus(currentTicketId, ExtraTicket.HolderStatus.CHECK_IN.getId());
                            changeStatusGo("первый проход");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_IN) {
                            dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "повторный проход", PassStatus.STOP, barcodeType);
                            changeStatusStop("повторный проход");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_OUT) {
                            // A holder who checked out may re-enter, and the status moves back to
                            // CHECK_IN.
                            dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "проход после выхода", PassStatus.CHECK_IN, barcodeType);
                            dataBase.ticket.updateStatus(currentTicketId, ExtraTicket.HolderStatus.CHECK_IN.getId());
                            changeStatusGo("проход после выхода");
                        } else if (holderStatus == ExtraTicket.HolderStatus.REFUND) {
                            dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "билет был возвращен", PassStatus.STOP, barcodeType);
                            changeStatusStop("билет был возвращен");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_IN_BY_CONTROLLER) {
                            dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "пропущен ранее контроллером", PassStatus.STOP, barcodeType);
                            changeStatusStop("пропущен ранее контроллером");
                        }
                    }
                }
            } else {
                // Exit mode mirrors the entry checks. Only CHECK_IN and CHECK_IN_BY_CONTROLLER end
                // in go, and both set the status to CHECK_OUT.
                if (ticket == null) {
                    dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "билет не найден/билет на другое мероприятие", PassStatus.STOP, barcodeType);
                    changeStatusStop("билет не найден/билет на другое мероприятие");
                } else {
                    if (ticket.getActionEventId() != actionEventId) {
                        dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "билет на другое мероприятие", PassStatus.STOP, barcodeType);
                        changeStatusStop("билет на другое мероприятие");
                    } else {
                        ExtraTicket.HolderStatus holderStatus = getHolderStatus(ticket);
                        if (holderStatus == null) {
                            changeStatusStop("НЕИЗВЕСТНЫЙ СТАТУС БИЛЕТА");
                        } else if (holderStatus == ExtraTicket.HolderStatus.NEVER_USE) {
                            dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "выход не входя", PassStatus.STOP, barcodeType);
                            changeStatusStop("выход не входя");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_IN) {
                            dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "выход после входа", PassStatus.CHECK_OUT, barcodeType);
                            dataBase.ticket.updateStatus(currentTicketId, ExtraTicket.HolderStatus.CHECK_OUT.getId());
                            changeStatusGo("выход после входа");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_OUT) {
                            dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "повторный выход", PassStatus.STOP, barcodeType);
                            dataBase.ticket.updateStatus(currentTicketId, ExtraTicket.HolderStatus.CHECK_OUT.getId());
                            changeStatusStop("повторный выход");
                        } else if (holderStatus == ExtraTicket.HolderStatus.REFUND) {
                            dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "выход по возвращенному билету", PassStatus.STOP, barcodeType);
                            changeStatusStop("билет был возвращен");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_IN_BY_CONTROLLER) {
                            dataBase.pass.addPass(actionEventId, currentTicketId, serverTimeAsString, "выход после входа", PassStatus.CHECK_OUT, barcodeType);
                            dataBase.ticket.updateStatus(currentTicketId, ExtraTicket.HolderStatus.CHECK_OUT.getId());
                            changeStatusGo("выход после входа");
                        }
                    }
                }
            }
            try {
                // go plays the default notification sound, and a stop plays the app's raw stop
                // sound. Any failure here is swallowed so the ticket details still appear.
                Uri notification = go ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.stop);
                Ringtone r = RingtoneManager.getRingtone(getActivity().getApplicationContext(), notification);
                r.play();
            } catch (Exception e) {
            }
            // The same fields are filled for the QR branch and the barcode branch.
            tvTicketNumber.setText("Билет № " + currentTicketId);
            tvActionName.setText(actionName);
            tvVenue.setText(venueName);
            tvSeatInfo.setText(location);
            tvTime.setText(showTimeStr);
            tvPrice.setText("Цена " + sumFormat.format(price) + " руб.");

            // A ticket with no holder name hides the name line instead of showing an empty label.
            if (holderName == null) {
                tvFio.setVisibility(View.GONE);
            } else {
                tvFio.setVisibility(View.VISIBLE);
                tvFio.setText("ФИО: " + holderName);
            }
            tvPayDate.setText("Продан " + sellDateStr);
            ticketPanel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // A ScannerException shows only its own message, and any other exception gets the
            // generic prefix.
            String text = "Ошибка при распознавании билета " + e.getMessage();
            if (e instanceof ScannerException) {
                text = e.getMessage();
            }
            Dialogs.alert(getContext(), "Внимание", text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    scanner.resumeCameraPreview(ScannerFragment.this);
                }
            });
        }
    }

    @Nullable
    private ExtraTicket.HolderStatus getHolderStatus(ExtraTicket ticket) {
        try {
            return ticket.getHolderStatus();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Leaves go unchanged and relies on the reset to true at the start of the verdict.
     */
    private void changeStatusGo(String text) {
        icon.setImageResource(R.mipmap.go_icon);
        tvDescription.setText(text);
        tvDescription.setTextColor(getResources().getColor(R.color.go));
    }

    /**
     * Clearing go here makes the stop sound play for this scan.
     */
    private void changeStatusStop(String text) {
        icon.setImageResource(R.mipmap.stop_icon);
        tvDescription.setText(text);
        tvDescription.setTextColor(getResources().getColor(R.color.stop));
        go = false;
    }

    @Override
    public boolean canBackPress() {
        boolean canBackPress = true;
        if (ticketPanel.getVisibility() != View.GONE) {
            buttonNextScan.performClick();
            canBackPress = false;
        }
        return canBackPress;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // These menu items come from FragmentMenu and are hidden on the scanning screen.
        menuScanning.setVisible(false);
        menuCamera.setVisible(false);
        menuSetting.setVisible(false);
    }
}
