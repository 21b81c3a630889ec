/*
 * Shows one area's report as a sortable table with a row of totals beneath it. onCreateView sizes
 * the total cells and, when online, calls areaReportList. That call asks the API for the rows,
 * using the active user's credentials and the device, group, area and report date from the
 * arguments. updateUI fills the table, adds up duration, fuel, km and trailer count, and takes the
 * highest speed for the total cells. The screen is held in landscape while resumed and set to
 * portrait on pause.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.adapter.report.AreaReportTableDataAdapter;
import com.miberix.tekirdag.adapter.report.AreaSortableReportView;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.AreaReport;
import com.miberix.tekirdag.model.AreaReportList;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsAreaResultFragment extends Fragment {

    private View v;
    private ProgressDialog progressDialog;
    /**
     * Arguments from the opening screen. PLATE, DATE, AREA_ID and REPORT_DATE are read through
     * this field, while DEVICE_ID and GROUP_ID are read through getArguments(), which is the same
     * bundle.
     */
    private Bundle args;

    @BindView(R.id.tvNullColumn) TextView tvNullColumn;
    @BindView(R.id.tvWorkSum) TextView tvWorkSum;
    @BindView(R.id.tvConsumptionSum) TextView tvConsumptionSum;
    @BindView(R.id.tvKmSum) TextView tvKmSum;
    @BindView(R.id.tvMaxSpeed) TextView tvMaxSpeed;
    @BindView(R.id.tvTrailerSum) TextView tvTrailerSum;
    @BindView(R.id.tvOdoSum) TextView tvOdoSum;
    @BindView(R.id.tvNullColumnEnd) TextView tvNullColumnEnd;

    /**
     * Totals of the rows that updateUI shows; it sets them to zero before adding the rows.
     */
    private int workSum=0,maxSpeed=0,trailerSum=0;
    private double kmSum=0,consumptionSum=0;

    /*
     *	ON CREATE VIEW
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while building the view is ignored, and the view is still returned,
        // possibly without data.
        try {
            v = inflater.inflate(R.layout.fragment_reports_area_result, container, false);
            ButterKnife.bind(this, v);
            args = getArguments();
            // The title reads as the plate and the date joined by " / ".
            getActivity().setTitle(args.getString("PLATE")+" / "+args.getString("DATE"));

            // Fixed widths for the total cells: 550 dp for the leading blank cell, 150 dp for each
            // sum and for the speed, and 200 dp for the odometer and trailing cells, turned into
            // pixels by convertDpToPixel.
            tvNullColumn.getLayoutParams().width = convertDpToPixel(550);
            tvWorkSum.getLayoutParams().width = convertDpToPixel(150);
            tvKmSum.getLayoutParams().width = convertDpToPixel(150);
            tvConsumptionSum.getLayoutParams().width = convertDpToPixel(150);
            tvTrailerSum.getLayoutParams().width = convertDpToPixel(150);
            tvMaxSpeed.getLayoutParams().width = convertDpToPixel(150);
            tvOdoSum.getLayoutParams().width = convertDpToPixel(200);
            tvNullColumnEnd.getLayoutParams().width = convertDpToPixel(200);

            // Gives the value cells a 15 dp left inset; the two blank cells get none.
            tvWorkSum.setPadding(convertDpToPixel(15),0,0,0);
            tvKmSum.setPadding(convertDpToPixel(15),0,0,0);
            tvConsumptionSum.setPadding(convertDpToPixel(15),0,0,0);
            tvTrailerSum.setPadding(convertDpToPixel(15),0,0,0);
            tvMaxSpeed.setPadding(convertDpToPixel(15),0,0,0);
            tvOdoSum.setPadding(convertDpToPixel(15),0,0,0);

            // The dialog is created only when connected, and only then is areaReportList called,
            // which uses that dialog.
            if (NetworkUtil.isConnectedAlert(getActivity())) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.msg_page_loading));

                areaReportList();
            }
        } catch (Exception e) {
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces landscape while this screen is resumed. onPause sets the activity to portrait,
        // not back to its earlier setting.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    public void areaReportList(){
        // Shown before the request; every callback path that runs while the fragment is added
        // dismisses it.
        progressDialog.show();
        DbHelper dbHelper = new DbHelper(getContext());
        tbl_Users activeuser=dbHelper.getActiveUser();

        // A new API client is built on each call.
        MiberixMobilAPI miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
        miberixMobilAPI.areaReportList("YOUR_API_KEY",
                Locale.getDefault().getLanguage(),
                activeuser.getUser_name(),
                activeuser.getUser_password(),
                getArguments().getString("DEVICE_ID"),
                getArguments().getInt("GROUP_ID"),
                args.getInt("AREA_ID"),
                args.getString("REPORT_DATE")).enqueue(new Callback<AreaReport>() {

            @Override
            public void onResponse(Call<AreaReport> call, Response<AreaReport> response) {
                // A fragment that has left its activity has no screen to show the reply on.
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    if (response.body().getResultStatus()) {
                        try {
                            updateUI(response.body().getAreaReportList());
                        } catch (Exception e) {
                        }
                    } else {
                        // On a false result status the user name is passed as the last alert
                        // argument; the other alerts pass an empty string.
                        DialogUtils.responseAlert(getActivity(),
                                response.body().getResultCode(),
                                response.body().getResultTitle(),
                                response.body().getResultMessage(),
                                activeuser.getUser_name());
                    }
                } else {
                    DialogUtils.responseAlert(getActivity(),
                            0,
                            response.code() + "",
                            response.message(),
                            "");
                }

                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AreaReport> call, Throwable t) {
                if (!isAdded())
                    return;
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Timeouts and cancelled calls close the dialog without an alert.
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled())
                    DialogUtils.responseAlert(getActivity(), 0,
                            getString(R.string.error_general_title_v2), t.getLocalizedMessage(), "");
            }
        });
    }

    private void updateUI(List<AreaReportList> reports) {
        // The table gets the rows in the order they arrived; the totals below do not depend on how
        // the table is sorted.
        AreaSortableReportView tableView = v.findViewById(R.id.tableView);
        AreaReportTableDataAdapter dataAdapter = new AreaReportTableDataAdapter(getActivity(), reports);
        tableView.setDataAdapter(dataAdapter);

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // Reset so that a repeated call does not add to earlier totals.
        workSum = maxSpeed = trailerSum = 0;
        kmSum = consumptionSum = 0;
        for (AreaReportList report : reports) {
            workSum+= report.getDuration();
            consumptionSum+= report.getFuel();
            kmSum+= report.getKm();
            trailerSum+= report.getDamperCount();
            // Starting from 0, the highest speed wins. An empty list shows 0 for every total.
            if (report.getMaxSpeed() >= maxSpeed)
                maxSpeed= report.getMaxSpeed();
        }

        // workSum is split as seconds: 3725 gives 01:02:05. Hours are not capped at 24, so 90000
        // gives 25:00:00.
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", workSum / 3600, workSum % 3600 / 60, workSum % 60);
        tvWorkSum.setText(time);
        // DecimalFormat here uses the default locale's grouping and decimal signs.
        tvConsumptionSum.setText(new DecimalFormat("#,##0.00").format(consumptionSum));
        // For example, 1234.5 shows as 1,234.50 under an English locale.
        tvKmSum.setText(new DecimalFormat("#,##0.00").format(kmSum));
        tvMaxSpeed.setText(String.format("%s", maxSpeed));
        tvTrailerSum.setText(String.format("%s", trailerSum));
    }

    

    /**
     * Divides the horizontal physical dpi by 160. At an xdpi of 320 the factor is 2, so 150 dp
     * gives 300 px. The result follows the screen's measured dpi, not its density bucket.
     */
    public int convertDpToPixel(int dp){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(density * dp);
    }

}
