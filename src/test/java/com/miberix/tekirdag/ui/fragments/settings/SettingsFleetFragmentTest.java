package com.miberix.tekirdag.ui.fragments.settings;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.rest.APIModule;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import server.TrackingServer;

public class SettingsFleetFragmentTest extends HostBase {

    @Before
    public void setUp() {
        main = AppHost.signIn("filo", "filo2024");
        AppHost.drawer(main, R.id.nav_8);
    }

    private void addHafriyat() {
        AppHost.addOnFleetScreen(main, "hafriyat", "trakya22");
        AppHost.waitFor(() -> db.getPassiveTblUsers().size() == 1 && server.pushUsers().size() == 1);
    }

    // Taps the row, then the item of the menu that opens on it
    private void menu(int index) {
        ListView list = main.findViewById(R.id.listUsersFleet);
        AppHost.waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(index).performClick();
    }

    private String screen() {
        AppHost.idle();
        return AppHost.screenText(main);
    }

    @Test
    public void addsAnAccountAndRegistersItForPush() {
        assertTrue(screen().endsWith("Filo Hesapları\nAktif Hesap\nfilo\nTekirdağ Lojistik A.Ş.\nDiğer Hesaplar\n"
                + main.getString(R.string.settings_fleet_empty)));
        addHafriyat();
        assertTrue(screen().endsWith("Diğer Hesaplar\nhafriyat\nTrakya Hafriyat Ltd. Şti."));
        assertEquals(Collections.singletonMap("|hafriyat", "android 34"), server.pushUsers());
        assertEquals("trakya22 2", db.getPassiveTblUsers().get(0).getUser_password() + " "
                + db.getPassiveTblUsers().get(0).getUser_level());
        Spinner accounts = main.findViewById(R.id.spnAllUsers);
        assertEquals(2, accounts.getCount());
        assertEquals("filo", accounts.getSelectedItem());
    }

    // A login the server refuses shows its alert; a name already stored is not sent at all.
    @Test
    public void refusedOrStoredAccountIsNotAdded() {
        AppHost.addOnFleetScreen(main, "hafriyat", "trakya23");
        AppHost.waitFor(() -> AppHost.screenText(main).contains("[dialog]\nGiriş Başarısız\nKullanıcı adı veya şifre hatalı."));
        AppHost.tap(BUTTON_POSITIVE);
        AppHost.addOnFleetScreen(main, "filo", "filo2024");
        assertTrue(screen().contains("[dialog]\n" + main.getString(R.string.login_control_title) + "\n"
                + main.getString(R.string.login_control_have_msg)));
        assertEquals(1, db.getTblUsersCount());
        assertTrue(server.pushUsers().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.spin_kit_fleet).getVisibility());
    }

    // The new password is stored once the server accepts it.
    @Test
    public void editsThePassword() {
        addHafriyat();
        server.account("hafriyat").password = "trakya23";
        menu(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.etFleetUsernameEdit);
        assertEquals("hafriyat", name.getText().toString());
        assertFalse(name.isEnabled());
        ((EditText) dialog.findViewById(R.id.etFleetPasswordEdit)).setText("trakya23");
        AppHost.tap(BUTTON_POSITIVE);
        AppHost.waitFor(() -> db.getPassiveTblUsers().get(0).getUser_password().equals("trakya23"));
    }

    @Test
    public void deletesItAndUnregistersIt() {
        addHafriyat();
        menu(1);
        assertTrue(screen().endsWith("[dialog]\n" + main.getString(R.string.settings_fleet_delete_title) + "\n"
                + main.getString(R.string.settings_fleet_delete_msg) + "\n" + main.getString(R.string.action_cancel)
                + "\n" + main.getString(R.string.settings_fleet_delete_action)));
        AppHost.tap(BUTTON_POSITIVE);
        assertEquals(0, db.getPassiveTblUsers().size());
        assertTrue(screen().endsWith("Diğer Hesaplar\n" + main.getString(R.string.settings_fleet_empty)));
        AppHost.waitFor(() -> server.pushUsers().isEmpty());
        assertEquals(1, ((Spinner) main.findViewById(R.id.spnAllUsers)).getCount());
    }

    // The account becomes the active one after its login; the drawer follows with its name and
    // the menu of its level (a level 1 account has no reports and alarms).
    @Test
    public void makesItTheActiveOne() {
        AppHost.addOnFleetScreen(main, "izleyici", "izle2024");
        AppHost.waitFor(() -> db.getPassiveTblUsers().size() == 1);
        menu(2);
        AppHost.tap(BUTTON_POSITIVE);
        AppHost.waitFor(() -> db.getActiveUser().getUser_name().equals("izleyici"));
        assertTrue(screen().endsWith("Aktif Hesap\nizleyici\nTekirdağ Lojistik A.Ş.\nDiğer Hesaplar\nfilo\nTekirdağ Lojistik A.Ş."));
        assertEquals("izleyici", ((Spinner) main.findViewById(R.id.spnAllUsers)).getSelectedItem());
        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_2).isVisible());
        assertFalse(main.navigationView.getMenu().findItem(R.id.nav_3).isVisible());
        assertFalse(main.navigationView.getMenu().findItem(R.id.nav_4).isVisible());
    }

    /**
     * Adds hafriyat with the app pointed at a gate that holds its requests, leaves the screen for
     * the map, then opens the gate: each request goes on to the server (pass) or has its
     * connection dropped. Waits for the answers: a call runs on a thread named after its URL until
     * its answer is handed to the main looper.
     */
    private void addThenLeaveBeforeTheAnswer(boolean pass) throws IOException {
        CountDownLatch open = new CountDownLatch(1);
        HttpServer gate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gate.createContext("/", exchange -> {
            try {
                open.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (!pass) {
                throw new IOException("dropped"); // the connection is closed with no answer
            }
            HttpURLConnection forward = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + exchange.getRequestURI()).openConnection();
            forward.setDoOutput(true);
            forward.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            forward.getOutputStream().write(exchange.getRequestBody().readAllBytes());
            byte[] answer = forward.getInputStream().readAllBytes();
            exchange.sendResponseHeaders(forward.getResponseCode(), answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        gate.start();
        APIModule.urlTekirdag = "http://127.0.0.1:" + gate.getAddress().getPort() + TrackingServer.PATH;
        String url = APIModule.urlTekirdag;
        AppHost.addOnFleetScreen(main, "hafriyat", "trakya22");
        AppHost.drawer(main, R.id.nav_1);
        open.countDown();
        AppHost.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().contains(url)));
        AppHost.idle();
        APIModule.urlTekirdag = server.baseUrl();
    }

    // An answer that comes once the user has left: a failure is dropped, an account that the
    // server accepts is stored and shows when the screen comes again.
    @Test
    public void answerAfterLeavingTheScreen() throws IOException {
        addThenLeaveBeforeTheAnswer(false);
        assertEquals(1, db.getTblUsersCount());
        AppHost.drawer(main, R.id.nav_8);
        addThenLeaveBeforeTheAnswer(true);
        AppHost.waitFor(() -> db.getPassiveTblUsers().size() == 1 && server.pushUsers().size() == 1);
        AppHost.drawer(main, R.id.nav_8);
        assertTrue(screen().endsWith("Diğer Hesaplar\nhafriyat\nTrakya Hafriyat Ltd. Şti."));
    }
}
