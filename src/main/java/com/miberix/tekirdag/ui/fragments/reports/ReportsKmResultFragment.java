/*
 * Shows the kilometre report for the filter passed in from ReportsKmFragment, whose arguments give
 * the title text, the device id or group id, and the request dates. When a connection is present,
 * onCreateView prepares a blocking progress dialog and starts the request. The request is sent
 * asynchronously with the active user's credentials and the device language. A successful reply
 * fills the sortable table and a total of all km values, while server-side or HTTP errors end in
 * an alert. The screen is forced to landscape while resumed and back to portrait when paused.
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
import com.miberix.tekirdag.adapter.report.KmReportTableDataAdapter;
import com.miberix.tekirdag.adapter.report.KmSortableReportView;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.KmReport;
import com.miberix.tekirdag.model.KmReportList;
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

public class ReportsKmResultFragment extends Fragment {

    @BindView(R.id.tvDailySum) TextView tvDailySum;

    /**
     * Total of the km column, recomputed from zero on each update.
     */
    private double dailySum = 0.0;
    private View v;
    private ProgressDialog pd;
    private Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            v = inflater.inflate(R.layout.fragment_reports_km_result, container, false);
            ButterKnife.bind(this, v);

            args = getArguments();
            getActivity().setTitle(args.getString("PLATE") + " / " + args.getString("DATE"));

            if (NetworkUtil.isConnectedAlert(getActivity())) {
                pd = new ProgressDialog(getActivity());
                // Neither a touch outside nor Back can close the dialog, so only the request's
                // callbacks dismiss it.
                pd.setCanceledOnTouchOutside(false);
                pd.setCancelable(false);
                pd.setMessage(getString(R.string.msg_page_loading));
                // Left padding of 15 dp, converted to pixels.
                tvDailySum.setPadding(convertDpToPixel(),0,0,0);
                kmReportList();
            }

        }catch (Exception ignored){}
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void kmReportList() {

        // pd is the dialog built in onCreateView, so this method must be called after that point.
        pd.show();
        // The active user row supplies the name and password sent with the request, and the name
        // shown in error alerts.
        tbl_Users user = new DbHelper(getContext()).getActiveUser();
        APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class)
                .kmReportList(
                        "YOUR_API_KEY",
                        Locale.getDefault().getLanguage(),
                        user.getUser_name(),
                        user.getUser_password(),
                        getArguments().getString("DEVICE_ID"),
                        getArguments().getInt("GROUP_ID"),
                        args.getString("REPORT_START_DATE"),
                        args.getString("REPORT_END_DATE")
                ).enqueue(new Callback<KmReport>() {
            @Override
            public void onResponse(Call<KmReport> call, Response<KmReport> response) {
                // A fragment that has left its activity has no screen to show the reply on.
                if (!isAdded())
                    return;

                if (response.isSuccessful()) {

                    // A 2xx reply can still report failure in its body; in that case the server's
                    // code, title and message go to the alert.
                    if (response.body().getResultStatus()) {
                        try {
                            updateUI(response.body().getKmReportList());
                        }catch (Exception ignored){}
                    } else {
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(), response.body().getResultTitle(), response.body().getResultMessage(), user.getUser_name());
                    }
                } else {
                    // A non-2xx reply shows the HTTP status code as the alert title.
                    DialogUtils.responseAlert(getActivity(), 0, "" + response.code(), response.message(), "");
                }
                // The dialog is also dismissed here, which covers replies that never reach
                // updateUI.
                if (pd.isShowing())
                    pd.dismiss();
            }

            @Override
            public void onFailure(Call<KmReport> call, Throwable t) {
                if (!isAdded())
                    return;
                if (pd.isShowing())
                    pd.dismiss();
                // Timeouts and cancelled calls close the progress dialog without an alert; other
                // failures show the exception message.
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled()) {
                    DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2), t.getLocalizedMessage(), "");
                }
            }
        });
    }

    private void updateUI(List<KmReportList> listData) {

        // The table is looked up in the saved root view rather than bound.
        KmSortableReportView tableView = v.findViewById(R.id.tableView);
        KmReportTableDataAdapter adapter = new KmReportTableDataAdapter(getActivity(), listData);
        tableView.setDataAdapter(adapter);
        if (pd.isShowing())
            pd.dismiss();

        // The total is reset before summing so that a repeated update does not add onto an old
        // total.
        dailySum = 0.0;
        for (KmReportList item : listData) {
            dailySum += item.getKm();
        }

        // Two decimals with grouping: 1234.5 shows as 1,234.50 in an English locale, because
        // DecimalFormat uses the default locale's symbols.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        tvDailySum.setText(df.format(dailySum));

    }

    public int convertDpToPixel(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Scales 15 by the horizontal dpi over the 160 dpi baseline; at an xdpi of 320 this gives
        // 30 pixels.
        float px = 15 * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

}
