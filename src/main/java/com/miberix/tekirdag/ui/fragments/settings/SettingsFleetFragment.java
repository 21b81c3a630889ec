/*
 * Manages several stored fleet accounts: the active one appears in two header text views and the
 * passive ones in a swipe list with edit, delete and make-active actions. Adding, editing and
 * activating all pass through userLogin, which checks the credentials with the remote API and on
 * success calls loginToSystemSuccess to change the local users table through DbHelper, then
 * redraws with fillListView. Deleting changes only the database and then sends an unregister
 * request. The inflated view and the API client live in fields and are reused.
 * progressCircleStatus flips the spinner rather than setting it, so its calls must stay paired.
 */
package com.miberix.tekirdag.ui.fragments.settings;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.adapter.SettingsFleetAdapter;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.BasicResponse;
import com.miberix.tekirdag.model.User;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.ui.activities.MainActivity;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFleetFragment extends Fragment{

    // Service access key sent with every API call
    private static final String API_KEY = "YOUR_API_KEY";

    @BindView(R.id.ibAddUser)
    ImageButton ibAddUser;
    @BindView(R.id.listUsersFleet)
    SwipeMenuListView listUsersFleet;
    @BindView(R.id.tvRowFleet)
    TextView tvRowFleet;
    @BindView(R.id.tvRowUser)
    TextView tvRowUser;
    @BindView(R.id.tvEmptyFleets)
    CardView tvEmptyFleets;
    @BindView(R.id.spin_kit_fleet)
    SpinKitView progressBar;

    /**
     * Filled each time addUser builds its dialog and read by that dialog's positive button.
     */
    private EditText etFleetUsername, etFleetPassword;
    private DbHelper dbHelper;
    private MiberixMobilAPI miberixMobilAPI;
    /**
     * Copied from the active user by fillListView and reused when adding an account, so a new
     * account gets the active account's server address and port.
     */
    private String userIp, userPort;
    /**
     * Kept across onCreateView calls so the layout is inflated only once.
     */
    private View view;

    @OnClick(R.id.ibAddUser)
    public void addUser() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.user_add_dialog, null);
        etFleetUsername = dialoglayout.findViewById(R.id.etFleetUsername);
        etFleetPassword = dialoglayout.findViewById(R.id.etFleetPassword);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setView(dialoglayout);
        builder1.setCancelable(true);
        builder1.setNegativeButton(R.string.action_cancel, (dialog, i) -> {});
        builder1.setPositiveButton(R.string.login_sign_in, (dialog, i) -> {
            // Process type 0 means add; both fields are trimmed before the login call.
            userLogin(0, etFleetUsername.getText().toString().trim(),
            etFleetPassword.getText().toString().trim());
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        if (view != null) {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        } else {
            view = inflater.inflate(R.layout.fragment_settings_fleet, container, false);
        }
        //Bind
        ButterKnife.bind(this, view);
        // Set the actionbar title
        getActivity().setTitle(R.string.settings_fleet_title);
        // Init DbHelper
        dbHelper = new DbHelper(getActivity().getApplicationContext());
        // User List
        // create a MenuCreator
        SwipeMenuCreator creator = menu -> {
            // create "edit" item
            SwipeMenuItem editItem = new SwipeMenuItem(getActivity());
            // set item background
            editItem.setBackground(R.color.colorM5);
            // set item width
            editItem.setWidth(dp2px());
            // set a icon
            editItem.setIcon(R.drawable.ic_border_color_white_24dp);
            // add to menu
            menu.addMenuItem(editItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            // set item background
            deleteItem.setBackground(R.color.colorM3);
            // set item width
            deleteItem.setWidth(dp2px());
            // set a icon
            deleteItem.setIcon(R.drawable.ic_delete_forever_white_24dp);
            // add to menu
            menu.addMenuItem(deleteItem);

            // create "set active" item
            SwipeMenuItem setActiveItem = new SwipeMenuItem(getActivity());
            // set item background
            setActiveItem.setBackground(R.color.colorM4);
            // set item width
            setActiveItem.setWidth(dp2px());
            // set a icon
            setActiveItem.setIcon(R.drawable.ic_forward_white_24dp);
            // add to menu
            menu.addMenuItem(setActiveItem);
        };
        // set creator
        listUsersFleet.setMenuCreator(creator);
        // The list is filled before its listeners are set, and this also sets userIp and userPort,
        // which the add path needs.
        fillListView();
        // List View|Users Item Click Event
        listUsersFleet.setOnItemClickListener((parent, view1, position, id) -> listUsersFleet.smoothOpenMenu(position));
        // List View|Users on Item Menu Click
        listUsersFleet.setOnMenuItemClickListener((position, menu, index) -> {
            // The row position is looked up in a fresh read of the passive users, so it matches
            // the row shown only while the database returns them in the order fillListView gave
            // the adapter. The menu index follows the order the creator added items: 0 edit, 1
            // delete, 2 make active.
            List<tbl_Users> passiveUsers = dbHelper.getPassiveTblUsers();
            String username = passiveUsers.get(position).getUser_name();
            String password = passiveUsers.get(position).getUser_password();
            switch (index) {
                case 0:
                    // Edit
                    LayoutInflater dialogInflater = getActivity().getLayoutInflater();
                    View dialoglayout = dialogInflater.inflate(R.layout.user_edit_dialog, null);
                    EditText etFleetUsernameEdit = dialoglayout.findViewById(R.id.etFleetUsernameEdit);
                    EditText etFleetPasswordEdit = dialoglayout.findViewById(R.id.etFleetPasswordEdit);
                    etFleetUsernameEdit.setText(username);
                    // The username is locked, so an edit can only change the password; it is sent
                    // as process type 1.
                    etFleetUsernameEdit.setEnabled(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setView(dialoglayout)
                            .setTitle(getActivity().getString(R.string.settings_fleet_edit_title))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.settings_fleet_edit_action), (dialog, i) -> userLogin(1, username, etFleetPasswordEdit.getText().toString().trim()))
                            .setNegativeButton(getString(R.string.action_cancel), (dialog, i) -> {});
                    AlertDialog alert = builder.create();
                    alert.show();
                    break;
                case 1:
                    // Delete
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setMessage(getActivity().getString(R.string.settings_fleet_delete_msg))
                            .setTitle(getActivity().getString(R.string.settings_fleet_delete_title))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.settings_fleet_delete_action), (dialog, id) -> {
                                // The row is removed and the list redrawn before the unregister
                                // request; that request is sent only when online and its result is
                                // ignored.
                                dbHelper.deleteFleetTblUsers(username);
                                fillListView();
                                unRegisterPushUser(username);
                            })
                            .setNegativeButton(getString(R.string.action_cancel), (dialog, id) -> {});
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                    break;
                case 2:
                    //Active
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                    builder2.setMessage(getActivity().getString(R.string.settings_fleet_pass_msg))
                            .setTitle(getActivity().getString(R.string.settings_fleet_pass_title))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.settings_fleet_pass_action), (dialog, id) -> userLogin(2, username, password))
                            .setNegativeButton(getString(R.string.action_cancel), (dialog, id) -> {});
                    AlertDialog alert2 = builder2.create();
                    alert2.show();
                    break;
            }
            return false;
        });
        dbHelper.showUsers();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // HTTP Login To System
    private void userLogin(final int processType, final String username, final String password) {
        // Only the add path refuses a username that already has an active user; edit and activate
        // always go to the server.
        if (dbHelper.haveUserActive(username) && processType == 0) {       // Adding a user that is already stored and active
            DialogUtils.responseAlert(getActivity(), 5, getString(R.string.login_control_title), getString(R.string.login_control_have_msg), "");
        } else {           // Else login to system
            // When this check returns false, no request is made and the spinner is not touched.
            if (NetworkUtil.isConnectedAlert(getActivity())) {
                // Spinner trace on success: shown here, hidden at the start of
                // loginToSystemSuccess, shown at its end, hidden again at the end of onResponse.
                // On a rejected or failed response it is shown here and hidden once in onResponse
                // or onFailure.
                progressCircleStatus();
                miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
                // The device language code, such as "en", is sent with the username and password.
                miberixMobilAPI.userLogin(API_KEY, Locale.getDefault().getLanguage(), username, password).enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                        if (response.isSuccessful()) {
                            // A successful HTTP response can still be a rejected login; the
                            // server's own title and message are then shown instead.
                            if (response.body().getResultStatus()) {
                                loginToSystemSuccess(processType, username, password,
                                        response.body().getFirmName(), response.body().getAuthoryLevel());
                            } else
                                DialogUtils.responseAlert(getActivity(), 0,response.body().getResultTitle(), response.body().getResultMessage(), "");
                        } else
                            DialogUtils.responseAlert(getActivity(), 0, response.code() + "", response.message(), "");
                        progressCircleStatus();
                    }
                    @Override
                    public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                        progressCircleStatus();
                        // Timeouts, cancelled calls and failures that arrive after the fragment
                        // has been detached are dropped quietly; isAdded is needed because
                        // getString and getActivity need an attached fragment.
                        if (!(t instanceof SocketTimeoutException) && !call.isCanceled() && isAdded()) {
                            String message = t.getLocalizedMessage();
                            // Error Dialog
                            DialogUtils.responseAlert(getActivity(), 0, getString(R.string.error_general_title_v2), message, "");
                        }
                    }
                });
            }
        }
    }

    // Service Progress Circle
    private void progressCircleStatus() {
        // isShown is also false when a parent view is hidden, so the flip is based on what is
        // visible on screen, not only on this view's own setting.
        if (progressBar.isShown())
            progressBar.setVisibility(View.GONE);
        else
            progressBar.setVisibility(View.VISIBLE);
    }

    public void fillListView(){
        // The active user's server address is cached here for later adds, and its name and fleet
        // fill the header.
        tbl_Users activeItem = dbHelper.getActiveUser();
        userIp = activeItem.getUser_ip();
        userPort = activeItem.getUser_port();
        tvRowUser.setText(activeItem.getUser_name());
        tvRowFleet.setText(activeItem.getUser_fleet());
        List<tbl_Users> passiveUsers = dbHelper.getPassiveTblUsers();
        SettingsFleetAdapter adapterFleets = new SettingsFleetAdapter(getActivity(), passiveUsers);
        listUsersFleet.setAdapter(adapterFleets);
        // An empty passive list shows the placeholder card instead.
        if(dbHelper.getPassiveTblUsers().size()==0)
            tvEmptyFleets.setVisibility(View.VISIBLE);
        else
            tvEmptyFleets.setVisibility(View.GONE);
        // Fleet Spinner
        ((MainActivity) getActivity()).fillFleetSpn();
    }

    // Login Process
    private void loginToSystemSuccess(int processType, String username, String password, String fleet, int authoryLevel) {
        progressCircleStatus();
        switch (processType) {
            case 0:
                //Add
                if(!dbHelper.haveUserActive(username)){
                    // The new account copies the active account's IP and port and stores a base
                    // address built from them plus a query suffix holding the username and
                    // password, e.g. "&u=ann&p=pw".
                    tbl_Users item = new tbl_Users(userIp, userPort, username, password, authoryLevel, fleet,
                            "http://" + userIp + ":" + userPort + "/mobilservices/mobil_service.aspx?f=","&u=" + username + "&p=" + password,
                            false, 1, 0);
                    dbHelper.insertTblUsers(item);
                    // Register Push User
                    registerPushUser(username, password);
                }
                break;
            case 1:
                //Edit
                dbHelper.updateEditUser(username, password, fleet, authoryLevel, "&u=" + username + "&p=" + password);
                break;
            case 2:
                //isActive
                dbHelper.updateActiveUserSpinner(username, authoryLevel);
                break;
        }
        // The account is stored even when the user has left the screen, which then has no list to fill.
        if (isAdded())
            fillListView();
        progressCircleStatus();
    }

    // Push User Register
    private void registerPushUser(String username, String password) {
        // Reuses the client made by userLogin when there is one; both results of the call are
        // ignored.
        if (miberixMobilAPI == null)
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
        miberixMobilAPI.registerPushUser(API_KEY, username, password, "", "android", MiberixMobilAPI.APP_VERSION).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) { }
            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) { }
        });
    }

    /**
     * Turns 45 dp into pixels for the width of each swipe action; at a density of 2.0 that gives
     * 90 px, and the cast drops any fraction.
     */
    private int dp2px(){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
    }

    // Push User Un-Register
    private void unRegisterPushUser(String username) {
        // When offline, nothing is sent and no retry is made here.
        if (NetworkUtil.isConnected(getActivity())) {
            if (miberixMobilAPI == null) {
                miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
            }
            // The device id comes from the stored "device_reg_id" preference.
            miberixMobilAPI.unregisterPushUser(API_KEY, "", dbHelper.getPreferences("device_reg_id"), username, "").enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) { }
                @Override
                public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) { }
            });
        }
    }
}
