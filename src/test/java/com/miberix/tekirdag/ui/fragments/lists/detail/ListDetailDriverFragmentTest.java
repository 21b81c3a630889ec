/*
 * Drives the driver screen reached from a vehicle's detail menu. It checks the driver card's
 * fields, then taps the message, call and mail icons, each of which asks for confirmation in a
 * dialog first, and reads back with started() the intent the app launched. The call is tried
 * twice, first without and then with CALL_PHONE granted through Robolectric's application shadow,
 * so the test relies on that order.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.miberix.tekirdag.AppHost;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.ui.fragments.lists.ListsHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ListDetailDriverFragmentTest extends ListsHost {

    @Test
    public void showsTheDriverAndSendsSmsCallsAndMailsAfterConfirmation() {
        openList("filo", "filo2024");
        openDetail("59 ABC 101");
        tapMenu(R.id.itemDriver);
        // The toolbar title changes to the driver's name once the driver reply has been applied.
        // Waiting on it keeps the view lookups below from reading a layout that is still empty.
        AppHost.waitFor(() -> title().equals("Mehmet Yılmaz"));
        View view = shown().getView();
        assertEquals("S-1001", text(view, R.id.tvDriverNo));
        assertEquals("05321234567", text(view, R.id.tvNo1));
        assertEquals("02822610010", text(view, R.id.tvNo2));
        // No third phone
        assertEquals(View.GONE, view.findViewById(R.id.r3).getVisibility());
        assertEquals("mehmet.yilmaz@example.com", text(view, R.id.tveMail));

        view.findViewById(R.id.img1message).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // started() passes over permission-request intents, so this is the intent the confirmed
        // message icon launched.
        Intent sms = started();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:05321234567", sms.getDataString());
        assertEquals("\n\nAraç Takip uygulamasından gönderildi.", sms.getStringExtra("sms_body"));

        // No answer, or no call permission: nothing is started
        view.findViewById(R.id.img1message).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        view.findViewById(R.id.img2call).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Neither the refused message nor the call made without CALL_PHONE leaves an intent, so
        // one null check covers both.
        assertNull(started());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        view.findViewById(R.id.img2call).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02822610010", call.getDataString());

        view.findViewById(R.id.imgMail).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The mail icon wraps its SENDTO intent in a chooser, so the mailto address is read from
        // the chooser's EXTRA_INTENT.
        Intent chooser = started();
        assertEquals("Mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:mehmet.yilmaz@example.com", mail.getDataString());
    }
}
