package com.miberix.tekirdag.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.miberix.tekirdag.R;

public class NetworkUtil {

    // The offline alert last shown, kept so that the 10-second polls do not stack one alert per
    // call while it is still on screen.
    private static AlertDialog offlineAlert;

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // CONNECTION CHECK WITH AN ALERT
    //--------------------------------------------------------------
    public static boolean isConnectedAlert(Activity activity) {
        // Fragments pass getActivity(), which is null once they are detached, e.g. in a delayed
        // refresh callback: no check and no alert then.
        if (activity == null) return false;
        boolean connected = isConnected(activity);
        if (!connected && !activity.isFinishing() && (offlineAlert == null || !offlineAlert.isShowing())) {
            offlineAlert = new AlertDialog.Builder(activity)
                    .setTitle(R.string.network_error_title)
                    .setMessage(R.string.network_error_msg)
                    .setCancelable(false)
                    .setNegativeButton(R.string.action_ok, null)
                    .create();
            offlineAlert.show();
        }
        return connected;
    }
}
