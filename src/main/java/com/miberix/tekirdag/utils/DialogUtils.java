/*
 * Shows modal, OK-only alert dialogs on an activity and hides the soft keyboard. responseAlert
 * sends type 5 to topAlert. Other types get a dialog built inline, and for types 2 and 3 its OK
 * button casts the activity to MainActivity and asks it to unregister the push user. Callers
 * passing type 2 or 3 must therefore pass a MainActivity.
 */
package com.miberix.tekirdag.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.ui.activities.MainActivity;

public class DialogUtils {

    public static void responseAlert(final Activity activity, int alertType, String title, String message, String pushUserId) {
        //2 : unregister the push user on OK
        //3 : unregister the push user (passive) on OK
        //5 : Topalert
        //other : simple alert
        //------------------------------------------------------------------
        if (title == null) title = "";
        // Both null title and null message become empty strings before either dialog path uses
        // them.
        if (message == null) message = "";
        // topAlert builds its dialog outside any try, so an exception from building or showing it
        // reaches the caller.
        if (alertType == 5) {
            topAlert(activity, title, message);
            return;
        }

        // Exceptions from building or showing the dialog are swallowed. The OK listener runs later
        // on click, so a failed cast inside it is not caught here.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(message).setTitle(title).setCancelable(false)
                    .setNegativeButton(R.string.action_ok,
                            (dialog, id) -> {
                                // Type 2 passes the given push user id with false, and type 3
                                // passes an empty id with true. Any other type only closes the
                                // dialog.
                                if (alertType == 2)
                                    ((MainActivity) activity).unRegisterPushUser(pushUserId, false);
                                else if (alertType == 3)
                                    ((MainActivity) activity).unRegisterPushUser("", true);
                            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        } catch (Exception err) {
        }
    }

    /**
     * Behaves like type 2 of responseAlert: OK always unregisters pushUserId with false, and the
     * dialog cannot be cancelled by back or outside touch.
     */
    private static void userAccountProblem(final Activity activity, String title, String message, String pushUserId) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(message).setTitle(title).setCancelable(false)
                    .setNegativeButton(R.string.action_ok,
                            (dialog, id) -> ((MainActivity) activity).unRegisterPushUser(pushUserId, false));
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        } catch (Exception err) {
        }
    }

    //CLOSE THE KEYBOARD
    //============================================================
    public static void closeKeyboard(final Activity activity, final View view) {
        // The view's window token selects which window's keyboard to hide. Flags 0 requests no
        // special hide behaviour.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    //==============================================================

    // TOP AlertDIALOG
    //--------------------------------------------------------------
    public static void topAlert(Activity activity, String lbl, String msg) {
        // The dialog is non-cancelable, so only the OK button closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder
                .setMessage(msg)
                .setTitle(lbl)
                .setCancelable(false)

                .setNegativeButton(R.string.action_ok,
                        (dialog, id) -> {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
