/*
 * Runs the app's main screen: a navigation drawer whose items swap fragments into one container,
 * and a spinner in the drawer header that lists stored users so the active user can be switched.
 * onCreate builds the toolbar, drawer and spinner, fills the spinner from the local database
 * through fillFleetSpn, then opens the alarm screen or the map home screen depending on the
 * launching intent. displayView replaces the shown fragment and sets the isInPrefs and
 * viewIsAtHome flags, which onBackPressed reads to choose between going home, popping a sub-screen
 * or offering to close the app. Menu item visibility follows the active user's level. Logging out
 * unregisters the device's push id on the server before clearing the database and returning to
 * login.
 */
package com.miberix.tekirdag.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.BasicResponse;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.ui.fragments.alarms.AlarmFragment;
import com.miberix.tekirdag.ui.fragments.lists.ListFragment;
import com.miberix.tekirdag.ui.fragments.maps.MapMainFragment;
import com.miberix.tekirdag.ui.fragments.reports.ReportsFragment;
import com.miberix.tekirdag.ui.fragments.settings.PrefsFragment;
import com.miberix.tekirdag.ui.fragments.settings.SettingsFleetFragment;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemSelectedListener {

    private MiberixMobilAPI miberixMobilAPI;

    /**
     * Adapter over the usernames shown in the spinner. It is rebuilt by fillFleetSpn and
     * changeActiveUser, and is used to find the active user's position whenever a spinner
     * selection is reverted.
     */
    private ArrayAdapter<String> dataAdapter;
    private DrawerLayout drawer;
    public NavigationView navigationView;
    /**
     * Fragment last created by displayView, or null while the preferences screen is shown. The
     * user-switch code casts it to each known fragment type so that whichever screen is shown gets
     * refreshed.
     */
    private Fragment fragment;
    private Toolbar toolbar;
    private DbHelper dbHelper;
    private tbl_Users user;
    private Spinner spinner;

    /**
     * Set by displayView only for the preferences screen (nav_6), so that back returns straight to
     * the map home screen.
     */
    private boolean isInPrefs = false;
    /**
     * True only while the map home screen is shown; back then offers to close the app instead of
     * navigating.
     */
    private boolean viewIsAtHome = false;
    /**
     * Username of the active user as read from the database; it is compared with the spinner's
     * selection to decide whether a switch was requested.
     */
    private String activeUsername = "";
    /**
     * Counts spinner selection callbacks. Only callbacks after the first act (checkSpinner must
     * exceed 1), so the selection made when the spinner is first filled does not open the switch
     * dialog.
     */
    private int checkSpinner = 0;

    /**
     * Requested together by hasPermissions at the end of onCreate, and again from
     * onRequestPermissionsResult.
     */
    private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // An exception anywhere in this setup is swallowed, so a failure leaves the later steps
        // undone without closing the activity.
        try {

            dbHelper = new DbHelper(MainActivity.this);

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // The spinner lives in the drawer header (header index 0), not in the activity layout,
            // so it is looked up from the header view.
            View hView =  navigationView.getHeaderView(0);
            spinner =  hView.findViewById(R.id.spnAllUsers);
            spinner.setOnItemSelectedListener(this);

            Intent intent = getIntent();

            // Keeps the screen on only while user_screen equals 1.
            if (dbHelper.getPreferencesInt("user_screen") == 1){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            // Fills the spinner and sets menu visibility before the first screen is shown; this
            // needs navigationView and spinner assigned above.
            fillFleetSpn();

            // An ALARM extra opens the alarm screen (nav_4). Otherwise the map home screen is
            // opened.
            if (getIntent().getExtras() != null) {
                String notificationID = intent.getStringExtra("ALARM");
                String naviType = intent.getStringExtra("NAVI");

                if (notificationID != null) {
                    //Bildirime göre doğru sekmeye yönlendiriyoruz
                    //Aslında alarm
                    displayView(R.id.nav_4);
                } else {
                    displayView(R.id.nav_1);
                }

            } else {
                displayView(R.id.nav_1);
            }

            // After a 2-second delay, menu item 4 is shown only when the stored topic_type is 1 or
            // 3; for example, topic_type 2 hides it.
            new Handler().postDelayed(() -> {
                if(dbHelper.getPreferencesInt("topic_type") == 1 || dbHelper.getPreferencesInt("topic_type") == 3){
                    navigationView.getMenu().getItem(4).setVisible(true);
                } else{
                    navigationView.getMenu().getItem(4).setVisible(false);
                }
            }, 2000);



        } catch (Exception e) {

        }

        // Runs outside the try block, so permissions are requested even if setup failed.
        hasPermissions(this, permissions);

    }



    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Handles a user picked in the drawer spinner. A different username opens a confirmation
     * dialog: yes switches the active user in the database when online, while no or being offline
     * moves the spinner back to activeUsername.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        try {
            checkSpinner++;
            if (checkSpinner>1){
                final String selectedUsername = spinner.getSelectedItem().toString();

                if (!activeUsername.equals(selectedUsername)) {
                    drawer.closeDrawer(GravityCompat.START);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.fleet_pass_spinner_msg))
                            .setTitle(selectedUsername)
                            .setCancelable(false)
                            .setPositiveButton(R.string.action_yes,
                                    (dialog, id) -> {

                                        drawer.closeDrawer(GravityCompat.START);

                                        if (NetworkUtil.isConnectedAlert(MainActivity.this)) {

                                            // Marks the chosen user active together with that
                                            // user's level, then refills the spinner so that
                                            // activeUsername and menu visibility follow the new
                                            // user.
                                            dbHelper.updateActiveUserSpinner(selectedUsername, dbHelper.getUserWithUsername(selectedUsername).getUser_level());
                                            fillFleetSpn();

                                            // A cast that does not match the current fragment
                                            // throws and is ignored, so only the refresh for the
                                            // shown screen type runs.
                                            try {
                                                ((SettingsFleetFragment) fragment).fillListView();
                                            } catch (Exception ignored) {
                                            }
                                            try {
                                                ((ListFragment) fragment).refreshContent();
                                            }catch (Exception ignored){
                                            }

                                            try {
                                                ((MapMainFragment) fragment).refreshContent();
                                            }catch (Exception ignored){
                                            }

                                        } else {

                                            // Offline: the switch is abandoned and the spinner
                                            // returns to the active user.
                                            int spinnerPostion = dataAdapter.getPosition(activeUsername);
                                            spinner.setSelection(spinnerPostion);
                                        }
                                    });
                    builder.setNegativeButton(R.string.action_no,
                            (dialog, id) -> {
                                dialog.cancel();
                                int spinnerPostion = dataAdapter.getPosition(activeUsername);
                                spinner.setSelection(spinnerPostion);
                            });
                    AlertDialog alert = builder.create();
                    alert.show();


                } else {
                    int spinnerPostion = dataAdapter.getPosition(activeUsername);
                    spinner.setSelection(spinnerPostion);
                }
            }
        } catch (Exception e) {
           
        }

    }

    /**
     * Every drawer item goes through displayView; returning true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        displayView(item.getItemId());
        return true;
    }

    /**
     * Sends titles to the toolbar; the lookup covers calls made while the field is still null.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (toolbar == null)
            toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
    }

    /**
     * Chooses back navigation from the flags set by displayView. An open drawer is closed first.
     * Off the home screen, a SUB_LIST fragment is popped, otherwise the map home screen is shown.
     * On the home screen, a SUB_MAP fragment is popped, otherwise a dialog offers to close the
     * app.
     */
    @Override
    public void onBackPressed() {
        // The views are looked up again when null, as happens if onCreate's setup stopped early.
        if (drawer == null) {
            drawer = findViewById(R.id.drawer_layout);
        }
        if (navigationView == null) {
            navigationView = findViewById(R.id.nav_view);
        }

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (!viewIsAtHome) {
                if (!isInPrefs) {
                    // A fragment tagged SUB_LIST means a sub-screen is on the back stack; back
                    // pops it rather than jumping home.
                    if (getSupportFragmentManager().findFragmentByTag("SUB_LIST") == null) {
                        displayView(R.id.nav_1);
                    } else {
                        try {
                            getSupportFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // From the preferences screen, back goes straight to the map home screen.
                    displayView(R.id.nav_1);
                }
            } else {
                if (getSupportFragmentManager().findFragmentByTag("SUB_MAP") == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.close_operation_msg))
                            .setTitle(R.string.close_operation_title)
                            .setCancelable(true)
                            .setPositiveButton(R.string.action_yes,
                                    (dialog, id) -> {
                                        finish();
                                        // finish closes the activity, and System.exit(0) also ends
                                        // the process.
                                        System.exit(0);
                                    })
                            .setNegativeButton(R.string.action_no,
                                    (dialog, id) -> {
                                        dialog.cancel();
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }
        }
    }

    /**
     * Reloads the active user and all stored users from the database, sets menu visibility by user
     * level, and refills the spinner with the active user selected. Level 5 hides items 1 to 3,
     * level 1 hides items 2 and 3, and any other level shows all three.
     */
    public void fillFleetSpn(){

        try {
            user = dbHelper.getActiveUser();
            activeUsername = user.getUser_name();

            navigationView.getMenu().getItem(1).setVisible(user.getUser_level() != 5);
            navigationView.getMenu().getItem(2).setVisible(user.getUser_level() != 1 && user.getUser_level() != 5);
            navigationView.getMenu().getItem(3).setVisible(user.getUser_level() != 1 && user.getUser_level() != 5);

            // The map is keyed by username, so a duplicate username appears once. HashMap keys
            // have no defined order, so the spinner order need not match the database order.
            HashMap<String, String> hashMap = new HashMap<>();
            List<tbl_Users> tblUsersList = dbHelper.getTblUsers();

            for (tbl_Users users : tblUsersList) {
                hashMap.put(users.getUser_name(), users.getUser_password());
            }

            ArrayList<String> usernames = new ArrayList<>(hashMap.keySet());

            dataAdapter = new ArrayAdapter<>(MainActivity.this, R.layout.spn_lay, usernames);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);

            if (activeUsername != null) {
                // getPosition gives -1 for a name that is not in the list.
                int spinnerPostion = dataAdapter.getPosition(activeUsername);
                spinner.setSelection(spinnerPostion);
            }
        }catch (Exception e){

        }
    }

    /**
     * Switches to the given user with updateActiveUser, which unlike the spinner path takes no
     * level argument. It shows a toast, repeats fillFleetSpn's menu and spinner rebuild, then
     * refreshes the shown screen. unRegisterPushUser calls it when other users remain after one is
     * unregistered.
     */
    public void changeActiveUser(String username){

        try {

            dbHelper.updateActiveUser(username);
            user = dbHelper.getActiveUser();
            activeUsername = user.getUser_name();

            Toast.makeText(this, activeUsername + " kullanıcısına geçiş yapılıyor...", Toast.LENGTH_LONG).show();

            navigationView.getMenu().getItem(1).setVisible(user.getUser_level() != 5);
            navigationView.getMenu().getItem(2).setVisible(user.getUser_level() != 1 && user.getUser_level() != 5);
            navigationView.getMenu().getItem(3).setVisible(user.getUser_level() != 1 && user.getUser_level() != 5);

            HashMap<String, String> hashMap = new HashMap<>();
            List<tbl_Users> tblUsersList = dbHelper.getTblUsers();

            for (tbl_Users users : tblUsersList) {
                hashMap.put(users.getUser_name(), users.getUser_password());
            }

            ArrayList<String> usernames = new ArrayList<>(hashMap.keySet());
            dataAdapter = new ArrayAdapter<>(MainActivity.this, R.layout.spn_lay, usernames);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);

            if (activeUsername != null) {
                int spinnerPostion = dataAdapter.getPosition(activeUsername);
                spinner.setSelection(spinnerPostion);
            }

            dbHelper.showUsers();

            // The two refreshes below are each wrapped so that a failed cast is ignored. The map
            // refresh only has the outer catch, which is harmless because it is the last step.
            try {
                ((SettingsFleetFragment) fragment).fillListView();
            } catch (Exception ignored) {
            }
            try {
                ((ListFragment) fragment).refreshContent();
            }catch (Exception ignored){
            }

                ((MapMainFragment) fragment).refreshContent();

        }catch (Exception e){

        }

    }


    /**
     * Maps a drawer item id to a title and a new fragment, resets isInPrefs and viewIsAtHome, then
     * replaces the container's content. nav_6 leaves fragment null so that PrefsFragment is shown
     * through the framework fragment manager. nav_7 only opens the logout dialog and changes
     * neither the content nor the title. Unknown ids keep the previous fragment and set an empty
     * title.
     */
    private void displayView(int itemId) {

        String title = "";
        isInPrefs = false;
        viewIsAtHome = false;

        switch (itemId) {
            case R.id.nav_1:
                title = getString(R.string.m1);
                fragment = new MapMainFragment();
                viewIsAtHome = true;
                navigationView.getMenu().getItem(0).setChecked(true);
                break;
            case R.id.nav_2:
                title = getString(R.string.m2);
                fragment = new ListFragment();
                break;
            case R.id.nav_3:
                title = getString(R.string.m3);
                fragment = new ReportsFragment();
                break;
            case R.id.nav_4:
                title = getString(R.string.m4);
                fragment = new AlarmFragment();
                break;
            case R.id.nav_6:
                title = getString(R.string.m6);
                isInPrefs = true;
                fragment = null;
                break;
            case R.id.nav_7:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exit_operation_msg))
                        .setTitle(R.string.exit_operation_title)
                        .setCancelable(true)
                        .setPositiveButton(R.string.action_yes,
                                (dialog, id) -> {
                                    // An empty username with isExit true unregisters the device,
                                    // then clears local data and returns to login; the empty
                                    // string is non-null, so it passes the null check.
                                    unRegisterPushUser("", true);
                                })
                        .setNegativeButton(R.string.action_no,
                                (dialog, id) -> {
                                    dialog.cancel();
                                });
                AlertDialog alert = builder.create();
                alert.show();
                break;

            case R.id.nav_8:
                title = getString(R.string.m8);
                fragment = new SettingsFleetFragment();
                break;
        }

        try {
            if (itemId != R.id.nav_7) {
                // Insert the fragment by replacing any existing fragment
                if (fragment != null) {

                    // The support back stack is cleared before the new fragment is added, so back
                    // never walks through earlier drawer screens. The framework manager's stack,
                    // which holds a shown PrefsFragment, is popped too, so the preferences screen
                    // does not stay over the new one.
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame_container, fragment).addToBackStack(null)
                            .commit();
                    FragmentManager manager = getFragmentManager();
                    if (manager.getBackStackEntryCount() > 0) {
                        manager.popBackStack();
                    }

                } else {
                    // No support fragment: show the preferences screen
                    if (!navigationView.getMenu().findItem(R.id.nav_6).isChecked())
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, new PrefsFragment()).addToBackStack(null).commit();
                }

                // Not reached for nav_7, so the current title stays while the logout dialog is
                // open.
                if (getSupportActionBar() != null)
                    getSupportActionBar().setTitle(title);

            }
                // The drawer is closed for every item, including nav_7.
                drawer.closeDrawer(GravityCompat.START);

        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the server to drop this device's push registration for userName, using the stored
     * device_reg_id. Nothing happens when offline, when either value is null, or when the call
     * fails or returns an unsuccessful status. On success with isExit, all tables are deleted and
     * login opens in a new task. Otherwise another stored user becomes active, or login opens when
     * at most one user remains.
     */
    public void unRegisterPushUser(final String userName, final boolean isExit) {

        final String regID = dbHelper.getPreferences("device_reg_id");

        if (userName != null && regID != null) {
            if (NetworkUtil.isConnected(getApplicationContext())) {

                APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class)
                        .unregisterPushUser("YOUR_API_KEY",
                        "", regID, userName, "")
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                if (response.isSuccessful()) {


                                    if (isExit) {

                                        dbHelper.deleteAllTables();

                                        Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(loginIntent);
                                        finish();

                                    } else {

                                        // With more than one user stored, the second entry of
                                        // getTblUsers becomes the active user.
                                        if (dbHelper.getTblUsersCount() > 1)
                                            changeActiveUser(dbHelper.getTblUsers().get(1).getUser_name());
                                        else {
                                            dbHelper.deleteAllTables();
                                            Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(loginIntent);
                                            finish();
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResponse> call, Throwable t) {

                            }
                        });

            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests once more while a denied permission in the set can still be asked, so the prompt
     * repeats until all are granted or the system stops showing it. A denial that the system no
     * longer asks about is answered at once, so it is not requested again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                hasPermissions(this, permissions);
                return;
            }
        }
    }

    /**
     * Stops at the first permission not yet granted, requests the whole set with request code 1,
     * and returns false. It returns true when all are granted, and below API 23 without checking,
     * because runtime requests only exist from that level on.
     */
    private boolean hasPermissions(Context context, @SuppressLint("SupportAnnotationUsage") @NonNull @Size(min = 1) String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                    return false;
                }
            }
        }
        return true;
    }





}
