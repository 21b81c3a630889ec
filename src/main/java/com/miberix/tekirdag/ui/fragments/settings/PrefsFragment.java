/*
 * Shows the settings screen from an XML preference resource, but keeps each control in step with
 * values stored through DbHelper rather than the preferences' own storage. onCreate reads each
 * stored value to set the control's first state, then adds a listener that writes the new value
 * back and updates the control by hand. Every change listener returns false, so the framework
 * never saves the value itself and the database stays the only store. The screen-on switch also
 * applies its window flag at once, and the exit entry asks MainActivity to log out after the user
 * confirms.
 */
package com.miberix.tekirdag.ui.fragments.settings;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.ui.activities.MainActivity;

public class PrefsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences);
        // Has menu items
        setHasOptionsMenu(true);
        // Created DB Instance
        DbHelper db = new DbHelper(getActivity());

        // Map Type
        final ListPreference listPreference = (ListPreference) findPreference("pref_map_type");
        // The stored map type is 1-based and the entry array is 0-based, hence the minus one; a
        // stored 2 selects entries[1]. A stored value of 0, or one above the entry count, throws
        // an out-of-bounds error here.
        int prefListIndex = db.getPreferencesInt("user_map");
        listPreference.setSummary(listPreference.getEntries()[prefListIndex - 1]);
        listPreference.setValueIndex(prefListIndex - 1);
        // The chosen entry value is written to the database first and then parsed as an integer,
        // so every entry value must be a numeric string from 1 up to the entry count. The summary
        // and the selected index are set by hand because the listener returns false.
        listPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            String selected = newValue.toString();
            db.updatePreferences("user_map", selected);
            int index = Integer.valueOf(selected);
            listPreference.setSummary(listPreference.getEntries()[index - 1]);
            listPreference.setValueIndex(index - 1);
            return false;
        });

        // Traffic Status
        final SwitchPreference switchTraffic = (SwitchPreference) findPreference("pref_traffic_status");
        // On/off switches are stored as the strings "1" and "0"; any other stored text, including
        // an empty one, shows the switch as off.
        switchTraffic.setChecked(db.getPreferences("user_traffic").equals("1"));
        switchTraffic.setOnPreferenceChangeListener((preference, newValue) -> {
            // newValue carries the switch's new Boolean, turned into text and back. Because the
            // listener returns false, the switch would not move without the setChecked call below.
            boolean switchStatus = Boolean.valueOf(newValue.toString());
            switchTraffic.setChecked(switchStatus);
            db.updatePreferences("user_traffic", switchStatus ? "1" : "0");
            return false;
        });

        // Cluster Status - Vehicle aggregation on map
        final SwitchPreference switchCluster = (SwitchPreference) findPreference("pref_cluster_status");
        switchCluster.setChecked(db.getPreferences("is_cluster").equals("1"));
        switchCluster.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean switchStatus = Boolean.valueOf(newValue.toString());
            switchCluster.setChecked(switchStatus);
            db.updatePreferences("is_cluster", switchStatus ? "1" : "0");
            return false;
        });

        // Clustering Returns Number of Vehicles
        final EditTextPreference editTextCluster = (EditTextPreference) findPreference("pref_cluster_count");
        // The cluster count is stored as the raw text the user typed; nothing here checks that it
        // is a number.
        editTextCluster.setText(db.getPreferences("count_cluster"));
        editTextCluster.setOnPreferenceChangeListener((preference, newValue) -> {
            editTextCluster.setText(newValue.toString());
            db.updatePreferences("count_cluster", newValue.toString());
            return false;
        });

        // Location Status - User location viewer on map
        final SwitchPreference switchLocation = (SwitchPreference) findPreference("pref_location_status");
        switchLocation.setChecked(db.getPreferences("user_location").equals("1"));
        switchLocation.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean switchStatus = Boolean.valueOf(newValue.toString());
            switchLocation.setChecked(switchStatus);
            db.updatePreferences("user_location", switchStatus ? "1" : "0");
            return false;
        });

        // Trailer Status
        final SwitchPreference switchTrailer = (SwitchPreference) findPreference("pref_trailer_status");
        switchTrailer.setChecked(db.getPreferences("trailer_status").equals("1"));
        switchTrailer.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean switchStatus = Boolean.valueOf(newValue.toString());
            switchTrailer.setChecked(switchStatus);
            db.updatePreferences("trailer_status", switchStatus ? "1" : "0");
            return false;
        });

        // Screen Status - Screen always on
        final SwitchPreference switchScreen = (SwitchPreference) findPreference("pref_screen_status");
        switchScreen.setChecked(db.getPreferences("user_screen").equals("1"));
        switchScreen.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean statusSwitch = Boolean.valueOf(newValue.toString());
            switchScreen.setChecked(statusSwitch);
            if (statusSwitch) {
                // The flag changes the current activity window at once, and the stored "1" or "0"
                // records the choice in the database.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                db.updatePreferences("user_screen", "1");
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                db.updatePreferences("user_screen", "0");
            }
            return false;
        });

        // Exit
        Preference exit = findPreference("pref_exit");
        exit.setOnPreferenceClickListener(preference -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.exit_operation_msg))
                    .setTitle(R.string.exit_operation_title)
                    .setCancelable(true)
                    .setPositiveButton(R.string.action_yes, (dialog, id) -> {
                        ((MainActivity) getActivity()).unRegisterPushUser("", true);
                    })
                    .setNegativeButton(R.string.action_no, (dialog, id) -> dialog.cancel());
            builder.create().show();
            return false;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Sets the preference list's root view to the white colour resource.
        view.setBackgroundColor(getResources().getColor(R.color.white));
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Removes every item the host put in the options menu while this screen is shown;
        // setHasOptionsMenu(true) in onCreate is what makes this callback run.
        menu.clear();
    }
}
