/*
 * Tests the alarm list, opened from the drawer or from an ALARM extra, against the messages the
 * fake server keeps for each account. It checks newest-first order and row formatting, that
 * pulling to refresh picks up a message added on the server, the empty view when there are none,
 * and that a failed refresh keeps the rows already shown. alarms() waits for the list and its
 * adapter, and row() renders one position into a single comparable string.
 */
package com.miberix.tekirdag.ui.fragments.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import server.TrackingData;

public class AlarmFragmentTest extends HostBase {

    @Before
    public void setUp() {
        main = AppHost.signIn("filo", "filo2024");
    }

    private ListView alarms() {
        // Both the view and its adapter are awaited, because the adapter is only set once the
        // fragment's reply has arrived.
        AppHost.waitFor(() -> main.findViewById(R.id.listAlarm) != null
                && ((ListView) main.findViewById(R.id.listAlarm)).getAdapter() != null);
        return main.findViewById(R.id.listAlarm);
    }

    // Title, date and body of a row as the adapter shows them
    private static String row(ListView list, int position) {
        // A null convertView makes the adapter build a new row, so the texts come from the adapter
        // for that position whether or not it is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.alarm_plate)).getText() + " | "
                + ((TextView) row.findViewById(R.id.alarm_datatime)).getText() + " | "
                + ((TextView) row.findViewById(R.id.alarm_title)).getText();
    }

    @Test
    public void listsMessagesNewestFirstAndRefreshesOnPull() {
        // The expected dates are computed from the current day in the same dd.MM.yyyy form the
        // rows use, so the test does not depend on when it runs.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        AppHost.drawer(main, R.id.nav_4);
        ListView list = alarms();
        // The title is the second line of the screen text.
        assertEquals("Alarmlar", AppHost.screenText(main).split("\n")[1]);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("59 JKL 404 | " + today + " 07:05:00 | GPS bağlantısı yok", row(list, 0));
        assertEquals("59 ABC 101 | " + today + " 07:03:00 | Hız alarmı: 99 km/h, D-110 Karayolu", row(list, 1));
        assertEquals("59 ABC 101 | " + yesterday + " 08:00:00 | Hız alarmı: 92 km/h, D-110 Karayolu", row(list, 3));

        TrackingData.Message message = new TrackingData.Message();
        message.time = "09:15:00";
        message.title = "59 DEF 202";
        message.body = "Tekirdağ Limanı bölgesinden çıkış";
        // Adding the message on the server means the next fetch returns five rows, with this one
        // first because it is the newest.
        server.account("filo").messages.add(message);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refreshListLayAlarm);
        AppHost.pull(refresh);
        // The spinner is on right after the pull and must be off once the reply is shown.
        assertTrue(refresh.isRefreshing());
        AppHost.waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("59 DEF 202 | " + today + " 09:15:00 | Tekirdağ Limanı bölgesinden çıkış", row(list, 0));
        assertFalse(refresh.isRefreshing());
    }

    // The ALARM extra of a notification opens the alarms at start; a refused list (no messages)
    // shows the empty view.
    @Test
    public void alarmExtraOpensAlarmsAndEmptyViewShowsWhenThereAreNone() {
        server.account("filo").messages.clear();
        // Restarts the main activity with an ALARM extra instead of using the drawer, after the
        // account's messages have been emptied.
        main = AppHost.start(MainActivity.class, new Intent(main, MainActivity.class).putExtra("ALARM", "7"));
        AppHost.waitFor(() -> main.findViewById(R.id.empty_view) != null
                && main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(AppHost.screenText(main).endsWith("Alarmlar\nAlarm mesajı yok."));
    }

    // A refresh that cannot reach the server tells so, stops the spinner and keeps the rows shown.
    @Test
    public void failedRefreshShowsTheErrorAndKeepsTheRows() {
        AppHost.drawer(main, R.id.nav_4);
        ListView list = alarms();
        AppHost.waitFor(() -> list.getAdapter().getCount() == 4);
        // Stopping the fake server makes the next refresh fail to connect.
        server.stop();
        SwipeRefreshLayout refresh = main.findViewById(R.id.refreshListLayAlarm);
        AppHost.pull(refresh);
        AppHost.waitFor(() -> !refresh.isRefreshing());
        // The failure shows as a dialog whose title is the general error string.
        assertTrue(AppHost.screenText(main).contains("[dialog]\n" + main.getString(R.string.error_general_title_v2)));
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
    }
}
