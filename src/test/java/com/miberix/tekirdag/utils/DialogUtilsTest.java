package com.miberix.tekirdag.utils;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.ui.activities.LoginActivity;
import com.miberix.tekirdag.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.TrackingServer;

/** The home map's VehicleList refused with result_code 2, 3 or 5 (the server removed the account). */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    private TrackingServer server;
    private final DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());

    @Before
    public void startServer() throws IOException {
        server = AppHost.startServer();
    }

    @After
    public void stop() {
        AppHost.closeAll();
        server.stop();
    }

    /** Signs in with the account refused by the server; the map's first VehicleList gets the code. */
    private MainActivity refused(int code, String title) {
        server.account("filo").refuseCode = code;
        MainActivity main = (MainActivity) AppHost.signIn("filo", "filo2024");
        AppHost.waitFor(() -> AppHost.screenText(main).contains(title));
        return main;
    }

    @Test
    public void code5ShowsAPlainAlert() {
        MainActivity main = refused(5, "[dialog]\nHesap Askıda\nHesabınız geçici olarak kullanıma kapatıldı.");
        AppHost.tap(BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        assertEquals("filo", db.getActiveUser().getUser_name());
    }

    @Test
    public void code3SignsOutFully() {
        refused(3, "Oturum Sonlandı");
        AppHost.tap(BUTTON_NEGATIVE);
        assertTrue(AppHost.next() instanceof LoginActivity);
        assertEquals(0, db.getTblUsersCount());
    }

    @Test
    public void code2RemovesTheAccountAndSwitchesToAnotherOrShowsLogin() {
        MainActivity main = (MainActivity) AppHost.signIn("filo", "filo2024");
        AppHost.addAccount(main, "izleyici", "izle2024");
        server.account("filo").refuseCode = 2;
        server.account("izleyici").refuseCode = 2;
        // Back to the map, which asks for filo's vehicles at once
        main.onBackPressed();
        AppHost.waitFor(() -> AppHost.screenText(main).contains("Hesap Kaldırıldı"));
        AppHost.tap(BUTTON_NEGATIVE);
        AppHost.waitFor(() -> "izleyici kullanıcısına geçiş yapılıyor...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, db.getTblUsersCount());
        assertEquals("izleyici", db.getActiveUser().getUser_name());

        // The map now asks for izleyici's vehicles, refused too: the last account goes, Login shows
        AppHost.waitFor(() -> AppHost.screenText(main).contains("Hesap Kaldırıldı"));
        AppHost.tap(BUTTON_NEGATIVE);
        assertTrue(AppHost.next() instanceof LoginActivity);
        assertEquals(0, db.getTblUsersCount());
    }
}
