/*
 * Lets the user pick an area from a list fetched from the server and passes that choice on to
 * ReportsAreaFragment. onResume loads the list through the Miberix API with the active user's
 * stored name and password, and updateUI puts it in an AreaListAdapter. The toolbar SearchView
 * filters that adapter as the text changes. Tapping a row highlights it, stores its id in areaId
 * and puts its name in etArea; sendArea needs both and adds them to this fragment's own arguments
 * before it replaces the screen. onStop clears the choice, so each return to this screen starts
 * with no area selected.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.adapter.AreaListAdapter;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.model.Area;
import com.miberix.tekirdag.model.AreaList;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsAreaListFragment extends Fragment implements SearchView.OnQueryTextListener {

    private View view;
    private ProgressDialog progressDialog;
    /**
     * Created on the first areaList call and reused by later calls.
     */
    private MiberixMobilAPI miberixMobilAPI;
    private AreaListAdapter adapter;
    private DbHelper dbHelper;
    /**
     * Id of the tapped row. 0 means no row is chosen; sendArea rejects that value and onStop
     * restores it.
     */
    private int areaId = 0;

    @BindView(R.id.listArea) ListView listArea;
    @BindView(R.id.etArea) EditText etArea;
    /*
     *	BUTTON MATCH
     */
    @OnClick(R.id.btnArea)
    public void sendArea() {
        // Needs both a picked id and some text. The text is what is sent as the name, so a name
        // typed over after picking still goes with the picked id.
        if (areaId == 0 || etArea.getText().toString().length() == 0) {
            DialogUtils.responseAlert(getActivity(),5,"",getString(R.string.reports_null_datas),"");
        }else{
            if (NetworkUtil.isConnectedAlert(getActivity())) {
                // Reuses the bundle this fragment was given, so whatever the caller put there,
                // such as the vehicle and group lists from ReportsFragment, reaches the next
                // screen along with the area.
                Bundle bundle = getArguments();
                Fragment fragment = new ReportsAreaFragment();
                bundle.putInt("AREA_ID", areaId);
                bundle.putString("AREA_NAME", etArea.getText().toString());
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                // Added to the back stack under SUB_LIST, so Back returns to this list.
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, fragment, "SUB_LIST")
                        .addToBackStack("SUB_LIST")
                        .commit();
            }
        }
    }

    /*
     *	ON CREATE VIEW
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reports_area_list, container, false);

        // Used by areaList to read the active user's credentials.
        dbHelper = new DbHelper(getContext());
        ButterKnife.bind(this, view);
        getActivity().setTitle(R.string.list_detail_navigation_choise_area);

        // The user cannot dismiss this dialog; the response callbacks close it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.msg_page_loading));

        listArea.setOnItemClickListener((parent, view, position, id) -> {
            // child indexes are relative to the first visible row
            for (int i = 0; i < listArea.getChildCount(); i++) {
                // Child views exist only for visible rows, so the adapter position is turned into
                // a child index. With row 10 first on screen, tapping position 13 highlights child
                // 3 and clears the others.
                if (position - listArea.getFirstVisiblePosition() == i) {
                    // From API 23 Resources.getColor takes a theme argument; older versions go
                    // through ContextCompat.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        listArea.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.colorAccentList, null));
                    } else {
                        listArea.getChildAt(i).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccentList));
                    }
                } else {
                    listArea.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                }
            }
            // Keeps the tapped row's id for sendArea and shows its name in the field that sendArea
            // sends.
            AreaList areaList = (AreaList) parent.getAdapter().getItem(position);
            areaId = areaList.getId();

            etArea.setText(areaList.getAreaName());

        });

        return view;
    }

    /*
     *	ON RESUME FRAGMENT
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from the next screen, but only when a
        // connection is present.
        if (NetworkUtil.isConnectedAlert(getActivity())) {
            areaList();
        }
    }

    /*
     *	ON VIEW CREATED AND ADD MENU BUTTON
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not called and the search field
        // never appears.
        setHasOptionsMenu(true);
    }

    /*
     *	SET MENU BUTTON
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list_distance, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Text events from the search action view come to this fragment's onQueryTextChange.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.list_menu_search));
        searchView.setFocusable(true);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Any failure is caught and ignored. For example, before the first load ends the adapter
        // is null, so the filter call throws.
        try {
            // Empty text removes the list's text filter; the adapter is then filtered with the
            // empty string as well.
            if (TextUtils.isEmpty(newText)) {
                listArea.clearTextFilter();
            }
            // Moves to the top so the filtered results are seen from their first row.
            listArea.setSelectionAfterHeaderView();
            adapter = (AreaListAdapter) listArea.getAdapter();
            adapter.getFilter().filter(newText);
            listArea.setFilterText(newText);
        } catch (Exception e) {
        }
        // True tells the SearchView that the change was handled here.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False leaves a submit to the SearchView's default handling.
        return false;
    }

    /*
     *  KEYBOARD CLOSED AND EMPTY ALL EDITTEXT
     */
    @Override
    public void onStop() {
        super.onStop();
        // Clearing the text and the id here means the choice does not survive leaving the screen.
        DialogUtils.closeKeyboard(getActivity(), view);
        etArea.setText("");
        areaId = 0;

    }

    /*
     *  AREA LIST
     */
    public void areaList() {
        // The dialog is shown only on the first load; later resumes refresh the list without it.
        if (miberixMobilAPI == null) {
            miberixMobilAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
            progressDialog.show();
        }
        // Credentials are read from the active user in the local database on every call.
        miberixMobilAPI.areaList("YOUR_API_KEY",
                Locale.getDefault().getLanguage(),
                dbHelper.getActiveUser().getUser_name(),
                dbHelper.getActiveUser().getUser_password()).enqueue(new Callback<Area>() {

            @Override
            public void onResponse(Call<Area> call, Response<Area> response) {
                // A fragment that has left its activity has no screen to show the reply on.
                if (!isAdded())
                    return;
                // There are three outcomes. HTTP success with a true result status fills the list.
                // HTTP success with a false status shows the server's code, title and message. Any
                // other HTTP status shows its code as the title.
                if (response.isSuccessful()) {
                    if (response.body().getResultStatus()) {
                        try {
                            // Errors while building the list are swallowed, and the previous list
                            // stays on screen.
                            updateUI(response.body().getAreaList());
                        } catch (Exception e) {
                        }
                    } else {
                        DialogUtils.responseAlert(getActivity(),
                                response.body().getResultCode(),
                                response.body().getResultTitle(),
                                response.body().getResultMessage(),
                                "");
                    }
                } else {
                    DialogUtils.responseAlert(getActivity(),
                            0,
                            "" + response.code(),
                            response.message(),
                            "");
                }

                // Dismissed on every outcome; updateUI may already have dismissed it, so the check
                // comes first.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Area> call, Throwable t) {
                if (!isAdded())
                    return;
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Timeouts and cancelled calls end quietly once the dialog is closed; every other
                // failure gets a general error alert.
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled())
                    DialogUtils.responseAlert(getActivity(), 0,
                            getString(R.string.error_general_title_v2), t.getLocalizedMessage(), "");
            }
        });
    }

    /**
     * Replaces the adapter with a fresh one built on the new rows.
     */
    private void updateUI(List<AreaList> areaList) {
        listArea.setVisibility(View.VISIBLE);
        adapter = new AreaListAdapter(getActivity(), areaList);
        // Read before setAdapter, which resets the scroll, and applied again afterwards so a
        // reload keeps the user's place.
        int currentPosition = listArea.getFirstVisiblePosition();
        listArea.setAdapter(adapter);
        listArea.setSelection(currentPosition);
        adapter.notifyDataSetChanged();

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
