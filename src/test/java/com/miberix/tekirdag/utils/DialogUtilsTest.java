package com.miberix.tekirdag.utils;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.ui.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home map's VehicleList refused with result_code 2, 3 or 5 (the server removed the account). */
public class DialogUtilsTest extends HostBase {

    /** Signs in with the account refused by the server; the map's first VehicleList gets the code. */
    private void refused(int code, String title) {
        server.account("filo").refuseCode = code;
        main = AppHost.signIn("filo", "filo2024");
        AppHost.waitFor(() -> AppHost.screenText(main).contains(title));
    }

    @Test
    public void code5ShowsAPlainAlert() {
        refused(5, "[dialog]\nHesap Askıda\nHesabınız geçici olarak kullanıma kapatıldı.");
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
        main = AppHost.signIn("filo", "filo2024");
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
