/*
 * Lets the user pick five status check boxes and a set of groups, then passes a filter string to a
 * list or map screen. When the view is created it fetches the group list over the network with the
 * active user's credentials and stores it in groupList. Tapping the group row opens a multi-choice
 * dialog over those names and records the checked positions in selectedItems. When the filter menu
 * item is chosen, filteringRequestString turns the check boxes and selected positions into text
 * under FILTER_REQUEST, and FILTER_FROM decides which fragment replaces this one. selectedItems
 * holds positions into groupList, so the two must stay in step.
 */
package com.miberix.tekirdag.ui.fragments.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.Group;
import com.miberix.tekirdag.model.GroupList;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.ui.fragments.maps.MapMainFragment;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListFilterFragment extends Fragment {
    //BIND-VIEWS
    @BindView(R.id.chkMoved)
    CheckBox chkMoved;
    @BindView(R.id.chkStopped)
    CheckBox chkStopped;
    @BindView(R.id.chkIdle)
    CheckBox chkIdle;
    @BindView(R.id.chkNoData)
    CheckBox chkNoData;
    @BindView(R.id.chkNoGps)
    CheckBox chkNoGps;
    @BindView(R.id.rowGroups)
    TableRow rowGroups;
    @BindView(R.id.tvGroupNames)
    TextView tvGroupNames;
    @BindView(R.id.listGroups)
    ListView listGroups;

    private View view;
    private List<GroupList> groupList;
    /**
     * Positions into groupList of the checked groups. Null means no group filter, and an empty
     * selection confirmed with OK is turned back into null.
     */
    private ArrayList<Integer> selectedItems;
    /**
     * Kept so onStop can cancel a request that is still running.
     */
    private Call<Group> groupCall;
    /**
     * Created lazily in groupList and set to null in onStop, so the next request builds a new one.
     */
    private MiberixMobilAPI miberixMobilAPI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_list_filter, container, false);
            // Set Fragment Title
            getActivity().setTitle(R.string.list_filter_title);
            //BIND-VIEWS
            ButterKnife.bind(this, view);

            // Starts empty, with no group picked, so the group dialog still opens, with no entries,
            // before or without a group response.
            groupList = new ArrayList<>();
            selectedItems = null;
            // Groups are requested only when connected; otherwise groupList stays empty.
            if (NetworkUtil.isConnectedAlert(getActivity()))
                groupList();
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        miberixMobilAPI = null;
        // Cancelling here makes onFailure see isCanceled(), so leaving the screen does not pop up
        // an error dialog.
        if (groupCall != null)
            groupCall.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the filter action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Bundle bundle = new Bundle();
        // The string is built for every menu item, but only get_filtering uses it.
        bundle.putString("FILTER_REQUEST", filteringRequestString());
        if (id == R.id.get_filtering) {
            // The arguments must contain FILTER_FROM; any value other than LIST sends the filter
            // to the map screen.
            if (getArguments().getString("FILTER_FROM").equals("LIST")) {
                Fragment fragment = new ListFragment();
                fragment.setArguments(bundle);
                // Adding to the back stack lets the back button return to this filter screen.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment, "")
                        .addToBackStack("")
                        .commit();

            } else {
                Fragment fragment = new MapMainFragment();
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment, "")
                        .addToBackStack("")
                        .commit();

            }

        }

        // Returning false lets normal menu processing go on for the item.
        return false;
    }

    // GET GROUPING
    public void groupList() {
        // Send group list request
        DbHelper db = new DbHelper(getContext());
        // The active user's name and password are sent with the request and reused in the error
        // dialog, so an active user must exist in the local database.
        tbl_Users user = db.getActiveUser();
        if (miberixMobilAPI == null) {
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
        }

        // The language is the device locale's two-letter code, for example en or tr.
        groupCall = miberixMobilAPI.groupList("YOUR_CONNECTION_GUID",
                Locale.getDefault().getLanguage(),
                user.getUser_name(),
                user.getUser_password());
        groupCall.enqueue(new Callback<Group>() {

            @Override
            public void onResponse(Call<Group> call, Response<Group> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP reply can still carry a failed result status, which is
                    // shown with the server's own code, title and message.
                    if (response.body().getResultStatus()) {
                        // Replaces the empty list from onCreateView; the dialog reads the list
                        // only when it opens, so a late reply is picked up the next time the row
                        // is tapped.
                        groupList = response.body().getGroupList();
                    } else {
                        DialogUtils.responseAlert(getActivity(), response.body().getResultCode(),
                                response.body().getResultTitle(),
                                response.body().getResultMessage(), user.getUser_name());
                    }

                } else {
                    // For an HTTP error the status code, such as 500, is shown as the title.
                    DialogUtils.responseAlert(getActivity(), 0,
                            response.code() + "", response.message(), "");
                }
            }

            @Override
            public void onFailure(Call<Group> call, Throwable t) {
                // Timeouts and calls cancelled in onStop stay silent; any other failure shows its
                // message.
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled()) {
                    DialogUtils.responseAlert(getActivity(), 0,
                            getString(R.string.error_general_title_v2),
                            t.getLocalizedMessage(), "");
                }
            }
        });
    }

    /**
     * Each opening starts a fresh selection: selectedItems is reset and no box is pre-checked, so
     * earlier picks are lost unless OK is pressed again. The dialog can only be closed with OK or
     * Cancel.
     */
    @OnClick(R.id.rowGroups)
    public void openGroupDialog() {
        // get group names to an array for the multi-choice dialog
        if (groupList != null) {
            List<String> groupListNames = new ArrayList<>();
            for (GroupList group : groupList) {
                groupListNames.add(group.getGroupName());
            }
            // Item positions match groupList positions, which is what lets the listener store
            // indexes straight into selectedItems.
            CharSequence[] items = groupListNames.toArray(new CharSequence[0]);
            selectedItems = new ArrayList<>();
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.list_filter_group_title))
                    .setCancelable(false)
                    .setMultiChoiceItems(items, null, (dialog1, indexSelected, isChecked) -> {
                        if (isChecked) {
                            selectedItems.add(indexSelected);
                        } else {
                            // Integer.valueOf makes remove drop the matching value rather than the
                            // element at that position.
                            selectedItems.remove(Integer.valueOf(indexSelected));
                        }
                    })
                    .setPositiveButton(android.R.string.ok,
                            (dialog12, which) -> {
                                List<String> groupNames = new ArrayList<>();
                                ArrayAdapter<String> adapter = null;
                                // Names are shown in the order they were checked, with repeated
                                // names skipped; checking positions 2 and then 0 lists group 2
                                // first.
                                if (selectedItems.size() > 0) {
                                    for (Integer itemIndex : selectedItems) {
                                        GroupList group = groupList.get(itemIndex);
                                        if (!groupNames.contains(group.getGroupName()))
                                            groupNames.add(group.getGroupName());
                                        adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_list_item_1, groupNames);
                                        listGroups.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // OK with nothing checked acts like Cancel: no group filter
                                    // and an empty list view.
                                    selectedItems = null;
                                    listGroups.setAdapter(null);
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            (dialog13, which) -> {
                                // Cancel drops every pick made in this dialog as well as any
                                // earlier selection.
                                selectedItems = null;
                                listGroups.setAdapter(null);
                            })
                    .create();
            dialog.show();
        }
    }

    private String filteringRequestString() {
        Integer moved, stopped, idle, nodata, nogps;
        // Each check box becomes 1 or 0.
        moved = chkMoved.isChecked() ? 1 : 0;
        stopped = chkStopped.isChecked() ? 1 : 0;
        idle = chkIdle.isChecked() ? 1 : 0;
        nodata = chkNoData.isChecked() ? 1 : 0;
        nogps = chkNoGps.isChecked() ? 1 : 0;

        // Example: with moved and no GPS checked and groups with data ids 57 and 59 selected,
        // builder holds ",57,59", the leading comma is cut, and the result is (1,0,0,1,0),(57,59).
        // The fourth slot is no GPS and the fifth is no data; with no group selected the second
        // part is ().
        StringBuilder builder = new StringBuilder();
        if (selectedItems != null) {
            for (Integer itemIndex : selectedItems) {
                GroupList group = groupList.get(itemIndex);
                builder.append(",").append(group.getDataId());
            }
        }

        // Return request sample => (0,0,0,0,0),(57,58,59,60,61)
        return "(" + moved.toString() + "," + stopped.toString() + "," + idle.toString()
                + "," + nogps.toString() + "," + nodata.toString() + ")" + ","
                + (!builder.toString().equals("") ? "(" + builder.substring(1, builder.length()) + ")" : "()");

    }
}
