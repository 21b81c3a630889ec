/*
 * Collects what an area report needs: either a vehicle or a group, plus a date, for an area passed
 * in by the caller. It then opens ReportsAreaResultFragment with them. onCreateView reads the area
 * id and name and the vehicle and group lists from the arguments. The pick dialogs set deviceId or
 * groupId, and choosing one clears the other; the date picker sets reportDate. areaReportList
 * checks that the choices are complete and that the network is up, then replaces the frame
 * container with the result fragment on the back stack. onStop clears all selections.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.GroupList;
import com.miberix.tekirdag.model.VehicleList;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportsAreaFragment extends Fragment {

    private View view;
    private List<GroupList> sGroups;
    private List<String> sGroupNames;
    private List<VehicleList> sVehicles;
    private List<String> sPlates;
    /**
     * Empty means no date picked yet, and areaReportList refuses to run.
     */
    private String reportDate = "";
    /**
     * "" and 0 mean "not chosen"; at most one of deviceId and groupId is set, because each pick
     * clears the other.
     */
    private String deviceId = "";
    private int groupId = 0;
    private int areaId = 0;

    @BindView(R.id.btnVehicle) TextView btnPlate;
    @BindView(R.id.btnGroup) TextView btnGroup;
    @BindView(R.id.btnDate) TextView btnDate;
    @BindView(R.id.btnArea) TextView btnArea;

    @OnClick(R.id.btnVehicle)
    public void openPlateDialog () {

        // sPlates was built from sVehicles in the same order, so the picked index selects from
        // both lists.
        if (sVehicles.size() != 0) {

            CharSequence[] plates = sPlates.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.reports_choise_vehicle));
            builder.setNegativeButton(R.string.general_close, null);

            builder.setItems(plates, (dialog, item) -> {
                btnPlate.setText(sPlates.get(item));
                deviceId = sVehicles.get(item).getDeviceId().toString();
                btnGroup.setText("");
                // Picking a vehicle clears any group, so the request has one subject.
                groupId = 0;
            });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // With no vehicles, a message is shown instead of an empty list.
            DialogUtils.responseAlert(getActivity(), 5, "",
                    getString(R.string.reports_null_vehicle_list_msg), "");
        }
    }

    @OnClick(R.id.btnGroup)
    public void openGroupDialog () {

        if (sGroups.size() != 0) {

            CharSequence[] groupNames = sGroupNames.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.reports_choise_group));
            builder.setNegativeButton(R.string.general_close, null);

            builder.setItems(groupNames, (dialog, item) -> {
                btnGroup.setText(sGroupNames.get(item));
                groupId = sGroups.get(item).getDataId();
                btnPlate.setText("");
                // Picking a group clears any vehicle, the mirror of the plate dialog.
                deviceId = "";

            });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            DialogUtils.responseAlert(getActivity(), 5, "",
                    getString(R.string.reports_null_group_list_msg), "");
        }
    }

    @OnClick(R.id.btnDate)
    public void openDateDialog () {

        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), (datepicker, selectedyear, selectedmonth, selectedday) -> {

            int day = selectedday;
            // DatePickerDialog months start at 0, so 1 is added: month index 2 and day 5 give
            // reportDate "3.5.<year>", and the button shows "5.3.<year>".
            int month = selectedmonth + 1;
            int year = selectedyear;

            // Request date is month.day.year, shown date is day.month.year
            reportDate = month + "." + day + "." + year;

            btnDate.setText(String.format("%s.%s.%s", day, month, year));

        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Rapor Tarihi");
        // The dialog itself handles both buttons; positive passes the picked date to the callback
        // above.
        mDatePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.general_select), mDatePicker);
        mDatePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.action_cancel), mDatePicker);
        mDatePicker.show();

    }

    @OnClick(R.id.btnGetReport)
    public void areaReportList() {

        // Needs a vehicle or a group, plus the area and a date; if any is missing, only a message
        // appears.
        if ((deviceId.equals("") && groupId == 0) || areaId == 0 || reportDate.equals("")) {
            DialogUtils.responseAlert(getActivity(), 5, "", getString(R.string.reports_null_datas), "");
        } else {

            if (NetworkUtil.isConnectedAlert(getActivity())) {
                Bundle bundle = new Bundle();
                // One of the two texts is always cleared when the other is picked, so the
                // concatenation is just the chosen vehicle or group name.
                bundle.putString("PLATE", btnPlate.getText().toString() + btnGroup.getText().toString());
                bundle.putString("DATE", btnDate.getText().toString());
                bundle.putString("DEVICE_ID", deviceId);
                bundle.putInt("GROUP_ID", groupId);
                bundle.putInt("AREA_ID", areaId);
                bundle.putString("REPORT_DATE", reportDate);

                Fragment listFragment = new ReportsAreaResultFragment();
                listFragment.setArguments(bundle);

                // Back returns to this form, but onStop has cleared the picks by then, so only the
                // area is shown again.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container, listFragment, "SUB_LIST")
                        .addToBackStack("SUB_LIST")
                        .commit();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // areaId is not reset, because it comes from the arguments and is read again in
        // onCreateView.
        deviceId = "";
        groupId = 0;
        reportDate = "";
        btnDate.setText("");
        btnGroup.setText("");
        btnPlate.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any exception is swallowed, and the view is still returned, null if inflation itself
        // failed.
        try {
            view = inflater.inflate(R.layout.fragment_reports_area, container, false);
            ButterKnife.bind(this, view);

            getActivity().setTitle(R.string.reports_area_title);

            areaId = getArguments().getInt("AREA_ID");
            btnArea.setText(getArguments().getString("AREA_NAME"));
            // The area is fixed by the caller, so its field only displays it.
            btnArea.setClickable(false);

            fillVehicleList();
            fillGroupList();
        } catch (Exception e) {}

        return view;
    }

    private void fillVehicleList() {
        sVehicles = new ArrayList<>();
        sPlates = new ArrayList<>();

        // The fresh list above is replaced by the argument list; sPlates is then filled in the
        // same order.
        sVehicles = (List<VehicleList>) getArguments().getSerializable("VEHICLE_LIST");
        for (VehicleList vehicleList : sVehicles) {
            sPlates.add(vehicleList.getVehicle());
        }
    }

    private void fillGroupList() {
        sGroups = new ArrayList<>();
        sGroupNames = new ArrayList<>();

        // Same as for vehicles: sGroupNames follows sGroups index by index.
        sGroups = (List<GroupList>) getArguments().getSerializable("GROUP_LIST");
        for (GroupList groupList : sGroups) {
            sGroupNames.add(groupList.getGroupName());
        }
    }
}
