package com.miberix.tekirdag.ui.fragments.lists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.VehicleList;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the list tests do as a user: sign in, open the fleet list from the drawer, tap rows, menu
 * items and dialog buttons.
 */
public abstract class ListsHost extends HostBase {

    /**
     * Signs in and runs the drawer's fleet list item; returns once the list shows rows. The item
     * is run through the menu, not tapped with AppHost.drawer: a level 5 account's drawer hides
     * it, and ListDetailFragmentTest opens the list as one.
     */
    protected void openList(String name, String password) {
        AppHost.closeAll();
        main = AppHost.signIn(name, password);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_2, 0);
        AppHost.waitFor(() -> list() != null && list().getAdapter() != null && list().getCount() > 0);
    }

    /** Taps the plate's row in the fleet list; returns the detail screen once its first reply shows. */
    protected ListDetailFragment openDetail(String plate) {
        tapRow(plate);
        AppHost.waitFor(() -> shown() instanceof ListDetailFragment && text(main, R.id.tvDataDate).length() > 0);
        return (ListDetailFragment) shown();
    }

    protected ListView list() {
        return main.findViewById(R.id.listVehicle);
    }

    /** Taps the shown list's row of the plate. */
    protected void tapRow(String plate) {
        ListView list = list();
        int i = position(list, plate);
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
    }

    /** The row of the plate, as the list shows it. */
    protected static View row(ListView list, String plate) {
        return list.getAdapter().getView(position(list, plate), null, list);
    }

    private static int position(ListView list, String plate) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((VehicleList) list.getItemAtPosition(i)).getVehicle().equals(plate)) {
                return i;
            }
        }
        throw new AssertionError("no row " + plate);
    }

    /** Taps a toolbar menu item (one inside a sub-menu through it). */
    protected void tapMenu(int id) {
        menuItem(id);
        for (int i = 0; i < toolbar().getMenu().size(); i++) {
            MenuItem top = toolbar().getMenu().getItem(i);
            if (top.hasSubMenu() && top.getSubMenu().findItem(id) != null) {
                top.getSubMenu().performIdentifierAction(id, 0);
                return;
            }
        }
        toolbar().getMenu().performIdentifierAction(id, 0);
    }

    /** The message of the dialog on top, then taps its button (e.g. DialogInterface.BUTTON_POSITIVE). */
    protected static String answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog.getWindow().getDecorView(), android.R.id.message);
        AppHost.tap(button);
        return message;
    }

    /** The next intent the app started, passing over permission requests; null if none. */
    protected Intent started() {
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && String.valueOf(intent.getAction()).endsWith("REQUEST_PERMISSIONS"));
        return intent;
    }
}
