/*
 * Shows the active user's vehicles in a list that refreshes from MiberixMobilAPI every 10 seconds,
 * with a counter for each status and tabs that filter by status. runningTask starts a static Timer
 * whose task posts vehicleList onto the main thread. Each successful response goes to updateUI,
 * which replaces the adapter and recounts the statuses. onResume prepares the progress dialog,
 * arguments and credentials, and starts polling when no timer exists; onStop and a non-empty
 * search stop it through stoppingTask. The distance menu item needs GPS, and when GPS is off, a
 * GoogleApiClient connected between onStart and onStop asks for location to be turned on.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.adapter.ListSensorAdapter;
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

public class ListFragment extends Fragment implements SearchView.OnQueryTextListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so one timer and task are shared by every instance of this fragment; the null checks
     * in onResume and onQueryTextChange keep a second poller from starting.
     */
    private static Timer timer;
    private static TimerTask doAsynchronousTask;
    @BindView(R.id.linEmpty)
    LinearLayout linEmpty;
    @BindView(R.id.listVehicle)
    ListView listVehicle;
    @BindView(R.id.listFab)
    FloatingActionButton listFab;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvOffline)
    TextView tvOffline;
    @BindView(R.id.tvOnline)
    TextView tvOnline;
    @BindView(R.id.tvIdle)
    TextView tvIdle;
    @BindView(R.id.tvAllVehicles)
    TextView tvAllVehicles;
    @BindView(R.id.refreshListLay)
    SwipeRefreshLayout refreshListLay;
    private View view;
    /**
     * Status icon name handed to the adapter on each refresh; the empty string means no status
     * filter, and "1.png" to "4.png" match the four counters computed in updateUI.
     */
    private String param = "";
    private Handler handler;
    private Fragment fragment;
    private ProgressDialog progressDialog;
    private Bundle args;
    private DbHelper dbHelper;
    private String deviceLang;
    private String userName;
    private String userPassword;
    /**
     * Fragment arguments; while non-null, vehicleList sends their FILTER_REQUEST string to
     * filterVehicleList instead of fetching the full list. stoppingTask clears it, and only
     * onResume reads it back.
     */
    private Bundle request_bundle;
    private MiberixMobilAPI miberixMobilAPI;
    /**
     * The latest enqueued request, kept so stoppingTask can cancel it.
     */
    private Call<Vehicle> vehicleCall;
    /**
     * True only when the stored preference "trailer_status" equals "1"; passed to every new
     * adapter.
     */
    private boolean trailerStatus;
    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;
    private ListSensorAdapter adapter;

    /**
     * Each status tab stores its icon name and fetches again, so the new adapter built in updateUI
     * uses the chosen status.
     */
    @OnClick(R.id.tvOnline)
    public void showOnlineVehicles() {
        param = "1.png";
        shortFilter();
    }

    @OnClick(R.id.tvIdle)
    public void showIdleVehicles() {
        param = "2.png";
        shortFilter();
    }

    @OnClick(R.id.tvOffline)
    public void showOfflineVehicles() {
        param = "3.png";
        shortFilter();
    }

    @OnClick(R.id.tvNoData)
    public void showNoDataVehicles() {
        param = "4.png";
        shortFilter();
    }

    @OnClick(R.id.tvAllVehicles)
    public void showAllVehicles() {
        param = "";
        shortFilter();
    }

    /**
     * Shows the dialog and fetches only when NetworkUtil reports a connection; otherwise nothing
     * changes.
     */
    private void shortFilter() {
        if (NetworkUtil.isConnectedAlert(getActivity())) {
            progressDialog.show();
            vehicleList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_list, container, false);
            getActivity().setTitle(R.string.m2);
            ButterKnife.bind(this, view);

            /*
            Build the GoogleApiClient used to check the location settings
            */
            setUpGoogleClient();

            deviceLang = Locale.getDefault().getLanguage();

            refreshListLay.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
            // Swipe-to-refresh waits 1500 ms on the main thread before calling refreshContent; the
            // spinner stops when the request finishes.
            refreshListLay.setOnRefreshListener(() -> new Handler().postDelayed(ListFragment.this::refreshContent, 1500));

            /*
            Araç cihaz detay sayfasina yönlendiriliyor
             */
            listVehicle.setOnItemClickListener((parent, view, position, id) -> {
                try {
                    VehicleList val = (VehicleList) parent.getAdapter().getItem(position);
                    Bundle args = new Bundle();
                    args.putInt("DEVICE_ID", val.getDeviceId());
                    args.putString("PLATE", val.getVehicle());
                    fragment = new ListDetailFragment();
                    fragment.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, fragment, "SUB_LIST")
                            .addToBackStack("SUB_LIST").commit();
                } catch (Exception ignored) {
                }
            });

            /*
            Araç filtreleme sayfasina yönlendiriliyor
             */
            listFab.setOnClickListener(view -> {
                // Opens the filter screen, telling it through FILTER_FROM that it was opened from
                // this list.
                try {
                    fragment = new ListFilterFragment();
                    args = new Bundle();
                    args.putString("FILTER_FROM", "LIST");
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment,
                            "SUB_LIST").addToBackStack("SUB_LIST").commit();
                } catch (Exception ignored) {
                }
            });

        } catch (Exception ignored) {
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Connect the client.
            if (mGoogleApiClient != null) {
                // The client exists only after onCreateView has built it, so the null check covers
                // a failed view setup.
                mGoogleApiClient.connect();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A new non-cancelable dialog on every resume; it can only be closed by the response,
            // failure or updateUI paths.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.msg_page_loading));

            /*
            Fragment parametrelerini aliyor
             */
            request_bundle = getArguments();

            /*
            Aktif Kullanicinin kullanici adi ve kullanici sifresini aliyor
             */
            dbHelper = new DbHelper(getContext());
            // With no active user, userName, userPassword and trailerStatus keep their previous
            // values, which are null and false on the first resume.
            if (dbHelper.getActiveUser() != null) {
                userName = dbHelper.getActiveUser().getUser_name();
                userPassword = dbHelper.getActiveUser().getUser_password();
                trailerStatus = dbHelper.getPreferences("trailer_status").equals("1");
            }

            // Polling starts only when no timer and task exist, because both are static and may
            // already be running for another instance.
            if (timer == null && doAsynchronousTask == null) {
                runningTask();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            DialogUtils.closeKeyboard(getActivity(), view);
            // Stops polling and cancels any request in flight while the fragment is not visible;
            // onResume starts polling again.
            stoppingTask();
            // onStart connects the client again.
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not invoked, so the search and
        // distance items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_list, menu);
        // The search view reports each text change to onQueryTextChange.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.list_menu_search));
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the text restores the unfiltered list and restarts polling, whose first run is
        // immediate. Non-empty text stops polling, because each refresh installs a fresh adapter
        // in updateUI and would drop the typed filter.
        if (TextUtils.isEmpty(newText)) {
            listVehicle.clearTextFilter();
            if (timer == null && doAsynchronousTask == null) {
                runningTask();
            }
        } else {
            if (timer != null) {
                // stoppingTask also clears request_bundle, so polling resumed from the search box
                // fetches the full list until onResume reads the arguments again.
                stoppingTask();
            }
        }
        listVehicle.setSelectionAfterHeaderView();
        if (adapter != null) {
            // The adapter is still null if no response has arrived yet.
            adapter.getFilter().filter(newText);
        }
        listVehicle.setFilterText(newText);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The distance screen opens directly when GPS is on; otherwise a Snackbar offers to change
        // the location settings.
        if (id == R.id.main_list_distance) {
            if (checkGpsStatus()) {
                fragment = new ListDistanceFragment();
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment,
                        "SUB_LIST").addToBackStack("SUB_LIST").commit();
            } else {
                Snackbar.make(getView(), R.string.list_open_gps_text, Snackbar.LENGTH_LONG)
                        .setAction(R.string.list_open_gps_btn_text, view -> {
                            // The GPS check runs right after the settings request is sent, not
                            // after the user answers it, so the screen opens here only if GPS is
                            // already on by then.
                            createLocationRequest();
                            if (checkGpsStatus()) {
                                fragment = new ListDistanceFragment();
                                getFragmentManager().beginTransaction().replace(R.id.frame_container,
                                        fragment, "SUB_LIST").addToBackStack("SUB_LIST").commit();
                            }
                        })
                        .show();
            }
        }
        // Always false, so the selection is not consumed here.
        return false;
    }

    private void runningTask() {
        // The Handler is bound to the calling thread, which is the main thread in onResume and
        // onQueryTextChange, so each tick's network check and request start there rather than on
        // the Timer thread.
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
                    } catch (Exception ignored) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                });
            }
        };
        // With zero delay and a 10000 ms period, the first fetch starts at once and then repeats
        // every 10 seconds, for example at 0, 10 and 20 seconds.
        timer.schedule(doAsynchronousTask, 0, 10000);
    }

    /**
     * Clearing miberixMobilAPI makes the next vehicleList rebuild the client and show the progress
     * dialog again.
     */
    private void stoppingTask() {
        request_bundle = null;
        miberixMobilAPI = null;
        // A cancelled call reaches onFailure with isCanceled true, which suppresses its error
        // alert.
        if (vehicleCall != null) {
            vehicleCall.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            // A cancelled Timer cannot schedule again, so it is nulled to let runningTask create a
            // new one.
            timer = null;
        }
        if (doAsynchronousTask != null) {
            doAsynchronousTask.cancel();
            doAsynchronousTask = null;
        }
    }

    /**
     * method to make an API request for vehicle list
     */
    public void vehicleList() {
        // Only the first fetch after a new client shows the dialog; later timer ticks refresh
        // silently.
        if (miberixMobilAPI == null) {
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
            progressDialog.show();
        }
        if (request_bundle != null) {
            vehicleCall = miberixMobilAPI.filterVehicleList("YOUR_API_KEY",
                    deviceLang, userName, userPassword, request_bundle.getString("FILTER_REQUEST"));
            // A server-side filter is active, so the filter button is hidden.
            listFab.hide();
        } else {
            vehicleCall = miberixMobilAPI.vehicleList("YOUR_API_KEY", deviceLang, userName, userPassword);
        }
        vehicleCall.enqueue(new Callback<Vehicle>() {
            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                // Every outcome stops the swipe spinner and closes the dialog. A successful body
                // with a false result status shows the server's code, title and message; an HTTP
                // error shows the status code as the title.
                if (response.isSuccessful()) {
                    if (response.body().getResultStatus()) {
                        try {
                            updateUI(response.body().getVehicleList());
                        } catch (Exception ignored) {
                        }
                    } else {
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(),
                                response.body().getResultTitle(), response.body().getResultMessage(),
                                userName);
                    }
                } else {
                    DialogUtils.responseAlert(getActivity(), 0, "" + response.code(), response.message(), "");
                }
                if (refreshListLay != null) {
                    refreshListLay.setRefreshing(false);
                }

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Vehicle> call, Throwable t) {
                if (refreshListLay != null) {
                    refreshListLay.setRefreshing(false);
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Timeouts and calls cancelled by stoppingTask end without an alert; the next
                // timer tick tries again.
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled()) {
                    DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2), "" + t.getLocalizedMessage(), "");
                }
            }
        });
    }

    private void updateUI(List<VehicleList> vehicleLists) {
        // The first visible row is saved before the new adapter resets the scroll position, and
        // restored after.
        int firstItem = listVehicle.getFirstVisiblePosition();
        adapter = new ListSensorAdapter(getActivity(), vehicleLists, param, trailerStatus);
        listVehicle.setAdapter(adapter);
        listVehicle.setSelection(firstItem);
        adapter.notifyDataSetChanged();

        int onlineCount = 0;
        int offLineCount = 0;
        int idleCount = 0;
        int noDataCount = 0;
        int allVehicles = 0;

        // The icon name picks the counter: "1.png" online, "2.png" idle, "3.png" offline, "4.png"
        // no data; any other name only adds to the total. For icons 1.png, 1.png, 3.png and 2.png,
        // the counters read 2 online, 1 idle, 1 offline, 0 no data and 4 in total.
        for (VehicleList vlist : vehicleLists) {

            switch (vlist.getIconList()) {
                case "1.png":
                    onlineCount += 1;
                    break;
                case "2.png":
                    idleCount += 1;
                    break;
                case "3.png":
                    offLineCount += 1;
                    break;
                case "4.png":
                    noDataCount += 1;
                    break;
            }
            allVehicles += 1;
        }

        // Counts are formatted with the device locale.
        tvOnline.setText(String.format(Locale.getDefault(), "%d", onlineCount));
        tvOffline.setText(String.format(Locale.getDefault(), "%d", offLineCount));
        tvIdle.setText(String.format(Locale.getDefault(), "%d", idleCount));
        tvNoData.setText(String.format(Locale.getDefault(), "%d", noDataCount));
        tvAllVehicles.setText(String.format(Locale.getDefault(), "%d", allVehicles));

        if (refreshListLay != null) {
            refreshListLay.setRefreshing(false);
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * method to refresh the content
     */
    public void refreshContent() {
        try {
            if (NetworkUtil.isConnectedAlert(getActivity())) {
                // Credentials are read from DbHelper again before each manual refresh, so a change
                // of active user since onResume is used.
                userName = dbHelper.getActiveUser().getUser_name();
                userPassword = dbHelper.getActiveUser().getUser_password();
                vehicleList();
            } else {
                // With no connection, no request is made, so the spinner is stopped here.
                if (refreshListLay != null) {
                    refreshListLay.setRefreshing(false);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /*
    --------------------------------------------------------------------------------------------
                            GPS & LOCATION SETTING START
    --------------------------------------------------------------------------------------------
    */
    private void setUpGoogleClient() {
        // Built once and reused; onStart and onStop manage the connection.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    private void createLocationRequest() {
        // High-accuracy request with a 10 s interval and a 5 s fastest interval, used only to
        // describe the settings needed; no location updates are requested with it.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(
                LocationRequest.PRIORITY_HIGH_ACCURACY);

        // setAlwaysShow(true) asks for the settings dialog to be shown without a "never" choice.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest
                .Builder().setAlwaysShow(true)
                .addLocationRequest(mLocationRequest);

        // Check the location settings of the user and create the callback to react.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(locationSettingsResult -> {
            final Status status = locationSettingsResult.getStatus();
            // Only RESOLUTION_REQUIRED opens the system dialog, whose answer goes to the activity
            // under request code 50; other status codes are ignored.
            if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    status.startResolutionForResult(getActivity(), 50);

                } catch (IntentSender.SendIntentException e) {
                    // ignore here
                }
            }
        });
    }

    /**
     * Connection events are not acted on; createLocationRequest uses the client as it is.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Only the GPS provider is checked; network-based location alone does not count as on.
     */
    private boolean checkGpsStatus() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    /*
    --------------------------------------------------------------------------------------------
                            GPS & LOCATION SETTING END
    --------------------------------------------------------------------------------------------
    */
}
