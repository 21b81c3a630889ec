/*
 * Main reports menu, where each of four rows opens one report screen. On each resume, when online,
 * it loads the vehicle and group lists for the active user in two independent asynchronous calls.
 * toReport then puts both lists in a new bundle for the chosen screen. A tap is refused with an
 * alert while the vehicle list is empty, which is also the case until the vehicle call has
 * answered.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.model.Group;
import com.miberix.tekirdag.model.GroupList;
import com.miberix.tekirdag.model.Vehicle;
import com.miberix.tekirdag.model.VehicleList;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsFragment extends Fragment {

    private View view;
    /**
     * Holds the screen picked by the last toReport call.
     */
    private Fragment fragment;
    private String baseURL="", userName, userPassword, deviceLang;
    /**
     * Replaced, not filled, by each load: it is emptied when the call starts and set to the
     * server's list on success.
     */
    private List<VehicleList> vehicleList = new ArrayList<>();
    private List<GroupList> groupList = new ArrayList<>();

    /*
    *	SWITCH CASE 4 FRAGMENT (ACTION FOR LIST IDS)
    */
    @OnClick({R.id.rowReports1, R.id.rowReports2, R.id.rowReports3, R.id.rowReports4})
    public void toReport(View v) {
        // Checked at tap time, so a tap before the vehicle reply arrives, or after a failed load,
        // gets the alert.
        if (vehicleList.size() ==0) {
            DialogUtils.topAlert(getActivity(),
                    "Araç Listesi boş",
                    "Tanımlı araç olmadığı için rapor alamazsınız.");
        } else {
            // Each of the four row ids maps to one report screen; the area row opens
            // ReportsAreaListFragment.
            switch (v.getId()) {
                case R.id.rowReports1:
                    fragment = new ReportsMovingFragment();

                    break;

                case R.id.rowReports2:
                    fragment = new ReportsKmFragment();

                    break;

                case R.id.rowReports3:
                    fragment = new ReportsAreaListFragment();

                    break;

                case R.id.rowReports4:
                    fragment = new ReportsPerformanceFragment();

                    break;
                default:

                    break;
            }
            // Both lists go as Serializable. The group list may still be empty if its call has not
            // answered, and it is sent anyway.
            Bundle bundle = new Bundle();
            bundle.putSerializable("VEHICLE_LIST", (Serializable) vehicleList);
            bundle.putSerializable("GROUP_LIST", (Serializable) groupList);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment, "SUB_LIST")
                    .addToBackStack("SUB_LIST")
                    .commit();
        }
    }

    /*
    *	ON CREATE VIEW
    */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_reports, container, false);
            // Binding attaches the click handler of all four rows to toReport.
            ButterKnife.bind(this, view);
            getActivity().setTitle(R.string.m3);

        } catch (Exception e) {
        }
        return view;
    }

    /*
    *	ON RESUME FRAGMENT
    */
    @Override
    public void onResume () {
        super.onResume();
        try {
            // Runs on every resume, so returning to this menu fetches both lists again.
            if (NetworkUtil.isConnectedAlert(getActivity())) {
                DbHelper dbHelper = new DbHelper(getContext());
                // Both list calls read these fields, so they are set before the calls start.
                deviceLang = Locale.getDefault().getLanguage();
                userName = dbHelper.getActiveUser().getUser_name();
                userPassword = dbHelper.getActiveUser().getUser_password();
                baseURL = dbHelper.getActiveUser().getUser_url();

                vehicleList();
                groupList();
            }
        } catch (Exception e) {
        }
    }

    /*
    *	ARAÇ LİSTESİ
    */
    public void vehicleList() {
        // Emptied first, so toReport refuses taps until the new reply arrives.
        vehicleList = new ArrayList<>();
        MiberixMobilAPI miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
        miberixMobilAPI.vehicleList("YOUR_API_KEY",
                deviceLang,
                userName,
                userPassword).enqueue(new Callback<Vehicle>() {

            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultStatus()) {
                        // An unsuccessful response leaves the list empty and shows nothing.
                        vehicleList = response.body().getVehicleList();
                    }
                }
            }

            @Override
            public void onFailure(Call<Vehicle> call, Throwable t) {
                // The list stays empty; the alert tells that the server was not reached.
                if (isAdded())
                    DialogUtils.responseAlert(getActivity(), 0,
                            getString(R.string.error_general_title_v2), t.getLocalizedMessage(), "");
            }
        });
    }

    /*
    *	GRUP LİSTESİ
    */
    public void groupList() {
        // Follows the same pattern as vehicleList, except that a failure leaves the list empty and
        // shows no alert.
        groupList = new ArrayList<>();
        MiberixMobilAPI miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
        miberixMobilAPI.groupList("YOUR_API_KEY",
                deviceLang,
                userName,
                userPassword).enqueue(new Callback<Group>() {
            @Override
            public void onResponse(Call<Group> call, Response<Group> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultStatus()) {
                        try {
                            groupList = response.body().getGroupList();
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Group> call, Throwable t) {
            }
        });
    }
}
