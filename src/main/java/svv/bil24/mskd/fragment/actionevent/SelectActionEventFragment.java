/*
 * Lets the user pick a session through a chain of server lookups: cities, then venues in the
 * chosen city, then actions at that venue on a chosen date, then the sessions of the chosen
 * action. Each step shows its loading panel, hides the controls of later steps and starts a
 * NetManager request. The matching callback fills a spinner adapter and installs an item-selected
 * listener that starts the next request. City and venue ids are kept in Memory so a refresh lands
 * on them again, and selectedDate is shared by the date panel, dateChange and the session request.
 * The button writes the chosen session to the database and opens the ticket-status dialog.
 */
package svv.bil24.mskd.fragment.actionevent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.NetManager;
import server.protocol.mskd.net.listener.GetActionEventsListener;
import server.protocol.mskd.net.listener.GetActionsListener;
import server.protocol.mskd.net.listener.GetCitiesListener;
import server.protocol.mskd.net.listener.GetVenuesListener;
import server.protocol.mskd.net.obj.GetActionEventsClient;
import server.protocol.mskd.net.obj.GetActionEventsServer;
import server.protocol.mskd.net.obj.GetActionsClient;
import server.protocol.mskd.net.obj.GetActionsServer;
import server.protocol.mskd.net.obj.GetCitiesClient;
import server.protocol.mskd.net.obj.GetVenuesClient;
import server.protocol.mskd.net.obj.extra.ExtraAction;
import server.protocol.mskd.net.obj.extra.ExtraActionEvent;
import server.protocol.mskd.net.obj.extra.ExtraCity;
import server.protocol.mskd.net.obj.extra.ExtraVenue;

import svv.bil24.mskd.adapter.ActionSpinnerAdapter;
import svv.bil24.mskd.adapter.CitySpinnerAdapter;
import svv.bil24.mskd.adapter.VenueSpinnerAdapter;
import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.dialog.GetTicketsStatusProgressDialog;
import svv.bil24.mskd.fragment.BackFragment;
import svv.bil24.mskd.myelement.MyLoadingPanel;
import svv.bil24.mskd.myelement.MySwipeRefreshLayout;
import svv.bil24.mskd.storage.Memory;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.utils.Utils;
import svv.bil24.qr.R;

/**
 * NET:
 * ----
 * GetCities
 * GetVenues
 * GetActions
 * GetActionEvents
 */

public class SelectActionEventFragment extends BackFragment implements DateChangeListener, SwipeRefreshLayout.OnRefreshListener,
        GetCitiesListener, GetVenuesListener, GetActionsListener, GetActionEventsListener {

    /**
     * These fields are assigned by ButterKnife.inject in onCreateView from the ids named in the
     * annotations, so they are only usable after that call.
     */
    @InjectView(R.id.saeFragmentRefresh)
    MySwipeRefreshLayout refresh;
    @InjectView(R.id.saeFragmentMainPanel)
    RelativeLayout mainPanel;
    @InjectView(R.id.saeFragmentSpinnerCity)
    Spinner spinnerCity;
    @InjectView(R.id.saeFragmentSpinnerVenue)
    Spinner spinnerVenue;
    @InjectView(R.id.saeFragmentSpinnerAction)
    Spinner spinnerAction;
    @InjectView(R.id.saeFragmentDayPanel)
    RelativeLayout dayPanel;
    @InjectView(R.id.saeFragmentTextViewDayOfWeek)
    TextView tvDayOfWeek;
    @InjectView(R.id.saeFragmentTextViewDayOfMonth)
    TextView tvDayOfMonth;
    @InjectView(R.id.saeFragmentTextViewMonth)
    TextView tvMonth;
    @InjectView(R.id.saeFragmentTextViewYear)
    TextView tvYear;
    @InjectView(R.id.saeFragmentRadioGroup)
    MultiRowsRadioGroup radioGroup;
    @InjectView(R.id.saeFragmentButton)
    Button button;
    @InjectView(R.id.saeFragmentLoadingPanel1)
    MyLoadingPanel loadingPanel1;
    @InjectView(R.id.saeFragmentLoadingPanel2)
    MyLoadingPanel loadingPanel2;
    @InjectView(R.id.saeFragmentLoadingPanel3)
    MyLoadingPanel loadingPanel3;
    @InjectView(R.id.saeFragmentLoadingPanel4)
    MyLoadingPanel loadingPanel4;
    @InjectView(R.id.saeFragmentLoadingPanel5)
    MyLoadingPanel loadingPanel5;

    /**
     * The adapters are created only when null, so a recreated view reuses the lists already loaded
     * into them.
     */
    private CitySpinnerAdapter citySpinnerAdapter;
    private VenueSpinnerAdapter venueSpinnerAdapter;
    private ActionSpinnerAdapter actionSpinnerAdapter;
    /**
     * Starts as the moment the fragment is built; dateChange replaces it, and the session request
     * formats it with the server's day format.
     */
    private Date selectedDate = new Date();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_action_event, container, false);
        ButterKnife.inject(this, view);

        getActivity().setTitle("  Выбор сеанса");

        dayPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives this fragment as its DateChangeListener together with the
                // current selection, and a picked date comes back through dateChange.
                DayDialog.create(getContext(), SelectActionEventFragment.this, selectedDate).
                        show(getActivity().getFragmentManager(), "datePickerDialog");
            }
        });

        refresh.setOnRefreshListener(this);

        if (citySpinnerAdapter == null) {
            citySpinnerAdapter = new CitySpinnerAdapter(getContext(), new ArrayList<ExtraCity>());
        }
        spinnerCity.setAdapter(citySpinnerAdapter);

        if (venueSpinnerAdapter == null) {
            venueSpinnerAdapter = new VenueSpinnerAdapter(getContext(), new ArrayList<ExtraVenue>());
        }
        spinnerVenue.setAdapter(venueSpinnerAdapter);

        if (actionSpinnerAdapter == null) {
            actionSpinnerAdapter = new ActionSpinnerAdapter(getContext(), new ArrayList<ExtraAction>());
        }
        spinnerAction.setAdapter(actionSpinnerAdapter);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Session, action, city and venue are all read at click time. The three spinner
                // positions index the adapters' lists, so those lists must still match what the
                // spinners show.
                ExtraActionEvent checkedActionEvent = radioGroup.getCheckedActionEvent();

                ExtraAction action = actionSpinnerAdapter.getDataList().get(spinnerAction.getSelectedItemPosition());
                ExtraCity city = citySpinnerAdapter.getDataList().get(spinnerCity.getSelectedItemPosition());
                ExtraVenue venue = venueSpinnerAdapter.getDataList().get(spinnerVenue.getSelectedItemPosition());
                // Обновить данные о новом выбранном сеансе
                DataBase.getInstance(getContext()).data.updateTicketData(city.getCityName(),venue.getVenueName(),
                        checkedActionEvent.getActionEventId(),action.getActionName(),checkedActionEvent.getDay(),checkedActionEvent.getTime());
                // Обновить список билетов
                new GetTicketsStatusProgressDialog(getContext(),getActivity(),checkedActionEvent.getActionEventId()).show();
            }
        });

        // Each panel gets a Russian loading label for its stage: cities, venues, dates, actions
        // and sessions.
        loadingPanel1.setText("Загрузка городов...");
        loadingPanel2.setText("Загрузка мест проведений...");
        loadingPanel3.setText("Загрузка дат...");
        loadingPanel4.setText("Загрузка мероприятий...");
        loadingPanel5.setText("Загрузка сеансов...");

        // dateChange first draws the current date. On first creation the venue list is still
        // empty, so it returns before any request, and onRefresh then starts the chain at cities.
        dateChange(selectedDate);
        onRefresh();

        return view;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void dateChange(Date date) {
        // The date is stored before the guards below, so a date picked with no venue selected is
        // still used once a venue is chosen.
        selectedDate = date;

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // Weekday and month names come from the device's default locale; day and year are plain
        // numbers, so day 5 of a month shows "5".
        tvDayOfWeek.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        tvMonth.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
        tvDayOfMonth.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
        tvYear.setText("" + calendar.get(Calendar.YEAR));

        // With no venues loaded there is nothing to query, and reading the spinner position below
        // would index an empty list.
        if (venueSpinnerAdapter.getDataList().isEmpty())
            return;

        ExtraVenue venue = venueSpinnerAdapter.getDataList().get(spinnerVenue.getSelectedItemPosition());
        // An entry whose id is -1 is skipped, with no request sent.
        if (venue == null || venue.getVenueId() == -1)
            return;

        // City, venue and date stay disabled until onGetActions re-enables them, so the query
        // cannot change while it is pending.
        spinnerCity.setEnabled(false);
        spinnerVenue.setEnabled(false);
        dayPanel.setEnabled(false);

        dayPanel.setVisibility(View.VISIBLE);
        loadingPanel4.setVisibility(View.VISIBLE);
        spinnerAction.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);
        button.setVisibility(View.GONE);

        // The old action listener is dropped; onGetActions installs a new one after the new action
        // list is in the adapter.
        spinnerAction.setOnItemSelectedListener(null);

        // The date is formatted with GetActionsServer's day format, so the string matches what the
        // actions request expects.
        String strDate = Utils.dateFormat(date, GetActionsServer.getDayFormat());
        NetManager.getActions(this, venue.getVenueId(), strDate);
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is cleared at once, because loadingPanel1 shows the progress
        // instead.
        refresh.setRefreshing(false);

        // Resets the screen to its first stage: only the city loading panel is visible and every
        // later control is hidden.
        loadingPanel1.setVisibility(View.VISIBLE);
        loadingPanel2.setVisibility(View.GONE);
        loadingPanel3.setVisibility(View.GONE);
        loadingPanel4.setVisibility(View.GONE);
        loadingPanel5.setVisibility(View.GONE);

        spinnerCity.setVisibility(View.GONE);
        spinnerVenue.setVisibility(View.GONE);
        spinnerAction.setVisibility(View.GONE);
        dayPanel.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);
        button.setVisibility(View.GONE);

        NetManager.getCities(this);
    }

    @Override
    public void onGetCities(GetCitiesClient getCitiesClient) {
        // The reply can arrive after the fragment has been detached; in that case no context or
        // view is touched.
        if (!isAdded())
            return;

        spinnerCity.setVisibility(View.VISIBLE);
        loadingPanel1.setVisibility(View.GONE);

        citySpinnerAdapter.update(getCitiesClient.getCityList());
        // Position 0 is selected before the listener exists.
        spinnerCity.setSelection(0);

        spinnerCity.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                ExtraCity city = citySpinnerAdapter.getDataList().get(position);

                // An entry whose id is -1 is skipped, with no venue request sent.
                if (city.getCityId() == -1)
                    return;

                // Memory keeps the city id so the next onGetCities selects it again.
                Memory.setCityId(city.getCityId());

                // The city spinner stays locked until onGetVenues, and later stages are hidden
                // because they belong to the previous city.
                spinnerCity.setEnabled(false);
                loadingPanel2.setVisibility(View.VISIBLE);
                spinnerVenue.setVisibility(View.GONE);
                dayPanel.setVisibility(View.GONE);
                spinnerAction.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
                button.setVisibility(View.GONE);

                // Later listeners are cleared while the new venues load; onGetVenues and
                // onGetActions each set fresh ones.
                spinnerVenue.setOnItemSelectedListener(null);
                spinnerAction.setOnItemSelectedListener(null);

                NetManager.getVenuesByCity(SelectActionEventFragment.this, city.getCityId());
            }
        });

        // A probe holding only the stored city id and an empty name is passed to getPosition to
        // find that city's index. It is selected only after the listener is in place, so the
        // listener can react to it.
        ExtraCity selectCity = new ExtraCity(Memory.getCityId(), "");
        int indexSelectCity = citySpinnerAdapter.getPosition(selectCity);
        spinnerCity.setSelection(indexSelectCity);
    }

    @Override
    public void onGetVenues(GetVenuesClient getVenuesClient) {
        if (!isAdded())
            return;

        // The city spinner is re-enabled before the empty check, so another city can be picked
        // even when this one has no venues.
        spinnerCity.setEnabled(true);
        loadingPanel2.setVisibility(View.GONE);

        // When the list is empty, the venue spinner stays hidden and no venue listener is
        // installed.
        if (getVenuesClient.getVenueList().isEmpty()) {
            Dialogs.toast(getContext(), "в городе нет мест проведений");
            return;
        }

        spinnerVenue.setVisibility(View.VISIBLE);

        venueSpinnerAdapter.update(getVenuesClient.getVenueList());
        spinnerVenue.setSelection(0);

        spinnerVenue.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                ExtraVenue venue = venueSpinnerAdapter.getDataList().get(position);

                if (venue.getVenueId() == -1)
                    return;

                Memory.setVenueId(venue.getVenueId());

                // Choosing a venue resets the date to today and loads that venue's actions through
                // dateChange.
                dateChange(new Date());
            }
        });

        // The stored venue is found the same way as the city: a probe with only the id, whose
        // index is selected after the listener is set.
        ExtraVenue selectVenue = new ExtraVenue(Memory.getVenueId(), "", "");
        int indexSelectVenue = venueSpinnerAdapter.getPosition(selectVenue);
        spinnerVenue.setSelection(indexSelectVenue);
    }

    @Override
    public void onGetActions(GetActionsClient getActionsClient) {
        if (!isAdded())
            return;

        // All three controls that dateChange disabled are re-enabled before the empty check, so
        // they are usable again even when there are no actions.
        spinnerCity.setEnabled(true);
        spinnerVenue.setEnabled(true);
        dayPanel.setEnabled(true);

        loadingPanel4.setVisibility(View.GONE);

        if (getActionsClient.getActionList().isEmpty()) {
            Dialogs.toast(getContext(), "в этот день нет мероприятий");
            return;
        }

        spinnerAction.setVisibility(View.VISIBLE);

        actionSpinnerAdapter.update(getActionsClient.getActionList());
        // Unlike city and venue, no stored action is looked up; position 0 is selected before the
        // listener is attached.
        spinnerAction.setSelection(0);

        spinnerAction.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                ExtraAction action = actionSpinnerAdapter.getDataList().get(position);

                if (action.getActionId() == -1)
                    return;

                // Every selector stays locked until onGetActionEvents or onGetActionEventsFailed
                // re-enables them.
                spinnerCity.setEnabled(false);
                spinnerVenue.setEnabled(false);
                spinnerAction.setEnabled(false);
                dayPanel.setEnabled(false);

                radioGroup.setVisibility(View.GONE);
                button.setVisibility(View.GONE);

                loadingPanel5.setVisibility(View.VISIBLE);

                // The venue is read from the spinner at pick time, and the date comes from
                // selectedDate, formatted with GetActionEventsServer's day format.
                ExtraVenue venue = venueSpinnerAdapter.getDataList().get(spinnerVenue.getSelectedItemPosition());

                String strDate = Utils.dateFormat(selectedDate, GetActionEventsServer.getDayFormat());
                NetManager.getActionEvents(SelectActionEventFragment.this, action.getActionId(), venue.getVenueId(), strDate);
            }
        });

    }

    @Override
    public void onGetActionEvents(GetActionEventsClient getActionEventsClient) {
        if (!isAdded())
            return;

        spinnerCity.setEnabled(true);
        spinnerVenue.setEnabled(true);
        spinnerAction.setEnabled(true);
        dayPanel.setEnabled(true);

        loadingPanel5.setVisibility(View.GONE);
        // The button appears only when at least one session came back. The radio group is shown
        // either way.
        if (!getActionEventsClient.getActionEvents().isEmpty())
            button.setVisibility(View.VISIBLE);

        radioGroup.setVisibility(View.VISIBLE);

        // Old children are removed so sessions of a previous action do not stay listed beside the
        // new ones.
        radioGroup.removeAllViews();

        // A fresh EventSeatRadioGroup built from the returned sessions becomes the group's only
        // child; the button reads the checked session from radioGroup.
        radioGroup.addView(new EventSeatRadioGroup(getActivity(),radioGroup,getActionEventsClient.getActionEvents()));

    }

    @Override
    public void onGetCitiesFailed(NetException exNet) {
        if (!isAdded())
            return;

        // The message is shown only when the exception marks it as meant for the user; otherwise
        // the failure passes silently.
        if (exNet.isUserMessage())
            Dialogs.toast(getContext(), exNet.getMessage());
    }

    @Override
    public void onGetVenuesFailed(NetException exNet) {
        if (!isAdded())
            return;

        if (exNet.isUserMessage())
            Dialogs.toast(getContext(), exNet.getMessage());
    }

    @Override
    public void onGetActionsFailed(NetException exNet) {
        if (!isAdded())
            return;

        if (exNet.isUserMessage())
            Dialogs.toast(getContext(), exNet.getMessage());
    }

    /**
     * The controls the action pick disabled are enabled again, so another pick can be made.
     */
    @Override
    public void onGetActionEventsFailed(NetException exNet) {
        if (!isAdded())
            return;

        spinnerCity.setEnabled(true);
        spinnerVenue.setEnabled(true);
        spinnerAction.setEnabled(true);
        dayPanel.setEnabled(true);

        // As in the other failure handlers, a toast appears only for a user-facing message.
        if (exNet.isUserMessage())
            Dialogs.toast(getContext(), exNet.getMessage());
    }

    @Override
    public boolean canBackPress() {
        // Returns true whatever the state of the selection or of any pending request.
        return true;
    }

}
