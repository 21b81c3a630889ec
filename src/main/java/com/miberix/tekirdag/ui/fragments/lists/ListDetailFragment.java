/*
 * Shows the live state of one vehicle, picked by the DEVICE_ID in the fragment arguments, as text
 * fields, a swipeable flipper and a rotating marker on a map, refreshed every ten seconds.
 * onResume starts a shared timer whose task posts to the main thread and calls vehicleDetail,
 * which fetches the detail through Retrofit and passes a successful body to updateUI; onStop tears
 * down the timer, pending call, API client and marker through stoppingTask. updateUI fills the
 * fields, stores the position and block state the options menu reads later, and moves the marker
 * and camera, whose bearing depends on the north toggle. Menu items open sub-screens with the same
 * arguments, launch an external map app, or confirm an engine block change and send it through
 * vehicleBlock.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.miberix.tekirdag.model.BasicResponse;
import com.miberix.tekirdag.model.Vehicle;
import com.miberix.tekirdag.model.VehicleDetail;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.ui.fragments.lists.detail.ListDetailDriverFragment;
import com.miberix.tekirdag.ui.fragments.lists.detail.ListDetailFmsFragment;
import com.miberix.tekirdag.ui.fragments.lists.detail.ListDetailHistoryFragment;
import com.miberix.tekirdag.ui.fragments.lists.detail.ListDetailStreetViewFragment;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListDetailFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Set only in onMapReady, so it stays null until the map has loaded; stoppingTask checks for
     * that before clearing.
     */
    private GoogleMap googleMap;
    private DbHelper dbHelper;
    private View view;
    private Bundle args;

    @BindView(R.id.rlColor)        RelativeLayout rlColor;
    @BindView(R.id.tvDataDate)     TextView tvDataDate;
    @BindView(R.id.tvSpeed)        TextView tvSpeed;
    @BindView(R.id.tvDriver)       TextView tvDriver;
    @BindView(R.id.tvAddress)      TextView tvAddress;

    @BindView(R.id.tvKm)           TextView tvKm;
    @BindView(R.id.tvDailyKm)      TextView tvDailyKm;
    @BindView(R.id.tvServiceKm)    TextView tvServiceKm;
    @BindView(R.id.tvDriving)      TextView tvDriving;
    @BindView(R.id.tvIdle)         TextView tvIdle;
    @BindView(R.id.tvDailyWorking) TextView tvDailyWorking;

    @BindView(R.id.tvStart)        TextView tvStart;
    @BindView(R.id.tvStop)         TextView tvStop;
    @BindView(R.id.tvFuelLevel)    TextView tvFuelLevel;

    @BindView(R.id.btnShowNorth)   ImageButton imgCompass;
    @BindView(R.id.viewFlipper)    ViewFlipper viewFlipper;
    @BindView(R.id.imgTrafficLight) ImageButton imgTrafficLight;

    /**
     * Both timer fields are static, so they are shared by every instance of this fragment;
     * onResume starts polling only when both are null, and stoppingTask resets both to null so the
     * next resume can start again.
     */
    private static Timer timer;
    private static TimerTask doAsynchronousTask;
    /**
     * Created in runningTask on the thread that calls onResume, so posts made from the timer
     * thread run on the main thread where views may be touched.
     */
    private Handler handler;

    private String userName, userPassword, currentDate, deviceLang;
    private Marker gMarker;
    /**
     * Last reported vehicle position, written by updateUI and read by the navigation menu item to
     * build the geo URI.
     */
    private LatLng navigationLatLng;
    /**
     * Last reported block state from updateUI; the blocking menu item passes it to
     * setVehicleBlocking to choose which confirmation to ask.
     */
    private Boolean blocked;
    /**
     * gmapZoom starts at 15 and, from the second update on, takes the user's current camera zoom
     * so that polling keeps it; lastX holds the x position of the last touch-down on the flipper.
     */
    private float gmapZoom = 15, lastX;
    /**
     * When true, the camera bearing stays at 0 (north up) instead of following the marker's
     * heading.
     */
    private boolean showNorth = false;
    private ProgressDialog progressDialog;
    private MiberixMobilAPI miberixMobilAPI;
    private Call<Vehicle> vehicleCall;

    private MenuItem nuvi_menu, blocking_menu, driver_menu;

    /**
     * Opens the street view screen in the main container with the same arguments and puts it on
     * the back stack, so Back returns here.
     */
    @OnClick(R.id.btnStreetView) public void passToStreetView() {
        Fragment fragment = new ListDetailStreetViewFragment();
        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(getArguments());
        fragmentManager
                .beginTransaction()
                .replace(R.id.frame_container, fragment, "SUB_LIST")
                .addToBackStack("SUB_LIST")
                .commit();
    }
    /**
     * Toggles the traffic layer and swaps the button's tint and background so the button shows
     * whether traffic is on; onMapReady sets the same look from the saved preference.
     */
    @OnClick(R.id.imgTrafficLight)
    public void setImgTrafficLight() {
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
    /**
     * Flips the north toggle and re-aims the camera at the marker at the kept zoom. With north on,
     * bearing is 0 and the icon is turned to 0; with it off, bearing copies the marker's rotation
     * and the icon is turned to 25 degrees. gMarker is null until the first updateUI, and the
     * catch then swallows the exception.
     */
    @OnClick(R.id.btnShowNorth) public void showNorth() {
        try {
            showNorth = !showNorth;
            CameraPosition cameraPosition;
            float bearing = 0;
            if (showNorth) {
                imgCompass.setRotation(0);
            } else {
                bearing = gMarker.getRotation();
                imgCompass.setRotation(25);
            }
            cameraPosition = new CameraPosition.Builder()
                    .zoom(gmapZoom)
                    .bearing(bearing)
                    .target(gMarker.getPosition())
                    .build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception ignored) { }
    }

    //------------------------[Fragment] start -----------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Views are bound before anything else so the annotated fields exist for the listeners
            // and callbacks below; the map is requested asynchronously and arrives in onMapReady.
            view = inflater.inflate(R.layout.fragment_list_detail, container, false);
            ButterKnife.bind(this, view);
            dbHelper = new DbHelper(getContext());
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.detailMap)).getMapAsync(this);

            // The dialog cannot be dismissed by the user; it is shown when a new API client is
            // created and closed by the Retrofit callbacks, by updateUI, or by the error path of
            // the timer task.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.msg_page_loading));

             // Today's date, captured once when the view is created, is compared in updateUI to
             // decide whether the data date needs to be shown.
             currentDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
            deviceLang = Locale.getDefault().getLanguage();

            args = getArguments();
            getActivity().setTitle(args.getString("PLATE"));

            // Swipe handling: the down event stores the x position and returns true so the up
            // event is delivered too. On release, a move to the right shows the next child unless
            // child 0 is displayed, a move to the left shows the previous child unless child 1 is
            // displayed, and an unchanged x does nothing.
            viewFlipper.setOnTouchListener((v, event) -> {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        lastX = event.getX();
                        return true;
                    }

                    case MotionEvent.ACTION_UP: {
                        float currentX = event.getX();
                        if (lastX < currentX) {
                            if (viewFlipper.getDisplayedChild() == 0)
                                return true;
                            viewFlipper.showNext();
                        } else if (lastX > currentX) {
                            if (viewFlipper.getDisplayedChild() == 1)
                                return true;
                            viewFlipper.showPrevious();
                        }
                        return true;
                    }
                }
                // Other actions, such as moves, are not consumed.
                return false;
            });

        } catch (Exception e) {
            Log.e("ulas detay", "hata1");
        }
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        int mapType = dbHelper.getPreferencesInt("user_map");
        // Stored values above 1 are shifted up by one before use as a map type: 0 and 1 stay, 2
        // becomes 3 (terrain) and 3 becomes 4 (hybrid), which skips type 2 (satellite).
        mapType = mapType > 1 ? ++mapType : mapType;
        this.googleMap.setMapType(mapType);

        if (dbHelper.getPreferences("user_traffic").equals("1")) {
            this.googleMap.setTrafficEnabled(true);
            imgTrafficLight.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass_night);
        } else {
            imgTrafficLight.clearColorFilter();
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass);
        }

        // Hybrid maps are capped at zoom 17.5.
        if (mapType == GoogleMap.MAP_TYPE_HYBRID)
            this.googleMap.setMaxZoomPreference(17.5f);


        // Pads the map toolbar on its right by about 60 dp, converted by convertDpToPixel, so it
        // sits clear of the overlay buttons.
        view.findViewWithTag("GoogleMapToolbar").setPadding(0,0, convertDpToPixel(),0);
        // The built-in compass is turned off; the north button handles the bearing instead.
        this.googleMap.getUiSettings().setCompassEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        userName = dbHelper.getActiveUser().getUser_name();
        userPassword = dbHelper.getActiveUser().getUser_password();

        if (timer == null && doAsynchronousTask == null)
            runningTask();
     }

    @Override
    public void onStop() {
        super.onStop();
        try {
            DialogUtils.closeKeyboard(getActivity(), view);
            stoppingTask();
        } catch (Exception e) {  }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list_detail, menu);
        nuvi_menu = menu.findItem(R.id.s_message_panel);
        blocking_menu = menu.findItem(R.id.s_vehicle_engine_blocking);
        driver_menu = menu.findItem(R.id.itemDriver);
        MenuItem fms = menu.findItem(R.id.submenu);
        int userLevel = dbHelper.getActiveUser().getUser_level();
         fms.setVisible((userLevel != 1 && userLevel != 5));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!tvDataDate.getText().equals("")) {
            Fragment fragment;
            FragmentManager fragmentManager = getFragmentManager();

            switch (item.getItemId()) {

                case R.id.itemNavigations:
                    double latitude = navigationLatLng.latitude;
                    double longitude = navigationLatLng.longitude;
                    // Builds a geo URI that both centres on and queries the vehicle's last
                    // position, for example geo:41.0,27.5?q=41.0,27.5, and shows a chooser so the
                    // user can pick the map app.
                    String geoUri = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude;
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri));
                    startActivity(Intent.createChooser(i, getString(R.string.list_detail_loaded_apps)));
                    return true;

                case R.id.itemDriver:
                    // Driver, FMS and history screens all get the same arguments, so they see the
                    // same DEVICE_ID and plate, and each is pushed on the back stack.
                    fragment = new ListDetailDriverFragment();
                    fragment.setArguments(args);
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "SUB_LIST").addToBackStack("SUB_LIST").commit();
                    return true;

                case R.id.s_fms_panel:
                    fragment = new ListDetailFmsFragment();
                    fragment.setArguments(args);
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "SUB_LIST").addToBackStack("SUB_LIST").commit();
                    return true;

                case R.id.s_message_panel:
                    return true;

                case R.id.s_vehicle_engine_blocking:
                    // Asks for confirmation first; the request is sent only from the dialog.
                    setVehicleBlocking(blocked);
                    return true;

                case R.id.s_vehicle_history:
                    fragment = new ListDetailHistoryFragment();
                    fragment.setArguments(args);
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "SUB_LIST").addToBackStack("SUB_LIST").commit();
                    return false;
            }
        }
        return false;
    }

    //------------------------ vehicle detail service ----------------------------------------------
    public void vehicleDetail() {
        if (miberixMobilAPI == null) {
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
            progressDialog.show();
        }

        vehicleCall = miberixMobilAPI.vehicleDetail("YOUR_API_KEY",
                deviceLang,
                userName,
                userPassword,
                args.getInt("DEVICE_ID"));

        vehicleCall.enqueue(new Callback<Vehicle>() {
            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP response can still carry a failed result status; in that
                    // case the server's code, title and message are shown. A non-2xx response
                    // shows the HTTP code and message instead.
                    if (response.body().getResultStatus()) {
                        try {
                            updateUI(response.body().getVehicleDetail());
                        } catch (Exception e) {  }
                    } else {
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(),
                                response.body().getResultTitle(), response.body().getResultMessage(), userName);
                    }
                } else {
                    DialogUtils.responseAlert(getActivity(), 0, response.code() + "", response.message(),"");
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Vehicle> call, @NonNull Throwable t) {
                // Timeouts and calls cancelled by stoppingTask are ignored so a periodic poll or
                // leaving the screen raises no alert; other failures show the error message.
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled()) {
                    DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2), "" + t.getLocalizedMessage(), "");
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * Fills the screen from one detail record and moves the map, and is called on the main thread
     * by the Retrofit callback.
     */
    private void updateUI(VehicleDetail detail) {
        // If the data date contains today's date, only the time is shown; otherwise the first
        // space-separated token of the date is put before the time.
        tvDataDate.setText(detail.getDataDate().contains(currentDate) ? detail.getDataTime() : detail.getDataDate().split(" ")[0] + " " + detail.getDataTime());
        tvAddress.setText(detail.getAddress());
        tvSpeed.setText(String.format(Locale.getDefault(),"%d km/h", detail.getSpeed()));
        tvDriver.setText(detail.getDriver());

        tvKm.setText(formattedKm(detail.getTotalKm()));
        tvDailyKm.setText(formattedKm(detail.getDailyKm()));

        // Shows the daily fuel value with one decimal and a litre unit, for example 12.34 becomes
        // "12.3 lt" in a locale using a dot.
        tvServiceKm.setText(String.format(Locale.getDefault(),"%.1f lt", detail.getDailyFuel()));
        tvDriving.setText(formattedDaily(detail.getDailyDriveTime()));
        tvDailyWorking.setText(formattedDaily(detail.getDailyWork()));
        tvIdle.setText(formattedDaily(detail.getDailyIdleTime()));

        blocked = detail.getBlocked();
        // The driver menu item is shown only when a driver name is present.
        driver_menu.setVisible(!detail.getDriver().equals(""));
        setBlockingAndNuviButtons(detail.getNavEnabled(), detail.getNavigation(), detail.getBlockEnabled(), detail.getBlocked());

        tvStart.setText(detail.getStartTime());
        tvStop.setText(detail.getStopTime());

        // Fuel level is optional; when present it is written with a leading percent sign, so 45
        // gives "%45".
        if (detail.getFuelLevel() != null)
            tvFuelLevel.setText(String.format(Locale.getDefault(),"%%%d", detail.getFuelLevel()));

// Map section
        LatLng latLng = new LatLng(detail.getLatitude(), detail.getLongitude());
        BitmapDescriptor markerIcon = null;
        // Colour is chosen from the first five characters of the icon name; a name shorter than
        // five characters throws, and that exception is swallowed by the try around updateUI in
        // vehicleDetail. With no matching prefix the icon stays null and the colour bar keeps its
        // previous colour.
        String iconPrefix = detail.getIconMap().substring(0,5);
        switch (iconPrefix) {
            case "green":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.green_dot);
                rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                break;
            case "2.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.orange_dot);
                rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
                break;
            case "3.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.red_dot);
                rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                break;
            case "4.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorM5));
                break;
            case "5.png":
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                rlColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorM5));
                break;
        }
        navigationLatLng = latLng;
        // The first update after a start adds a flat marker; later updates move and turn the
        // existing one and first read the current zoom so a user's zooming survives the next poll.
        // Rotation is the reported angle times five, so an angle of 18 gives 90 degrees.
        if (gMarker == null) {
            gMarker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(markerIcon)
                    .flat(true)
                    .rotation(detail.getAngle().intValue()*5));
        } else {
            gmapZoom = googleMap.getCameraPosition().zoom;
            gMarker.setIcon(markerIcon);
            gMarker.setRotation(detail.getAngle().intValue()*5);
            gMarker.setPosition(latLng);
        }
        CameraPosition.Builder pos = new CameraPosition.Builder();
        pos.zoom(gmapZoom);
        pos.target(latLng);
        // Unless north is locked, the camera turns to the same bearing as the marker so the
        // vehicle's heading points up.
        if (!showNorth)
            pos.bearing(detail.getAngle().intValue()*5);
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(pos.build()));

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //------------------------ vehicle block service -----------------------------------------------
    public void vehicleBlock(boolean blocked) {
        if (miberixMobilAPI == null) {
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
            progressDialog.show();
        }

        miberixMobilAPI.vehicleBlock(
                "YOUR_API_KEY",
                deviceLang,
                userName,
                userPassword,
                args.getInt("DEVICE_ID"),
                blocked).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultStatus()) {
                        try {
                            vehicleBlockAlert(response.body().getResultMessage());
                        } catch (Exception e) {  }
                    } else {
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(),
                                response.body().getResultTitle(), response.body().getResultMessage(), userName);
                    }
                } else {
                    DialogUtils.responseAlert(getActivity(), 0, response.code() + "", response.message(), "");
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled()) {
                    DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2), t.getLocalizedMessage(), "");
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    private void vehicleBlockAlert(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    //------------------------[Task] timer start, stop and Cancel ----------------------------------
    private void runningTask() {
        // The timer runs its task on its own background thread, so the task only posts to the
        // handler; the first run is immediate and then repeats every 10000 ms. The connectivity
        // check runs before each request, and if anything throws, the progress dialog is closed so
        // it cannot stay on screen.
        handler = new Handler();
        timer = new Timer();
        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    try {
                        if (NetworkUtil.isConnectedAlert(getActivity())) {
                            vehicleDetail();
                        }
                    } catch (Exception ignored) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        };
        timer.schedule(doAsynchronousTask, 0, 10000);
    }
    private void stoppingTask() {
        // The map, once loaded, is cleared and the marker dropped, so the next updateUI adds a
        // new marker instead of moving a removed one.
        gMarker = null;
        if (googleMap != null)
            googleMap.clear();
        // Dropping the client makes the next vehicleDetail create a new one and show the progress
        // dialog again.
        miberixMobilAPI = null;
        // Cancelling the pending call makes onFailure see isCanceled and skip its alert.
        if (vehicleCall != null)
            vehicleCall.cancel();
        // The timer is cancelled and purged before the static fields are set to null, so
        // onResume's null check starts exactly one new timer.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (doAsynchronousTask != null) {
            doAsynchronousTask.cancel();
            doAsynchronousTask = null;
        }
    }
    //------------------------------- local methods --------------------------------------------------------------------
    public String formattedKm(Double data) {
        DecimalFormat myFormatter = new DecimalFormat("#,##0.00");
        return String.format("%s km", myFormatter.format(data));
    }

    /**
     * Splits an "hours:minutes" string and puts the localized hour and minute words after each
     * part, so "03:25" becomes "03 <hour> 25 <minute>". Input without a colon throws.
     */
    public String formattedDaily(String data) {
        String[] hoursAndMinutes = data.split(":");
        return String.format("%s %s %s %s", hoursAndMinutes[0], getString(R.string.list_detail_hour), hoursAndMinutes[1], getString(R.string.list_detail_minute));
    }

    /**
     * Chooses the confirmation by the current state: if the vehicle is blocked, Yes sends false to
     * unblock; otherwise Yes sends true to block. No closes the dialog without a request.
     */
    private void setVehicleBlocking(Boolean booleanBlock) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        if (booleanBlock) {
            alert.setMessage(getActivity().getString(R.string.list_detail_blocking_quest_2))
                    .setPositiveButton(getActivity().getString(R.string.action_yes), (dialog, which) -> vehicleBlock(false))
                    .setNegativeButton(getActivity().getString(R.string.action_no), (dialog, which) -> { })
                    .show();
        }
        else {
            alert.setMessage(getActivity().getString(R.string.list_detail_blocking_quest_1))
                    .setPositiveButton(getActivity().getString(R.string.action_yes), (dialog, which) -> vehicleBlock(true))
                    .setNegativeButton(getActivity().getString(R.string.action_no), (dialog, which) -> { })
                    .show();
        }
    }

    /**
     * Enables the navigation-message item only when navigation is available and titles it on or
     * off by its value; the blocking item is enabled only when blocking is available, with icon
     * and titles reflecting the current block state.
     */
    private void setBlockingAndNuviButtons(Boolean nav_visible, Boolean nav_value, Boolean blocking_enabled, Boolean blocking_value) {
        if (nav_visible) {
            nuvi_menu.setEnabled(true);
            if (nav_value) {
                nuvi_menu.setTitle(getActivity().getString(R.string.list_detail_mesg_on));
            } else {
                nuvi_menu.setTitle(getActivity().getString(R.string.list_detail_mesg_off));
            }
        } else {
            nuvi_menu.setEnabled(false);
        }
        if (blocking_enabled) {
            blocking_menu.setEnabled(true);
            if (blocking_value) {
                blocking_menu.setIcon(R.drawable.ic_action_blocked_on);
                blocking_menu.setTitle(getActivity().getString(R.string.list_detail_blocked_none));
                blocking_menu.setTitleCondensed(getActivity().getString(R.string.list_detail_blocked_none));
            } else {
                blocking_menu.setIcon(R.drawable.ic_action_blocked_off);
                blocking_menu.setTitle(getActivity().getString(R.string.list_detail_blocked));
                blocking_menu.setTitleCondensed(getActivity().getString(R.string.list_detail_blocked));
            }
        } else {
            blocking_menu.setEnabled(false);
        }
    }

    /**
     * Converts 60 dp to pixels from the horizontal DPI against the 160 dpi baseline, so 320 dpi
     * gives 60 × 2 = 120 px.
     */
    public int convertDpToPixel() {
        Resources r = getResources();
        float dpi = r.getDisplayMetrics().xdpi;
        return Math.round(60 * (dpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
