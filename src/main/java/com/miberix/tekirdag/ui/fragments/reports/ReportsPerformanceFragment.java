/*
 * Collects either a vehicle or a group plus a start and a finish date, checks that the range
 * covers 1 to 31 days, and opens ReportsPerformanceResultFragment with those choices. The vehicle
 * and group lists come from the "VEHICLE_LIST" and "GROUP_LIST" arguments in onCreateView. Picking
 * a vehicle clears the group and picking a group clears the vehicle, so at most one of deviceId
 * and groupId is set at a time. onStop clears the ids, the date strings and the plate and group
 * texts.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ReportsPerformanceFragment extends Fragment {

    private View v;

    @BindView(R.id.btnPlate)
    TextView btnPlate;
    @BindView(R.id.btnGroup)
    TextView btnGroup;
    @BindView(R.id.btnDateStart)
    TextView btnDateStart;
    @BindView(R.id.btnDateFinish)
    TextView btnDateFinish;

    /**
     * Set together with reportSDate and reportEDate in the date callbacks and used only to measure
     * the range length.
     */
    private Date startDate;
    private Date finishDate;

    /**
     * Kept in step with sPlates, so one dialog index selects both a label and its device id.
     */
    private List<VehicleList> sVehicles;
    private List<String> sPlates;

    /**
     * Kept in step with sGroupNames in the same way, for the group picker.
     */
    private List<GroupList> sGroups;
    private List<String> sGroupNames;

    /**
     * An empty deviceId means no vehicle; the two date strings use month.day.year form and are
     * empty until picked.
     */
    private String reportSDate = "", reportEDate = "", deviceId = "";
    /**
     * 0 means no group has been picked.
     */
    private int groupId = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            v = inflater.inflate(R.layout.fragment_reports_km, container, false);
            ButterKnife.bind(this, v);
            getActivity().setTitle(R.string.reports_performance_title);

            fillVehicleList();
            fillGroupList();

        } catch (Exception ignored) {

        }

        return v;
    }

    private void fillVehicleList() {
        sVehicles = new ArrayList<>();
        sVehicles = (List<VehicleList>) getArguments().getSerializable("VEHICLE_LIST");
        sPlates = new ArrayList<>();

        for (VehicleList row : sVehicles) sPlates.add(row.getVehicle());

    }

    private void fillGroupList() {
        sGroups = new ArrayList<>();
        // The list created on the line above is replaced by the caller's list passed under
        // "GROUP_LIST".
        sGroups = (List<GroupList>) getArguments().getSerializable("GROUP_LIST");
        sGroupNames = new ArrayList<>();

        for (GroupList row : sGroups) sGroupNames.add(row.getGroupName());
    }

    @OnClick(R.id.btnPlate)
    public void openPlateDialog() {

        if (sVehicles.size() != 0) {
            final CharSequence[] sPlate = sPlates.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.reports_choise_vehicle));
            builder.setNegativeButton(R.string.general_close, null);
            builder.setItems(sPlate, (dialog, which) -> {
                btnPlate.setText(sPlates.get(which));

                // The device id is kept as text; choosing a vehicle discards any group choice so
                // only one target goes to the report.
                deviceId = sVehicles.get(which).getDeviceId().toString();
                btnGroup.setText("");
                groupId = 0;
            });
            builder.create().show();
        } else {
            DialogUtils.responseAlert(getActivity(), 5, "", getString(R.string.reports_null_vehicle_list_msg), "");
        }
    }

    @OnClick(R.id.btnGroup)
    public void openGroupDialog() {

        if (sGroups.size() != 0) {
            final CharSequence[] sGroup = sGroupNames.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.reports_choise_group));
            builder.setNegativeButton(R.string.general_close, null);
            builder.setItems(sGroup, (dialog, which) -> {
                btnGroup.setText(sGroupNames.get(which));

                // Choosing a group discards any vehicle choice, the mirror of the plate dialog.
                groupId = sGroups.get(which).getDataId();
                btnPlate.setText("");
                deviceId = "";
            });
            builder.create().show();
        } else {
            DialogUtils.responseAlert(getActivity(), 5, "", getString(R.string.reports_null_group_list_msg), "");
        }
    }

    @OnClick(R.id.btnDateStart)
    public void openSDateDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view, year1, month1, dayOfMonth) -> {
            // Local midnight of the picked day; performanceReportList compares the two dates in
            // whole days.
            startDate = new GregorianCalendar(year1, month1, dayOfMonth).getTime();
            // Months are zero-based, so month1 = 0, dayOfMonth = 9, year1 = Y gives "1.9.Y" for
            // the request and "9.1.Y" on the button.
            reportSDate = ((month1 + 1) + "." + dayOfMonth + "." + year1);
            btnDateStart.setText(String.format("%s.%s.%s", dayOfMonth, month1 + 1, year1));
        }, year, month, day);
        datePickerDialog.setTitle("Başlangıç Tarihi");
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.general_select), datePickerDialog);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.action_cancel), datePickerDialog);
        datePickerDialog.show();
    }

    @OnClick(R.id.btnDateFinish)
    public void openEDateDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view, year1, month1, dayOfMonth) -> {
            finishDate = new GregorianCalendar(year1, month1, dayOfMonth).getTime();
            // Same conversion as the start date, stored for the finish end of the range.
            reportEDate = ((month1 + 1) + "." + dayOfMonth + "." + year1);
            btnDateFinish.setText(String.format("%s.%s.%s", dayOfMonth, month1 + 1, year1));
        }, year, month, day);
        datePickerDialog.setTitle("Bitiş Tarihi");
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.general_select), datePickerDialog);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.action_cancel), datePickerDialog);
        datePickerDialog.show();
    }

    @OnClick(R.id.btnGetReport)
    public void performanceReportList() {
        // Needs a vehicle or a group, plus both dates; non-empty date strings mean the date
        // callbacks ran, so startDate and finishDate are set.
        if ((!deviceId.equals("") || groupId != 0) && (!reportSDate.equals("") && !(reportEDate.equals("")))) {

            // Number of days covered by the range, both ends included
            long diff = (finishDate.getTime() / DateUtils.DAY_IN_MILLIS) - (startDate.getTime() / DateUtils.DAY_IN_MILLIS) + 1;

            // Same day for start and finish gives 1, the 1st to the 31st of a month gives 31, and
            // a finish before the start gives 0 or less; only 1 to 31 passes.
            if (!(1 <= diff && diff <= 31)) {
                DialogUtils.responseAlert(getActivity(), 5, "", getString(R.string.reports_date_diff_msg), "");
            } else {
                if (NetworkUtil.isConnectedAlert(getActivity())) {
                    Bundle reportButtonBody = new Bundle();
                    // One of the two texts is always empty after a pick, so the title shows just
                    // the chosen vehicle or group.
                    reportButtonBody.putString("PLATE", btnPlate.getText().toString() + btnGroup.getText().toString());
                    reportButtonBody.putString("DATE", btnDateStart.getText().toString() + " - " + btnDateFinish.getText().toString());
                    // Both ids are passed; the one not chosen is "" or 0.
                    reportButtonBody.putString("DEVICE_ID", deviceId);
                    reportButtonBody.putInt("GROUP_ID", groupId);
                    reportButtonBody.putString("REPORT_START_DATE", reportSDate);
                    reportButtonBody.putString("REPORT_END_DATE", reportEDate);

                    Fragment fragment = new ReportsPerformanceResultFragment();
                    fragment.setArguments(reportButtonBody);
                    // Replacing with a back stack entry lets Back return to this form after its
                    // onStop reset.
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame_container, fragment, "SUB_LIST")
                            .addToBackStack("SUB_LIST")
                            .commit();
                }
            }
        } else {
            DialogUtils.responseAlert(getActivity(), 5, "", getString(R.string.reports_null_datas), "");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // With the ids and date strings cleared, the report button asks for every choice again
        // until a target and both dates are picked anew.
        deviceId = "";
        groupId = 0;
        reportSDate = "";
        reportEDate = "";

        btnGroup.setText("");
        btnPlate.setText("");
    }
}
