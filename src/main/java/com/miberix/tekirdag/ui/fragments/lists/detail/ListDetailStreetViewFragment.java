/*
 * Shows one tracked vehicle on a small map and in a Street View panorama, and refreshes its
 * position every ten seconds. onCreateView asks for the panorama and the map asynchronously and
 * reads the active user's credentials. onResume starts a timer whose task posts to the main thread
 * and calls vehicleDetail, and each successful response goes to updateUI, which moves the marker,
 * the map camera and the panorama to the reported coordinates and heading. onStop cancels the
 * timer and the pending call and clears the map, so the next resume builds the marker again. The
 * timer and its task are static, so every instance of the fragment shares them.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.model.Vehicle;
import com.miberix.tekirdag.model.VehicleDetail;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListDetailStreetViewFragment extends Fragment  implements
        StreetViewPanorama.OnStreetViewPanoramaChangeListener,
        OnMapReadyCallback,
        OnStreetViewPanoramaReadyCallback {

    /**
     * Static: onResume starts a new schedule only while both this and doAsynchronousTask are null,
     * and stoppingTask sets both back to null.
     */
    private static Timer timer;
    private static TimerTask doAsynchronousTask;
    private View view;
    private StreetViewPanorama mStreetViewPanorama;
    private GoogleMap googleMap;
    private DbHelper dbHelper;
    private Handler handler;
    private String deviceLang;
    private MiberixMobilAPI miberixMobilAPI;
    private Call<Vehicle> vehicleCall;
    private String userName, userPassword;
    private ProgressDialog progressDialog;
    /**
     * Camera zoom used on each refresh; updateUI copies the map's current zoom into it before
     * animating, so a zoom the user sets by hand survives the next update.
     */
    private float gmapZoom = 15;
    /**
     * When true the map camera keeps north up (bearing 0); when false it turns to the vehicle
     * heading.
     */
    private boolean showNorth = false;
    /**
     * Created by the first response after each start and set back to null by stoppingTask.
     */
    public Marker gMarker;

    @BindView(R.id.btnShowNorth) ImageButton imgCompass;
    @BindView(R.id.imgTrafficLight) ImageView imgTrafficLight;
    @BindView(R.id.tvStreetView) TextView tvStreetView;
    @BindView(R.id.tvAddress) TextView tvAddress;
    @BindView(R.id.tvSpeed) TextView tvSpeed;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is swallowed, so a missing child fragment or missing
        // arguments leave later fields null instead of failing here.
        try {
            view = inflater.inflate(R.layout.fragment_map_streetview, container, false);
            ButterKnife.bind(this, view);
            SupportStreetViewPanoramaFragment streetViewPanoramaFragment = (SupportStreetViewPanoramaFragment) getChildFragmentManager().findFragmentById(R.id.streetViewPanorama);
            streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapStreetView);
            mapFragment.getMapAsync(this);
            getActivity().setTitle(getArguments().getString("PLATE"));
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.msg_page_loading));
            deviceLang = Locale.getDefault().getLanguage();
            dbHelper = new DbHelper(getContext());
            // Credentials are read once here and sent with every vehicleDetail request.
            userName = dbHelper.getActiveUser().getUser_name();
            userPassword = dbHelper.getActiveUser().getUser_password();

        } catch (Exception e) {
        }
        return view;
    }

    @OnClick(R.id.btnShowNorth)
    public void showNorth() {
        // Does nothing until the first response has placed the marker.
        if (gMarker != null) {
            showNorth = !showNorth;
            float bearing = 0;
            // Turning north-up on uses bearing 0 and resets the compass icon; turning it off uses
            // the marker rotation, which holds the last heading, and tilts the icon 25 degrees.
            if (showNorth) {
                imgCompass.setRotation(0);
            }else {
                bearing = gMarker.getRotation();
                imgCompass.setRotation(25);
            }
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .zoom(gmapZoom)
                    .bearing(bearing)
                    .target(gMarker.getPosition()).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @OnClick(R.id.imgTrafficLight)
    public void setImgTrafficLight() {
        // Flips the traffic layer and swaps the button's tint and background to match its new
        // state.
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Stored preference index skips one map type above 1
        int mapType = dbHelper.getPreferencesInt("user_map");
        // For example, a stored 2 becomes 3, which is MAP_TYPE_TERRAIN, and a stored 3 becomes 4,
        // which is MAP_TYPE_HYBRID; 0 and 1 pass unchanged.
        if (mapType > 1) mapType++;
        googleMap.setMapType(mapType);
        // The preference must equal the string "1"; any other value leaves traffic off and gives
        // the button its plain look.
        if (dbHelper.getPreferences("user_traffic").equals("1")) {
            this.googleMap.setTrafficEnabled(true);
            imgTrafficLight.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass_night);
        } else {
            imgTrafficLight.clearColorFilter();
            imgTrafficLight.setBackgroundResource(R.drawable.button_compass);
        }
        // Only hybrid maps are capped, at zoom 17.5.
        if (mapType == GoogleMap.MAP_TYPE_HYBRID) {
            googleMap.setMaxZoomPreference(17.5f);
        }
        // Finds the map's toolbar view by its tag and pads its right edge by the pixel width from
        // convertDpToPixel.
        final View toolbar = view.findViewWithTag("GoogleMapToolbar");
        toolbar.setPadding(0, 0, convertDpToPixel(), 0);
        googleMap.getUiSettings().setCompassEnabled(false);

    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        mStreetViewPanorama = streetViewPanorama;
        // Shows the tvStreetView message when the panorama has no location or no links at the new
        // spot, and hides it otherwise.
        mStreetViewPanorama.setOnStreetViewPanoramaChangeListener(streetViewPanoramaLocation -> {
            if (streetViewPanoramaLocation != null && streetViewPanoramaLocation.links != null) {
                tvStreetView.setVisibility(View.GONE);
            } else {
                tvStreetView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) {
        if (location != null) {
            gMarker.setPosition(location.position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timer==null && doAsynchronousTask==null) {
            runningTask();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also resets the marker and the API client, so the next start shows the progress dialog
        // again and adds a fresh marker.
        stoppingTask();
    }

    public void vehicleDetail() {
        // The client is null only on the first poll after each start, so the progress dialog
        // appears on that poll alone.
        if (miberixMobilAPI == null) {
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
            progressDialog.show();
        }
        // Each poll replaces vehicleCall, so stoppingTask can cancel only the latest request.
        vehicleCall = miberixMobilAPI.vehicleDetail("YOUR_API_KEY", deviceLang, userName, userPassword, getArguments().getInt("DEVICE_ID"));
        vehicleCall.enqueue(new Callback<Vehicle>() {
            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP reply can still carry a failed result status, which is
                    // shown with the server's code, title and message; an HTTP failure is shown
                    // with its status code instead.
                    if (response.body().getResultStatus()) {
                        try {
                            // Exceptions from updateUI are swallowed; the dialog is still
                            // dismissed below.
                            updateUI(response.body().getVehicleDetail());
                        } catch (Exception e) {
                        }
                    } else {
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(), response.body().getResultTitle(), response.body().getResultMessage(), userName);
                    }
                } else {
                    DialogUtils.responseAlert(getActivity(), 0, "" + response.code(), response.message(), "");
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Vehicle> call, Throwable t) {
                // Timeouts and calls cancelled by stoppingTask raise no alert; the next timer tick
                // simply tries again.
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled()) {
                    DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2), t.getLocalizedMessage(), "");
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void updateUI(VehicleDetail vehicleDetail) {
        LatLng latLng = new LatLng(vehicleDetail.getLatitude(), vehicleDetail.getLongitude());
        BitmapDescriptor vehicleIcon = null;
        // The first five characters of the icon name choose the dot colour, e.g. "green…" gives
        // green and "3.png" gives red; no match leaves vehicleIcon null, and a name shorter than
        // five characters throws, which the caller swallows.
        String icon = vehicleDetail.getIconMap().substring(0,5);
        switch (icon) {
            case "green":
                vehicleIcon = BitmapDescriptorFactory.fromResource(R.drawable.green_dot);
                break;
            case "2.png":
                vehicleIcon = BitmapDescriptorFactory.fromResource(R.drawable.orange_dot);
                break;
            case "3.png":
                vehicleIcon = BitmapDescriptorFactory.fromResource(R.drawable.red_dot);
                break;
            case "4.png":
            case "5.png":
                vehicleIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_dot);
                break;
        }
        if (gMarker == null) {
            // The angle times 5 is used as the marker rotation, the map bearing and the panorama
            // bearing; e.g. angle 18 gives 90 degrees.
            gMarker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(vehicleIcon)
                    .flat(true)
                    .rotation(vehicleDetail.getAngle()*5));
        } else {
            gmapZoom = googleMap.getCameraPosition().zoom;
            gMarker.setIcon(vehicleIcon);
            gMarker.setRotation(vehicleDetail.getAngle()*5);
            gMarker.setPosition(latLng);
        }
        if (showNorth) {
            // Moves only the target and zoom, leaving the bearing that showNorth set.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, gmapZoom));
        } else {
            CameraPosition newPos = new CameraPosition.Builder()
                    .zoom(gmapZoom)
                    .bearing(vehicleDetail.getAngle()*5)
                    .target(latLng).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPos));
        }
        // Keeps the panorama's current zoom, turns it to the heading over 3000 ms, then moves it
        // to the new position.
        StreetViewPanoramaCamera newCamera = new StreetViewPanoramaCamera.Builder()
                .zoom(mStreetViewPanorama.getPanoramaCamera().zoom)
                .bearing(vehicleDetail.getAngle()*5)
                .build();
        mStreetViewPanorama.animateTo(newCamera, 3000);
        mStreetViewPanorama.setPosition(latLng);

        tvAddress.setText(vehicleDetail.getAddress());
        // Speed is printed as an integer followed by " km/h" in the device locale.
        tvSpeed.setText(String.format(Locale.getDefault(), "%d km/h", vehicleDetail.getSpeed()));
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void runningTask() {
        // The Handler is bound to the thread that calls this, the main thread from onResume, so
        // work the Timer's background thread posts runs on the UI thread.
        handler = new Handler();
        timer = new Timer();
        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    try {
                        // Polls only when NetworkUtil reports a connection; any exception just
                        // closes the progress dialog.
                        if (NetworkUtil.isConnectedAlert(getActivity())) vehicleDetail();
                    } catch (Exception e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        };
        // First run at once, then every 10000 ms.
        timer.schedule(doAsynchronousTask, 0, 10000);
    }

    private void stoppingTask() {
        gMarker = null;
        if (googleMap != null) googleMap.clear();
        miberixMobilAPI = null;
        if (vehicleCall != null)
            vehicleCall.cancel();
        if (timer != null) {
            // Cancels and purges the timer, then nulls it so onResume can schedule a new one.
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
     * Converts 60 dp to pixels using the screen's horizontal dpi over the default density of 160;
     * e.g. xdpi 320 gives scale 2 and 120 px.
     */
    public int convertDpToPixel() {
        float scale = getResources().getDisplayMetrics().xdpi/ DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(60*scale);
    }

}
