/*
 * Gathers shared app values and helpers: a lazily created instance, web service key names, a
 * connectivity check with an optional toast, dp to pixel conversion and a non-cancelable progress
 * dialog taken from HttpRequestHandler. The static helpers need only a Context, while
 * getProgressBar needs an instance.
 */
package com.dormerix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.dormerix.R;
import com.dormerix.apis.HttpRequestHandler;

public class Constant {
    private static Constant mInstance = null;

    public Constant() {
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static Constant getInstance() {
        if (mInstance == null) {
            mInstance = new Constant();
        }
        return mInstance;
    }

    public final static double APP_VERSION = 12.2;


    public final static String Image_URL = "http://www.members-host.example/resource/members/";

    public static final int REQUEST_FILTER_TASK = 6002;

    // Web Service Key
    public final static String AW_secret = "secret";

    public final static String AW_IsSuccess = "IsSuccess";
    public final static String AW_Message = "Message";

    public final static String AW_User = "User";

    /**
     * Returns true as soon as any network reports CONNECTED. On Lollipop and later it walks
     * getAllNetworks, otherwise getAllNetworkInfo. It returns false when none is connected, or
     * when the older path gets a null manager or array.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] nw = cm.getAllNetworks();
            for (Network network : nw) {
                NetworkInfo net = cm.getNetworkInfo(network);
                if (net != null && net.getState().equals(NetworkInfo.State.CONNECTED))
                    return true;
            }
        } else {
            if (cm != null) {
                NetworkInfo[] ni = cm.getAllNetworkInfo();
                if (ni != null) {
                    for (NetworkInfo aNi : ni)
                        if (aNi.getState() == NetworkInfo.State.CONNECTED)
                            return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same test as isNetworkAvailable, but shows a short no-internet toast before
     * returning false, so callers only branch on the result.
     */
    public static boolean internetCheck(final Context mContext) {
        if (isNetworkAvailable(mContext))
            return true;

        Toast.makeText(mContext, mContext.getString(R.string.msg_NO_INTERNET_MSG), Toast.LENGTH_SHORT).show();

        return false;
    }

    public static int getDpToPixel(int dp, DisplayMetrics displayMetrics) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5, plus
        // 0.5 is 5.0, so 5 rather than 4.
        return (int) (dp * displayMetrics.density + 0.5);
    }

    /**
     * Holds the last dialog handed out by getProgressBar; each call replaces it.
     */
    private ACProgressFlower dialog = null;

    public ACProgressFlower getProgressBar(Context mContext) {
        dialog = HttpRequestHandler.getInstance().getProgressBar(mContext);
        // With cancelable off, back presses and outside touches do not dismiss the dialog, so the
        // caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
