/*
 * Loads one vehicle's location history for a picked day and shows it as a list and as a route on a
 * Google map, with a step-by-step playback of that route. A picked date goes through
 * vehicleHistoryList to the Retrofit API, and a successful reply reaches updateUI, which fills the
 * list adapter and has drawHistoryAll draw the whole route. Playback in startHistory runs a Timer
 * whose ticks are posted to a Handler. Each tick moves one marker one point on, draws the segment
 * from the previous point and advances list_counter, until stopHistory cancels the timer. A row
 * click stops playback and places the marker on that row's point, and the next start continues
 * from there.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.googledirection.util.DirectionConverter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.adapter.ListHistoryAdapter;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.VehicleHistory;
import com.miberix.tekirdag.model.VehicleHistoryList;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListDetailHistoryFragment extends Fragment implements OnMapReadyCallback {

    @BindView(R.id.map_row)
    RelativeLayout rlColor;
    @BindView(R.id.history_list)
    ListView history_list;
    @BindView(R.id.txtVehicleHistoryListEmpty)
    TextView txtVehicleHistoryListEmpty;

    private DbHelper dbHelper;

    private View view;

    private Marker gMarker;
    private GoogleMap googleMap;
    private boolean isAnimation = false;
    private List<VehicleHistoryList> vehicleHistoryLists;
    /**
     * Static, so every instance of this fragment shares the running timer and its task.
     * stopHistory cancels both and sets them to null.
     */
    private static Timer timer;
    private static TimerTask doAsynchronousTask;
    /**
     * Created in startHistory on the calling thread, so timer ticks are posted back to that
     * thread's looper before they touch the map and views.
     */
    private Handler handler;
    /**
     * Index of the next point playback draws. A new request and the end of playback reset it to
     * 0, and a row click sets it to that row.
     */
    private int list_counter = 0;
    /**
     * Start point of the next drawn segment. A new request resets it to 0, and the first point or
     * a clicked row sets it before any segment is drawn from it.
     */
    private double prev_lat = 0;
    private double prev_long = 0;

    /**
     * Null means the next request builds a new client and shows the progress dialog. onStop nulls
     * it, so the first load after a stop shows progress again.
     */
    private MiberixMobilAPI miberixMobilAPI;
    private Call<VehicleHistory> vehicleHistoryCall;
    private ProgressDialog progressDialog;

    private MenuItem start_menu, pause_menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_list_detail_history, container, false);
            ButterKnife.bind(this, view);

            // map
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_history);
            // googleMap is only set once onMapReady runs, and the later methods that draw depend
            // on it.
            mapFragment.getMapAsync(this);

            // Expects the fragment arguments to carry PLATE, and DEVICE_ID for the request.
            getActivity().setTitle(getArguments().getString("PLATE"));

            // db
            dbHelper = new DbHelper(getContext());

            // Any change in the list's scroll state stops a running playback.
            history_list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) { if(isAnimation) stopHistory(); }
                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {}
            });

            // progress
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.msg_page_loading));
            // dialog
            try { openDialog(); } catch (Exception e) {}

            // Makes the clicked row the playback position. Because list_counter is then non-zero,
            // the next start keeps the map that the helper draws.
            history_list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                stopHistory();
                list_counter = position;
                startHistoryHelperPreviusCall(list_counter);
            });

        } catch (Exception e) {}

        return view;
    }

    @Override
    public void onMapReady(GoogleMap gMap) {

        googleMap = gMap;
        // The stored value is shifted for values above 1. For example, stored 2 becomes 3
        // (MAP_TYPE_TERRAIN) and stored 3 becomes 4 (MAP_TYPE_HYBRID), while 0 and 1 stay as they
        // are.
        int mapType = dbHelper.getPreferencesInt("user_map");
        mapType = (mapType > 1) ? mapType+1 : mapType;
        googleMap.setMapType(mapType);
        // The hybrid map type caps zoom at 17.5.
        if(mapType == GoogleMap.MAP_TYPE_HYBRID){
            googleMap.setMaxZoomPreference(17.5f);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling the pending call makes onFailure see isCanceled, so no error alert is shown
        // after the fragment stops.
        miberixMobilAPI = null;
        if (vehicleHistoryCall!=null) vehicleHistoryCall.cancel();
        if(isAnimation) stopHistory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_list_detail_history, menu);
        start_menu = menu.findItem(R.id.history_item_start);
        pause_menu = menu.findItem(R.id.history_item_stop);
        // Pause stays disabled until a playback tick enables it.
        pause_menu.setEnabled(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        switch (item.getItemId()) {
            case R.id.history_item_day: {
                openDialog();
                return true;
            }
            case R.id.history_item_start: {
                // With the empty text on screen there is nothing to play, so a persistent snackbar
                // offers to reopen the date picker instead.
                if(txtVehicleHistoryListEmpty.isShown()){
                    Snackbar.make(getView(), R.string.list_detail_history_null_alert, Snackbar.LENGTH_INDEFINITE).setAction(R.string.action_ok, view -> {
                        try { openDialog(); } catch (Exception ignored) {}
                    }).show();
                }
                else{
                    startHistory();
                }
                return true;
            }
            case R.id.history_item_stop: {
                stopHistory();
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Builds a new adapter each time, so the list always mirrors the latest reply.
     */
    private void updateUI(List<VehicleHistoryList> vehicleHistoryList){

        // Only reached on a successful result. An empty list shows the empty text; drawHistoryAll
        // then stops at get(0) on the cleared map.
        txtVehicleHistoryListEmpty.setVisibility(vehicleHistoryList.isEmpty() ? View.VISIBLE : View.GONE);
        ListHistoryAdapter listHistoryAdapter = new ListHistoryAdapter(getActivity(),vehicleHistoryList);
        history_list.setAdapter(listHistoryAdapter);
        listHistoryAdapter.notifyDataSetChanged();

        // Keeps the points for playback and row clicks, which index into this list.
        vehicleHistoryLists = vehicleHistoryList;

        // The callback also dismisses the dialog, and the isShowing check makes the second dismiss
        // a no-op.
        if(progressDialog.isShowing()) progressDialog.dismiss();

        ArrayList<LatLng> directions = new ArrayList<>();
        for (VehicleHistoryList point: vehicleHistoryList){
            directions.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        drawHistoryAll(directions);
    }


    private void openDialog(){

        // Stops playback before a new day is requested, because the reply clears the map and
        // resets the counter.
        if(isAnimation) stopHistory();

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (datePicker, newYear, newMonth, newDay) -> {

            // DatePicker months start at 0, so one is added. Month index 2 and day 5 give
            // "3.5.<year>", with the month first.
            String pickedDate = String.format(Locale.getDefault(), "%d.%d.%d",newMonth+1, newDay,newYear);
            vehicleHistoryList(pickedDate);

        },year, month, day);

        datePickerDialog.setTitle("Tarih Se\u00e7iniz");
        // The dialog is also its own button listener, so the positive button sets the date and
        // runs the callback above, and the negative button only closes the dialog.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.general_select), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.action_cancel), datePickerDialog);
        datePickerDialog.show();
    }

    public void vehicleHistoryList(String date) {
        if (NetworkUtil.isConnectedAlert(getActivity())) {
            // Clears the map and resets the playback position and the previous point, so a new day
            // starts from its first point.
            googleMap.clear();
            list_counter = 0;
            prev_lat = 0;
            prev_long = 0;
            tbl_Users user = dbHelper.getActiveUser();
            // The progress dialog is only shown when the client is created here, not on later
            // requests that reuse it.
            if(miberixMobilAPI == null){
                miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
                progressDialog.show();
            }

            vehicleHistoryCall = miberixMobilAPI.vehicleHistoryList("YOUR_WEB_API_KEY",
                    Locale.getDefault().getLanguage(),
                    user.getUser_name(),
                    user.getUser_password(),
                    getArguments().getInt("DEVICE_ID"),
                    date);

            vehicleHistoryCall.enqueue(new Callback<VehicleHistory>() {
                @Override
                public void onResponse(Call<VehicleHistory> call, Response<VehicleHistory> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP reply can still report failure in its body. Its code,
                        // title and message are then shown with the user name.
                        if (response.body().getResultStatus()) {
                            try {
                                updateUI(response.body().getVehicleHistoryList());
                            } catch (Exception ignored) {}
                        } else {
                            DialogUtils.responseAlert(getActivity(),
                                    response.body().getResultCode(),
                                    response.body().getResultTitle(),
                                    response.body().getResultMessage(),
                                    user.getUser_name());
                        }
                    } else {
                        // On an HTTP error, the status code becomes the alert title.
                        DialogUtils.responseAlert(getActivity(), 0, response.code()+"", response.message(), "");
                    }
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<VehicleHistory> call, Throwable t) {

                    // Timeouts and cancelled calls close the progress dialog without showing an
                    // alert.
                    if (!(t instanceof SocketTimeoutException) && !call.isCanceled()) {
                        DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2), t.getLocalizedMessage(), "");
                    }
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        }
    }


    /**
     * Schedules a tick at once and then every 1500 ms. Each tick is posted to the handler, draws
     * one point and advances list_counter. Starting at 0 clears the full route that drawHistoryAll
     * drew first.
     */
    private void startHistory() {

        if(list_counter == 0) {
            googleMap.clear();
        }
        handler = new Handler();
        timer = new Timer();
        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    try {

                        // An empty list shows an alert and stops the timer on its first tick.
                        if(vehicleHistoryLists.size() > 0) {

                            isAnimation = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                start_menu.getIcon().setTint(getResources().getColor(R.color.green, null));
                                pause_menu.getIcon().setTint(Color.WHITE);
                            }
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                start_menu.getIcon().setTint(ContextCompat.getColor(getActivity(), R.color.green));
                                pause_menu.getIcon().setTint(Color.WHITE);
                            }
                            start_menu.setEnabled(false);
                            pause_menu.setEnabled(true);

                            // Each tick handles one index, because the break ends the loop after
                            // the first point drawn. With 3 points, ticks draw indices 0, 1 and 2.
                            // On the fourth tick c is 4, which is more than the size of 3, so the
                            // else branch ends playback.
                            int c = list_counter + 1;
                            for (int i = list_counter; i <= c; i++) {
                                if(c <= vehicleHistoryLists.size()) {
                                    VehicleHistoryList objHistory = vehicleHistoryLists.get(i);
                                    // Only the first point seeds prev_lat and prev_long, so the
                                    // first segment has zero length.
                                    if(i == 0) {
                                        prev_lat = objHistory.getLatitude();
                                        prev_long = objHistory.getLongitude();
                                    }
                                    BitmapDescriptor mgDescriptor = null;

                                    // marker state from the icon file name prefix
                                    String iconPrefix = objHistory.getIconMap().substring(0,5);
                                    // The first five characters of the icon name choose the state.
                                    // Any other prefix gives -1, which leaves the descriptor null
                                    // and the row color unchanged. A name shorter than five
                                    // characters makes substring throw, and the catch below skips
                                    // that tick.
                                    int checkState = (iconPrefix.equals("2.png")) ? 1 :
                                                     (iconPrefix.equals("3.png")) ? 2 :
                                                     (iconPrefix.equals("4.png")) ? 3 :
                                                     (iconPrefix.equals("5.png")) ? 4 :
                                                     (iconPrefix.equals("green")) ? 0 : -1;

                                    switch (checkState) {
                                        case 1: {
                                            mgDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.orange_dot);
                                            rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
                                            break;
                                        }
                                        case 4: {
                                            mgDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                                            rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorM5));
                                            break;
                                        }
                                        case 3: {
                                            mgDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                                            rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorM5));
                                            break;
                                        }
                                        case 2: {

                                            mgDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.red_dot);
                                            rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                                            break;
                                        }
                                        case 0: {

                                            mgDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.green_dot);
                                            rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                                            break;
                                        }
                                    }

                                    LatLng nextLatLng = new LatLng(objHistory.getLatitude(), objHistory.getLongitude());

                                    // Each tick adds only one red segment, from the previous point
                                    // to this one, so the path builds up behind the marker.
                                    PolylineOptions polylineOptions = new PolylineOptions()
                                            .add(new LatLng(prev_lat, prev_long), nextLatLng)
                                            .width(5).color(Color.RED);

                                    googleMap.addPolyline(polylineOptions);
                                    // Index 0 creates the marker and zooms to 15.5. Later indices
                                    // reuse gMarker and keep the current zoom, so they need a
                                    // marker created earlier by index 0 or by a row click.
                                    if(i==0) {
                                        gMarker = googleMap.addMarker(new MarkerOptions()
                                                .position(nextLatLng)
                                                .visible(true)
                                                .icon(mgDescriptor)
                                                .rotation(objHistory.getAngle() * 5));
                                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                                .target(nextLatLng)
                                                .zoom(15.5f)
                                                .build();
                                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                                        googleMap.animateCamera(cameraUpdate);
                                    }
                                    else{
                                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(nextLatLng, googleMap.getCameraPosition().zoom);
                                        googleMap.animateCamera(cameraUpdate);
                                        gMarker.setIcon(mgDescriptor);
                                        gMarker.setRotation(objHistory.getAngle() * 5);
                                        gMarker.setPosition(nextLatLng);
                                    }
                                    prev_lat = objHistory.getLatitude();
                                    prev_long = objHistory.getLongitude();
                                    // Scrolls the list to the point just drawn.
                                    history_list.setSelection(list_counter);
                                    list_counter++;
                                    break;
                                }
                                else{
                                    // Past the last point, the menu is reset and the timer is
                                    // cancelled.
                                    isAnimation = false;
                                    pause_menu.setEnabled(false);
                                    // The next start plays the route again from its first point.
                                    list_counter = 0;
                                    stopHistory();
                                }
                            }
                        }
                        else{
                            DialogUtils.responseAlert(getActivity(), 5, "", getString(R.string.list_detail_history_null_err), "");
                            stopHistory();
                        }

                    } catch (Exception ignored) {
                    }
                });
            }
        };
        timer.schedule(doAsynchronousTask, 0, 1500);
    }

    /**
     * Also the common reset for the menus. It enables start and tints pause red when the API level
     * supports tinting, and cancels and drops the shared timer and task.
     */
    private void stopHistory() {
        isAnimation = false;
        start_menu.setEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pause_menu.getIcon().setTint(ContextCompat.getColor(getActivity(), R.color.colorRed));
            start_menu.getIcon().setTint(Color.WHITE);
        }

        if (timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (doAsynchronousTask != null) {
            doAsynchronousTask.cancel();
            doAsynchronousTask = null;
        }
    }

    /**
     * Clears the map and places one marker on the clicked point, with the same icon and row-color
     * rules as a playback tick. Seeding prev_lat and prev_long here makes the next tick start its
     * segment from this point.
     */
    private void startHistoryHelperPreviusCall(int position){
        googleMap.clear();
        VehicleHistoryList historyObj = vehicleHistoryLists.get(position);
        prev_lat = historyObj.getLatitude();
        prev_long = historyObj.getLongitude();

        BitmapDescriptor mgDescriptor = null;

        // marker state from the icon file name prefix
        String iconPrefix = historyObj.getIconMap().substring(0,5);
        int checkState = (iconPrefix.equals("2.png")) ? 1 :
                         (iconPrefix.equals("3.png")) ? 2 :
                         (iconPrefix.equals("4.png")) ? 3 :
                         (iconPrefix.equals("5.png")) ? 4 :
                         (iconPrefix.equals("green")) ? 0 : -1;

        switch (checkState) {
            case 1: {
                mgDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.orange_dot);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    rlColor.setBackgroundColor(getResources().getColor(R.color.colorOrange, null));
                else
                    rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
                break;
            }
            case 4: {
                mgDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    rlColor.setBackgroundColor(getResources().getColor(R.color.colorM5, null));
                else
                    rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorM5));
                break;
            }
            case 3: {
                mgDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    rlColor.setBackgroundColor(getResources().getColor(R.color.colorM5, null));
                else
                    rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorM5));
                break;
            }
            case 2: {

                mgDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.red_dot);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    rlColor.setBackgroundColor(getResources().getColor(R.color.colorRed, null));
                else
                    rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                break;
            }
            case 0: {

                mgDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.green_dot);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    rlColor.setBackgroundColor(getResources().getColor(R.color.colorGreen, null));
                else
                    rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                break;
            }
        }

        LatLng nextLatLng = new LatLng(historyObj.getLatitude(), historyObj.getLongitude());
        CameraPosition cameraPosition;

        gMarker = googleMap.addMarker(new MarkerOptions()
                .position(nextLatLng)
                .visible(true)
                .icon(mgDescriptor)
                .rotation(historyObj.getAngle() * 5));

        // Unlike playback, a clicked point zooms to 15.0.
        cameraPosition = new CameraPosition.Builder()
                .target(gMarker.getPosition())
                .zoom(15.0f)
                .build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        googleMap.animateCamera(cameraUpdate);
    }

    /**
     * Marks the first and last points, draws the route and fits the camera to it. Any exception,
     * such as the one from an empty list, leaves whatever was drawn before it.
     */
    private void drawHistoryAll(ArrayList<LatLng> directionPositionList) {
        try{
            googleMap.clear();
            stopHistory();

            googleMap.addMarker(new MarkerOptions().title("Ba\u015flang\u0131\u00e7").position(directionPositionList.get(0)));
            // Only the end marker opens its info window.
            googleMap.addMarker(new MarkerOptions().title("Biti\u015f").position(directionPositionList.get(directionPositionList.size() - 1))).showInfoWindow();

            //Create for the polyline in the map
            PolylineOptions lineOptions = DirectionConverter.createPolyline(getContext(), directionPositionList, 7, Color.parseColor("#010bc7"));
            googleMap.addPolyline(lineOptions);
            // The same options are changed and added again, which gives a second, wider line in
            // another color along the same path.
            googleMap.addPolyline(lineOptions.width(10).color(Color.parseColor("#017bc7")));

            // Fit the camera to the route.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng item : directionPositionList)
                builder.include(item);
            LatLngBounds bounds = builder.build();

            // Fits the camera to every point, with 100 pixels of padding on each side.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        } catch (Exception ignored) {}
    }
}
