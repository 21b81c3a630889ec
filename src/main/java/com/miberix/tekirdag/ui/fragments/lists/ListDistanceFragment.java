/*
 * Shows the user's vehicles in a pull-to-refresh list with per-status counts, and filters them by
 * status or by search text. On resume it starts a timer that posts vehicleList to the main thread
 * every 10 seconds; the status counters and a swipe refresh fire the same request. Each successful
 * response rebuilds the adapter with the current status code in param and recounts the status
 * totals. onStop and any non-empty search call stoppingTask, which cancels the pending call and
 * the timer and clears the API object, so the next request shows the progress dialog again.
 * Tapping a row opens a geo URI for its coordinates in an app the user picks.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.adapter.ListDistanceAdapter;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.model.Vehicle;
import com.miberix.tekirdag.model.VehicleList;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListDistanceFragment extends Fragment implements SearchView.OnQueryTextListener {

    @BindView(R.id.listVehicle)
    ListView listVehicle;
    @BindView(R.id.refreshListLay)
    SwipeRefreshLayout refreshListLay;
    @BindView(R.id.tvAllVehicles)
    TextView tvAllVehicles;
    @BindView(R.id.tvOnline)
    TextView tvOnline;
    @BindView(R.id.tvIdle)
    TextView tvIdle;
    @BindView(R.id.tvOffline)
    TextView tvOffline;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private MiberixMobilAPI miberixMobilAPI;
    private Call<Vehicle> vehicleCall;
    /**
     * timer and doAsynchronousTask are static, so every instance of this fragment shares them.
     * onResume schedules a new timer only when both are null.
     */
    private static Timer timer;
    private static TimerTask doAsynchronousTask;
    private View view;
    private ProgressDialog progressDialog;
    private Handler handler;
    private DbHelper dbHelper;

    /**
     * param holds the status icon name passed to each adapter as its filter. An empty string means
     * no status filter.
     */
    private String param = "",
            userName,
            userPassword,
            deviceLang;
    private boolean trailerStatus;

    /**
     * Each counter sets param to the icon name that updateUI counts into that same counter, then
     * reloads. For example, tapping tvOnline keeps only "1.png" rows.
     */
    @OnClick(R.id.tvOnline)
    public void showOnlineVehiclesDistance() {
        param = "1.png";
        shortFilter();
    }

    @OnClick(R.id.tvIdle)
    public void showIdleVehiclesDistance() {
        param = "2.png";
        shortFilter();
    }

    @OnClick(R.id.tvOffline)
    public void showOfflineVehiclesDistance() {
        param = "3.png";
        shortFilter();
    }

    @OnClick(R.id.tvNoData)
    public void showNoDataVehiclesDistance() {
        param = "4.png";
        shortFilter();
    }

    @OnClick(R.id.tvAllVehicles)
    public void showAllVehiclesDistance() {
        param = "";
        shortFilter();
    }

    /**
     * When not connected nothing is loaded. Otherwise the dialog stays up until the response or
     * failure callback dismisses it.
     */
    private void shortFilter() {
        if (NetworkUtil.isConnectedAlert(getActivity())) {
            progressDialog.show();
            vehicleList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_list_distance, container, false);
            getActivity().setTitle(R.string.list_menu_distance);
            ButterKnife.bind(this, view);

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.msg_page_loading));

            deviceLang = Locale.getDefault().getLanguage();
            dbHelper = new DbHelper(getActivity());
            // trailerStatus is true only when the stored "trailer_status" preference equals "1".
            // It is passed to every adapter built in updateUI.
            trailerStatus = dbHelper.getPreferences("trailer_status").equals("1");

            refreshListLay.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
            // The reload starts 1.5 seconds after the pull. The request callbacks stop the
            // spinner, or refreshContent stops it when offline.
            refreshListLay.setOnRefreshListener(() -> new Handler().postDelayed(this::refreshContent, 1500));

            listVehicle.setOnItemClickListener((adapterView, v, i, l) -> {
                VehicleList vehicleDistance = (VehicleList) adapterView.getAdapter().getItem(i);
                // The row's latitude and longitude serve as both centre and query. For example,
                // 41.0 and 27.5 give geo:41.0,27.5?q=41.0,27.5.
                double lat = vehicleDistance.getLatitude();
                double lng = vehicleDistance.getLongitude();

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
                startActivity(Intent.createChooser(intent, getString(R.string.list_detail_loaded_apps)));
            });

        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Exceptions in onCreateView are caught and ignored, so dbHelper may still be unset here.
        if (dbHelper == null)
            dbHelper = new DbHelper(getActivity());

        // Credentials are reloaded on each resume so requests use whichever user is currently
        // active.
        userName = dbHelper.getActiveUser().getUser_name();
        userPassword = dbHelper.getActiveUser().getUser_password();

        // Avoids scheduling a second polling timer while one from an earlier resume is still
        // running.
        if (timer == null && doAsynchronousTask == null)
            runningTask();
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            DialogUtils.closeKeyboard(getActivity(), view);
            // Polling ends whenever the fragment stops and restarts in onResume.
            stoppingTask();
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search view never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_list_distance, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.list_menu_search));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text removes the list filter. A non-empty query first stops polling, because a
        // refresh would otherwise replace the filtered adapter with a new one. It then filters the
        // current adapter and scrolls to the top.
        if (TextUtils.isEmpty(newText)) {
            listVehicle.clearTextFilter();
        } else {
            if (timer != null) {
                stoppingTask();
            }
            listVehicle.setSelectionAfterHeaderView();
            if (listVehicle.getAdapter() != null)
                ((ListDistanceAdapter) listVehicle.getAdapter()).getFilter().filter(newText);
            listVehicle.setFilterText(newText);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void vehicleList() {

        // The API object is null on first use and after every stoppingTask. So the progress dialog
        // appears for the first request of each polling run but not for later timer ticks.
        if (miberixMobilAPI == null) {
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
            progressDialog.show();
        }

        // Sends the active credentials and the device language code read in onCreateView with each
        // request.
        vehicleCall = miberixMobilAPI.vehicleList("YOUR_API_TOKEN", deviceLang, userName, userPassword);
        vehicleCall.enqueue(new Callback<Vehicle>() {
            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {

                // There are three outcomes. HTTP success with resultStatus true updates the list.
                // HTTP success with resultStatus false shows the server's code, title and message.
                // Any other HTTP status shows its code and message.
                if (response.isSuccessful()) {

                    if (response.body().getResultStatus()) {
                        try {
                            updateUI(response.body().getVehicleList());
                        } catch (Exception e) {
                        }
                    } else {
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(),
                                response.body().getResultTitle(), response.body().getResultMessage(), userName);
                    }
                } else {
                    DialogUtils.responseAlert(getActivity(), 0, response.code() + "",
                            response.message(), "");
                }

                // The spinner and dialog are cleared on every response path, including the error
                // alerts.
                refreshListLay.setRefreshing(false);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }


            @Override
            public void onFailure(Call<Vehicle> call, Throwable t) {

                // Timeouts and calls cancelled by stoppingTask end without an alert, but the
                // spinner and dialog are still cleared.
                if (!(t instanceof SocketTimeoutException)) {
                    if (!call.isCanceled()) {
                        DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2),
                                t.getLocalizedMessage(), "");
                    }
                }

                refreshListLay.setRefreshing(false);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void updateUI(List<VehicleList> response) {

        // The first visible position is saved before the new adapter is swapped in and restored
        // afterwards, so each 10-second refresh does not jump the list back to the top.
        int index = listVehicle.getFirstVisiblePosition();
        // A fresh adapter built with the current param means a chosen status filter persists
        // across refreshes.
        ListDistanceAdapter vehicleListAdapter = new ListDistanceAdapter(getActivity(), response, param, trailerStatus);
        listVehicle.setAdapter(vehicleListAdapter);
        listVehicle.setSelection(index);
        vehicleListAdapter.notifyDataSetChanged();

        //Count Vehicles by Status
        int onlineCount = 0, idleCount = 0, offlineCount = 0, noDataCount = 0, allVehicles = 0;
        // Counts come from the whole response, not the filtered rows. For example, icons 1.png,
        // 1.png, 3.png and 5.png give online 2, offline 1, idle 0, no data 0 and all 4, since
        // allVehicles also counts unknown icons.
        for (VehicleList vd : response) {
            switch (vd.getIconList()) {
                case "1.png":
                    onlineCount++;
                    break;
                case "2.png":
                    idleCount++;
                    break;
                case "3.png":
                    offlineCount++;
                    break;
                case "4.png":
                    noDataCount++;
                    break;
                default:
                    break;
            }
            allVehicles++;
        }

        tvOnline.setText(String.format(Locale.getDefault(), "%d", onlineCount));
        tvIdle.setText(String.format(Locale.getDefault(), "%d", idleCount));
        tvOffline.setText(String.format(Locale.getDefault(), "%d", offlineCount));
        tvNoData.setText(String.format(Locale.getDefault(), "%d", noDataCount));
        tvAllVehicles.setText(String.format(Locale.getDefault(), "%d", allVehicles));

        refreshListLay.setRefreshing(false);

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Re-reads the active user's credentials before loading. When offline it only stops the
     * spinner.
     */
    public void refreshContent() {
        if (NetworkUtil.isConnectedAlert(getActivity())) {
            userName = dbHelper.getActiveUser().getUser_name();
            userPassword = dbHelper.getActiveUser().getUser_password();
            vehicleList();
        } else {
            refreshListLay.setRefreshing(false);
        }
    }

    private void runningTask() {

        // The Handler binds to the calling thread, which is the main thread when called from
        // onResume. Timer-thread runs therefore post vehicleList back to where views may be
        // touched.
        handler = new Handler();
        timer = new Timer();
        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    try {
                        if (NetworkUtil.isConnectedAlert(getActivity())) {
                            vehicleList();
                        }
                    } catch (Exception e) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
            }
        };
        // The first run is immediate (delay 0), then repeats every 10000 ms.
        timer.schedule(doAsynchronousTask, 0, 10000); //10sn
    }

    private void stoppingTask() {

        // Clearing miberixMobilAPI makes the next vehicleList rebuild it and show the progress
        // dialog.
        miberixMobilAPI = null;
        if (vehicleCall != null) {
            // Cancelling makes onFailure see a cancelled call, which skips the alert.
            vehicleCall.cancel();
        }

        if (timer != null) {
            timer.cancel();
            // purge removes cancelled tasks from the timer's queue. Both statics are then nulled
            // so onResume can start a new timer.
            timer.purge();
            timer = null;
        }

        if (doAsynchronousTask != null) {
            doAsynchronousTask.cancel();
            doAsynchronousTask = null;
        }
    }


}
