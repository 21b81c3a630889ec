/*
 * Runs the sign-in screen. It fills the form from the active stored user and checks the network
 * and Google Play services. It then sends the trimmed credentials to the Miberix login call
 * asynchronously. On a successful result it stores or updates the user and default preferences
 * through DbHelper before opening MainActivity. The userName and userPassword fields are shared
 * state: clickSignIn sets them before userLogin, and loginToSystemSuccess later reads the fields
 * rather than the call's arguments. One toggle, progressCircleStatus, swaps the sign-in button and
 * the spinner, so each call flips whichever is showing, and a checkbox flips and persists the
 * static APIModule.HOST flag.
 */
package com.miberix.tekirdag.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.User;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private String userIp = APIModule.urlTekirdag;
    private String userPort = "80";
    private String userName;
    private String userPassword;
    private MiberixMobilAPI miberixMobilAPI;
    private DbHelper dbHelper;
    /**
     * hasPermissions requests all of these together whenever any one of them is not granted.
     */
    private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};
    @BindView(R.id.btnSignIn) Button btnSignIn;
    @BindView(R.id.etPassword) EditText etPassword;
    @BindView(R.id.etUsername) EditText etUsername;
    @BindView(R.id.spin_kit) SpinKitView progressBar;
    @BindView(R.id.hafriyat) CheckBox hafriyatChk;

    /**
     * Tapping either form background hides the soft keyboard for whichever view has focus; with no
     * focused view there is nothing to hide.
     */
    @OnClick({R.id.linConnectionSettingsForm, R.id.linLoginForm}) public void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.btnSignIn) public void clickSignIn() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The sign-in goes ahead only when isConnectedAlert returns true; otherwise nothing
            // more happens here.
            if (NetworkUtil.isConnectedAlert(this)) {
                if (checkPlayServices()) {
                    // Flips the button to the spinner before the request; onResponse and onFailure
                    // each flip it again.
                    progressCircleStatus();
                    // The trimmed values go into fields because loginToSystemSuccess saves the
                    // fields, not userLogin's arguments; for example " ali " is sent and stored as
                    // "ali".
                    userName = etUsername.getText().toString().trim();
                    userPassword = etPassword.getText().toString().trim();
                    userLogin(userName, userPassword);
                } else {
                    Toast.makeText(this, "Google Play Servisleri Güncel Değil!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Both text watchers rerun the same enable check, so the button follows every edit, including
     * the setText calls in onCreate.
     */
    @OnTextChanged(value = R.id.etUsername, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED) public void onUsernameTextChanged() {
        buttonChangeStatus();
    }

    @OnTextChanged(value = R.id.etPassword, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED) public void onPasswordTextChanged() {
        buttonChangeStatus();
    }

    /**
     * Counts taps on the version label across taps; it is reset to zero in onCreate and after
     * every fifth tap.
     */
    private int clickCount = 0;
    @OnClick(R.id.tvVersion) public void clearDb() {
        clickCount++;
        // Only the fifth tap opens the dialog: taps 1 to 4 do nothing, tap 5 resets the count and
        // asks, and tap 10 asks again.
        if(clickCount==5){
            clickCount = 0;
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // The dialog can't be dismissed without a choice: Yes wipes every table through
            // dbHelper, and Cancel does nothing.
            alertDialogBuilder.setMessage("Veri Tabanını temizlemek istediğinize emin misiniz?" +
                            "\nTercihleriniz ve kayıtlı kullanıcılarınız yalnızca bu cihazdan silinir.")
                    .setTitle("Bilgileri Sil")
                    .setCancelable(false)
                    .setPositiveButton(R.string.action_yes, (dialog, id) -> dbHelper.deleteAllTables())
                    .setNegativeButton(R.string.action_cancel, (dialog, id) -> {

                    });
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Fires on every checked change, including setChecked in onCreate; the static flag is set
     * first, then saved under HOST in tbb_pref so the next onCreate restores it.
     */
    @OnCheckedChanged(R.id.hafriyat) public void hostChange() {
        APIModule.HOST = hafriyatChk.isChecked();
        getSharedPreferences("tbb_pref", MODE_PRIVATE).edit().putBoolean("HOST", APIModule.HOST).apply();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            // Binding must come before any use of the annotated views below. It also attaches the
            // text watchers, so the prefilled credentials already update the button state.
            ButterKnife.bind(this);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            clickCount = 0;
            dbHelper = new DbHelper(getApplicationContext());
            if (dbHelper.getTblUsersCount() != 0) {
                tbl_Users user = dbHelper.getActiveUser();
                etUsername.setText(user.getUser_name());
                etPassword.setText(user.getUser_password());
                userIp = APIModule.urlTekirdag;
            }
            hasPermissions(this, permissions);
            final Sprite doubleBounce = new DoubleBounce();
            progressBar.setIndeterminateDrawable(doubleBounce);
            // Any editor action on the password field, such as Enter or Done, starts sign-in
            // directly and is consumed by returning true, whether or not btnSignIn is enabled.
            etPassword.setOnEditorActionListener((textView, i, keyEvent) -> {
                clickSignIn();
                return true;
            });
            // Restored after the views are bound; if setChecked changes the box, hostChange runs
            // and writes this same value back.
            APIModule.HOST = getSharedPreferences("tbb_pref", MODE_PRIVATE).getBoolean("HOST", false);
            hafriyatChk.setChecked(APIModule.HOST);
        } catch (Exception ignored) {

        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial that the system no longer asks about is answered at once: it is not requested again.
        for (String permission : permissions) {
            // A permission the user refused but may still be asked about triggers a new request
            // for the whole array; one such permission is enough, hence the early return.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                hasPermissions(this, permissions);
                return;
            }
        }
    }

    /**
     * Returns true below API 23, when context or permissions is null, or when every permission is
     * granted. At the first missing one it requests the full array with request code 1, answered
     * in onRequestPermissionsResult, and returns false.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                    return false;
                }
            }
        }
        return true;
    }

    /////////////////////////////////////////////////////////////////////////
    ///// USER LOGIN TO MIBERIX ///////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private void userLogin(String username, String password) {
        // Built anew on every attempt from whatever APIModule.connectToMiberixAPI returns at that
        // moment.
        miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
        // The language argument is the device locale's language code, for example "tr" on a
        // Turkish-locale device.
        final Call<User> userCall = miberixMobilAPI.userLogin("YOUR_API_CODE", Locale.getDefault().getLanguage(), username, password);
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, so they can touch the views directly.
        userCall.enqueue(new Callback<User>() {
            @Override public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                userCall.cancel();
                if (response.isSuccessful()) {
                    // A 2xx reply can still refuse the login: when getResultStatus is false, the
                    // server's own title and message are shown.
                    if (response.body().getResultStatus()) {
                        loginToSystemSuccess(response.body().getFirmName(), response.body().getAuthoryLevel());
                    } else {
                        DialogUtils.responseAlert(LoginActivity.this, 0, response.body().getResultTitle(), response.body().getResultMessage(), "");
                    }
                } else {
                    // Non-2xx replies use the HTTP status as the dialog title, for example "500",
                    // with the response message as text.
                    DialogUtils.responseAlert(LoginActivity.this, 0, "" + response.code(), response.message(), "");
                }
                // On success, loginToSystemSuccess has already flipped back to the button, so this
                // second flip shows the spinner again during the delay before MainActivity; on the
                // other branches it restores the button.
                progressCircleStatus();
            }

            @Override public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                Log.e("onFailure: ", "" + t.getLocalizedMessage());
                progressCircleStatus();
                // Timeouts and cancelled calls only log and restore the button; other failures
                // also show an error dialog with the exception's message.
                if (!(t instanceof SocketTimeoutException) && (!call.isCanceled())) {
                    DialogUtils.responseAlert(LoginActivity.this, 0, getString(R.string.error_general_title_v2), t.getLocalizedMessage(), "");
                }
                userCall.cancel();
            }
        });
    }

    private void buttonChangeStatus() {
        // Uses the untrimmed lengths: the username needs at least 1 character and the password at
        // least 6, so "12345" keeps the button disabled and "123456" enables it.
        if (etUsername.getText().toString().length() > 0 && etPassword.getText().toString().length() > 5) {
            btnSignIn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorMiberixWhite));
            btnSignIn.setEnabled(true);
        } else {
            btnSignIn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textColorWhiteTransparentStrong));
            btnSignIn.setEnabled(false);
        }
    }

    /**
     * Reached only from a successful login response, after clickSignIn has set userName and
     * userPassword.
     */
    private void loginToSystemSuccess(String firmName, int authoryLevel) {
        progressCircleStatus();
        // A known user gets its credentials, firm, authority level, query string and host/port
        // updated; an unknown user is inserted with the full URL and a fresh set of default
        // preferences.
        if (dbHelper.haveUserDb(userName)) {
            // The stored query string is built from the raw values: user ali with password 123456
            // gives &userName=ali&userPassword=123456.
            dbHelper.updateEditUser(userName, userPassword, firmName, authoryLevel, "&userName="
                    + userName + "&userPassword=" + userPassword);
            dbHelper.updateIpPort(userIp, userPort);
        } else {
            tbl_Users user = new tbl_Users(userIp, userPort, userName, userPassword, authoryLevel,
                    firmName, "http://" + userIp + ":" + userPort + "/mobilservices/" +
                    "MobileServices.asmx/", "&userName=" + userName + "&userPassword="
                    + userPassword, true, 1, 0);
            dbHelper.insertTblUsers(user);
            //Default Preferences
            dbHelper.insertTblPreferencesValue("user_map", "1");
            dbHelper.insertTblPreferencesValue("user_sync", "10000");
            dbHelper.insertTblPreferencesValue("user_traffic", "0"); //Trafik dursun!
            dbHelper.insertTblPreferencesValue("user_location", "1"); //Konumum acik!
            dbHelper.insertTblPreferencesValue("user_screen", "0");
            dbHelper.insertTblPreferencesValue("device_reg_id", "");
            dbHelper.insertTblPreferencesValue("trailer_status", "1"); //Gvd açık
            dbHelper.insertTblPreferencesValue("topic_type", "2"); //all
            dbHelper.insertTblPreferencesValue("app_version", getString(R.string.app_version));
            dbHelper.insertTblPreferencesValue("last_message_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            //AdWord
            dbHelper.insertTblPreferencesValue("adword_id", "0");
            //Cluster
            dbHelper.insertTblPreferencesValue("is_cluster", "1");
            dbHelper.insertTblPreferencesValue("count_cluster", "100");
        }
        passToNextScreen();
    }

    private void passToNextScreen() {
        // Seeds defaults a known user may lack when getPreferences returns an empty string for
        // app_version; user_map, user_sync, user_traffic, user_location and user_screen are not
        // among them.
        if (dbHelper.getPreferences("app_version").equals("")) {
            dbHelper.insertTblPreferencesValue("device_reg_id", "");
            dbHelper.insertTblPreferencesValue("trailer_status", "1"); //Gvd açık
            dbHelper.insertTblPreferencesValue("topic_type", "2"); //all
            dbHelper.insertTblPreferencesValue("app_version", getString(R.string.app_version));
            dbHelper.insertTblPreferencesValue("last_message_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            //AdWord
            dbHelper.insertTblPreferencesValue("adword_id", "0");
            //Cluster
            dbHelper.insertTblPreferencesValue("is_cluster", "1");
            dbHelper.insertTblPreferencesValue("count_cluster", "100");
            //USER Url
            dbHelper.updateIpPort(userIp, userPort);
        }
        // Closed once all login writes are done, before the wait.
        dbHelper.close();
        // Handler() binds to the calling thread's looper, here the main thread from the Retrofit
        // callback, and the switch runs 1500 ms later.
        final Handler handler = new Handler();
        final Runnable runnable = () -> {
            Intent nextScreen = new Intent(LoginActivity.this, MainActivity.class);
            // CLEAR_TOP with NEW_TASK, together with finish(), means Back from MainActivity does
            // not return to this login screen.
            nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(nextScreen);
            finish();
        };
        handler.postDelayed(runnable, 1500);
    }

    /**
     * Toggles rather than sets, based on isShown, so each call swaps which of the spinner and
     * button is visible, and calls must stay paired around a request.
     */
    private void progressCircleStatus() {
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
            btnSignIn.setVisibility(View.VISIBLE);
        } else {
            btnSignIn.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any result other than SUCCESS returns false. When the user can resolve it, Google's
     * resolution dialog is also shown with request code 9000, and clickSignIn then adds its own
     * toast.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 9000).show();
            }
            return false;
        }
        return true;
    }
}
