/*
 * Shows the outcome of one hardware barcode scan against the event currently selected on the
 * device, records the pass in the local database and lets the controller go back to scanning.
 * newInstance packs the barcode type and raw bytes into the arguments. onCreateView restores them,
 * wires the buttons and calls showResult. showResult decodes a QR ticket or looks up any other
 * barcode, applies the entry or exit rules from Memory's scanner mode, logs a pass and fills the
 * panel. changeStatusGo and changeStatusStop set the green or red verdict, and any failure shows
 * an alert and pops the fragment off the back stack.
 */
package svv.bil24.mskd.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;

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

public class ScannerFragmentLaser extends FragmentMenu {

    /**
     * Argument keys; the barcode type travels as its integer id and is mapped back with
     * BarcodeType.getBarcodeType in onCreateView.
     */
    private static final String BARCODE_TYPE = "BARCODE_TYPE";
    private static final String BARCODE_DATA = "BARCODE_DATA";
    @InjectView(R.id.ticketFragmentPanel)
    RelativeLayout ticketPanel;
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
     * The pattern groups digits by three and keeps exactly two decimals, so 99.999 rounds to
     * 100.00; separators follow the default locale.
     */
    private DecimalFormat sumFormat = new DecimalFormat("#,###,###,##0.00");
    private BarcodeType barcodeType;
    private byte[] data;
    /**
     * Id of the ticket being shown. It is set by showResult and read only when the history or
     * manual check-in button is clicked, so both see the value as it stands at click time.
     */
    private long currentTicketId = 0;
    /**
     * Reset to true before each verdict and cleared by changeStatusStop, so it ends true only when
     * no stop status was shown for this scan.
     */
    private boolean go = true;


    /**
     * The barcode goes into arguments rather than fields so that it survives the system recreating
     * the fragment; barcodeType must not be null because its id is read here.
     */
    public static ScannerFragmentLaser newInstance(BarcodeType barcodeType, byte[] data) {
        ScannerFragmentLaser scannerFragmentLaser = new ScannerFragmentLaser();
        Bundle args = new Bundle();
        args.putInt(BARCODE_TYPE, barcodeType.getId());
        args.putByteArray(BARCODE_DATA, data);
        scannerFragmentLaser.setArguments(args);
        return scannerFragmentLaser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu below is called and can hide the camera and settings
        // items.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanner_laser, container, false);
        // Must come before every widget access below; until it runs the injected fields are null.
        ButterKnife.inject(this, view);

        barcodeType = BarcodeType.getBarcodeType(getArguments().getInt(BARCODE_TYPE));
        data = getArguments().getByteArray(BARCODE_DATA);

        DataTicket dataTicket = DataBase.getInstance(getContext()).data.getDataTicket();
        // Title is the selected event's name, day and time, separated by spaces, after two leading
        // spaces.
        getActivity().setTitle("  " + dataTicket.getCurrentActionName() + " " + dataTicket.getCurrentActionEventDay() + " " + dataTicket.getCurrentActionEventTime());

        buttonNextScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping the back stack closes this result screen. The error path in showResult
                // and the manual check-in button reach this same step through performClick.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Hidden by default; showResult reveals it only for an unknown QR ticket that matches the
        // selected event or show date.
        buttonManualCheckIn.setVisibility(View.GONE);

        buttonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pass history for currentTicketId as it stands when the button is
                // pressed.
                PassDialogFragment dialog = PassDialogFragment.createByTicket(currentTicketId, false);
                dialog.show(getFragmentManager(), null);
            }
        });

        // Runs on each view creation, so recreating the view decodes the barcode again and records
        // another pass.
        showResult();
        return view;
    }

    public void showResult() {
        try {
            // Hidden again at the start of each call so that an earlier manual check-in offer does
            // not linger.
            buttonManualCheckIn.setVisibility(View.GONE);

            long actionEventId = 0L;
            DataBase dataBase = DataBase.getInstance(getContext());
            DataTicket dataTicket = dataBase.data.getDataTicket();

            String location = null, fio = null, showDate = null, sellDate = null;
            String actionName = null, venueName = null;
            Ticket ticket = null;
            Long ticketActionEventId = null;
            BigDecimal sum = null;

            // Without a selected event there is nothing to compare the ticket against, so the scan
            // is refused before any decoding.
            if (dataTicket.existSelectedData()) {
                actionEventId = dataTicket.getCurrentActionEventId();
            } else {
                throw new ScannerException("Не выбрано мероприятие!");
            }

            switch (barcodeType) {
                case QR_CODE:// сканируем qr-код
                    // The QR payload carries the ticket's own data, so the display fields come
                    // from the code. The database is only asked whether this id is known, and
                    // ticket stays null when it is not.
                    QRTicket2 qrTicket2 = QRGenerator.createObjectByte(QRTicket2.class, data);
                    currentTicketId = qrTicket2.getId();
                    ticketActionEventId = qrTicket2.getActionEventId();

                    QRTicket2.Location loc = qrTicket2.getLocation();
                    // Seated tickets show sector, row and seat; tickets without a location show
                    // their category name instead.
                    if (loc != null)
                        location = "Сектор " + loc.getSector() +
                                ", Ряд " + loc.getRow() +
                                ", Место " + loc.getNumber();
                    else
                        location = "Категория: " + qrTicket2.getCategoryName();
                    fio = qrTicket2.getFullName();
                    showDate = qrTicket2.getShowTimeStr();
                    sellDate = qrTicket2.getSellDateStr();
                    sum = qrTicket2.getPrice();
                    actionName = qrTicket2.getActionName();
                    venueName = qrTicket2.getVenueName();
                    ticket = dataBase.ticket.getTicketById(currentTicketId);
                    break;


                //остальные коды обработка одинаковая
                default:
                    // Other barcodes carry only a code, which is looked up as text in the platform
                    // default charset together with the selected event id. With no match the scan
                    // stops here, so a null ticket later on can only come from a QR code.
                    ticket = dataBase.ticket.getTicketByBarcode(actionEventId, new String(data));
                    if (ticket == null) {
                        throw new ScannerException("Билет с таким штрихкодом не найден");
                    }

                    currentTicketId = ticket.getId();
                    ticketActionEventId = ticket.getActionEventId();
                    location = ticket.getLocation();
                    fio = ticket.getFullName();
                    showDate = ticket.getShowDate();
                    sellDate = ticket.getSellDate();
                    sum = ticket.getPrice();
                    // Stored tickets supply no event or venue name, so the names of the selected
                    // event are shown instead.
                    actionName = dataTicket.getCurrentActionName();
                    venueName = dataTicket.getCurrentVenueName();
                    break;

            } // switch barcodeType

            go = true;//отметка прохода
            // Server time is taken once, so every pass written for this scan carries the same
            // stamp.
            String passTime = Controller.getInstance().getServerTimeAsString();

            // Any mode other than CHECK_IN is handled as an exit.
            if (Memory.getScannerMode() == ScannerFragment.MODE.CHECK_IN) {

                // In this branch a null ticket can only be an unknown QR code, and a STOP pass is
                // written first in every such case.
                if (ticket == null) {
                    //билет не найден - STOP
                    dataBase.pass.addPass(actionEventId, currentTicketId, passTime,
                            "билет не найден/билет на другое мероприятие", PassStatus.STOP, barcodeType);
                    changeStatusStop("билет не найден/билет на другое мероприятие");
                    // Example: a QR ticket for event 42 is missing from the local table while
                    // event 42 is selected. It matches here, so the STOP message is replaced and
                    // the controller may admit the holder by hand. The STOP pass already written
                    // stays, and a manual admission adds a second pass.
                    if ((ticketActionEventId != null && actionEventId == ticketActionEventId.longValue())//если мероприятие билета совпадает с выбранным
                            || (dataTicket.getShowDate().equals(showDate)) //если совпадает дата сеанса
                            ) {
                        changeStatusStop("билет не найден (сверьте данные билета и данные на экране)");
                        buttonManualCheckIn.setVisibility(View.VISIBLE);
                        // This copy is needed because actionEventId is reassigned above, and the
                        // click listener can capture only an effectively final local.
                        final long finalActionEventId = actionEventId;
                        buttonManualCheckIn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //кнопка ручного пропуска
                                dataBase.pass.addPass(finalActionEventId, currentTicketId,
                                        Controller.getInstance().getServerTimeAsString(),
                                        "пропустил контроллер", PassStatus.CHECK_IN_BY_CONTROLLER, barcodeType);
                                buttonNextScan.performClick();//вернуться
                            }
                        });
                    }
                } else {
                    //билет найден
                    if (ticket.getActionEventId() == actionEventId) {
                        //проверка билета
                        ExtraTicket.HolderStatus holderStatus = getHolderStatus(ticket);

                        // Entry rules: NEVER_USE and CHECK_OUT admit with a CHECK_IN pass and move
                        // the ticket to CHECK_IN. CHECK_IN, REFUND and CHECK_IN_BY_CONTROLLER are
                        // stopped. A null status stops without writing a pass, and any other
                        // status writes no pass and sets no verdict.
                        if (holderStatus == null) {
                            changeStatusStop("НЕИЗВЕСТНЫЙ СТАТУС БИЛЕТА");
                        } else if (holderStatus == ExtraTicket.HolderStatus.NEVER_USE) {
                            //первый проход
                            dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "первый проход", PassStatus.CHECK_IN, barcodeType);
                            // The status update follows the pass, so the next scan of this ticket
                            // sees CHECK_IN and is stopped as a repeat.
                            dataBase.ticket.updateStatus(currentTicketId, ExtraTicket.HolderStatus.CHECK_IN.getId());
                            changeStatusGo("первый проход");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_IN) {
                            //повторный проход
                            dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "повторный проход", PassStatus.STOP, barcodeType);
                            changeStatusStop("повторный проход");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_OUT) {
                            //проход после выхода
                            dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "проход после выхода", PassStatus.CHECK_IN, barcodeType);
                            dataBase.ticket.updateStatus(currentTicketId, ExtraTicket.HolderStatus.CHECK_IN.getId());
                            changeStatusGo("проход после выхода");
                        } else if (holderStatus == ExtraTicket.HolderStatus.REFUND) {
                            //билет был возвращен
                            dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "билет был возвращен", PassStatus.STOP, barcodeType);
                            changeStatusStop("билет был возвращен");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_IN_BY_CONTROLLER) {
                            //пропущен ранее контроллером
                            dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "пропущен ранее контроллером", PassStatus.STOP, barcodeType);
                            changeStatusStop("пропущен ранее контроллером");
                        }
                    } else {
                        //билет на другое мероприятие
                        dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "билет на другое мероприятие", PassStatus.STOP, barcodeType);
                        // A ticket found for another event is stopped without its holder status
                        // being read.
                        changeStatusStop("билет на другое мероприятие");
                    }
                }

            } else {
                //при выходе

                if (ticket == null) {
                    //билет не найден - STOP
                    dataBase.pass.addPass(actionEventId, currentTicketId, passTime,
                            "билет не найден/билет на другое мероприятие", PassStatus.STOP, barcodeType);
                    // Exit mode offers no manual override for an unknown QR ticket.
                    changeStatusStop("билет не найден/билет на другое мероприятие");
                } else {
                    //билет найден
                    if (ticket.getActionEventId() == actionEventId) {
                        //проверка билета
                        ExtraTicket.HolderStatus holderStatus = getHolderStatus(ticket);

                        // Exit rules: CHECK_IN and CHECK_IN_BY_CONTROLLER let the holder out with
                        // a CHECK_OUT pass and set CHECK_OUT. NEVER_USE, CHECK_OUT and REFUND are
                        // stopped, and a null status stops without writing a pass.
                        if (holderStatus == null) {
                            changeStatusStop("НЕИЗВЕСТНЫЙ СТАТУС БИЛЕТА");
                        } else if (holderStatus == ExtraTicket.HolderStatus.NEVER_USE) {
                            dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "выход не входя", PassStatus.STOP, barcodeType);
                            changeStatusStop("выход не входя");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_IN) {
                            //первый выход
                            dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "выход после входа", PassStatus.CHECK_OUT, barcodeType);
                            dataBase.ticket.updateStatus(currentTicketId, ExtraTicket.HolderStatus.CHECK_OUT.getId());
                            changeStatusGo("выход после входа");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_OUT) {
                            //повторный выход
                            dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "повторный выход", PassStatus.STOP, barcodeType);
                            // Rewrites the CHECK_OUT status the ticket already has; the verdict is
                            // still stop.
                            dataBase.ticket.updateStatus(currentTicketId, ExtraTicket.HolderStatus.CHECK_OUT.getId());
                            changeStatusStop("повторный выход");
                        } else if (holderStatus == ExtraTicket.HolderStatus.REFUND) {
                            //выход по возвращенному билету
                            dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "выход по возвращенному билету", PassStatus.STOP, barcodeType);
                            // The pass is logged as an exit on a refunded ticket, while the screen
                            // shows the shorter refunded message.
                            changeStatusStop("билет был возвращен");
                        } else if (holderStatus == ExtraTicket.HolderStatus.CHECK_IN_BY_CONTROLLER) {
                            dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "выход после входа", PassStatus.CHECK_OUT, barcodeType);
                            dataBase.ticket.updateStatus(currentTicketId, ExtraTicket.HolderStatus.CHECK_OUT.getId());
                            changeStatusGo("выход после входа");
                        }
                    } else {
                        //билет на другое мероприятие
                        dataBase.pass.addPass(actionEventId, currentTicketId, passTime, "билет на другое мероприятие", PassStatus.STOP, barcodeType);
                        changeStatusStop("билет на другое мероприятие");
                    }
                }

            }// if current mode == CHECK_IN - else

            //Отображение
            tvTicketNumber.setText("Билет № " + currentTicketId);
            // Fields are filled from whichever barcode branch ran; the verdict icon and
            // description set above are left as they are.
            tvActionName.setText(actionName);
            tvVenue.setText(venueName);
            tvSeatInfo.setText(location);
            tvTime.setText(showDate);
            // sum is never null: a QR code without a price fails to parse above, and a stored
            // ticket always has one. Example: 1234.5 is shown as "1,234.50".
            tvPrice.setText("Цена " + sumFormat.format(sum) + " руб.");

            // With no holder name the line is hidden rather than shown empty, and it is made
            // visible again otherwise.
            if (fio == null)
                tvFio.setVisibility(View.GONE);
            else {
                tvFio.setVisibility(View.VISIBLE);
                tvFio.setText("ФИО: " + fio);
            }
            tvPayDate.setText("Продан " + sellDate);

            // Reached only when nothing above threw, so a failed scan never shows this panel.
            ticketPanel.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            // ScannerException messages are already worded for the user and replace the generic
            // text; any other exception has its message appended after the generic prefix.
            String error = "Ошибка при распознавании билета " + ex.getMessage();
            if (ex instanceof ScannerException) {
                error = ex.getMessage();
            }

            // The alert only needs dismissing; the return to scanning does not wait for it.
            Dialogs.alert(getContext(), "Внимание", error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Returns to scanning at once, so a failed scan leaves no result screen behind the
            // alert.
            buttonNextScan.performClick();
        }

    }

    /**
     * Turns any exception from reading the holder status into null, which showResult shows as an
     * unknown status. Tickets are passed in here as ExtraTicket.
     */
    @Nullable
    private ExtraTicket.HolderStatus getHolderStatus(ExtraTicket extraTicket) {
        ExtraTicket.HolderStatus holderStatus;
        try {
            holderStatus = extraTicket.getHolderStatus();
        } catch (Exception ex) {
            holderStatus = null;
        }
        return holderStatus;
    }

    /**
     * Sets the green verdict. Unlike changeStatusStop it leaves go untouched, so a go verdict
     * relies on showResult having reset go first.
     */
    private void changeStatusGo(String description) {
        icon.setImageResource(R.mipmap.go_icon);
        tvDescription.setText(description);
        tvDescription.setTextColor(getResources().getColor(R.color.go));
    }

    /**
     * Sets the red verdict and clears go. In the unknown QR check-in path it runs twice, and the
     * second message replaces the first.
     */
    private void changeStatusStop(String description) {
        icon.setImageResource(R.mipmap.stop_icon);
        tvDescription.setText(description);
        tvDescription.setTextColor(getResources().getColor(R.color.stop));
        go = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menuCamera and menuSetting are inherited from FragmentMenu; this screen hides both.
        menuCamera.setVisible(false);
        menuSetting.setVisible(false);
    }

    @Override
    public boolean canBackPress() {
        // Returns true unconditionally, whatever the scan result.
        return true;
    }

}
