package com.miberix.tekirdag.ui.fragments.lists;

import static com.miberix.tekirdag.ui.fragments.maps.MapMainFragmentTest.barText;
import static com.miberix.tekirdag.ui.fragments.maps.MapMainFragmentTest.dots;
import static com.miberix.tekirdag.ui.fragments.maps.MapMainFragmentTest.mapScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.ui.fragments.maps.MapMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filter screen opened from the home map's menu, signed in as filo (vehicles 101-105). */
public class ListFilterFragmentTest extends HostBase {

    private MapMainFragment home;

    @Before
    public void setUp() {
        main = AppHost.signIn("filo", "filo2024");
        home = mapScreen(main);
        GoogleMap map = map(home, R.id.mainMap);
        AppHost.waitFor(() -> map.getMarkers().size() == 10);
        shadowOf(main).clickMenuItem(R.id.main_map_filtering);
        AppHost.waitFor(() -> shown() instanceof ListFilterFragment);
    }

    @Test
    public void groupPickedInTheDialogFiltersTheMap() {
        AlertDialog dialog = groupDialog();
        ListView items = dialog.getListView();
        assertEquals(Arrays.asList("Dağıtım", "Servis", "Kiralık"),
                Arrays.asList(items.getItemAtPosition(0), items.getItemAtPosition(1), items.getItemAtPosition(2)));
        items.performItemClick(null, 1, 1);
        AppHost.tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Servis", ((ListView) main.findViewById(R.id.listGroups)).getItemAtPosition(0));

        assertEquals(Arrays.asList("59 GHI 303", "59 JKL 404"), plates(filteredMap()));
    }

    @Test
    public void stateCheckedAfterBackFiltersEveryGroupAndBackShowsEveryVehicleAgain() {
        groupDialog().getListView().performItemClick(null, 0, 0);
        AppHost.tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("59 ABC 101", "59 DEF 202"), plates(filteredMap()));

        // Back to the filter screen, which shows no group picked: the state alone filters
        main.onBackPressed();
        AppHost.waitFor(() -> shown() instanceof ListFilterFragment);
        ((CheckBox) main.findViewById(R.id.chkNoGps)).setChecked(true);
        assertEquals(Arrays.asList("59 JKL 404"), plates(filteredMap()));

        // Back to the filter screen, then back to the home map, which comes with a new map view
        main.onBackPressed();
        AppHost.waitFor(() -> shown() instanceof ListFilterFragment);
        main.onBackPressed();
        assertEquals(home, mapScreen(main));
        GoogleMap map = map(home, R.id.mainMap);
        AppHost.waitFor(() -> map.getMarkers().size() == 10);
        assertTrue(map.clickMarker(dots(map).get(0)));
    }

    /** The group dialog, opened by its row once the groups have come. */
    private AlertDialog groupDialog() {
        AlertDialog[] dialog = new AlertDialog[1];
        AppHost.waitFor(() -> {
            if (dialog[0] != null) {
                dialog[0].dismiss();
            }
            main.findViewById(R.id.rowGroups).performClick();
            dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog();
            return dialog[0].getListView().getCount() > 0;
        });
        return dialog[0];
    }

    /** Applies the filter from the menu; the map it opens once its reply is shown. */
    private GoogleMap filteredMap() {
        shadowOf(main).clickMenuItem(R.id.get_filtering);
        AppHost.waitFor(() -> mapScreen(main) != home);
        GoogleMap map = map(mapScreen(main), R.id.mainMap);
        AppHost.waitFor(() -> !map.getMarkers().isEmpty());
        return map;
    }

    /** The plates of the vehicles on a map, read from the bar that tapping each dot shows. */
    private List<String> plates(GoogleMap map) {
        List<String> plates = new ArrayList<>();
        for (Marker dot : dots(map)) {
            map.clickMarker(dot);
            plates.add(barText(main).split(" - ")[0]);
        }
        return plates;
    }
}
