/*
 * Shows the signed-in user's vehicles on a Google map and keeps them current by polling a REST
 * service every ten seconds. A static Timer posts each poll to the main thread. Each successful
 * reply goes through handleResponse. On the first non-empty reply it decides whether vehicles are
 * drawn as ClusterManager items or as label and status marker pairs kept in two SparseArrays keyed
 * by device id. It rebuilds these when the set of vehicles changes and updates them in place
 * otherwise. Three pieces of state decide where the camera goes: following one tapped vehicle
 * (focusOneMarker or focusedDevice), following the phone (trackMe), or framing every vehicle.
 * Setting one of them clears the others. A GoogleApiClient is connected in onStart and
 * disconnected in onStop, and it feeds fused location updates to the follow-me mode and its speed
 * card.
 */
package com.miberix.tekirdag.ui.fragments.maps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;
import com.rey.material.widget.SnackBar;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.Vehicle;
import com.miberix.tekirdag.model.VehicleList;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.ui.fragments.lists.ListFilterFragment;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * The fragment is its own listener for map readiness, fused location, Play services connection,
 * camera idle, plain marker clicks and cluster clicks, so all of those callbacks work on the
 * fields below.
 */
public class MapMainFragment extends Fragment implements OnMapReadyCallback, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraIdleListener, ClusterManager.OnClusterClickListener<MyClusterItem>,
        ClusterManager.OnClusterItemClickListener<MyClusterItem> {

    //variables
    private DbHelper dbHelper;
    /**
     * Active user read from DbHelper; its name and password go with every vehicle request, and
     * refreshContent reads it again.
     */
    private tbl_Users user;
    private String deviceLang;
    /**
     * True when the "trailer_status" preference is "1"; it adds the trailer name to marker labels
     * and to the detail snackbar.
     */
    private boolean trailerStatus;
    /**
     * While true, onLocationChanged moves the camera to the phone and updates the speed card.
     * Focusing a vehicle, fitting all markers or refreshing sets it back to false.
     */
    private boolean trackMe = false;
    private ProgressDialog progressDialog;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap googleMap;
    private ClusterManager<MyClusterItem> mClusterManager;
    /**
     * Marker tapped in plain-marker mode. updateGoogleMarker compares its id with both markers of
     * each vehicle, so a tap on either the label or the dot keeps that vehicle followed.
     */
    private Marker focusOneMarker = null;
    /**
     * Status dot markers keyed by device id; addMarkers compares its size and keys with the reply
     * to choose between rebuilding and updating.
     */
    private SparseArray<Marker> sMarkers = new SparseArray<>();
    /**
     * Label markers under the same device ids as sMarkers; each vehicle has exactly one entry in
     * both arrays.
     */
    private SparseArray<Marker> tMarkers = new SparseArray<>();
    private List<VehicleList> vehicleLists = new ArrayList<>();
    private MiberixMobilAPI miberixMobilAPI;
    private Location mLastLocation;
    private MenuItem gpsItem;
    /**
     * Static, so they are shared by every instance. onResume starts polling only while both are
     * null, which is why stoppingTask sets both back to null.
     */
    private static TimerTask doAsynchronousTask;
    private static Timer timer;
    /**
     * Created in runningTask on the thread that calls onResume, so the work it posts runs on that
     * thread, where the map and views may be touched.
     */
    private Handler handler;
    /**
     * Zoom of the last idle camera, used by showDetail and follow-me; focusing a vehicle or
     * starting follow-me sets it back to 15.5.
     */
    private float gmapZoom = 15.5f;
    /**
     * Null means clustering is not decided yet. The first non-empty reply decides it, and it stays
     * fixed until refreshContent or a new view sets it back to null.
     */
    private Boolean isCluster = null;
    /**
     * Number of vehicles at the last cluster rebuild; zero forces the next reply to rebuild.
     */
    private int clusterItemsSize = 0;
    private CustomClusterRenderer renderer;
    /**
     * Device id of the cluster item tapped in clustered mode; 0 means no vehicle is focused.
     */
    private int focusedDevice = 0;
    /**
     * Fragment arguments. When present, polls use the filtered endpoint with its "FILTER_REQUEST"
     * value and the filter menu item is hidden.
     */
    private Bundle request_bundle;
    private View view;
    /**
     * Made new and empty by every handleResponse and fed with each vehicle's position, so
     * fitAllMarkerMap frames only the latest reply.
     */
    private LatLngBounds.Builder latLngBounds;
    private LocationRequest mLocationRequest;

    @BindView(R.id.cardSpeedMap) CardView cardSpeedMap;
    @BindView(R.id.tvSpeedMap) TextView tvSpeedMap;
    /**
     * Not bound by ButterKnife; onCreateView looks it up by id.
     */
    SnackBar mSnackBar;
    @BindView(R.id.imgTrafficLight)
    ImageButton imgTrafficLight;

    @OnClick(R.id.imgTrafficLight)
    public void setImgTrafficLight(){
        // Reads the map's own traffic state, so the layer and the button look change together. The
        // "user_traffic" preference is only read in onMapReady and is not written here.
        if (googleMap.isTrafficEnabled()){
            googleMap.setTrafficEnabled(false);
            imgTrafficLight.clearColorFilter();
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass);
        }else{
            googleMap.setTrafficEnabled(true);
            imgTrafficLight.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass_night);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any failure during setup is swallowed, and whatever view was inflated by then is
        // returned.
        try {
            view = inflater.inflate(R.layout.fragment_map, container, false);
            ButterKnife.bind(this, view);
            //variables
            dbHelper = new DbHelper(getActivity().getApplicationContext());
            user = dbHelper.getActiveUser();
            // A view made again (back from the back stack) comes with a new, empty map, so the
            // first load starts over there as after refreshContent.
            miberixMobilAPI = null;
            isCluster = null;

            //find map fragment
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mainMap);
            // googleMap stays null until onMapReady runs asynchronously.
            mapFragment.getMapAsync(this);
            //set up google client
            setUpGoogleClient();

            //set variables
            deviceLang = Locale.getDefault().getLanguage();
            trailerStatus = dbHelper.getPreferences("trailer_status").equals("1");

            // Not cancelable by the user. It is shown only on a first load and dismissed on every
            // reply path.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.msg_page_loading));
            //snackbar init
            mSnackBar = view.findViewById(R.id.main_sn);
            mSnackBar.applyStyle(R.style.SnackBarMultiLine);
            mSnackBar.duration(0);
        } catch (Exception e) {
            //error
        }
        return view;
    }

    @SuppressLint({"MissingPermission", "PrivateResource"})
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The stored index is shifted by one above 1, so it skips MAP_TYPE_SATELLITE (2). For
        // example, stored 0 and 1 stay NONE and NORMAL, 2 becomes 3 (TERRAIN) and 3 becomes 4
        // (HYBRID).
        int mapType = dbHelper.getPreferencesInt("user_map");
        if (mapType > 1){
            mapType++;
        }
        this.googleMap.setMapType(mapType);
        if (dbHelper.getPreferences("user_traffic").equals("1")){
            this.googleMap.setTrafficEnabled(true);
            imgTrafficLight.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass_night);
        }else{
            imgTrafficLight.clearColorFilter();
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass);
        }
        // The blue location dot is enabled only when the "user_location" preference is 1 and the
        // GPS provider is on. From Android M the fine permission must also be granted at run time;
        // below M, permissions are granted at install.
        if (dbHelper.getPreferencesInt("user_location") == 1 && checkGpsStatus()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    this.googleMap.setMyLocationEnabled(true);
                }
            }else {
                this.googleMap.setMyLocationEnabled(true);
            }
        }
        // The built-in button is hidden; the current_loc menu item takes its place.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Hybrid imagery is capped at zoom 17.5.
        if (mapType == GoogleMap.MAP_TYPE_HYBRID){
            this.googleMap.setMaxZoomPreference(17.5f);
        }
        // The map's own toolbar is found by tag and lifted from the bottom by convertDpToPixel()
        // pixels.
        View toolbar = view.findViewWithTag("GoogleMapToolbar");
        toolbar.setPadding(0, 0, 0, convertDpToPixel());
        this.googleMap.setOnCameraIdleListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.m1);
        request_bundle = getArguments();
        // Starts polling only if no timer is running, so a resume while the static task is alive
        // does not add a second poll.
        if (timer == null && doAsynchronousTask == null){
            runningTask();
        }
        //set up google callback
        registerRequestUpdate(this);
    }

    /**
     * Scales 60 units by the physical horizontal density xdpi over 160. For example, xdpi 320
     * gives 120 px and xdpi 480 gives 180 px.
     */
    public int convertDpToPixel() {
        return  Math.round((getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT) * 60);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (trackMe){
            googleMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(location.getLatitude(),location.getLongitude()), gmapZoom));
            // Fused speed is in metres per second, so it is multiplied by 3.6 for km/h, then
            // formatted with "#" to a whole number. For example, 13.9 m/s gives 50.04 and shows as
            // "50 km/h".
            double rndSpeed = location.getSpeed() * 3.6;
            DecimalFormat df = new DecimalFormat("#");
            String newSpeed = df.format(rndSpeed);
            String strSpeed = String.format("%s km/h", newSpeed);
            tvSpeedMap.setText(strSpeed);
        }
    }

    /**
     * Left empty: location updates are not started here. registerRequestUpdate checks isConnected
     * itself after its delay.
     */
    @Override
    public void	onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The connect here is paired with the disconnect in onStop.
            mGoogleApiClient.connect();
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the timer sets both static fields to null, so the next onResume starts a fresh
        // poll with an immediate first run.
        stoppingTask();
        stopFusedLocation();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the host to call onCreateOptionsMenu and onOptionsItemSelected on this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_map, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // Kept so fitAllMarkerMap, showDetail, refreshContent and createLocationRequest can reset
        // the GPS icon outside menu handling.
        gpsItem = menu.findItem(R.id.current_loc);
        MenuItem itemFilter = menu.findItem(R.id.main_map_filtering);
        // A map that already shows filtered results does not offer the filter again.
        if (request_bundle != null){
            itemFilter.setVisible(false);
        }
        if (dbHelper.getPreferencesInt("user_location") == 1 && checkGpsStatus()){
            gpsItem.setIcon(R.drawable.ic_gps_not_fixed_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.current_loc:
                // GPS off leads to the settings prompt in createLocationRequest. GPS on with the
                // location preference off offers the snackbar action. Both on toggles follow-me.
                if (checkGpsStatus()) {
                    if (dbHelper.getPreferencesInt("user_location") == 1) {
                        if (trackMe) {
                            trackMe = false;
                            item.setIcon(R.drawable.ic_gps_not_fixed_white_24dp);
                            cardSpeedMap.setVisibility(View.GONE);
                        } else {
                            // Starting follow-me clears any focused vehicle, so the next poll does
                            // not pull the camera back to it.
                            trackMe = true;
                            item.setIcon(R.drawable.ic_gps_fixed_white_24dp);
                            cardSpeedMap.setVisibility(View.VISIBLE);
                            mSnackBar.dismiss();
                            focusOneMarker = null;
                            focusedDevice = 0;
                            gmapZoom = 15.5f;
                            // mLastLocation is filled by registerRequestUpdate and is null until a
                            // fix is known; then only later onLocationChanged calls move the
                            // camera.
                            if (mLastLocation != null) {
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()), 15.5f));
                            }
                        }
                    } else {
                        mSnackBar.text(getString(R.string.map_open_location));
                        // Action label of two lines, split by the newline.
                        mSnackBar.actionText("Konumu\nGöster");
                        mSnackBar.show();
                        mSnackBar.actionClickListener((view, button) -> {
                            item.setIcon(R.drawable.ic_gps_not_fixed_white_24dp);
                            // The preference is saved before the permission check. If neither
                            // location permission is held, the action ends there and follow-me
                            // stays off.
                            dbHelper.updatePreferences("user_location", "1");
                            if (ActivityCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(getActivity(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            trackMe = true;
                            item.setIcon(R.drawable.ic_gps_fixed_white_24dp);
                            cardSpeedMap.setVisibility(View.VISIBLE);
                            focusOneMarker = null;
                            focusedDevice = 0;
                            // The location layer is enabled and updates are registered again so
                            // onLocationChanged starts feeding the camera.
                            googleMap.setMyLocationEnabled(true);
                            registerRequestUpdate(this);
                        });
                    }
                } else {
                    createLocationRequest();
                }

                return true;
            case R.id.main_fit_map:
                fitAllMarkerMap();
                return true;
            case R.id.main_map_filtering:
                // The filter screen replaces this fragment with a back stack entry. Coming back
                // builds a new view, and onCreateView starts the load over.
                Fragment listFilterFragment = new ListFilterFragment();
                Bundle bundle = new Bundle();
                bundle.putString("FILTER_FROM", "MAP");
                listFilterFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, listFilterFragment, "SUB_MAP")
                        .addToBackStack("SUB_MAP")
                        .commit();
                return true;
            default:
                return false;
        }
    }

    /**
     * Timer runs its task on its own background thread, so each tick is posted to the main-thread
     * handler. The first run has no delay, then repeats every 10000 ms.
     */
    private void runningTask(){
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
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        };
        timer.schedule(doAsynchronousTask, 0, 10000); //execute in every 10sec
    }

    /**
     * Cancels and purges the timer, cancels the task and sets both back to null, so onResume's
     * null check can start polling again.
     */
    private void stoppingTask(){
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (doAsynchronousTask != null) {
                doAsynchronousTask.cancel();
                doAsynchronousTask = null;
            }
        } catch (Exception e){
            //error
        }
    }

    /**
     * Clears vehicle focus and the detail snackbar, frames every vehicle of the last reply with
     * 100 px padding, and leaves follow-me.
     */
    private void fitAllMarkerMap(){
        focusOneMarker = null;
        focusedDevice = 0;
        mSnackBar.dismiss();
        // After an empty reply the bounds hold no position, and there is nothing to frame.
        if (latLngBounds != null && !vehicleLists.isEmpty()) {
            final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(
                    latLngBounds.build(), 100);
            googleMap.animateCamera(update);
        }
        if (trackMe){
            trackMe = false;
            cardSpeedMap.setVisibility(View.GONE);
            gpsItem.setIcon(R.drawable.ic_gps_not_fixed_white_24dp);
        }
    }

    /**
     * Called every poll. While the API field is null it builds the service, resets the marker
     * arrays and the list, and shows the progress dialog. Later polls reuse the service with no
     * dialog.
     */
    public void vehicleList() {
        if (miberixMobilAPI == null) {
            sMarkers = new SparseArray<>();
            tMarkers = new SparseArray<>();
            vehicleLists = new ArrayList<>();
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
            progressDialog.show();
        }
        // A filtered request when arguments exist, otherwise the full vehicle list; both send the
        // device language and the user's credentials.
        Call<Vehicle> call = request_bundle != null ?
                miberixMobilAPI.filterVehicleList("YOUR_API_KEY",
                        deviceLang,
                        user.getUser_name(),
                        user.getUser_password(),
                        request_bundle.getString("FILTER_REQUEST"))
                : miberixMobilAPI.vehicleList("YOUR_API_KEY",
                deviceLang,
                user.getUser_name(),
                user.getUser_password());
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch the
        // map and views directly.
        call.enqueue(new Callback<Vehicle>() {
            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                // A fragment that has left its activity has no screen to show the reply on.
                if (!isAdded())
                    return;
                // HTTP success with a true result status replaces the whole list and redraws. A
                // false status shows the server's code, title and message. An HTTP error shows its
                // status code as the title.
                if (response.isSuccessful()) {
                    if (response.body().getResultStatus()) {
                        try {
                            // An exception from parsing or drawing is swallowed here; the dialog
                            // is still closed below.
                            vehicleLists = response.body().getVehicleList();
                            handleResponse();
                        } catch (Exception e) {
                            //error
                        }
                    } else {
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(),
                                response.body().getResultTitle(),
                                response.body().getResultMessage(), user.getUser_name());
                    }
                } else {
                    DialogUtils.responseAlert(getActivity(), 0,
                            "" + response.code(),
                            response.message(), "");
                }
                // The dialog is closed after every reply, good or bad.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<Vehicle> call, Throwable t) {
                if (!isAdded())
                    return;
                // Timeouts and canceled calls stay silent, since the next tick retries in ten
                // seconds; other failures show an alert.
                if (!(t instanceof SocketTimeoutException)
                        && !call.isCanceled()) {
                    DialogUtils.responseAlert(getActivity(), 0,
                            getString(R.string.error_general_title_v2),
                            t.getLocalizedMessage(), "");
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Worked example: three vehicles with six items, all still listed, give kept 6 = 2 × 3, so
     * items are updated in place. If one vehicle is swapped for another, its two items match
     * nothing, kept is 4, and everything is rebuilt.
     */
    private void addClusterItems() {
        // Items are rebuilt when the vehicle count changes or some items belong to a vehicle no
        // longer listed (one swapped for another between polls). Otherwise the existing items
        // are updated in place by device id. clusterItemsSize counts vehicles, not items, and
        // there are two items per vehicle.
        int kept = 0;
        for (MyClusterItem clusterItem : mClusterManager.getAlgorithm().getItems()) {
            for (VehicleList vehicle : vehicleLists) {
                kept += clusterItem.getmVehicle().getDeviceId().equals(vehicle.getDeviceId()) ? 1 : 0;
            }
        }
        if (clusterItemsSize != vehicleLists.size() || kept != 2 * clusterItemsSize) {
            mClusterManager.clearItems();
            for (VehicleList vehicle : vehicleLists) {
                LatLng mLocation = new LatLng(vehicle.getLatitude(), vehicle.getLongitude());
                // Bounds are filled while the items are rebuilt, so fitAllMarkerMap below frames
                // the vehicles added so far.
                latLngBounds.include(mLocation);
                mClusterManager.addItem(new MyClusterItem(vehicle, true, trailerStatus));
                mClusterManager.addItem(new MyClusterItem(vehicle, false, trailerStatus));
                // A focused device gets its detail shown again. Otherwise, unless following the
                // phone, the camera is fitted after each vehicle, and the last call frames them
                // all.
                if (focusedDevice != 0) {
                    if (vehicle.getDeviceId().equals(focusedDevice)) {
                        showDetail(vehicle);
                    }
                } else {
                    if (!trackMe){
                        fitAllMarkerMap();
                    }
                }
            }
            clusterItemsSize = vehicleLists.size();
        } else {
            // Each item takes the newest vehicle with its device id, the renderer redraws its
            // marker, and the inner loop stops at the first match.
            for (MyClusterItem clusterItem : mClusterManager.getAlgorithm().getItems()) {
                for (VehicleList vehicle : vehicleLists) {
                    if (clusterItem.getmVehicle().getDeviceId().equals(vehicle.getDeviceId())) {
                        clusterItem.setmVehicle(vehicle);
                        renderer.setUpdateMarker(clusterItem);
                        if (focusedDevice != 0) {
                            if (clusterItem.getmVehicle().getDeviceId().equals(focusedDevice)){
                                showDetail(vehicle);
                            }
                        }
                        break;
                    }
                }
                // Every item's position is included whether it matched or not, so the bounds cover
                // all drawn items.
                latLngBounds.include(clusterItem.getPosition());
            }
        }
        // Reclustering is deferred by 100 ms through a handler on the current thread.
        new Handler().postDelayed(() -> mClusterManager.cluster(), 100);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A fresh bounds builder per reply. An empty vehicle list leaves the map and markers as they
     * were.
     */
    private void handleResponse() {
        latLngBounds = new LatLngBounds.Builder();
        if (vehicleLists.size() > 0) {
            if (isCluster == null){
                // Clustering needs the "is_cluster" preference to be "1" and more vehicles than
                // "count_cluster". For example, with 20 there, 25 vehicles cluster and 20 do not.
                // A non-numeric value throws here and is caught in onResponse.
                isCluster = dbHelper.getPreferences("is_cluster").equals("1")
                        && vehicleLists.size() > Integer.parseInt(dbHelper.getPreferences("count_cluster"));
                if (isCluster){
                    mClusterManager = new ClusterManager<>(getContext(), googleMap);
                    renderer = new CustomClusterRenderer(getContext(), googleMap, mClusterManager);
                    mClusterManager.setRenderer(renderer);
                    mClusterManager.setAnimation(false);
                    mClusterManager.setOnClusterClickListener(this);
                    mClusterManager.setOnClusterItemClickListener(this);
                    // Map marker taps go to the ClusterManager, which passes them to
                    // onClusterClick or onClusterItemClick.
                    googleMap.setOnMarkerClickListener(mClusterManager);
                    // Zero does not match the non-empty list, so the first addClusterItems call
                    // rebuilds.
                    clusterItemsSize = 0;
                }else{
                    googleMap.setOnMarkerClickListener(this);
                }
            }
            // With no vehicle focused, a detail snackbar left from earlier is closed.
            if (focusOneMarker == null && focusedDevice == 0) {
                if (mSnackBar.isShown()) {
                    mSnackBar.dismiss();
                }
            }
            if (isCluster){
                addClusterItems();
            }else {
                addMarkers();
            }
        }
    }

    /**
     * Public reload that reads the user again and starts from scratch: clustering is decided
     * again, focus and follow-me are cleared, the map is emptied, and setting the API field to
     * null makes vehicleList reset its collections. Nothing happens when there is no network.
     */
    public void refreshContent() {
        user = dbHelper.getActiveUser();
        if (NetworkUtil.isConnectedAlert(getActivity())) {
            isCluster = null;
            focusOneMarker = null;
            focusedDevice = 0;
            miberixMobilAPI = null;
            if (trackMe){
                trackMe = false;
                cardSpeedMap.setVisibility(View.GONE);
                gpsItem.setIcon(R.drawable.ic_gps_not_fixed_white_24dp);
            }
            googleMap.clear();
            vehicleList();
        }
    }

    /**
     * For example, five vehicles with five stored dots, all ids found, take the update path. Four
     * vehicles, or a new device id, rebuild. onMarkerClick also calls this to show the tapped
     * vehicle at once.
     */
    private void addMarkers() {
        // Markers are rebuilt when the vehicle count differs from the marker count or a vehicle
        // has no markers under its device id (one swapped for another between polls). Otherwise
        // every vehicle's two markers are updated.
        boolean rebuild = vehicleLists.size() != sMarkers.size();
        for (VehicleList vehicle : vehicleLists) {
            rebuild |= sMarkers.get(vehicle.getDeviceId()) == null;
        }
        if (rebuild){
            sMarkers.clear();
            tMarkers.clear();
            // clear removes every marker from the map, so the arrays and the map start empty
            // together.
            googleMap.clear();

            for (VehicleList vehicle : vehicleLists) {
                createMarker(vehicle);
            }
            // The fit after a rebuild also clears focusOneMarker, so a rebuild ends any marker
            // focus.
            fitAllMarkerMap();
        } else {
            for (VehicleList vehicle : vehicleLists) {
                updateGoogleMarker(vehicle);
            }
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * adding the label and status markers of a vehicle
     * @param vehicle
     */
    protected void createMarker(VehicleList vehicle) {
        BitmapDescriptor markerIcon = null;
        LatLng mLocation = new LatLng(vehicle.getLatitude(), vehicle.getLongitude());

        // The first five characters of the map icon name pick the dot colour; "4.png" and "5.png"
        // both give gray. A name shorter than five characters throws, and onResponse's catch takes
        // it.
        String vehicleIcon = vehicle.getIconMap().substring(0, 5);
        switch (vehicleIcon){
            case "green":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.green_dot);
                break;
            case "2.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.orange_dot);
                break;
            case "3.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.red_dot);
                break;
            case "4.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                break;
            case "5.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                break;
        }

        // IconGenerator draws the label text into a bitmap. Its anchor is used so the bitmap's
        // pointer sits on the vehicle position.
        IconGenerator tFactory = new IconGenerator(getActivity());
        tFactory.setContentPadding(1,0,1,0);

        String tractorInfo = vehicle.getVehicle();
        // The trailer is added on a second line only when the trailer preference is on and the
        // trailer text is not empty.
        if (trailerStatus){
            if (!vehicle.getTrailer().equals("")){
                tractorInfo += "\n" + vehicle.getTrailer();
            }
        }

        final Marker tMarker = googleMap.addMarker(new MarkerOptions()
                .position(mLocation)
                .icon(BitmapDescriptorFactory.fromBitmap(tFactory.makeIcon(tractorInfo)))
                .anchor(tFactory.getAnchorU(), tFactory.getAnchorV()));

        // The dot is centred on the position and rotated by angle times 5 degrees; for example,
        // angle 18 gives 90°.
        final Marker sMarker = googleMap.addMarker(new MarkerOptions()
                .position(mLocation)
                .anchor(0.5f,0.5f)
                .rotation(vehicle.getAngle() * 5)
                .icon(markerIcon));

        // Both markers are stored under the same device id, which updateGoogleMarker and
        // addMarkers rely on.
        tMarkers.append(vehicle.getDeviceId(), tMarker);
        sMarkers.append(vehicle.getDeviceId(), sMarker);
        latLngBounds.include(mLocation);
    }

    /**
     * updating markers which were already added
     * @param vehicle
     */
    protected void updateGoogleMarker(VehicleList vehicle) {
        // The same prefix table as createMarker. The label only moves (its text is not drawn
        // again), while the dot takes the new icon, rotation and position.
        BitmapDescriptor markerIcon = null;
        LatLng mLocation = new LatLng(vehicle.getLatitude(), vehicle.getLongitude());

        String vehicleIcon = vehicle.getIconMap().substring(0, 5);
        switch (vehicleIcon) {
            case "green":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.green_dot);
                break;
            case "2.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.orange_dot);
                break;
            case "3.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.red_dot);
                break;
            case "4.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                break;
            case "5.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                break;
        }

        // addMarkers takes this path only when every listed device id has a dot, and createMarker
        // stores a label under the same id.
        tMarkers.get(vehicle.getDeviceId()).setPosition(mLocation);
        Marker sMarker = sMarkers.get(vehicle.getDeviceId());
        sMarker.setIcon(markerIcon);
        sMarker.setRotation(vehicle.getAngle() * 5);
        sMarker.setPosition(mLocation);

        latLngBounds.include(mLocation);
        // The tapped marker's id is compared with both of this vehicle's markers, so either tap
        // keeps the detail and camera on it.
        if (focusOneMarker != null){
            if (focusOneMarker.getId().equals(sMarkers.get(vehicle.getDeviceId()).getId())
                    || focusOneMarker.getId().equals(tMarkers.get(vehicle.getDeviceId()).getId())) {
                showDetail(vehicle);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Built only once per fragment; onStart connects it and onStop disconnects it.
     */
    private void setUpGoogleClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * Asks Play services whether location settings satisfy a high-accuracy request. If the user
     * can fix them, it shows the system dialog with request code 50, and the result goes to the
     * activity. The rest runs at once without waiting for that answer.
     */
    private void createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        // These 10 s and 5 s intervals only describe the settings check; the updates actually
        // requested come from registerRequestUpdate at 1 s.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .setAlwaysShow(true)
                .addLocationRequest(locationRequest);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(locationSettingsResult -> {
            final Status status = locationSettingsResult.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult()
                        status.startResolutionForResult(getActivity(), 50);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                    break;
            }
        });

        // Without fine or coarse permission, the method stops after the settings prompt.
        if (ActivityCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Not-fixed icon: location is shown, but follow-me stays off until the item is tapped
        // again.
        gpsItem.setIcon(R.drawable.ic_gps_not_fixed_white_24dp);
        googleMap.setMyLocationEnabled(true);
        registerRequestUpdate(MapMainFragment.this);
    }

    public void stopFusedLocation() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Waits one second so a client connected in onStart has time to finish, then requests 1 s
     * high-accuracy updates and stores the last known fix. If the client is still not connected,
     * nothing is registered. A SecurityException is only printed. Any other exception reconnects
     * if needed and schedules this method again.
     */
    public void registerRequestUpdate(final LocationListener listener) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000);
        new Handler().postDelayed(() -> {
            try {
                if (mGoogleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                            mGoogleApiClient, mLocationRequest, listener);
                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                }
            } catch (SecurityException se) {
                se.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                if (!isGoogleApiClientConnected()) {
                    mGoogleApiClient.connect();
                }
                registerRequestUpdate(listener);
            }
        }, 1000);
    }

    public boolean isGoogleApiClientConnected() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /**
     * Only the GPS provider is checked; network-based location alone counts as off.
     */
    private boolean checkGpsStatus(){
        boolean enabled = false;
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
           enabled = true;
        }
        return enabled;
    }

    /**
     * Remembers the zoom for showDetail and follow-me. In clustered mode it also passes the zoom
     * to the renderer and reclusters; before clustering is decided, isCluster is null and this
     * does nothing more.
     */
    @Override
    public void onCameraIdle() {
        gmapZoom = googleMap.getCameraPosition().zoom;
        if (isCluster != null){
            if (isCluster){
                renderer.setZoomCluster(gmapZoom);
                mClusterManager.cluster();
            }
        }
    }

    @Override
    public boolean onClusterClick(Cluster<MyClusterItem> cluster) {
        // Frames every item in the tapped cluster with 100 px padding. Returning true consumes the
        // tap.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        final LatLngBounds bounds = builder.build();
        try {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onClusterItemClick(MyClusterItem item) {
        // Clustered focus goes by device id, because items are replaced on rebuild. The zoom
        // resets to 15.5 before showDetail moves the camera, and each later poll calls showDetail
        // again for this device.
        focusOneMarker = null;
        focusedDevice = item.getmVehicle().getDeviceId();
        gmapZoom = 15.5f;
        showDetail(item.getmVehicle());
        return true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        focusedDevice = 0;
        focusOneMarker = marker;
        gmapZoom = 15.5f;
        addMarkers();
        return true;
    }

    /**
     * Moves the camera to the vehicle at the current zoom and shows its name, speed and trimmed
     * address. The action and its listener are set only when the snackbar is hidden, so repeated
     * polls just refresh the text. The action clears focus and fits all vehicles.
     */
    private void showDetail(VehicleList vehicle){
        LatLng vehiclePosition = new LatLng(vehicle.getLatitude(), vehicle.getLongitude());
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(vehiclePosition, gmapZoom));

        String tractorInfo = vehicle.getVehicle();
        if (trailerStatus){
            if (!vehicle.getTrailer().equals("")){
                tractorInfo += " - " + vehicle.getTrailer();
            }
        }
        mSnackBar.text(tractorInfo + " - " + vehicle.getSpeed() + " km/h" +
                "\n" + vehicle.getAddress().trim());
        if (!mSnackBar.isShown()){
            mSnackBar.actionText(R.string.map_finish_follow);
            mSnackBar.actionClickListener((snackBar, button) -> {
                focusOneMarker = null;
                focusedDevice = 0;
                fitAllMarkerMap();
            });
            mSnackBar.show();
        }
        // Focusing a vehicle ends follow-me and hides the speed card, since both would move the
        // camera.
        if (trackMe){
            trackMe = false;
            cardSpeedMap.setVisibility(View.GONE);
            gpsItem.setIcon(R.drawable.ic_gps_not_fixed_white_24dp);
        }
    }
}
