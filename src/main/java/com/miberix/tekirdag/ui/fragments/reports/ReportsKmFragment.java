/*
 * Builds the kilometre report filter screen, where the user picks either one vehicle plate or one
 * vehicle group, plus a start and a finish date, and then opens the result screen. The vehicle and
 * group lists arrive in the fragment arguments under VEHICLE_LIST and GROUP_LIST, are read once
 * when the view is created, and are each paired with a parallel list of display names. Choosing a
 * plate clears the group and choosing a group clears the plate, so at most one filter is active.
 * kmReportList checks the choices and the date span, then passes them as arguments to
 * ReportsKmResultFragment; onStop resets the filter.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.app.DatePickerDialog;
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ReportsKmFragment extends Fragment {

    @BindView(R.id.btnDateStart) TextView btnDateStart;
    @BindView(R.id.btnDateFinish) TextView btnDateFinish;
    @BindView(R.id.btnPlate) TextView btnPlate;
    @BindView(R.id.btnGroup) TextView btnGroup;

    /**
     * Request-format dates written as month.day.year; they stay empty until a date is picked, and
     * kmReportList treats empty as not chosen.
     */
    private String reportSDate = "", reportEDate = "";
    /**
     * After a pick, only one of deviceId (non-empty) or groupId (non-zero) is set; an empty string
     * and 0 mean no choice.
     */
    private String deviceId = "";
    private int groupId = 0;
    /**
     * Local-midnight dates of the two picks, used only for the day-span check.
     */
    private Date startDate, finishDate;
    private View v;

    /**
     * sVehicles and sPlates share indices, as do sGroups and sGroupNames, so one dialog position
     * selects both the name and its model.
     */
    private List<VehicleList> sVehicles;
    private List<String> sPlates;
    private List<GroupList> sGroups;
    private List<String> sGroupNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            v = inflater.inflate(R.layout.fragment_reports_km, container, false);
            ButterKnife.bind(this, v);
            getActivity().setTitle(R.string.reports_km_title);

            // Filter Menüsü için Vehicle list noktasında
            fillVehicleList();
            // Both lists are loaded here, before any button can be clicked, because the dialog
            // handlers index into them.
            fillGroupList();

        }catch (Exception ignored){}
        return v;
    }

    private void fillVehicleList(){
        sVehicles = new ArrayList<>();
        sPlates = new ArrayList<>();
        // The serialized list from the arguments replaces the empty one, and a plate name is then
        // collected for each vehicle in the same order.
        sVehicles = (List<VehicleList>)getArguments().getSerializable("VEHICLE_LIST");

        for(VehicleList model: sVehicles)
            sPlates.add(model.getVehicle());
    }

    private void fillGroupList(){
        sGroups = new ArrayList<>();
        sGroupNames = new ArrayList<>();
        // Same pattern as the vehicles: one group name is collected for each group, keeping the
        // list order.
        sGroups = (List<GroupList>)getArguments().getSerializable("GROUP_LIST");

        for(GroupList model: sGroups)
            sGroupNames.add(model.getGroupName());
    }

    @OnClick({R.id.btnPlate})
    public void openPlateDialog() {
        // With no vehicles, an alert is shown instead of an empty chooser.
        if (sVehicles.size() != 0) {
            CharSequence[] charSequences = sPlates.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.reports_choise_vehicle));
            builder.setNegativeButton(R.string.general_close, null);
            // i is the tapped row, which indexes both sPlates and sVehicles; picking a plate also
            // clears any chosen group.
            builder.setItems(charSequences, (di, i) -> {
                btnPlate.setText(sPlates.get(i));
                deviceId = sVehicles.get(i).getDeviceId().toString();
                btnGroup.setText("");
                groupId = 0;
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else
            DialogUtils.responseAlert(getActivity(), 5,"",getString(R.string.reports_null_vehicle_list_msg),"");
    }

    @OnClick({R.id.btnGroup})
    public void openGroupDialog() {
        if (sGroups.size() != 0) {
            CharSequence[] charSequences = sGroupNames.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.reports_choise_group));
            builder.setNegativeButton(R.string.general_close, null);
            // Mirrors the plate choice: the group's data id is stored and any chosen plate is
            // cleared.
            builder.setItems(charSequences, (di, i) -> {
                btnGroup.setText(sGroupNames.get(i));
                groupId = sGroups.get(i).getDataId();
                btnPlate.setText("");
                deviceId = "";
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else
            DialogUtils.responseAlert(getActivity(), 5,"",getString(R.string.reports_null_group_list_msg),"");
    }

    @OnClick({R.id.btnDateStart})
    public void openSDateDialog() {
        // The picker opens on today's date.
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), (datepicker, selectedyear, selectedmonth, selectedday) -> {
            // GregorianCalendar takes the zero-based month as the picker supplies it, while the
            // request string and the button label add one. For month index 2 and day 5, the
            // request holds "3.5.<year>" and the button shows "5.3.<year>".
            startDate = new GregorianCalendar(selectedyear, selectedmonth, selectedday).getTime();
            reportSDate = (selectedmonth + 1) + "." + selectedday + "." + selectedyear;
            btnDateStart.setText(String.format("%s.%s.%s", selectedday, (selectedmonth + 1), selectedyear));
        }, mYear, mMonth, mDay);

        mDatePicker.setTitle("Başlangıç Tarihi");
        // The dialog itself is the click listener for both buttons, so the positive button
        // delivers the date to the lambda above and the negative button just dismisses the dialog.
        mDatePicker.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.general_select), mDatePicker);
        mDatePicker.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.action_cancel), mDatePicker);
        mDatePicker.show();
    }

    @OnClick({R.id.btnDateFinish})
    public void openEDateDialog() {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), (datepicker, selectedyear, selectedmonth, selectedday) -> {
            // Same conversion as the start date picker, stored as the finish date.
            finishDate = new GregorianCalendar(selectedyear, selectedmonth, selectedday).getTime();
            reportEDate = (selectedmonth + 1) + "." + selectedday + "." + selectedyear;
            btnDateFinish.setText(String.format("%s.%s.%s", selectedday, (selectedmonth + 1), selectedyear));
        }, mYear, mMonth, mDay);

        mDatePicker.setTitle("Bitiş Tarihi");
        mDatePicker.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.general_select), mDatePicker);
        mDatePicker.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.action_cancel), mDatePicker);
        mDatePicker.show();
    }

    @OnClick({R.id.btnGetReport})
    public void kmReportList() {
        // A report needs a plate or a group, and both dates.
        if( (deviceId.equals("") && groupId == 0) || reportSDate.equals("") || reportEDate.equals("")){
            DialogUtils.responseAlert(getActivity(),5,"",getString(R.string.reports_null_datas),"");
        }else {
            long dayInMillis = 1000 * 60 * 60 * 24; // 24 Saatlik
            // Each date is reduced to a whole day count since the epoch, and finish minus start
            // plus one gives an inclusive span. The same day gives 1, the 1st to the 31st of a
            // month gives 31, and a finish before the start gives 0 or less.
            long daysBetween = finishDate.getTime() / dayInMillis - startDate.getTime() / dayInMillis + 1;

            // Spans from 1 to 31 days are allowed; any other span shows the date range alert.
            if (1 <= daysBetween && daysBetween <= 31) {
                // Without a connection, the result screen is not opened.
                if (NetworkUtil.isConnectedAlert(getActivity())) {

                    Bundle args = new Bundle();
                    // After a pick, only one of the two texts is non-empty, so this concatenation
                    // is the chosen plate or group name, which becomes the result screen's title.
                    args.putString("PLATE", btnPlate.getText().toString() + btnGroup.getText().toString());
                    args.putString("DATE", btnDateStart.getText().toString() + " - " + btnDateFinish.getText().toString());
                    args.putString("DEVICE_ID", deviceId);
                    args.putInt("GROUP_ID", groupId);
                    args.putString("REPORT_START_DATE", reportSDate);
                    args.putString("REPORT_END_DATE", reportEDate);

                    Fragment fragment = new ReportsKmResultFragment();
                    fragment.setArguments(args);
                    // Replacing the fragment with a back stack entry lets Back return to this
                    // filter screen.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, fragment, "SUB_LIST")
                            .addToBackStack("SUB_LIST")
                            .commit();
                }
            } else {
                DialogUtils.responseAlert(getActivity(), 5, "", getString(R.string.reports_date_diff_msg), "");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen clears the plate or group choice and the request dates, so a later
        // report needs them picked again; startDate, finishDate and the date button labels are
        // kept.
        deviceId="";
        groupId=0;
        btnGroup.setText("");
        btnPlate.setText("");
        reportSDate="";
        reportEDate="";
    }

}
