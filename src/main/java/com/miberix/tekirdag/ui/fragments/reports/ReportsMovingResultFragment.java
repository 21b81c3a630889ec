/*
 * Shows the table for a moving report. onCreateView reads the arguments prepared by
 * ReportsMovingFragment, sets the title from PLATE and DATE and, when a network connection exists,
 * builds a blocking progress dialog and calls generalReportList. That method loads the active user
 * from the local database and sends an asynchronous request with the device id, date and filter
 * string. On success the returned history list goes to the sortable table view, and other outcomes
 * are reported through DialogUtils.responseAlert. The screen asks for landscape while resumed and
 * for portrait when paused.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.adapter.report.MovingReportTableDataAdapter;
import com.miberix.tekirdag.adapter.report.MovingSortableReportView;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.VehicleHistory;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsMovingResultFragment extends Fragment {

    private View v;

    private Bundle args;
    /**
     * Created in onCreateView only when connected; generalReportList shows it first, so it must
     * exist before that call.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            v = inflater.inflate(R.layout.fragment_reports_move_result, container, false);
            ButterKnife.bind(this, v);
            // Kept in a field so the request and the title can read the same arguments.
            args = getArguments();

            getActivity().setTitle(args.getString("PLATE") + " / " + args.getString("DATE"));

            if (NetworkUtil.isConnectedAlert(getActivity())) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCanceledOnTouchOutside(false);
                // Not cancelable, so the user cannot close it by Back or an outside tap while the
                // request runs.
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.msg_page_loading));
                generalReportList();
            }
        } catch (Exception ignored) {

        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Landscape gives the wide report table more room; onPause turns it back to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void generalReportList() {
        progressDialog.show();
        // The active user's name and password are sent with every request.
        final tbl_Users activeUser = new DbHelper(getContext()).getActiveUser();

        // The language parameter is the default locale's language code, for example "en";
        // DEVICE_ID is read through getArguments(), the same Bundle held in args.
        APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class).generalReportList(
                "YOUR_API_KEY", Locale.getDefault().getLanguage(),
                activeUser.getUser_name(), activeUser.getUser_password(),
                getArguments().getInt("DEVICE_ID"),
                args.getString("REPORT_DATE"),
                args.getString("PARAM")
        ).enqueue(new Callback<VehicleHistory>() {
            @Override
            public void onResponse(@NonNull Call<VehicleHistory> call, @NonNull Response<VehicleHistory> response) {

                // A successful HTTP response can still carry a failure, which the body reports
                // through getResultStatus.
                if (response.isSuccessful()) {

                    if (response.body().getResultStatus()) {
                        try {
                            MovingSortableReportView tableData = v.findViewById(R.id.tableView);
                            tableData.setDataAdapter(new MovingReportTableDataAdapter(getActivity(), response.body().getVehicleHistoryList()));

                            // The isShowing check makes the second dismiss further down harmless.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();

                        } catch (Exception ignored) {

                        }
                    } else {
                        // Shows the server's own result code, title and message together with the
                        // user name.
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(), response.body().getResultTitle(), response.body().getResultMessage(), activeUser.getUser_name());
                    }
                } else {
                    // For a non-2xx status the HTTP code is shown as the alert title and its
                    // message as the text.
                    DialogUtils.responseAlert(getActivity(), 0, "" + response.code(), response.message(), "");
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<VehicleHistory> call, @NonNull Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Timeouts and cancelled calls only close the progress dialog; any other error
                // shows its localized message.
                if (!(t instanceof SocketTimeoutException || call.isCanceled()))
                    DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2), t.getLocalizedMessage(), "");
            }
        });
    }
}
