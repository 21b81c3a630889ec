/*
 * Exercises the four reports as a user runs them, from the drawer through the form to the result
 * table and its totals. setUp switches the default time zone to UTC before reading today, signs in
 * and keeps the activity in main. tearDown puts the earlier zone back. Each test opens a report
 * with openReport, fills the form through pick and pickDate, and reaches the result with request.
 * The table is then read through rows, lines and column, and re-sorted with tapHeader. alert
 * returns and dismisses the dialog on top, so one check's alert never answers the next.
 */
package com.miberix.tekirdag.ui.fragments.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The four reports as a user runs them: drawer item "Raporlar", a report's row, its form, its
 * result table and totals, against the tracking-server stand-in's history (days relative to today).
 */
public class ReportsFragmentTest extends HostBase {

    /**
     * The test's day, from which every expected date and the server's relative history are
     * derived; read only after the zone switch.
     */
    private LocalDate today;
    /**
     * The default zone found before the test, kept so tearDown can restore it for whatever runs
     * next.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        // The forms count days from UTC-day numbers of local midnights: keep that count exact
        zone = TimeZone.getDefault();
        // LocalDate.now reads the default zone, so this switch must come before today is read, or
        // the forms' day count could be off by one near midnight.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        today = LocalDate.now();
        // Every helper reads main, so sign-in must precede any drawer or view access.
        main = AppHost.signIn("filo", "filo2024");
    }

    @After
    public void tearDown() {
        // Restores the zone even when the test failed, as an @After method always runs.
        TimeZone.setDefault(zone);
    }

    @Test
    public void movingReportListsThePickedEventTypesAndSortsByOdometer() {
        // Row 1 is the moving report, whose form takes one vehicle, one day and event-type
        // checkboxes.
        openReport(R.id.rowReports1);
        pick(R.id.btnPlate, "59 ABC 101");
        pickDate(R.id.btnDate, today.minusDays(1));
        ((CheckBox) main.findViewById(R.id.chkIgnition)).setChecked(true);
        ((CheckBox) main.findViewById(R.id.chkStopping)).setChecked(true);
        // Only the two ticked types are asked for, so the other event types of that day must not
        // appear.
        ListView rows = request(ReportsMovingResultFragment.class);

        // The title joins the plate and the day in the button's unpadded d.M.yyyy form.
        assertEquals("59 ABC 101 / " + label(today.minusDays(1)), title());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // Only ignition (2) and stopping (5) events of that day
        assertEquals(Arrays.asList("07:40:00", "08:13:00", "08:39:00", "10:10:00", "10:35:00", "10:38:00"), column(rows, 4));
        // A first tap on a header sorts that column ascending and a second reverses it, so two
        // taps leave the odometer descending, as the list below shows.
        tapHeader(5);
        tapHeader(5);
        // Odometer cells are drawn with thousands separators and two decimals, and equal readings
        // keep adjacent places.
        assertEquals(Arrays.asList("152,403.00", "152,403.00", "152,371.50", "152,371.50", "152,371.50", "152,340.00"),
                column(rows, 5));

        // Back: portrait again, and the form has forgotten its picks
        main.onBackPressed();
        // Lets the back navigation and the orientation request settle before the orientation is
        // read.
        AppHost.idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        // The form was rebuilt with nothing picked, so the missing-data alert proves the picks
        // were dropped.
        main.findViewById(R.id.btnGetReport).performClick();
        assertTrue(alert().contains(main.getString(R.string.reports_null_datas)));
    }

    @Test
    public void movingFormNeedsAVehicleAndADateAndNoTypeFindsNoRows() {
        openReport(R.id.rowReports1);
        // With neither vehicle nor date the form refuses, and it still refuses with only the
        // vehicle.
        main.findViewById(R.id.btnGetReport).performClick();
        assertTrue(alert().contains(main.getString(R.string.reports_null_datas)));
        pick(R.id.btnPlate, "59 ABC 101");
        main.findViewById(R.id.btnGetReport).performClick();
        assertTrue(alert().contains(main.getString(R.string.reports_null_datas)));

        pickDate(R.id.btnDate, today);
        // A vehicle and a date are enough to leave the form, even with every type unticked.
        main.findViewById(R.id.btnGetReport).performClick();
        AppHost.idle();
        assertTrue(shown() instanceof ReportsMovingResultFragment);
        // request cannot be used here because it waits for at least one row, so the test waits for
        // the empty-result message instead.
        AppHost.waitFor(() -> AppHost.screenText(main).contains("Seçilen kriterlere uygun kayıt bulunamadı."));
    }

    @Test
    public void kmReportForAVehicleAndForAGroup() {
        // Row 2 is the km report, which takes a start and a finish day.
        openReport(R.id.rowReports2);
        pick(R.id.btnPlate, "59 ABC 101");
        pickDate(R.id.btnDateStart, today.minusDays(1));
        pickDate(R.id.btnDateFinish, today);
        ListView rows = request(ReportsKmResultFragment.class);
        assertEquals("59 ABC 101 / " + label(today.minusDays(1)) + " - " + label(today), title());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // One line per day: the plate, the server's dd.MM.yyyy day, that day's km and the odometer
        // at the end of the day; 152,403.00 plus 31.50 gives 152,434.50.
        assertEquals(Arrays.asList("59 ABC 101|" + day(-1) + "|63.00|152,403.00",
                "59 ABC 101|" + day(0) + "|31.50|152,434.50"), lines(rows));
        // The daily sum adds the rows' km: 63.00 + 31.50 = 94.50.
        assertEquals("94.50", text(main, R.id.tvDailySum));

        // A group picked after a vehicle replaces it: both vehicles of the group, each day
        main.onBackPressed();
        AppHost.idle();
        pick(R.id.btnPlate, "59 ABC 101");
        pick(R.id.btnGroup, "Dağıtım");
        // Picking a group blanks the plate button, so only one of the two filters is ever sent.
        assertEquals("", text(main, R.id.btnPlate));
        pickDate(R.id.btnDateStart, today.minusDays(1));
        pickDate(R.id.btnDateFinish, today);
        rows = request(ReportsKmResultFragment.class);
        assertEquals("Dağıtım / " + label(today.minusDays(1)) + " - " + label(today), title());
        // Two vehicles over two days give four rows: 31.50 + 53.70 + 63.00 + 105.80 = 254.00.
        assertEquals("254.00", text(main, R.id.tvDailySum));
        tapHeader(2);
        assertEquals(Arrays.asList("31.50", "53.70", "63.00", "105.80"), column(rows, 2));
        tapHeader(2);
        assertEquals(Arrays.asList("105.80", "63.00", "53.70", "31.50"), column(rows, 2));
        // After the descending sort the plates alternate, which shows that rows of different
        // vehicles interleave by value rather than group by plate.
        assertEquals(Arrays.asList("59 DEF 202", "59 ABC 101", "59 DEF 202", "59 ABC 101"), column(rows, 0));
    }

    @Test
    public void kmAndPerformanceFormsNeedAPickAndBothDatesAndTakeOneTo31Days() {
        // Same checks for the km and the performance forms, since both share the date-range rule.
        String missing = main.getString(R.string.reports_null_datas);
        String range = main.getString(R.string.reports_date_diff_msg);
        for (int row : new int[]{R.id.rowReports2, R.id.rowReports4}) {
            // Each pass starts again from the drawer, so the second form begins with nothing
            // picked.
            openReport(row);
            pickDate(R.id.btnDateStart, today.minusDays(1));
            pickDate(R.id.btnDateFinish, today);
            main.findViewById(R.id.btnGetReport).performClick();
            // Both dates but neither vehicle nor group is still missing data.
            assertTrue(alert().contains(missing));

            pick(R.id.btnGroup, "Servis");
            pickDate(R.id.btnDateStart, today);
            // A finish before the start breaks the range rule.
            pickDate(R.id.btnDateFinish, today.minusDays(1));
            main.findViewById(R.id.btnGetReport).performClick();
            assertTrue(alert().contains(range));
            // From 31 days back to today is 32 days counting both ends, one over the limit.
            pickDate(R.id.btnDateStart, today.minusDays(31));
            pickDate(R.id.btnDateFinish, today);
            main.findViewById(R.id.btnGetReport).performClick();
            assertTrue(alert().contains(range));

            // From 30 days back to today is 31 days counting both ends, the largest range
            // accepted.
            pickDate(R.id.btnDateStart, today.minusDays(30));
            main.findViewById(R.id.btnGetReport).performClick();
            AppHost.idle();
            assertEquals("Servis / " + label(today.minusDays(30)) + " - " + label(today), title());
            // Goes through rows directly because request was not used; the group "Servis" yields
            // four rows.
            AppHost.waitFor(() -> rows().getAdapter() != null && rows().getAdapter().getCount() == 4);
        }
    }

    @Test
    public void areaReportShowsAnEntryAndAnExitWithTheirTotals() {
        // Row 3 opens the area list first, and the report form needs a picked area.
        openReport(R.id.rowReports3);
        ListView areas = main.findViewById(R.id.listArea);
        AppHost.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 2);
        // Confirming with no area chosen gives the missing-data alert.
        main.findViewById(R.id.btnArea).performClick();
        assertTrue(alert().contains(main.getString(R.string.reports_null_datas)));

        // The search box of the toolbar filters the areas by name
        SearchView search = (SearchView) menuItem(R.id.action_search).getActionView();
        // The query is applied without submitting; only "Çorlu Depo" matches "depo" out of the two
        // areas.
        search.setQuery("depo", false);
        AppHost.waitFor(() -> areas.getAdapter().getCount() == 1 && areas.getChildCount() == 1);
        // Tapping the one remaining row copies its name into the edit field, and confirming
        // carries it back to the form's area button.
        areas.performItemClick(areas.getChildAt(0), 0, 0);
        assertEquals("Çorlu Depo", text(main, R.id.etArea));
        main.findViewById(R.id.btnArea).performClick();
        AppHost.idle();
        assertTrue(shown() instanceof ReportsAreaFragment);
        assertEquals("Çorlu Depo", text(main, R.id.btnArea));

        pickDate(R.id.btnDate, today.minusDays(1));
        main.findViewById(R.id.btnGetReport).performClick();
        // Area and date without a vehicle are still refused.
        assertTrue(alert().contains(main.getString(R.string.reports_null_datas)));
        pick(R.id.btnVehicle, "59 ABC 101");
        ListView rows = request(ReportsAreaResultFragment.class);

        assertEquals("59 ABC 101 / " + label(today.minusDays(1)), title());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // One visit to the area: entry, exit, time inside, fuel, km, top speed, trailer count,
        // odometer and driver.
        assertEquals(Arrays.asList("59 ABC 101|08:13:00|10:11:00|01:58:00|1.10|0.00|77|1|152,371.50|Mehmet Yılmaz"),
                lines(rows));
        // The fuel total keeps its fractions
        assertEquals(Arrays.asList("01:58:00", "1.10", "0.00", "77", "1"), Arrays.asList(text(main, R.id.tvWorkSum),
                text(main, R.id.tvConsumptionSum), text(main, R.id.tvKmSum), text(main, R.id.tvMaxSpeed),
                text(main, R.id.tvTrailerSum)));
    }

    @Test
    public void areaListLeftWhileItReloadsOutlivesTheFailedReload() {
        openReport(R.id.rowReports3);
        ListView areas = main.findViewById(R.id.listArea);
        // Waits for both areas to be drawn, because performItemClick needs a child view.
        AppHost.waitFor(() -> areas.getAdapter() != null && areas.getChildCount() == 2);
        areas.performItemClick(areas.getChildAt(0), 0, 0);
        main.findViewById(R.id.btnArea).performClick();
        AppHost.idle();
        assertTrue(shown() instanceof ReportsAreaFragment);

        // Back reloads the areas with no loading dialog; the user goes back on before the server,
        // now out of reach, fails the reload
        server.stop();
        main.onBackPressed();
        assertTrue(shown() instanceof ReportsAreaListFragment);
        // A second back leaves the list before the failure comes in.
        main.onBackPressed();
        // The failure's alert still appears after the list screen is gone, and the app stays on
        // the reports menu.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertTrue(alert().contains(main.getString(R.string.error_general_title_v2)));
        assertTrue(shown() instanceof ReportsFragment);
    }

    @Test
    public void performanceReportShowsTheDaysAndTheirTotals() {
        // Row 4 is the performance report: one line of speeds, engine speed, times and fuel per
        // day.
        openReport(R.id.rowReports4);
        pick(R.id.btnPlate, "59 ABC 101");
        pickDate(R.id.btnDateStart, today.minusDays(1));
        pickDate(R.id.btnDateFinish, today);
        ListView rows = request(ReportsPerformanceResultFragment.class);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(Arrays.asList(
                "59 ABC 101|" + day(-1) + "|74|92|1,210|1,636|01:27:00|21.40|63.00|33.97|00:50:00|20.10|00:37:00|1.30|00:00:00|0.00",
                "59 ABC 101|" + day(0) + "|80|99|1,267|1,692|00:41:00|10.70|31.50|33.97|00:26:00|10.10|00:15:00|0.60|00:00:00|0.00"),
                lines(rows));
        // Maxima, averages over the days with work time, sums of times and fuel
        assertEquals(Arrays.asList("77", "99", "1,238", "1,692", "02:08:00", "32.10", "94.50", "16.05 ",
                        "01:16:00", "30.20", "00:52:00", "1.90", "00:00:00", "0.00"),
                Arrays.asList(text(main, R.id.tvAvgSpeed), text(main, R.id.tvMaxSpeed),
                        text(main, R.id.tvAvgEngineSpeed), text(main, R.id.tvMaxEngineSpeed),
                        text(main, R.id.tvWorktime), text(main, R.id.tvConsumption), text(main, R.id.tvKm),
                        text(main, R.id.tvAvgConsumption), text(main, R.id.tvDrivetime),
                        text(main, R.id.tvDriveConsumption), text(main, R.id.tvIdletime),
                        text(main, R.id.tvIdleConsumption), text(main, R.id.tvPtotime), text(main, R.id.tvPtoConsumption)));
        // One tap sorts km ascending, so yesterday's 63.00 moves below today's 31.50.
        tapHeader(8);
        assertEquals(Arrays.asList("31.50", "63.00"), column(rows, 8));
    }

    @Test
    public void reportsNeedTheVehicleList() {
        // The vehicle list is refused, so it stays empty
        server.account("filo").refuseCode = 5;
        AppHost.drawer(main, R.id.nav_3);
        main.findViewById(R.id.rowReports2).performClick();
        // With no vehicles a report row cannot open its form; the menu shows this alert and stays
        // where it is.
        assertTrue(alert().contains("Tanımlı araç olmadığı için rapor alamazsınız."));
        assertTrue(shown() instanceof ReportsFragment);
    }

    /** Opens "Raporlar" from the drawer as a tap does, waits for its lists and taps a report's row. */
    private void openReport(int row) {
        // Waiting here on both lists matters: a row tapped before the vehicle list arrives gets
        // the no-vehicle alert instead of the form.
        AppHost.drawer(main, R.id.nav_3);
        // The menu holds the vehicles and groups once both replies are in
        AppHost.waitFor(() -> shown() instanceof ReportsFragment
                && !field("vehicleList").isEmpty() && !field("groupList").isEmpty());
        main.findViewById(row).performClick();
        AppHost.idle();
    }

    private List<?> field(String name) {
        // Reads the shown fragment's field of that name through Robolectric reflection; the
        // unchecked cast assumes the field holds a List.
        return ReflectionHelpers.getField(shown(), name);
    }

    /** Opens a picker and taps the item with this label. */
    private void pick(int button, String label) {
        main.findViewById(button).performClick();
        AppHost.idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Compares each item's toString with the label and clicks every match by position, with no
        // view passed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(label)) {
                list.performItemClick(null, i, i);
            }
        }
        AppHost.idle();
    }

    private void pickDate(int button, LocalDate date) {
        main.findViewById(button).performClick();
        AppHost.idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 3 is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button confirms the date onto the form's button.
        AppHost.tap(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps "get report" and waits for the result screen's rows. */
    private ListView request(Class<? extends Fragment> result) {
        main.findViewById(R.id.btnGetReport).performClick();
        AppHost.idle();
        assertTrue(result.isInstance(shown()));
        // Only a non-empty result ends this wait, so it suits reports expected to return rows.
        AppHost.waitFor(() -> rows().getAdapter() != null && rows().getAdapter().getCount() > 0);
        return rows();
    }

    /** The table's rows: the list under its header row. */
    private ListView rows() {
        // Child 0 of the table is the header row and child 1 is the list of rows.
        return (ListView) ((ViewGroup) main.findViewById(R.id.tableView)).getChildAt(1);
    }

    private void tapHeader(int column) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tableView)).getChildAt(0)).getChildAt(column).performClick();
        AppHost.idle();
    }

    /** Each row's cells as the table draws them, joined with "|". */
    private static List<String> lines(ListView rows) {
        List<String> lines = new ArrayList<>();
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds each row from the adapter with no recycled view, so rows outside the visible
            // area are read too.
            ViewGroup row = (ViewGroup) adapter.getView(i, null, rows);
            StringBuilder line = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                View cell = row.getChildAt(c);
                // A cell that is not a TextView adds an empty part, so column indices still line
                // up with the header.
                line.append(c > 0 ? "|" : "").append(cell instanceof TextView ? ((TextView) cell).getText() : "");
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private static List<String> column(ListView rows, int column) {
        List<String> cells = new ArrayList<>();
        for (String line : lines(rows)) {
            // The -1 limit keeps trailing empty strings, so an empty last cell still has its
            // index.
            cells.add(line.split("\\|", -1)[column]);
        }
        return cells;
    }

    /** The text of the alert on top, which is then closed; "" when none is shown. */
    private String alert() {
        // Runs pending work first so an alert posted by the last click is already showing.
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        String text = AppHost.screenText(main);
        // Dismissing makes the next call return "" unless a new dialog appears.
        dialog.dismiss();
        // Keeps only the screen text from the "[dialog]" marker on, dropping the screen behind.
        return text.substring(text.indexOf("[dialog]"));
    }

    /** A date as the form's buttons show it (d.M.yyyy). */
    private static String label(LocalDate date) {
        // Day and month are not padded, so day 5 of month 3 gives 5.3. followed by the year.
        return date.getDayOfMonth() + "." + date.getMonthValue() + "." + date.getYear();
    }

    /** A report day as the server names it (dd.MM.yyyy). */
    private String day(int offset) {
        LocalDate date = today.plusDays(offset);
        // Day and month are padded to two digits, so day 5 of month 3 gives 05.03. followed by the
        // year.
        return String.format("%02d.%02d.%d", date.getDayOfMonth(), date.getMonthValue(), date.getYear());
    }
}
