/*
 * Shows a performance report for the device and group given in the fragment arguments over a date
 * range. onCreateView reads the title and date values from the arguments and sizes the summary
 * cells; when the network check passes, it starts the request. performanceReportList sends the
 * active user's credentials and these arguments to the remote API. On success, updateUI passes the
 * rows to the sortable table and folds them into maxima, averages over working days and totals for
 * the summary cells. A shared ProgressDialog is shown before the call and dismissed on each
 * completion path, and the screen is held in landscape while resumed.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.adapter.report.PerformanceReportTableDataAdapter;
import com.miberix.tekirdag.adapter.report.PerformanceSortableReportView;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.PerformanceReport;
import com.miberix.tekirdag.model.PerformanceReportList;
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

public class ReportsPerformanceResultFragment extends Fragment {

    /**
     * These twenty TextViews are filled when ButterKnife.bind runs in onCreateView; they are null
     * before that call and after unbind.
     */
    @BindView(R.id.tvNullColumn)
    TextView tvNullColumn;

    @BindView(R.id.tvAvgSpeed)
    TextView tvAvgSpeed;

    @BindView(R.id.tvMaxSpeed)
    TextView tvMaxSpeed;

    @BindView(R.id.tvAvgEngineSpeed)
    TextView tvAvgEngineSpeed;

    @BindView(R.id.tvMaxEngineSpeed)
    TextView tvMaxEngineSpeed;

    @BindView(R.id.tvWorktime)
    TextView tvWorktime;

    @BindView(R.id.tvConsumption)
    TextView tvConsumption;

    @BindView(R.id.tvKm)
    TextView tvKm;

    @BindView(R.id.tvAvgConsumption)
    TextView tvAvgConsumption;

    @BindView(R.id.tvDrivetime)
    TextView tvDrivetime;

    @BindView(R.id.tvDriveConsumption)
    TextView tvDriveConsumption;

    @BindView(R.id.tvIdletime)
    TextView tvIdletime;

    @BindView(R.id.tvIdleConsumption)
    TextView tvIdleConsumption;

    @BindView(R.id.tvPtotime)
    TextView tvPtotime;

    @BindView(R.id.tvPtoConsumption)
    TextView tvPtoConsumption;

    @BindView(R.id.tvNullTitle)
    TextView tvNullTitle;

    @BindView(R.id.tvTotalWork)
    TextView tvTotalWork;

    @BindView(R.id.tvDrive)
    TextView tvDrive;

    @BindView(R.id.tvIdle)
    TextView tvIdle;

    @BindView(R.id.tvPto)
    TextView tvPto;

    private View rootView;

    /**
     * Read once in onCreateView and reused by performanceReportList for the date range.
     */
    private Bundle args;

    /**
     * Running aggregates for updateUI, reset at the start of each call so a repeated response
     * replaces the shown values instead of adding to them. Times are whole seconds, as
     * renderDuration formats them.
     */
    private int avgSpeed = 0,maxSpeed = 0,avgEngineSpeed = 0,maxEngineSpeed = 0,workSum = 0;
    private double consumptionSum = 0,kmSum = 0,avgconsumption = 0;
    private int driveSum = 0;
    private double driveConsumption = 0;
    private int idleSum = 0;
    private double idleConsumption = 0;
    private int ptoSum = 0;
    private double ptoConsumption = 0;

    /**
     * Created only on the connected path of onCreateView; performanceReportList and both callbacks
     * use it directly, so the request must start only after that path has run.
     */
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An exception anywhere in this block is caught below, and the view is returned as far as
        // it was set up.
        try {
            rootView = inflater.inflate(R.layout.fragment_reports_performance_result, container, false);
            ButterKnife.bind(this, rootView);

            args = getArguments();
            // The title joins the PLATE and DATE arguments with " / "; for example, plate P and
            // label L give "P / L".
            getActivity().setTitle(args.getString("PLATE")+" / "+args.getString("DATE"));

            // When this check fails, nothing more happens: the cells keep their layout sizes and
            // no request is sent.
            if (NetworkUtil.isConnectedAlert(getActivity())) {
                progressDialog = new ProgressDialog(getActivity());
                // The dialog cannot be dismissed by the user, so it stays open until a callback or
                // updateUI closes it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.msg_page_loading));

                // Widths are set in code through convertDpToPixel; at a horizontal dpi of 320, 125
                // dp becomes 250 px.
                tvNullColumn.getLayoutParams().width = convertDpToPixel(275);
                tvAvgSpeed.getLayoutParams().width = convertDpToPixel(125);
                tvMaxSpeed.getLayoutParams().width = convertDpToPixel(125);
                tvAvgEngineSpeed.getLayoutParams().width = convertDpToPixel(125);
                tvMaxEngineSpeed.getLayoutParams().width = convertDpToPixel(125);
                tvWorktime.getLayoutParams().width = convertDpToPixel(125);
                tvConsumption.getLayoutParams().width = convertDpToPixel(125);
                tvKm.getLayoutParams().width = convertDpToPixel(125);
                tvAvgConsumption.getLayoutParams().width = convertDpToPixel(125);
                tvDrivetime.getLayoutParams().width = convertDpToPixel(125);
                tvDriveConsumption.getLayoutParams().width = convertDpToPixel(125);
                tvIdletime.getLayoutParams().width = convertDpToPixel(125);
                tvIdleConsumption.getLayoutParams().width = convertDpToPixel(125);
                tvPtotime.getLayoutParams().width = convertDpToPixel(125);
                tvPtoConsumption.getLayoutParams().width = convertDpToPixel(125);
                // The header widths add up to the cell widths: 775 is 275 plus four 125-dp cells,
                // 500 is four cells and 250 is two. Changing a cell width means changing the
                // matching header width, or the sums no longer agree.
                tvNullTitle.getLayoutParams().width = convertDpToPixel(775);
                tvTotalWork.getLayoutParams().width = convertDpToPixel(500);
                tvDrive.getLayoutParams().width = convertDpToPixel(250);
                tvIdle.getLayoutParams().width = convertDpToPixel(250);
                tvPto.getLayoutParams().width = convertDpToPixel(250);
                // Each value cell gets a 15 dp left padding and no padding on the other sides.
                tvAvgSpeed.setPadding(convertDpToPixel(15),0,0,0);
                tvMaxSpeed.setPadding(convertDpToPixel(15),0,0,0);
                tvAvgEngineSpeed.setPadding(convertDpToPixel(15),0,0,0);
                tvMaxEngineSpeed.setPadding(convertDpToPixel(15),0,0,0);
                tvWorktime.setPadding(convertDpToPixel(15),0,0,0);
                tvConsumption.setPadding(convertDpToPixel(15),0,0,0);
                tvKm.setPadding(convertDpToPixel(15),0,0,0);
                tvAvgConsumption.setPadding(convertDpToPixel(15),0,0,0);
                tvDrivetime.setPadding(convertDpToPixel(15),0,0,0);
                tvDriveConsumption.setPadding(convertDpToPixel(15),0,0,0);
                tvIdletime.setPadding(convertDpToPixel(15),0,0,0);
                tvIdleConsumption.setPadding(convertDpToPixel(15),0,0,0);
                tvPtotime.setPadding(convertDpToPixel(15),0,0,0);
                tvPtoConsumption.setPadding(convertDpToPixel(15),0,0,0);

                // Runs after the dialog has been created, which performanceReportList relies on.
                performanceReportList();
            }
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The activity stays in landscape while this fragment is resumed; onPause sets portrait,
        // so leaving the fragment ends in portrait whatever the orientation was before.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onPause() {
        super.onPause();

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Shows the dialog, reads the active user from the local database and enqueues an asynchronous
     * call. On Android, Retrofit delivers the callbacks below on the main thread, so they can
     * touch views directly.
     */
    public void performanceReportList(){
        progressDialog.show();
        final tbl_Users user = new DbHelper(getContext()).getActiveUser();
        // The request carries the device language code, the active user's name and password,
        // DEVICE_ID and GROUP_ID from the arguments, and the REPORT_START_DATE and REPORT_END_DATE
        // strings as given.
        Call<PerformanceReport> req = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class)
                .performanceReportList("YOUR_SECURITY_KEY", Locale.getDefault().getLanguage(),user.getUser_name(),user.getUser_password(),
                        getArguments().getString("DEVICE_ID"),getArguments().getInt("GROUP_ID"),
                        args.getString("REPORT_START_DATE"),args.getString("REPORT_END_DATE"));

        req.enqueue(new Callback<PerformanceReport>() {
            @Override
            public void onResponse(Call<PerformanceReport> call, Response<PerformanceReport> response) {
                // A fragment that has left its activity has no screen to show the reply on.
                if (!isAdded())
                    return;
                // There are three outcomes. A 2xx reply with a true result status fills the table.
                // A 2xx reply with a false status shows the server's code, title and message
                // together with the user name. Any other HTTP status shows its code and message.
                if (response.isSuccessful()){
                    if (response.body().getResultStatus())
                        try{
                            updateUI(response.body().getPerformanceReportList());
                        }catch (Exception e){
                        }
                    else
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(), response.body().getResultTitle(),
                                response.body().getResultMessage(), user.getUser_name());
                }else
                    DialogUtils.responseAlert(getActivity(), 0, response.code()+"",
                            response.message(), "");

                // Dismissal happens here for every outcome; after updateUI the dialog is already
                // closed, and isShowing keeps it from being dismissed twice.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<PerformanceReport> call, Throwable t) {
                if (!isAdded())
                    return;
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                // timeouts and cancelled calls are not reported to the user
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled())
                    DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2),
                            t.getLocalizedMessage(), "");
            }
        });
    }

    /**
     * Replaces the table's adapter with one built from reportList, then recomputes every summary
     * value from these rows alone.
     */
    private void updateUI(List<PerformanceReportList> reportList){
        PerformanceSortableReportView sortableWorkingTableView = rootView.findViewById(R.id.tableView);
        sortableWorkingTableView.setDataAdapter(new PerformanceReportTableDataAdapter(getActivity(), reportList));

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        avgSpeed = maxSpeed = avgEngineSpeed = maxEngineSpeed = workSum = driveSum = idleSum = ptoSum = 0;
        consumptionSum = kmSum = avgconsumption = driveConsumption = idleConsumption = ptoConsumption = 0;
        // Counts rows whose work time is above zero. The averages divide by this count rather than
        // by the row count, so rows without work time still add to the sums but not to the
        // divisor.
        int workActiveDays = 0;

        for (PerformanceReportList list : reportList){

            if (list.getWorkTime() > 0)
                workActiveDays += 1;

            // Maxima start at 0 and compare with >=, so an empty list, or rows that are all zero
            // or negative, shows 0.
            if (list.getMaxSpeed() >= maxSpeed)
                maxSpeed = list.getMaxSpeed();

            if (list.getMaxEngineSpeed() >= maxEngineSpeed)
                maxEngineSpeed = list.getMaxEngineSpeed();

            //overall
            avgSpeed += list.getAvgSpeed();
            avgEngineSpeed += list.getAvgEngineSpeed();
            // avgconsumption gathers the same total fuel as consumptionSum; the only difference is
            // that it is divided by working days below.
            avgconsumption += list.getTotalFuel();

            //calc
            workSum += list.getWorkTime();
            driveSum += list.getDriveTime();
            idleSum += list.getIdleTime();
            kmSum += list.getKm();
            ptoSum += list.getPtoTime();

            //sum
            consumptionSum += list.getTotalFuel();
            driveConsumption += list.getDriveTotalFuel();
            idleConsumption += list.getIdleTotalFuel();
            ptoConsumption += list.getPtoTotalFuel();
        }

        tvMaxSpeed.setText(String.format("%s", maxSpeed));
        // #,##0 groups thousands with the default locale's separator; for example, 2450 shows as
        // 2,450 in an English locale.
        tvMaxEngineSpeed.setText(new DecimalFormat("#,##0").format(maxEngineSpeed));

        // With no working day, the three average cells keep their earlier text and no division by
        // zero happens. Example: speeds 40, 0 and 51 with two working days give 91 / 2 = 45 by
        // integer division, while 30.0 fuel over two days shows 15.00.
        if (workActiveDays > 0){
            tvAvgSpeed.setText(String.format("%s", avgSpeed/workActiveDays));
            tvAvgEngineSpeed.setText(new DecimalFormat("#,##0").format(avgEngineSpeed/workActiveDays));
            // The decimal mark follows the device locale, and the trailing space is part of the
            // shown text.
            tvAvgConsumption.setText(String.format(Locale.getDefault(),"%.2f ", (avgconsumption / workActiveDays)));
        }

        // Each duration is a sum of seconds rendered as hours, minutes and seconds.
        tvWorktime.setText(renderDuration(workSum));
        tvDrivetime.setText(renderDuration(driveSum));
        tvIdletime.setText(renderDuration(idleSum));
        tvPtotime.setText(renderDuration(ptoSum));

        // Distance keeps two decimals with grouping; for example, 12345.6 shows as 12,345.60.
        tvKm.setText(new DecimalFormat("#,##0.00").format(kmSum));
        tvConsumption.setText(String.format(Locale.getDefault(),"%.2f", consumptionSum));
        tvIdleConsumption.setText(String.format(Locale.getDefault(),"%.2f", idleConsumption));
        tvDriveConsumption.setText(String.format(Locale.getDefault(),"%.2f", (driveConsumption)));
        tvPtoConsumption.setText(String.format(Locale.getDefault(),"%.2f", ptoConsumption));
    }

    /**
     * Scales by the screen's horizontal dpi over DENSITY_DEFAULT (160) and rounds, so the result
     * follows xdpi rather than the density bucket. For example, 275 dp at 240 xdpi gives 412.5,
     * which rounds to 413.
     */
    public int convertDpToPixel(int dp){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.round(dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as 01:02:05.
     * Hours are not capped, so 360000 shows as 100:00:00.
     */
    private String renderDuration(int duration){
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                duration / 3600, duration % 3600 / 60, duration % 60);
    }
}
