/*
 * Shows live telemetry for one vehicle, chosen by the DEVICE_ID and PLATE arguments: a map marker,
 * the address, speed as text and on a gauge, and engine values. onResume starts a static Timer
 * whose task posts to the main thread every 10 seconds, and each tick calls vehicleDetail.
 * vehicleDetail enqueues a Retrofit request and hands a successful body to updateUI. updateUI
 * creates or moves the marker and animates the camera, either following the vehicle's heading or,
 * after showNorth toggles, with no bearing. onPause calls stoppingTask, which cancels the request
 * and timer and clears the map and marker so the next resume builds them again.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.model.Vehicle;
import com.miberix.tekirdag.model.VehicleDetail;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the map callback by getMapAsync in onCreateView.
 */
public class ListDetailFmsFragment extends Fragment implements OnMapReadyCallback {

    @BindView(R.id.imgTrafficLight)
    ImageButton imgTrafficLight;
    @BindView(R.id.btnShowNorth)
    ImageButton imgCompass;
    @BindView(R.id.rlColor)
    RelativeLayout rlColor;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_fms_rpm)
    TextView tv_fms_rpm;
    @BindView(R.id.tv_fms_engine_temp)
    TextView tv_fms_engine_temp;
    @BindView(R.id.tv_fms_fuel_lvl)
    TextView tv_fms_fuel_lvl;
    @BindView(R.id.tv_fms_total_km)
    TextView tv_fms_total_km;

    @BindView(R.id.speedometer)
    SpeedometerGauge speedometer;

    /**
     * The credentials below are read from the active user once at creation and reused by every
     * poll.
     */
    private DbHelper dbHelper;
    private String userName;
    private String userPassword;

    private View view;

    private ProgressDialog progressDialog;

    private MiberixMobilAPI miberixMobilAPI;
    private GoogleMap googleMap;
    private Marker gMarker;
    /**
     * Zoom for camera moves; it starts at 15 and, once a marker exists, is refreshed from the live
     * camera before each update so a user's zoom is kept.
     */
    private float gmapZoom = 15;
    /**
     * Timer and task are static, so all instances share one polling loop; onResume starts a new
     * loop only when both are null, and stoppingTask nulls both.
     */
    private static TimerTask doAsynchronousTask;
    private Handler handler;
    private static Timer timer;
    /**
     * false means the camera follows the vehicle heading; showNorth flips it.
     */
    private boolean showNorth = false;
    private String deviceLang;
    /**
     * The latest in-flight request, kept so stoppingTask can cancel it.
     */
    private Call<Vehicle> vehicleCall;
    /**
     * The last speed sent to the gauge, passed to the next setSpeed call; it is 0 before the first
     * update.
     */
    private int beforeSpeed = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup runs in one try whose catch ignores errors, so a failure leaves later fields
        // such as progressDialog unset and returns whatever view was inflated.
        try {
            view = inflater.inflate(R.layout.fragment_list_detail_fms, container, false);

            dbHelper = new DbHelper(getContext());
            // Binding must follow inflation, since it looks up the annotated views inside view.
            ButterKnife.bind(this, view);

            getActivity().setTitle(getArguments().getString("PLATE"));

            deviceLang = Locale.getDefault().getLanguage();

            // One font from the assets is shared by the speed label and the four engine value
            // labels.
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calculator.ttf");
            tvSpeed.setTypeface(font);
            tv_fms_engine_temp.setTypeface(font);
            tv_fms_fuel_lvl.setTypeface(font);
            tv_fms_rpm.setTypeface(font);
            tv_fms_total_km.setTypeface(font);

            userName = dbHelper.getActiveUser().getUser_name();
            userPassword = dbHelper.getActiveUser().getUser_password();

            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapDetailFms);
            // onMapReady runs later with the map; until then googleMap is null.
            mapFragment.getMapAsync(this);

            loadSpeedGauge();

            // The dialog cannot be cancelled by the user, so only the code paths that dismiss it
            // close it: the two callbacks, updateUI and the polling catch.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.msg_page_loading));
        } catch (Exception e) {
            // ignored
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Polling starts only when no shared timer or task is alive; a pause nulls both, so each
        // resume starts polling again.
        if (timer == null && doAsynchronousTask == null) {
            runningTask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            stoppingTask();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // The stored choice is shifted: stored 0 and 1 stay as MAP_TYPE_NONE and NORMAL, stored 2
        // becomes TERRAIN (3) and stored 3 becomes HYBRID (4), so SATELLITE (2) is never set.
        int mapType = dbHelper.getPreferencesInt("user_map");

        if (mapType > 1) {
            mapType++;
        }
        googleMap.setMapType(mapType);

        // The traffic layer and the button look start from the saved preference; the white tint on
        // the night background marks the layer as on.
        if (dbHelper.getPreferences("user_traffic").equals("1")) {
            this.googleMap.setTrafficEnabled(true);
            imgTrafficLight.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass_night);
        } else {
            imgTrafficLight.clearColorFilter();
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass);
        }

        // Hybrid (model 4) zoom limit is 17.5
        if (mapType == GoogleMap.MAP_TYPE_HYBRID) {
            googleMap.setMaxZoomPreference(17.5f);
        }

        // Finds the map toolbar by its tag and pads its right side by about 60 dp (see
        // convertDpToPixel).
        View toolbar = view.findViewWithTag("GoogleMapToolbar");
        toolbar.setPadding(0, 0, convertDpToPixel(), 0);

        googleMap.getUiSettings().setCompassEnabled(false);
    }

    @OnClick(R.id.imgTrafficLight)
    public void setImgTrafficLight() {
        // Toggles only the live map layer and the button look; the saved user_traffic preference
        // is left as it is.
        if (googleMap.isTrafficEnabled()) {
            googleMap.setTrafficEnabled(false);
            imgTrafficLight.clearColorFilter();
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass);
        } else {
            googleMap.setTrafficEnabled(true);
            imgTrafficLight.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass_night);
        }
    }

    @OnClick(R.id.btnShowNorth)
    public void showNorth() {
        CameraPosition cameraPosition;
        float bearing = 0;
        // Toggles the flag and tests the new value: true gives a north-up camera (bearing 0),
        // false turns the camera to the marker's heading. Does nothing until a successful update
        // has made gMarker (again after each resume).
        if (gMarker == null) return;
        if (showNorth ^= true) {
            // The compass image angle shows the mode: 0 for north-up and 25 degrees when following
            // the heading.
            imgCompass.setRotation(0);
        } else {
            bearing = gMarker.getRotation();
            imgCompass.setRotation(25f);
        }
        // Keeps the saved zoom and centres on the marker.
        cameraPosition = new CameraPosition.Builder()
                .zoom(gmapZoom)
                .bearing(bearing)
                .target(gMarker.getPosition())
                .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void loadSpeedGauge() {
        // Labels show progress rounded to a whole number, e.g. 19.6 gives 20.
        speedometer.setLabelConverter((progress, maxProgress) -> String.valueOf((int) Math.round(progress)));
        // The scale runs from 0 to 200 with a label every 20 (11 labels) and three minor ticks
        // between labels; the coloured ranges split it at 60 and 120.
        speedometer.setMaxSpeed(200);
        speedometer.setLabelTextSize(20);
        speedometer.setMajorTickStep(20);
        speedometer.setMinorTicks(3);
        speedometer.addColoredRange(0, 60, Color.GREEN);
        speedometer.addColoredRange(60, 120, Color.YELLOW);
        speedometer.addColoredRange(120, 200, Color.RED);
    }

    public void vehicleDetail() {

        // The client is rebuilt on the first poll after each resume, because stoppingTask nulls
        // it, and only that poll shows the loading dialog.
        if (miberixMobilAPI == null) {
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
            progressDialog.show();
        }
        // Sends the device language, the stored credentials and the DEVICE_ID argument; the call
        // is kept so it can be cancelled.
        vehicleCall = miberixMobilAPI.vehicleDetail("YOUR_API_KEY", deviceLang, userName, userPassword, getArguments().getInt("DEVICE_ID"));
        vehicleCall.enqueue(new Callback<Vehicle>() {
            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP response with resultStatus false shows the server's code,
                    // title and message; errors thrown while drawing are ignored.
                    if (response.body().getResultStatus()) {
                        try {
                            updateUI(response.body().getVehicleDetail());
                        } catch (Exception e) {
                            // ignored
                        }
                    } else {
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(), response.body().getResultTitle(), response.body().getResultMessage(), userName);
                    }
                } else {
                    // A non-2xx response shows the HTTP code as the title, with result code 0.
                    DialogUtils.responseAlert(getActivity(), 0, response.code() + "", response.message(), "");
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Vehicle> call, Throwable t) {
                // Timeouts and calls cancelled by stoppingTask stay silent; the next tick retries
                // anyway.
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled()) {
                    DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2), t.getLocalizedMessage(), "");
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    private void updateUI(VehicleDetail vehicleDetail) {

        LatLng latLng = new LatLng(vehicleDetail.getLatitude(), vehicleDetail.getLongitude());

        BitmapDescriptor iconMap = null;

        // The dot is chosen from the first five characters of the icon name, either "green" or one
        // of "2.png" to "5.png". Any other prefix leaves iconMap null, and a name shorter than
        // five characters throws, which the catch in onResponse ignores.
        switch (vehicleDetail.getIconMap().substring(0, 5)) {
            case "green":
                iconMap = BitmapDescriptorFactory.fromResource(R.drawable.green_dot);
                break;
            case "2.png":
                iconMap = BitmapDescriptorFactory.fromResource(R.drawable.orange_dot);
                break;
            case "3.png":
                iconMap = BitmapDescriptorFactory.fromResource(R.drawable.red_dot);
                break;
            case "4.png":
            case "5.png":
                iconMap = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                break;
        }

        // The first update after a resume adds a flat marker; later updates move it.
        if (gMarker == null) {
            gMarker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(iconMap)
                    .flat(true)
                    .rotation(vehicleDetail.getAngle().intValue() * 5));
        } else {
            // Reads the current camera zoom so a pinch-zoom made between polls is kept.
            gmapZoom = googleMap.getCameraPosition().zoom;
            gMarker.setIcon(iconMap);
            // The heading is the angle times 5, e.g. 18 gives 90 degrees, and it sets both the
            // marker rotation and the camera bearing.
            gMarker.setRotation(vehicleDetail.getAngle().intValue() * 5);
            gMarker.setPosition(latLng);
        }

        // North-up mode only recentres and zooms, while follow mode also sets the bearing to the
        // heading.
        if (showNorth) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, gmapZoom));
        } else {
            CameraPosition cameraPosition = new CameraPosition.Builder().zoom(gmapZoom).bearing(vehicleDetail.getAngle().intValue() * 5).target(latLng).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

        tvAddress.setText(vehicleDetail.getAddress());
        // e.g. a speed of 57 shows as "57 km/h".
        tvSpeed.setText(String.format(Locale.getDefault(), "%d km/h", vehicleDetail.getSpeed()));

        tv_fms_total_km.setText(formattedKm(vehicleDetail.getTotalKm()));
        // %% prints a literal percent sign before the value, so a fuel level of 57 shows as "%57".
        tv_fms_fuel_lvl.setText(String.format(Locale.getDefault(), "%%%d", vehicleDetail.getFuelLevel()));
        tv_fms_engine_temp.setText(String.format("%s °C", vehicleDetail.getEngineTemp()));
        tv_fms_rpm.setText(String.format("%s RPM", vehicleDetail.getEngineSpeed()));
        // Passes the previous reading held in beforeSpeed, and the next line stores the new
        // reading for the following call.
        speedometer.setSpeed(vehicleDetail.getSpeed(), 1000, beforeSpeed);

        beforeSpeed = vehicleDetail.getSpeed();

        // updateUI runs inside onResponse, so the dismiss there later finds the dialog already
        // closed.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void runningTask() {
        // initializing
        handler = new Handler();
        timer = new Timer();
        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    try {
                        // Polls only while NetworkUtil reports a connection; any exception closes
                        // the loading dialog so it cannot stay up.
                        if (NetworkUtil.isConnectedAlert(getActivity())) {
                            vehicleDetail();
                        }
                    } catch (Exception e) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
            }
        };
        // The first run has no delay, then the task runs every 10000 ms.
        timer.schedule(doAsynchronousTask, 0, 10000); //execute in every 10sec
    }

    private void stoppingTask() {
        // Nulling the marker and the client and clearing the map makes the next poll rebuild both
        // and show the loading dialog again.
        gMarker = null;
        miberixMobilAPI = null;
        if (googleMap != null)
            googleMap.clear();
        if (vehicleCall != null)
            vehicleCall.cancel();

        if (timer != null) {
            // A cancelled Timer cannot be reused, so it is dropped and runningTask makes a new
            // one.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (doAsynchronousTask != null) {
            doAsynchronousTask.cancel();
            doAsynchronousTask = null;
        }
    }

    public String formattedKm(Double totalKm) {
        // e.g. 12345.6 gives "12,345.60 km", with separators taken from the default locale.
        return String.format("%s km", new DecimalFormat("#,##0.00").format(totalKm));
    }

    public int convertDpToPixel() {
        // The scale is the horizontal dpi over 160, e.g. 320 dpi gives 2 and a result of 120 px.
        float density = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(60 * density);
    }
}
