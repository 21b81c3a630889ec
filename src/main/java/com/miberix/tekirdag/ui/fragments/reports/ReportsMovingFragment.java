/*
 * Lets the user pick one vehicle and one date, tick any of seven event filters, and then opens
 * ReportsMovingResultFragment with those choices packed into its arguments. The vehicle list comes
 * from the "VEHICLE_LIST" argument and is read once in onCreateView. The plate and date dialogs
 * set deviceId and reportDate, and generalReportList checks both before it builds the result
 * screen's arguments. onStop clears the selections and every checkbox, so coming back to this
 * screen starts from an empty form.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.VehicleList;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportsMovingFragment extends Fragment {

    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    private View v;

    @BindView(R.id.btnPlate)
    TextView btnPlate;
    @BindView(R.id.btnDate)
    TextView btnDate;

    @BindView(R.id.chkLoc)
    CheckBox chkLoc;
    @BindView(R.id.chkIgnition)
    CheckBox chkIgnition;
    @BindView(R.id.chkIdl)
    CheckBox chkIdl;
    @BindView(R.id.chkSpeedAlarm)
    CheckBox chkSpeedAlarm;
    @BindView(R.id.chkStopping)
    CheckBox chkStopping;
    @BindView(R.id.chkIdleAlarm)
    CheckBox chkIdleAlarm;
    @BindView(R.id.chkMoveAlarm)
    CheckBox chkMoveAlarm;

    /**
     * Kept in step with sPlates: sPlates.get(i) is the label of sVehicles.get(i), so one dialog
     * index selects both the text and the device id.
     */
    private List<VehicleList> sVehicles = new ArrayList<>();
    private List<String> sPlates;

    /**
     * Date in month.day.year form, sent as REPORT_DATE; an empty string means no date has been
     * picked yet.
     */
    private String reportDate = "";
    /**
     * 0 means no vehicle has been picked; generalReportList will not continue while it is 0.
     */
    private int deviceId = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            v = inflater.inflate(R.layout.fragment_reports_move, container, false);
            // Fills the @BindView fields and wires the @OnClick methods through the generated
            // binding class, so it must run after inflation and before any field is used.
            ButterKnife.bind(this, v);
            getActivity().setTitle(R.string.reports_moving_title);

            fillVehicleList();

        } catch (Exception ignored) {

        }

        return v;
    }

    private void fillVehicleList() {
        sVehicles = new ArrayList<>();
        // The list created on the line above is discarded here; the caller's list passed under
        // "VEHICLE_LIST" is used instead.
        sVehicles = (List<VehicleList>) getArguments().getSerializable("VEHICLE_LIST");
        sPlates = new ArrayList<>();

        // Labels are added in the same order as sVehicles so that the two lists share indexes.
        for (VehicleList row : sVehicles) sPlates.add(row.getVehicle());

    }

    @OnClick(R.id.btnPlate)
    public void openPlateDialog() {

        // With no vehicles, an alert is shown instead of an empty picker.
        if (sVehicles.size() != 0) {
            final CharSequence[] sPlate = sPlates.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.reports_choise_vehicle));
            builder.setNegativeButton(R.string.general_close, null);
            // which is the tapped row index, and it indexes both sPlates and sVehicles.
            builder.setItems(sPlate, (dialog, which) -> {
                btnPlate.setText(sPlates.get(which));

                deviceId = sVehicles.get(which).getDeviceId();
            });
            builder.create().show();
        } else {
            DialogUtils.responseAlert(getActivity(), 5, "", getString(R.string.reports_null_vehicle_list_msg), "");
        }
    }

    @OnClick(R.id.btnDate)
    public void openDateDialog() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view, year1, month1, dayOfMonth) -> {
            // DatePickerDialog months are zero-based, so 1 is added. For example month1 = 2,
            // dayOfMonth = 5, year1 = Y gives reportDate "3.5.Y", while the button shows "5.3.Y".
            reportDate = ((month1 + 1) + "." + dayOfMonth + "." + year1);
            btnDate.setText(String.format("%s.%s.%s", dayOfMonth, month1 + 1, year1));
        }, year, month, day);
        datePickerDialog.setTitle("Tarih Seçiniz");
        // The dialog is passed as its own click listener; on the positive button DatePickerDialog
        // then calls the date-set callback above.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.general_select), datePickerDialog);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.action_cancel), datePickerDialog);
        datePickerDialog.show();
    }

    @OnClick(R.id.btnGetReport)
    public void generalReportList() {
        // A vehicle and a date are both required; otherwise the missing-data alert is shown.
        if (deviceId != 0 && !reportDate.equals("")) {

            if (NetworkUtil.isConnectedAlert(getActivity())) {
                // Each checked filter contributes its type code, unchecked ones contribute 0
                String paramString = "(";
                paramString += (chkLoc.isChecked() ? "1," : "0,");
                paramString += (chkIgnition.isChecked() ? "2," : "0,");
                paramString += (chkIdl.isChecked() ? "3," : "0,");
                paramString += (chkSpeedAlarm.isChecked() ? "4," : "0,");
                paramString += (chkStopping.isChecked() ? "5," : "0,");
                paramString += (chkIdleAlarm.isChecked() ? "6," : "0,");
                // Example: with only chkLoc and chkMoveAlarm ticked the result is
                // "(1,0,0,0,0,0,7)", always seven slots in this fixed order.
                paramString += (chkMoveAlarm.isChecked() ? "7" : "0") + ")";

                Bundle bundle = new Bundle();
                // PLATE and DATE are the display texts the result screen uses for its title;
                // DEVICE_ID, REPORT_DATE and PARAM feed its request.
                bundle.putString("PLATE", btnPlate.getText().toString());
                bundle.putString("DATE", btnDate.getText().toString());
                bundle.putInt("DEVICE_ID", deviceId);
                bundle.putString("REPORT_DATE", reportDate);
                bundle.putString("PARAM", paramString);

                Fragment fragment = new ReportsMovingResultFragment();
                fragment.setArguments(bundle);
                // Replacing this fragment stops it, which runs the reset in onStop; the back stack
                // entry lets Back return to this form.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container, fragment, "SUB_LIST")
                        .addToBackStack("SUB_LIST")
                        .commit();
            }
        } else {
            DialogUtils.responseAlert(getActivity(), 5, "", getString(R.string.reports_null_datas), "");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clearing these makes generalReportList reject a new request until a vehicle and a date
        // are picked again.
        deviceId = 0;
        btnDate.setText("");
        btnPlate.setText("");
        reportDate = "";

        chkLoc.setChecked(false);
        chkIgnition.setChecked(false);
        chkIdl.setChecked(false);
        chkSpeedAlarm.setChecked(false);
        chkStopping.setChecked(false);
        chkIdleAlarm.setChecked(false);
        chkMoveAlarm.setChecked(false);
    }
}
