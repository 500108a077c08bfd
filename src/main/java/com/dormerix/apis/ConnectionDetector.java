/*
 * Checks whether the device has a connected network and, when asked, shows a modal no-internet
 * dialog whose settings button opens the wireless settings screen.
 */
package com.dormerix.apis;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;

import com.dormerix.R;

public class ConnectionDetector {

    /**
     * Returns true only when a ConnectivityManager exists, it reports an active network, and that
     * network is both available and connected. A missing service or no active network gives false.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (connectivity != null)
            netInfo = connectivity.getActiveNetworkInfo();
        return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
    }

    /**
     * Returns the same result as isConnectingToInternet; the dialog appears only on the false
     * path, and only when isShowAlert is set.
     */
    public static boolean internetCheck(Context context, boolean isShowAlert) {
        if (!ConnectionDetector.isConnectingToInternet(context)) {
            if (isShowAlert) {
                showInternetAlertDialog(context);
            }
            return false;
        } else {
            return true;
        }
    }

    private static void showInternetAlertDialog(final Context context) {

        // The negative slot carries the go-to-settings label and opens wireless settings, while
        // the positive OK button only closes the dialog. The arguments make the dialog show its
        // buttons, block dismissal by back or outside taps, and centre the message.
        Globals.showDialog(context, new Globals.OnDialogClickListener() {
            @Override
            public void OnDialogNegativeClick() {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
            }

            @Override
            public void OnDialogPositiveClick(int position) {

            }
        }, context.getString(R.string.msg_NO_INTERNET_TITLE), context.getString(R.string.msg_NO_INTERNET_MSG),
                context.getString(android.R.string.ok), context.getString(R.string.msg_goto_settings),
                true, false, 0 , Gravity.CENTER);
    }
}
