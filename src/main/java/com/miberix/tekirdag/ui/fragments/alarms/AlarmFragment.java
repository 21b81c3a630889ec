/*
 * Shows the active user's push messages in a pull-to-refresh list, loaded from the remote API.
 * onCreateView inflates and binds the views and wires the refresh gesture. onResume and each
 * refresh call pushMessageList when the network check passes; it builds the API client lazily,
 * enqueues the request with the stored user's credentials and the device language, then fills the
 * list or shows the empty view. onStop drops the client and cancels any pending call, and both
 * request callbacks end by stopping the refresh spinner.
 */
package com.miberix.tekirdag.ui.fragments.alarms;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.adapter.ListAlarmAdapter;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.PushMessage;
import com.miberix.tekirdag.model.PushMessageList;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmFragment extends Fragment {

    /**
     * Holds the latest request so onStop can cancel it; each pushMessageList call overwrites it.
     */
    private Call<PushMessage> alarmCall;
    private DbHelper dbHelper;
    private View view;

    @BindView(R.id.listAlarm)
    ListView listAlarm;
    @BindView(R.id.refreshListLayAlarm)
    SwipeRefreshLayout refreshListAlarmLay;
    @BindView(R.id.empty_view)
    TextView emptyView;
    /**
     * Created lazily in pushMessageList and set to null in onStop, so a fresh client is built
     * after the fragment comes back.
     */
    private MiberixMobilAPI miberixMobilAPI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            view = inflater.inflate(R.layout.fragment_alarm, container, false);
            // Fills the three @BindView fields from the inflated view; they must be set before
            // refreshListAlarmLay is configured below.
            ButterKnife.bind(this, view);
            getActivity().setTitle(R.string.m4);
            dbHelper = new DbHelper(getContext());
            // list view ı refresh yapılacak view
            refreshListAlarmLay.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

            // Reload the list shortly after the user pulls to refresh
            refreshListAlarmLay.setOnRefreshListener(() ->
                    new Handler().postDelayed(AlarmFragment.this::refreshContent, 1500L));

        } catch (Exception ex) {

        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Reloads on every resume so the list is current when the user returns;
            // isConnectedAlert gates the request on connectivity.
            if (NetworkUtil.isConnectedAlert(getActivity())) {

                pushMessageList();
            }

        } catch (Exception ex) {

        }

    }

    @Override
    public void onStop() {
        super.onStop();

        miberixMobilAPI = null;

        if (alarmCall != null)
            alarmCall.cancel();
    }

    private void refreshContent() {
        if (NetworkUtil.isConnectedAlert(getActivity())) {
            pushMessageList();
        } else {
            // With no connection no request is sent and no callback will stop the spinner, so it
            // is stopped here.
            refreshListAlarmLay.setRefreshing(false);
        }
    }

    //PushMessageList
    private void pushMessageList() {

        // Supplies the user name and password that are sent with the request.
        tbl_Users tblUser = dbHelper.getActiveUser();

        if (miberixMobilAPI == null)
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);


        // The language argument is the device locale's language code, for example "en" for an
        // English locale.
        alarmCall = miberixMobilAPI.pushMessageList(
                "YOUR_API_KEY",
                Locale.getDefault().getLanguage(),
                tblUser.getUser_name(),
                tblUser.getUser_password(),
                "");
        alarmCall.enqueue(new Callback<PushMessage>() {

            @Override
            public void onResponse(Call<PushMessage> call, Response<PushMessage> response) {

                if (response.isSuccessful()) {
                    PushMessage apiResult = response.body();

                    // When resultStatus is false only the empty view is shown, and the list keeps
                    // whatever adapter it already had.
                    if (apiResult.getResultStatus()) {

                        List<PushMessageList> messageList = apiResult.getPushMessageList();

                        listAlarm.setVisibility(View.VISIBLE);
                        // A new adapter is built for each response, so the new messages replace
                        // the old list rather than being appended.
                        ListAlarmAdapter listAlarmAdapter = new ListAlarmAdapter(getActivity(), messageList);
                        listAlarm.setAdapter(listAlarmAdapter);
                        listAlarmAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                    } else
                        emptyView.setVisibility(View.VISIBLE);

                } else
                    DialogUtils.responseAlert(getActivity()
                            , 0
                            , "" + response.code()
                            , response.message()
                            , "");

                // Runs after both a successful response and an HTTP error, so the spinner always
                // stops once a response arrives.
                refreshListAlarmLay.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<PushMessage> call, Throwable t) {

                // Timeouts and calls cancelled in onStop show no dialog; any other failure shows
                // its localized message under the general error title.
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled())
                    DialogUtils.responseAlert(getActivity()
                            , 0
                            , getString(R.string.error_general_title_v2)
                            , t.getLocalizedMessage()
                            , "");

                refreshListAlarmLay.setRefreshing(false);
            }
        });
    }
}
