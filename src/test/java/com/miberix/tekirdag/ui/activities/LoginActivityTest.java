package com.miberix.tekirdag.ui.activities;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.HostBase;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.ui.fragments.maps.MapMainFragment;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;

import server.TrackingServer;

public class LoginActivityTest extends HostBase {

    @After
    public void resetHost() {
        // HOST is a static field that outlives the test, so clearing it keeps one test's server
        // choice out of the next test.
        APIModule.HOST = false;
    }

    private static void tap(View view) {
        view.performClick();
        // Clicks are turned back on through a task posted to the main looper, so running it after
        // each tap keeps the next tap from being ignored.
        AppHost.idle();
    }

    @Test
    public void goodLoginStoresTheAccountAndItsPreferencesAndOpensTheMap() {
        main = AppHost.signIn("filo", "filo2024");
        assertTrue(shown() instanceof MapMainFragment);
        assertEquals("Harita", title());
        tbl_Users user = db.getActiveUser();
        assertEquals("filo/filo2024/2/Tekirdağ Lojistik A.Ş.", user.getUser_name() + "/" + user.getUser_password()
                + "/" + user.getUser_level() + "/" + user.getUser_fleet());
        String[] names = {"user_map", "user_traffic", "user_location", "user_screen", "trailer_status",
                "topic_type", "is_cluster", "count_cluster"};
        StringBuilder values = new StringBuilder();
        for (String name : names) {
            values.append(db.getPreferences(name)).append(' ');
        }
        // A space follows each value, so the expected string ends in one.
        assertEquals("1 0 1 0 1 2 1 100 ", values.toString());
    }

    // A denial that Android no longer asks about is not asked again; one that it still asks about once more
    @Test
    public void deniedPermissionsAreAskedOnceMoreOnlyWhileAndroidStillAsks() {
        LoginActivity login = AppHost.start(LoginActivity.class, null);
        // Answering with the prompt still shown must make the screen ask again, which returns a
        // new request.
        Intent again = deny(login, null, true);
        assertNotNull(again);
        // Denying that second request with the prompt no longer shown must leave no further
        // request.
        assertNull(deny(login, again, false));
    }

    @Test
    public void signInButtonNeedsANameAndAPasswordOfSixCharacters() {
        LoginActivity login = AppHost.start(LoginActivity.class, null);
        Button button = login.findViewById(R.id.btnSignIn);
        assertFalse(button.isEnabled());
        // filo2 has five characters, one short of the rule.
        AppHost.type(login, "filo", "filo2");
        assertFalse(button.isEnabled());
        AppHost.type(login, "filo", "filo20");
        assertTrue(button.isEnabled());
        // An empty name disables the button again even though the password is long enough.
        AppHost.type(login, "", "filo20");
        assertFalse(button.isEnabled());
    }

    @Test
    public void refusedLoginShowsTheServersTextAndANetworkFailureItsAlert() {
        LoginActivity login = AppHost.start(LoginActivity.class, null);
        // yanlis1 has seven characters, so the button is enabled and the refusal comes from the
        // server.
        AppHost.type(login, "filo", "yanlis1");
        tap(login.findViewById(R.id.btnSignIn));
        // The reply arrives through the main looper, so the test waits until an alert is on
        // screen.
        AppHost.waitFor(() -> AppHost.screenText(login).contains("[dialog]"));
        assertTrue(AppHost.screenText(login).endsWith("[dialog]\nGiriş Başarısız\nKullanıcı adı veya şifre hatalı.\nTamam"));
        assertEquals(0, db.getTblUsersCount());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnSignIn).getVisibility());
        AppHost.tap(BUTTON_NEGATIVE);

        server.stop();
        tap(login.findViewById(R.id.btnSignIn));
        AppHost.waitFor(() -> AppHost.screenText(login).contains("[dialog]"));
        String text = AppHost.screenText(login);
        assertTrue(text, text.contains("[dialog]\nBağlantı Hatası\nFailed to connect to /127.0.0.1:" + server.port()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void hostCheckBoxIsKeptAndPicksTheServer() throws IOException {
        // urlTekirdag points where nothing listens; urlHafriyat at the server
        TrackingServer gone = TrackingServer.start(0);
        APIModule.urlTekirdag = gone.baseUrl();
        // Stopping it at once leaves nothing listening on that URL.
        gone.stop();
        LoginActivity login = AppHost.start(LoginActivity.class, null);
        CheckBox host = login.findViewById(R.id.hafriyat);
        assertFalse(host.isChecked());
        host.setChecked(true);
        assertTrue(login.getSharedPreferences("tbb_pref", 0).getBoolean("HOST", false));
        AppHost.type(login, "hafriyat", "trakya22");
        tap(login.findViewById(R.id.btnSignIn));
        // Reaching MainActivity shows that the login went to urlHafriyat, since urlTekirdag
        // refuses every connection.
        assertTrue(AppHost.next() instanceof MainActivity);

        LoginActivity again = AppHost.start(LoginActivity.class, null);
        host = again.findViewById(R.id.hafriyat);
        // A new screen reads the stored choice back into the box.
        assertTrue(host.isChecked());
        host.setChecked(false);
        assertFalse(again.getSharedPreferences("tbb_pref", 0).getBoolean("HOST", true));
        tap(again.findViewById(R.id.btnSignIn));
        // Unchecked, the login goes to urlTekirdag, where nothing answers, so the connection alert
        // shows.
        AppHost.waitFor(() -> AppHost.screenText(again).contains("Bağlantı Hatası"));
    }

    @Test
    public void fiveTapsOnTheVersionThenYesClearTheLocalDatabase() {
        // Signing in first leaves an account and preferences stored, for the wipe to clear.
        AppHost.signIn("filo", "filo2024");
        LoginActivity login = AppHost.start(LoginActivity.class, null);
        // The stored account fills the fields
        assertEquals("filo", ((TextView) login.findViewById(R.id.etUsername)).getText().toString());
        View version = login.findViewById(R.id.tvVersion);
        // Four taps must not open the dialog; only the fifth tap does.
        for (int i = 0; i < 4; i++) {
            tap(version);
        }
        assertFalse(AppHost.screenText(login).contains("Bilgileri Sil"));
        tap(version);
        assertTrue(AppHost.screenText(login).contains("Bilgileri Sil"));
        AppHost.tap(BUTTON_POSITIVE);
        assertEquals(0, db.getTblUsersCount());
        // An empty string here means the preference row is gone, not a stored value.
        assertEquals("", db.getPreferences("user_map"));
    }
}
