/*
 * Lets the user pick a city and then a MEC in that city, and saves the pair. onCreateView binds
 * the views, attaches the two spinner adapters and calls onRefresh. onRefresh hides the controls
 * and asks NetManager for the list. The reply comes back through onGetMecs, or through
 * onGetMecsFailed on error. onGetMecs fills the city spinner; choosing a city fills the MEC
 * spinner, and both choices are stored in Memory. The button writes the chosen pair to the
 * database and hands control to Controller.
 */
package svv.bil24.mskd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.NetManager;
import server.protocol.mskd.net.listener.GetMecsListener;
import server.protocol.mskd.net.obj.GetMecsClient;
import server.protocol.mskd.net.obj.extra.ExtraCityMec;
import server.protocol.mskd.net.obj.extra.ExtraMec;

import svv.bil24.mskd.Controller;
import svv.bil24.mskd.adapter.CityMecSpinnerAdapter;
import svv.bil24.mskd.adapter.MecSpinnerAdapter;
import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.myelement.MyLoadingPanel;
import svv.bil24.mskd.myelement.MySwipeRefreshLayout;
import svv.bil24.mskd.storage.Memory;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.qr.R;

public class SelectMecFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, GetMecsListener {
    @InjectView(R.id.selectFragmentMecRefresh)
    MySwipeRefreshLayout refresh;
    @InjectView(R.id.selectFragmentMecSpinnerCity)
    Spinner spinnerCity;
    @InjectView(R.id.selectFragmentMecSpinnerMec)
    Spinner spinnerMec;
    @InjectView(R.id.selectFragmentMecButton)
    Button button;
    @InjectView(R.id.selectFragmentMecLoadingPanel)
    MyLoadingPanel loadingPanel;

    /**
     * The adapters live in fields, not views, and are only created when null. A view rebuilt for
     * the same fragment instance therefore reuses the lists already loaded.
     */
    private CityMecSpinnerAdapter citySpinnerAdapter;
    private MecSpinnerAdapter mecSpinnerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_select_mecs, container, false);
        ButterKnife.inject(this, root);
        getActivity().setTitle("  Выбор МЭК");
        refresh.setOnRefreshListener(this);

        // инициализируем список городов
        if (citySpinnerAdapter == null) {
            citySpinnerAdapter = new CityMecSpinnerAdapter(getContext(), new ArrayList<ExtraCityMec>());
        }
        spinnerCity.setAdapter(citySpinnerAdapter);

        // инициализируем список мэков
        if (mecSpinnerAdapter == null) {
            mecSpinnerAdapter = new MecSpinnerAdapter(getContext(), new ArrayList<ExtraMec>());
        }
        spinnerMec.setAdapter(mecSpinnerAdapter);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries whose id is -1 are treated as "nothing chosen". An empty MEC list means
                // no real city has been selected yet, because the MEC adapter is only filled from
                // the city listener. Both cases end in a toast, and nothing is saved.
                ExtraCityMec cityMec = citySpinnerAdapter.getDataList().get(spinnerCity.getSelectedItemPosition());
                if (mecSpinnerAdapter.getDataList().isEmpty()) {
                    Dialogs.toast(getContext(), "Выберите город");
                    return;
                }

                ExtraMec mec = mecSpinnerAdapter.getDataList().get(spinnerMec.getSelectedItemPosition());
                if (cityMec.getCityId() == -1){
                    Dialogs.toast(getContext(), "Выберите город");
                    return;
                }
                if (mec.getActionEventId() == -1){
                    Dialogs.toast(getContext(), "Выберите МЭК");
                    return;
                }

                // The ids and display names are saved before the next screen is shown, so that
                // screen can read the chosen MEC from the database.
                DataBase db = DataBase.getInstance(getContext());
                db.data.updateMecData(cityMec.getCityId(), mec.getActionEventId(),
                        cityMec.getCityName(), mec.getActionName());

                Controller.getInstance().showBeforeScannerFragmentMec();
            }
        });

        loadingPanel.setText("Загрузка данных...");
        // Loading starts right away, and the swipe gesture repeats the same path through
        // onRefresh.
        onRefresh();
        return root;
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is stopped at once because loadingPanel shows the progress instead.
        // The spinners and button stay hidden until onGetMecs makes them visible again.
        refresh.setRefreshing(false);
        loadingPanel.setVisibility(View.VISIBLE);
        spinnerCity.setVisibility(View.GONE);
        spinnerMec.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        NetManager.getMecs(this);
    }

    @Override
    public void onGetMecs(GetMecsClient getMecsClient) {
        // The network reply may arrive after the fragment has been removed; without this check the
        // views and getContext would be used on a detached fragment.
        if (!isAdded()){
            return;
        }

        spinnerCity.setVisibility(View.VISIBLE);
        spinnerMec.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        loadingPanel.setVisibility(View.GONE);

        citySpinnerAdapter.update(getMecsClient.getCityList());

        // Selection 0 is set before the listener is attached, so it fires no city handler; the
        // real initial choice is made at the end of this method.
        spinnerCity.setSelection(0);
        spinnerCity.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner spinner, View view, int position, long id) {
                ExtraCityMec selectedItem = citySpinnerAdapter.getDataList().get(position);
                // A city with id -1 leaves Memory and the MEC list unchanged.
                if (selectedItem.getCityId() == -1){
                    return;
                }
                Memory.setCityMecId(selectedItem.getCityId());
                mecSpinnerAdapter.update(selectedItem.getMecList());
                spinnerMec.setSelection(0);

                // The MEC listener is attached anew each time a city is picked. It writes the
                // chosen action event id to Memory, skipping entries with id -1.
                spinnerMec.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Spinner spinner, View view, int position, long id) {
                        ExtraMec selectedItemMec = mecSpinnerAdapter.getDataList().get(position);
                        if (selectedItemMec.getActionEventId() == -1){
                            return;
                        }

                        Memory.setActionEventMecId(selectedItemMec.getActionEventId());
                    }
                });

                // Restores the previously stored MEC in the new list. A probe ExtraMec with only
                // the stored id is passed to getPosition, so the match depends on how ExtraMec
                // entries compare.
                ExtraMec extraMec = new ExtraMec(Memory.getActionEventMecId(), "");
                int idx = mecSpinnerAdapter.getPosition(extraMec);
                spinnerMec.setSelection(idx);
            }
        });

        // Restores the stored city in the same way, with a probe carrying only the id. Selecting
        // it fires the listener above, which then fills and restores the MEC spinner.
        ExtraCityMec extraCity = new ExtraCityMec(Memory.getCityMecId(), "", Collections.<ExtraMec>emptyList());
        int idxCity = citySpinnerAdapter.getPosition(extraCity);
        spinnerCity.setSelection(idxCity);
    }

    @Override
    public void onGetMecsFailed(NetException ex) {
        // On failure the loading panel stays visible and the spinners stay hidden. A toast appears
        // only for exceptions flagged as user messages; a swipe retries the request.
        if (!isAdded()){
            return;
        }
        if (ex.isUserMessage()) {
            Dialogs.toast(getContext(), ex.getMessage());
        }
    }
}
